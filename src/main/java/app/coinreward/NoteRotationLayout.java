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
	        this.region = this.rotationRegion;
	        this.projection = this.transform;
	        this.topOffset = this.baseY;
	        this.bottomOffset = this.padding;
	    }

	    // Under the names the game's render and resize read them by: the note's region, its
	    // projection and its distances from the top (shown) and the bottom (the slide's end).
	    public final TextureAtlas.AtlasRegion region;
	    public final Matrix4 projection;
	    public final float topOffset;
	    public final float bottomOffset;
	    /** Where the note is drawn: x, the y it shows at and how far it slides up to leave. */
	    public float x;
	    public float shownY;
	    public float travel;
}
