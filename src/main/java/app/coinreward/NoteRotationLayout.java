package app.coinreward;

import app.index.UiDefaults;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Matrix4;

public final class NoteRotationLayout {

	    public final float width;

	    public final float height;

	    public final float baseY;

	    public final float padding;

	    public final Matrix4 transform;

	    public TextureAtlas.AtlasRegion rotationRegion;

	    /**
	     * offsetY, scale and rotation start at 0.
	     */
	    public float offsetY;

	    public float scale;

	    public float rotation;


	    public NoteRotationLayout(TextureAtlas atlas) {
	        this.rotationRegion = null;
	        // rotationRegion stays null with no atlas or with no region named "note_rotation".
	        if (atlas != null) {
	            this.rotationRegion = atlas.findRegion("note_rotation");
	        }
	        this.width = 150f;
	        this.height = 50f;
	        this.baseY = UiDefaults.getScale() + 76;
	        this.padding = 32f;
	        this.transform = new Matrix4();
	    }
}
