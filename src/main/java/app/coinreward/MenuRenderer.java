/*
 * Draws the game's top button bar, the hint badges on its buttons and its drop-down menu with a
 * SpriteBatch. The constructor takes icons from two atlases, the menu background from the second,
 * and builds one font and two badge labels. loaded is false if either atlas is null, and render
 * then draws nothing. Each call to render opens and closes the batch itself, reads pointer, pulse
 * and toggle state from the GameBoard, and sets the batch colour through setAlpha before each
 * icon. drawRegion puts every icon at a requested size. draw only forwards to render.
 */
package app.coinreward;

import app.anim.AlphaSource;
import app.anim.Pulse;
import app.assets.Animator2;
import app.assets.AssetManager2;
import app.index.UiDefaults;
import app.input.BoardController;
import app.input.GamePresenter;
import app.widget.GameLabel;
import game.scene.GameBoard;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Align;

/**
 * 游戏顶部控制按钮栏及其下拉菜单的渲染。
 */
public final class MenuRenderer {
    public final GamePresenter context;
    public final boolean loaded;
    public TextureAtlas.AtlasRegion backIcon, backIconAlt, moreIcon, turnOnIcon, turnOffIcon,
            menuBackground, defaultIcon, previewOffIcon, previewOnIcon,
            edgesOffIcon, edgesOnIcon,
            hintShortIcon, hintLongIcon, ghostOffIcon, ghostOnIcon,
            moveInIcon, themeIcon, hintsIcon, adIcon;
    public TextureAtlas.AtlasRegion[] hintIcons;
    public GameLabel shortLabel, longLabel;
    public BitmapFont font;

    public MenuRenderer(TextureAtlas my, TextureAtlas my2, GamePresenter ctx) {
        context = ctx;
        // Every region field stays null when this is false; render checks loaded before it touches
        // any of them.
        loaded = my != null && my2 != null;
        if (!loaded) return;
        backIcon = my.findRegion("ic_back_1");
        backIconAlt = my.findRegion("ic_back_2");
        moreIcon = my.findRegion("ic_more");
        turnOnIcon = my.findRegion("turn_on");
        turnOffIcon = my.findRegion("turn_off");
        menuBackground = my2.findRegion("bg_menu");
        // drawHint indexes this array directly with counts 0 to 3.
        hintIcons = new TextureAtlas.AtlasRegion[4];
        hintIcons[0] = my.findRegion("ic_hint_0");
        hintIcons[1] = my.findRegion("ic_hint_1");
        hintIcons[2] = my.findRegion("ic_hint_2");
        hintIcons[3] = my.findRegion("ic_hint_3");
        hintShortIcon = my.findRegion("ic_hint_short");
        hintLongIcon = my.findRegion("ic_hint_long");
        ghostOffIcon = my.findRegion("ic_ghost_off");
        ghostOnIcon = my.findRegion("ic_ghost_on");
        my.findRegion("ic_clean");
        moveInIcon = my.findRegion("move_in");
        themeIcon = my.findRegion("theme");
        hintsIcon = my.findRegion("ic_hints");
        adIcon = my.findRegion("ic_ad");
        previewOffIcon = my.findRegion("ic_preview_off");
        previewOnIcon = my.findRegion("ic_preview_on");
        edgesOffIcon = my.findRegion("ic_edges_off");
        edgesOnIcon = my.findRegion("ic_edges_on");
        my.findRegion("ic_border");
        defaultIcon = AssetManager2.getInstance().backgroundInner;
        font = new BitmapFont(Gdx.files.internal("font/rubik_regular_72.fnt"));
        assets = font;
        // Linear filtering keeps the glyphs smooth when the labels scale the font, as they do at
        // 2.4 and 3.
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        shortLabel = new GameLabel(12, 12, font, 2.4f);
        shortLabel.setOrigin(shortLabel.getWidth() / 2, shortLabel.getHeight() / 2);
        shortLabel.setAlignment(Align.center);
        longLabel = new GameLabel(17, 12, font, 2.4f);
        longLabel.setOrigin(longLabel.getWidth() / 2, longLabel.getHeight() / 2);
        longLabel.setAlignment(Align.center);
    }

