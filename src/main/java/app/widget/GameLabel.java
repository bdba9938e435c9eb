package app.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;

/**
 * A line of text in the game's HUD, drawn with a bitmap font at fontScale times its scale, placed
 * in a box (width by height, from x and y) by its alignment and scaled about its origin.
 */
public final class GameLabel {
    public final BitmapFont font;
    public final float baseWidth;
    public final float baseHeight;
    public float width;
    public float height;
    public float fontScale;
    public final float baseFontScale;
    public float x;
    public float y;
    public float originX;
    public float originY;
    public float scaleX = 1f;
    public float scaleY = 1f;
    public int alignment = Align.center;
    public String text = "";
    public final Color color = new Color(Color.WHITE);
    private final GlyphLayout layout = new GlyphLayout();

    public GameLabel(float width, float height, BitmapFont font, float fontScale) {
        this.baseWidth = width;
        this.baseHeight = height;
        this.width = width;
        this.height = height;
        this.font = font;
        this.fontScale = fontScale;
        this.baseFontScale = fontScale;
    }

    public final float getWidth() {
        return width;
    }

    public final float getHeight() {
        return height;
    }

    public final void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public final void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final void setOrigin(float originX, float originY) {
        this.originX = originX;
        this.originY = originY;
    }

    public final void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public final void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void draw(Batch batch, float parentAlpha) {
        if (font == null) {
            return;
        }
        // The text fills the box height at the font scale it was made with.
        float fit = height / font.getData().lineHeight * (fontScale / baseFontScale);
        float sx = fit * scaleX;
        float sy = fit * scaleY;
        if (sx <= 0f || sy <= 0f) {
            return;
        }
        font.getData().setScale(sx, sy);
        Color previous = font.getColor().cpy();
        font.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        layout.setText(font, text);
        // The box is scaled about the origin, and the text placed in it by the alignment.
        float boxWidth = width * scaleX;
        float boxHeight = height * scaleY;
        float left = x + originX - originX * scaleX;
        float bottom = y + originY - originY * scaleY;
        float textX = left;
        if ((alignment & Align.right) != 0) {
            textX = left + boxWidth - layout.width;
        } else if ((alignment & Align.left) == 0) {
            textX = left + (boxWidth - layout.width) / 2f;
        }
        float textY = bottom + (boxHeight + layout.height) / 2f;
        font.draw(batch, text, textX, textY);
        font.setColor(previous);
        font.getData().setScale(1f);
    }
}
