/*
 * Holds the resources for a rounded progress bar and draws its shape. The constructor sets valid
 * and visible from whether an atlas was given. When an atlas is given, it takes the shared
 * background region, builds a "0%" label in a group, and picks a light track colour and a dark
 * fill colour. drawBar is static and draws only with the ShapeRenderer and colour it is given.
 */
package app.coinreward;

import app.assets.AssetManager2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class ProgressBarView {
    public final boolean valid;
    public Group group;
    public TextureAtlas.AtlasRegion region;
    public Label percentLabel;
    public Color darkColor, lightColor;

    public ProgressBarView(TextureAtlas atlas) {
        valid = atlas != null;
        visible = valid;
        if (!valid) return;
        TextureAtlas.AtlasRegion r = AssetManager2.getInstance().background;
        region = r;
        background = r;
            BitmapFont f = new BitmapFont(
                    Gdx.files.internal("font/rubik_regular_72.fnt"));
            f.getRegion().getTexture().setFilter(
                    Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            // OR-ing in 0xFF sets the alpha byte, so the label text is a fully opaque dark grey.
            Label.LabelStyle st = new Label.LabelStyle(f, new Color(0x33333300 | 0xFF));
            percentLabel = new Label("0%", st);
        lightColor = Color.valueOf("EBEAEC");
        darkColor = Color.valueOf("9B989F");
        // trackColor and fillColor share the Color objects of lightColor and darkColor, so a
        // change to one is seen through the other.
        trackColor = lightColor;
        fillColor = darkColor;
            group = new Group();
            group.addActor(percentLabel);
    }

    // 绘制圆角进度条：长度大于 2 时两端各画一个圆，中间画矩形
    public static void drawBar(float src1, float prog, ShapeRenderer sr, Color strokeCol) {
        sr.setColor(strokeCol);
        // Example: prog 20 at y draws caps of radius 2 centred at x 18 and 34, and a 16-wide,
        // 4-high body from x 18, covering x 16 to 36. A prog of 4 or less draws no body, and a
        // prog of 2 or less draws nothing.
        if (prog > 2) {
            sr.circle(18, src1 + 2, 2, 1000);
            sr.circle(16 + prog - 2, src1 + 2, 2, 1000);
        }
        float bodyW = prog - 2 - 2;
        if (bodyW > 0) {
            sr.rect(18, src1, bodyW, 4);
        }
    }

    // Under the names the game's render reads them by.
    public boolean visible;
    public TextureAtlas.AtlasRegion background;
    public Color trackColor;
    public Color fillColor;
}