    /**
     * Draws a packed atlas region as though it were its full original size width by height, with
     * (x2, y2) as the scale pivot relative to (x, y). The trimmed offsets are scaled to the target
     * size and the origin is moved back by the same amount, so the pivot stays fixed. Example:
     * originalWidth 40, packedWidth 36, offsetX 2, width 32 give a factor of 0.8, an offset of 1.6
     * and a drawn width of 28.8 at x + 1.6. Rotation is always 0.
     */
    public static void drawRegion(Batch batch, TextureAtlas.AtlasRegion r, float x, float y, float width, float height, float x2, float y2, float scaleX, float scaleY) {
        float factorX, factorY, offsetX, offsetY;
        factorX = width / r.originalWidth;
        factorY = height / r.originalHeight;
        offsetX = r.offsetX * factorX;
        offsetY = r.offsetY * factorY;
        batch.draw(r, x + offsetX, y + offsetY, x2 - offsetX, y2 - offsetY, r.packedWidth * factorX, r.packedHeight * factorY, scaleX, scaleY, 0f);
    }

    /**
     * Sets white tint with alpha = base × (buttonB value if isSec) × (0.5 if focus), where base is
     * the buttonA value when buttonA is true and 1 otherwise. Example: buttonA 0.8, isSec with
     * buttonB 0.5, and focus give 0.8 × 0.5 × 0.5 = 0.2.
     */
    public static void setAlpha(Batch batch, GameBoard board, boolean isSec, boolean focus, boolean buttonA) {
        float f = buttonA ? board.buttonA.value() : 1f;
        batch.setColor(1, 1, 1, isSec ? board.buttonB.value() * f * (focus ? 0.5f : 1f) : f * (focus ? 0.5f : 1f));
    }

    /**
     * 绘制提示次数角标；次数为 -1 时绘制广告图标。
     */
    public void drawHint(Batch batch, GameBoard board,
                                 float centerX, float centerY, int hint, float scale) {
        // hint 1 or any other value reads hintCount, and hint 2 reads ghostCount.
        int cnt = board.hud.hintCount;
        if (hint == 1) cnt = board.hud.hintCount;
        else if (hint == 2) cnt = board.hud.ghostCount;
        setAlpha(batch, board, false, false, true);
        // Callers pass the button's lower-left corner, so every badge is placed relative to that
        // corner. A count of -1 shows the wider 20 by 12.5 ad icon, moved 11 to the left.
        if (cnt == -1) {
            drawRegion(batch, adIcon, centerX - 11, centerY, 20, 12.5f, 10, 6.25f, scale, scale);
        } else if (cnt <= 3) {
            drawRegion(batch, hintIcons[cnt], centerX - 3, centerY, 12, 12, 6, 6, scale, scale);
        } else if (cnt <= 9) {
            drawRegion(batch, hintShortIcon, centerX - 3, centerY, 12, 12, 6, 6, scale, scale);
            GameLabel label = shortLabel;
            label.setPosition(centerX - 3, centerY);
            label.setScale(scale, scale);
            label.setText(cnt + "");
            // Labels take buttonA's value as their alpha, so text fades in step with the icons.
            label.draw(batch, board.buttonA.value());
        } else {
            // Two-digit and larger counts use the 17-wide badge, moved 5 further left to stay
            // centred on the same spot.
            drawRegion(batch, hintLongIcon, centerX - 3 - 5, centerY, 17, 12, 8.5f, 6, scale, scale);
            GameLabel label = longLabel;
            label.setPosition(centerX - 3 - 5, centerY);
            // Counts from 10 to 19 move half a unit more to the left.
            if (cnt < 20) label.setPosition(centerX - 3 - 5 - 0.5f, centerY);
            label.setScale(scale, scale);
            String text = cnt + "";
            // Counts above 99 show "99+" at the larger font scale 3. Other counts go back to 2.4,
            // so a label that once showed "99+" does not keep the larger scale. setSize resets the
            // label box after each font change.
            if (cnt > 99) {
                label.fontScale = 3;
                label.setSize(label.baseWidth, label.baseHeight);
                text = "99+";
            } else {
                label.fontScale = 2.4f;
                label.setSize(label.baseWidth, label.baseHeight);
            }
            label.setText(text);
            label.draw(batch, board.buttonA.value());
        }
    }

    public void render(GameBoard board, PolygonSpriteBatch spriteBatch) {
        if (!loaded) return;
        AlphaSource subB = board.buttonB;
        spriteBatch.setProjectionMatrix(board.transform);
        spriteBatch.begin();
        Pulse pulse2 = board.buttonC;
        // While lockedA holds, the alternate back icon is drawn with buttonC's pulse as its scale.
        // It is dimmed while pointer 6 is on it and is not faded with buttonA.
        if (board.lockedA) {
            float a = board.height - 14 - 32 - UiDefaults.getScale();
            setAlpha(spriteBatch, board, false, board.isPointerOn(6), false);
            float scaleX = pulse2.value();
            float scaleY = pulse2.value();
            TextureAtlas.AtlasRegion svgPath = backIconAlt;
            drawRegion(spriteBatch, svgPath, 16, a, 16 * 2, 16 * 2, 16, 16, scaleX, scaleY);
        }
        if (board.buttonA.isVisible()) {
            setAlpha(spriteBatch, board, false, false, true);
            // The bar background fills the full width in a strip UiDefaults.getScale() + 60 high
            // at the top of the board.
            spriteBatch.draw(defaultIcon, 0, board.height - UiDefaults.getScale() - 60, board.width, UiDefaults.getScale() + 60);
            BoardController ctrl2 = context.boardHolder;
            boolean edgeLit = ctrl2.isSectionEdgeLit(ctrl2.currentIndex);
            boolean backPressed = board.isPointerOn(0);
            Pulse edgesPulse = board.buttonE;
            Pulse previewPulse = board.buttonG;
            Pulse hintsPulse = board.buttonF;
            Pulse ghostPulse = board.buttonH;
            setAlpha(spriteBatch, board, false, backPressed, true);
            float backY = board.height - 14 - 32 - UiDefaults.getScale();
            Pulse backPulse = board.backButton;
            drawRegion(spriteBatch, backIcon, 16, backY, 32, 32, 16, 16, backPulse.value(), backPulse.value());
            setAlpha(spriteBatch, board, false, board.isPointerOn(5), true);
            // The more button sits 12 in from the top-right corner. The ghost, preview, hints and
            // edges buttons follow leftward every 56 units. Example: width 360 puts them at x 312,
            // 256, 200, 144 and 88.
            float moreX = board.width - 12 - 36;
            float moreY = board.height - 12 - 36 - UiDefaults.getScale();
            drawRegion(spriteBatch, moreIcon, moreX, moreY, 36, 36, 18, 18, board.buttonJ.value(), board.buttonJ.value());
            float cornerY = board.height - 12 - 36 - UiDefaults.getScale();
            float ghostX = board.width - 12 - 36 - 56;
            setAlpha(spriteBatch, board, false, board.isPointerOn(2), true);
            // The ghost icon's state follows musicOn, the preview icon's state follows soundOn,
            // and the edges icon's state follows paused.
            drawRegion(spriteBatch, board.musicOn ? ghostOnIcon : ghostOffIcon, ghostX, cornerY, 36, 36, 18, 18, ghostPulse.value(), ghostPulse.value());
            if (!board.hud.hideGhostCount) {
                drawHint(spriteBatch, board, ghostX, cornerY, 2, ghostPulse.value());
            }
            float previewX = ghostX - 56;
            setAlpha(spriteBatch, board, false, board.isPointerOn(1), true);
            drawRegion(spriteBatch, board.soundOn ? previewOnIcon : previewOffIcon, previewX, cornerY, 36, 36, 18, 18, previewPulse.value(), previewPulse.value());
            float hintsX = previewX - 56;
            setAlpha(spriteBatch, board, false, board.isPointerOn(3), true);
            float hintsScaleX = hintsPulse.value();
            float hintsScaleY = hintsPulse.value();
            drawRegion(spriteBatch, hintsIcon, hintsX, cornerY, 36, 36, 18, 18, hintsScaleX, hintsScaleY);
            drawHint(spriteBatch, board, hintsX, cornerY, 1, hintsPulse.value());
            float edgesX = hintsX - 56;
            // The edges button is dimmed on press only while the current section's edge is not
            // lit.
            setAlpha(spriteBatch, board, false, !edgeLit && board.isPointerOn(4), true);
            drawRegion(spriteBatch, board.paused ? edgesOnIcon : edgesOffIcon, edgesX, cornerY, 36, 36, 18, 18, edgesPulse.value(), edgesPulse.value());
            Animator2 anim = board.renderer;
            Pulse pulse = board.effectO;
            if (subB.isVisible()) {
                final float menuScale = subB.value();
                final float menuX2 = board.width - 30;
                final float menuY2 = board.height - 56 - UiDefaults.getScale();
                setAlpha(spriteBatch, board, true, false, true);
                // The menu background is 179 by 190 and right-aligned to the board. It and every
                // item scale about the shared pivot (width - 30, height - 56 - scale) by buttonB's
                // value. For width 360 the background starts at x 189.5, so its pivot offset is
                // 140.5.
                float targetX = 8.5f + (board.width - 179);
                float targetY = board.height - 42.5f - 190 - UiDefaults.getScale();
                drawRegion(spriteBatch, menuBackground, targetX, targetY, 179, 190, menuX2 - targetX, menuY2 - targetY, menuScale, menuScale);
                // Items are 140 by 48 and stacked down from the top at 48-unit steps. Each pivot
                // is recomputed because it is relative to the item's own corner.
                float itemX = board.width - 11 - 140;
                float itemY = board.height - 63 - 48 - UiDefaults.getScale();
                setAlpha(spriteBatch, board, true, board.isPointerOn(7), true);
                float pivotX = menuX2 - itemX;
                drawRegion(spriteBatch, moveInIcon, itemX, itemY, 140, 48, pivotX, menuY2 - itemY, menuScale, menuScale);
                itemY = itemY - 48;
                setAlpha(spriteBatch, board, true, board.isPointerOn(8), true);
                drawRegion(spriteBatch, themeIcon, itemX, itemY, 140, 48, pivotX, menuY2 - itemY, menuScale, menuScale);
                itemY = itemY - 48;
                setAlpha(spriteBatch, board, true, board.isPointerOn(9), true);
                // Once the menu is fully open, the toggle item pulses about its own centre (70,
                // 24) with effectO. While the menu is scaling, it uses the menu pivot and the
                // pulse multiplied by the menu scale.
                if (menuScale == 1) {
                    drawRegion(spriteBatch, anim.enabled ? turnOnIcon : turnOffIcon, itemX, itemY, 140, 48, 70, 24, pulse.value(), pulse.value());
                } else
                    drawRegion(spriteBatch, anim.enabled ? turnOnIcon : turnOffIcon, itemX, itemY, 140, 48, pivotX, menuY2 - itemY, pulse.value() * menuScale, pulse.value() * menuScale);
            }
        }
        spriteBatch.end();
    }

    /** The font, under the name the game's dispose reads it by. */
    public BitmapFont assets;

    public void draw(GameBoard board, PolygonSpriteBatch spriteBatch) {
        render(board, spriteBatch);
    }
}
