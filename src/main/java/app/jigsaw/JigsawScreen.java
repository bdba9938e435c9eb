/*
 * A libGDX screen for a 6x6 jigsaw guide: it builds the puzzle level once, then draws the board,
 * pieces and a bottom guide band with an animated hand, a bar and a title. The constructor pulls
 * shared state, the timeline and the input dispatcher from the injector. create generates the
 * level only while gameState.levelLoaded is false, then builds every renderer. render advances the
 * timeline and draws its layers in a fixed order. resize sizes the band at 0.2125 times the width,
 * sets board and guide cameras to match, and moves the guide UI to density-independent units,
 * which render then uses.
 */
package app.jigsaw;

import app.coinreward.BackgroundAssets;
import app.coinreward.BackgroundRenderer;
import app.coinreward.HandAnimationConfig;
import app.coinreward.MaskedSpriteBatch;
import app.coinreward.TrackRenderer;

import app.cards.CardStack;

import app.core2.PlatformBridge;

import app.di.SecondModuleFields;

import app.index.UiDefaults;

import app.input.BoardController;
import app.input.InputDispatcher;
import app.input.Piece;
import app.input.PieceAtlas;

import app.layout.Viewport;
import app.layout.RadialLayout;

import app.layout2.LookupTables;

import app.core3.MultiDelegate;

import app.anim.AlphaSource;
import app.anim.Animator2;
import app.anim.Timeline;

import jigsaw.gdx.observers.GameContext;

import app.settings.Settings2;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import cos.mos.jigsaw.pojo.PictureFile;

import java.util.ArrayList;
import java.util.Collections;

import app.level.LevelData;
import app.level.PartData;
import app.level.PieceData;

import state.BoardState;
import state.GameState;

/**
 * The {@link ApplicationAdapter} showing the 6x6 jigsaw guide screen: it builds the
 * board, draws the pieces and animates the guide hand over the board.
 */
public final class JigsawScreen extends ApplicationAdapter {

    /**
     * Source of the image path loaded into the jigsaw texture in create.
     */
    public final PictureFile picture;

    /**
     * Shared game state; its levelLoaded flag limits level generation to the first create that
     * sees it.
     */
    public final GameState gameState;
    /**
     * Advanced every frame; a non-empty active set makes render request another frame.
     */
    public final Timeline timeline;
    /**
     * Registered as the input processor at the end of create; stale touches are released at the
     * start of each frame.
     */
    public final InputDispatcher inputHandler;

    // rendering  core fields
    public ShapeRenderer shapeRenderer;
    public SpriteBatch batch;                                 // general sprite batch
    public MaskedSpriteBatch pieceRenderer;                   // per-piece masked renderer
    /**
     * Holds the guide camera transform, regions and the offsetX/offsetY size that resize sets in
     * density-independent units.
     */
    public BackgroundAssets guideDrawer;
    public BackgroundRenderer backdropDrawer;
    public PlatformBridge hudDrawer;
    public TrackRenderer pieceDrawer;
    public TextureAtlas guideAtlas;                           // guide UI atlas
    public Texture texture;                                   // main jigsaw texture
    /**
     * Parsed piece atlas, kept so the masked piece renderer can be built after level generation.
     */
    public TextureAtlas.TextureAtlasData atlasData;

    /**
     * Each injected provider result is cast to the type this screen expects.
     */
    public JigsawScreen(SecondModuleFields injector, PictureFile picture) {
        gameState = (GameState) injector.gameStateProvider.get();
        timeline = (Timeline) injector.timelineProvider.get();
        inputHandler = (InputDispatcher) injector.inputProvider.get();
        GameContext service = (GameContext) injector.serviceProvider.get();
        Settings2 settings = (Settings2) injector.settingsProvider.get();
        this.picture = picture;
    }

    /**
     * Loads the jigsaw atlas, builds the level on first start, creates the renderers
     * and registers the input processor.
     */
    @Override
    public void create() {
        super.create();

        // The atlas data is parsed on every create, since the masked renderer needs it even when
        // the level already exists.
        FileHandle handle = Gdx.files.internal("jigsaws6.atlas");
        TextureAtlas.TextureAtlasData data = atlasData = new TextureAtlas.TextureAtlasData(handle, handle.parent(), false);

        // Guarding on the shared flag keeps an existing board, shuffle included, when create runs
        // again.
        if (!gameState.levelLoaded) {
            gameState.levelLoaded = true;

            PieceAtlas pieceProvider = new PieceAtlas(data, 6);
            BoardController controls = gameState.board;

            // shuffled picture ids for the 33 movable pieces
            ArrayList<Integer> permutation = new ArrayList<>(33);
            // Ids 0..32 are shuffled so each of the 33 movable pieces gets a distinct, random id.
            for (int i = 0; i < 33; ++i) {
                permutation.add(i);
            }
            Collections.shuffle(permutation);

            ArrayList<PieceData> pieces = new ArrayList<>(36);
            // Ends at exactly 33, because 3 of the 36 cells are pre-placed and take no id.
            int regionIdx = 0;                          // next slot in `permutation` to consume
            for (int iy = 0; iy < 6; ++iy) {
                for (int ix = 0; ix < 6; ++ix) {
                    final int TAB = 4;
                    // edge shapes; inner edges mirror the neighbour's matching edge
                    int bottom = (iy == 5) ? TAB
                            : LookupTables.betaTable[(iy * 6 + ix) * 2];
                    int left = (ix == 5) ? TAB
                            : LookupTables.betaTable[(iy * 6 + ix) * 2 + 1];
                    int top = (iy == 0) ? TAB
                            : UiDefaults.order[LookupTables.betaTable[((iy - 1) * 6 + ix) * 2]];
                    int right = (ix == 0) ? TAB
                            : UiDefaults.order[LookupTables.betaTable[(iy * 6 + (ix - 1)) * 2 + 1]];

                    PartData pd = new PartData(0, 0, bottom, top, right, left);
                    int flatIdx = iy * 6 + ix;
                    // Cell centres on a 2160-unit board of 360-unit cells centred on the origin:
                    // ix=0 gives -900, ix=5 gives 900.
                    float cellX = ix * 360 + 360 / 2.0f - 2160 / 2.0f;
                    float cellY = iy * 360 + 360 / 2.0f - 2160 / 2.0f;

                    // The three corner cells (0,0), (1,0) and (0,1) are placed with id -1; the
                    // others get a shuffled id.
                    boolean border = (ix == 0 && iy == 0) || (ix == 1 && iy == 0) || (ix == 0 && iy == 1);

                    PieceData pe;
                    if (border) {
                        // pre-placed piece
                        pe = new PieceData(cellX, cellY, ix, iy, 1, false, 0, -1, Collections.singletonList(pd), flatIdx);
                    } else {
                        // Post-increment consumes one permutation slot per movable piece.
                        int pid = permutation.get(regionIdx++);
                        pe = new PieceData(cellX, cellY, ix, iy, 2, true, 0, pid, Collections.singletonList(pd), flatIdx);
                    }
                    pieces.add(pe);
                }
            }
            LevelData level = new LevelData(6, 0L, 0, 0, pieces, 0L, false, false, false);
            controls.loadLevel(level, pieceProvider);

            BoardState stateState = gameState.boardState;
            // Stage 1 is what enables the hand and bar drawing in render.
            stateState.stage = 1;

            Animator2 se = stateState.animator;
            // Its progress is read in render as x against the guide's normalized key times.
            se.configure(0.0f, 1.0f, 2.2f);
            se.listener = new MultiDelegate(stateState, 10);
        }

        // Texture and renderers are rebuilt on every create, regardless of the level guard.
        texture = new Texture(Gdx.files.internal(picture.image.path));
        pieceRenderer = new MaskedSpriteBatch(texture, atlasData);
        batch = new SpriteBatch();
        shapeRenderer = new ShapeRenderer();
        pieceDrawer = new TrackRenderer();
        backdropDrawer = new BackgroundRenderer();
        hudDrawer = new PlatformBridge(23);
        guideAtlas = new TextureAtlas("guide_ui.atlas");
        guideDrawer = new BackgroundAssets(guideAtlas);

        Gdx.input.setInputProcessor(inputHandler);

    }

    @Override
    public void dispose() {
        super.dispose();
        // Only these objects and the guide atlas are released; the getClass calls below just
        // dereference their fields.
        texture.dispose();
        pieceRenderer.dispose();
        batch.dispose();
        shapeRenderer.dispose();
        pieceDrawer.getClass();
        backdropDrawer.getClass();
        hudDrawer.getClass();
        guideDrawer.layout.getClass();
        guideAtlas.dispose();

    }

    /**
     * Per-frame update and rendering: board background, pieces, guide background,
     * cards, track, and the guide hand and title.
     */
    @Override
    public void render() {
        inputHandler.releaseStaleTouches(Gdx.input);

        // Advance animation timeline
        float dt = Gdx.graphics.getRawDeltaTime();
        timeline.update(dt);

        // keep rendering while animations are running
        if (!timeline.active.isEmpty()) {
            Gdx.graphics.requestRendering();
        }
        // With coverage sampling, the coverage buffer bit is added to the clear mask.
        boolean multisamplingEnabled = Gdx.graphics.getBufferFormat().coverageSampling;
        // GL clear to near-white background
        int clearMask =
                GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT
                        | (multisamplingEnabled ? GL20.GL_COVERAGE_BUFFER_BIT_NV : 0);
        Gdx.gl.glClearColor(0.98046875f, 0.98046875f, 0.98046875f, 1f);
        Gdx.gl.glClear(clearMask);

        GameState game = gameState;
        BoardController boardController = game.board;
        app.layout.BoardController layoutController = boardController.state;
        BackgroundRenderer bgRenderer = backdropDrawer;

        ShapeRenderer borderRenderer = shapeRenderer;
        bgRenderer.getClass();
        Gdx.gl.glEnable(GL20.GL_BLEND);
        // Colour blends by source alpha, while destination alpha accumulates as one plus its
        // remainder.
        Gdx.gl.glBlendFuncSeparate(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA,
                GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
        // translucent board background
        Viewport cam = layoutController.metrics;
        AlphaSource appState = layoutController.simulator;
        borderRenderer.setProjectionMatrix(cam.projection);

        borderRenderer.begin(ShapeRenderer.ShapeType.Filled);
        // The board bounds get a 20% black fill under the pieces.
        borderRenderer.setColor(0f, 0f, 0f, 0.2f);
        Rectangle boardRect = layoutController.boardBounds;
        borderRenderer.rect(boardRect.x, boardRect.y, boardRect.width, boardRect.height);
        borderRenderer.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);

        // pieces through the masked batch
        TrackRenderer moverRenderer = pieceDrawer;
        MaskedSpriteBatch maskedBatch = pieceRenderer;
        moverRenderer.getClass();
        // Pieces are drawn only while the alpha source is visible, each faded by its current
        // alpha.
        if (appState.isVisible()) {
            maskedBatch.setProjectionMatrix(layoutController.metrics.projection);
            for (Piece p : layoutController.pieces.items) {
                if (p.sprite.isVisible()) {
                    TrackRenderer.renderAll(p, maskedBatch, appState.getAlpha());
                }
            }
            maskedBatch.end();
        }

        // guide background
        BackgroundAssets fixedRenderer = guideDrawer;
        SpriteBatch spriteBatch = batch;
        spriteBatch.setProjectionMatrix(fixedRenderer.transform);
        spriteBatch.setColor(1, 1, 1, 1);
        spriteBatch.begin();

        float bgW = fixedRenderer.offsetX;
        // Band height is 0.2125 of the band width: width 400 gives 85. Two 0.5-high lines then
        // mark its top edge (y 84.5) and bottom edge (y 0).
        float bgH = bgW * 0.2125f;
        spriteBatch.draw(fixedRenderer.bgRegion, 0, 0, bgW, bgH);
        spriteBatch.draw(fixedRenderer.bgAltRegion, 0, bgH - 0.5f, fixedRenderer.offsetX, 0.5f);
        spriteBatch.draw(fixedRenderer.bgAltRegion, 0, 0, fixedRenderer.offsetX, 0.5f);

        spriteBatch.end();

        PlatformBridge hudDraw = hudDrawer;
        CardStack tileGrid = game.board.viewport;
        hudDraw.getClass();
        // Tiles and the track are both drawn through the masked piece batch.
        PlatformBridge.drawTiles(null, tileGrid, pieceRenderer);

        moverRenderer.getClass();
        TrackRenderer.renderTrack(null, layoutController, pieceRenderer);

        // guide hand and title
        spriteBatch.setProjectionMatrix(fixedRenderer.transform);
        spriteBatch.begin();
        BoardState boardState = game.boardState;
        // The hand and bar are drawn only in stage 1.
        if (boardState.stage == 1) {
            HandAnimationConfig guide = fixedRenderer.layout;
            float x = boardState.animator.progress;
            NinePatch dot9 = guide.border;
            Vector2 targetVec = HandAnimationConfig.smallSize;
            TextureRegion dotAtlas = guide.handRegion;
            Vector2 origin = guide.origin;
            Vector2 position = guide.scaledSize;
            float[] times = guide.normalizedSegmentTimes;
            // index of the segment containing x, or -1 past the last key
            int t = 1;
            while (true) {
                if (t >= times.length) {
                    t = -1;
                    break;
                }
                if (x <= times[t]) {
                    t--;
                    break;
                }
                t++;
            }
            if (t != -1) {
                float tLoc = times[t];
                int t1 = t + 1;
                float tNext = times[t1];
                // Local fraction in the segment, eased with smooth: x=0.45 in 0.3..0.6 gives 0.5.
                // Position, angle and alpha all interpolate with it.
                float x1 = (x - tLoc) / (tNext - tLoc);
                float x2 = Interpolation.smooth.apply(x1);
                Vector2[] track = HandAnimationConfig.handPositions;
                position.set(track[t]);
                position.lerp(track[t1], x2);
                position.add(targetVec);
                float[] angles = HandAnimationConfig.segmentAngles;
                float extrem0 = angles[t];
                float extrem1 = angles[t1];
                float angle = MathUtils.lerp(extrem0, extrem1, x2);
                float[] crossface = HandAnimationConfig.segmentFlags;
                float mag1 = crossface[t];
                float mag2 = crossface[t1];
                float alpha = MathUtils.lerp(mag1, mag2, x2);
                spriteBatch.setColor(1, 1, 1, alpha);
                // Subtracting origin puts the rotation origin on the path point; the hand is drawn
                // at one third of its region size.
                float width = position.x - origin.x;
                float height = position.y - origin.y;
                float w = dotAtlas.getRegionWidth() * 0.33333334f;
                float h = dotAtlas.getRegionHeight() * 0.33333334f;
                spriteBatch.draw(guide.handRegion, width, height, origin.x, origin.y, w, h, 1f, 1f, angle);
            }
            float[] labels = guide.normalizedKeyTimes;
            // Same segment search, over the key times of the bar.
            int tl = 1;
            while (true) {
                if (tl >= labels.length) {
                    tl = -1;
                    break;
                }
                if (x <= labels[tl]) {
                    tl--;
                    break;
                }
                tl++;
            }
            if (tl != -1) {
                float tlLoc = labels[tl];
                int tl1 = tl + 1;
                float tlNext = labels[tl1];
                float x3 = (x - tlLoc) / (tlNext - tlLoc);
                float x4 = Interpolation.smooth.apply(x3);
                float[] opacity = HandAnimationConfig.keyVisible;
                float mag3 = opacity[tl];
                float mag4 = opacity[tl1];
                float alpha = MathUtils.lerp(mag3, mag4, x4);
                float[] sizes = HandAnimationConfig.keyXs;
                float mag5 = sizes[tl];
                float mag6 = sizes[tl1];
                // Bar opacity and height both come from per-key tables, eased the same way.
                float size = MathUtils.lerp(mag5, mag6, x4);
                spriteBatch.setColor(1, 1, 1, alpha);
                position.set(HandAnimationConfig.handOffset).add(targetVec);
                // Origin at half the width keeps the bar centred on position.x when it is scaled
                // to one third about that origin.
                float dh = dot9.getTotalWidth() / 2f; // nine-patch half-width for centering
                dot9.draw(spriteBatch, position.x - dh, position.y, dh, 0f,
                        dot9.getTotalWidth(), size, 0.33333334f, 0.33333334f, 0f);
            }
        }

        // The title shows until the guide is dismissed, centred horizontally.
        if (!game.guideDismissed) {
            spriteBatch.setColor(1, 1, 1, 1);
            TextureRegion region = fixedRenderer.titleRegion;
            float w2 = region.getRegionWidth() * 0.33333334f;
            float h2 = region.getRegionHeight() * 0.33333334f;
            float screenH = fixedRenderer.offsetY;
            float screenW = fixedRenderer.offsetX;
            float tx = screenW / 2f - region.getRegionWidth() * 0.33333334f / 2f;
            // 1.2125 × width is the band plus one full width. With width 400, height 800 and h2
            // 30, the spare 315 halves to 157.5. Adding 30 gives 187.5, and halving that puts ty
            // at 800 - 93.75 = 706.25.
            float ty = fixedRenderer.offsetY - ((screenH - 1.2125f * screenW) / 2f + h2) / 2f;
            spriteBatch.draw(fixedRenderer.titleRegion, tx, ty, w2, h2);
        }
        spriteBatch.end();


    }

    /**
     * Re-lays out the board, the guide camera and the guide UI for the new screen size.
     */
    @Override
    public void resize(int width, int height) {
        GameState game = gameState;
        BoardController boardController = game.board;

        boardController.setScreenSize(width, height, 0);
        float displayWidth = width;
        // Band height in pixels: width 1080 gives 229.5.
        float sceneY = 0.2125f * displayWidth;

        boardController.updateBounds(sceneY, width);

        // bottom band of the screen is taken by the guide background
        app.layout.BoardController layoutController = boardController.state;
        Viewport cam = layoutController.metrics;
        // Re-zooms only when the insets report a change: it uses saved clip bounds if present,
        // otherwise just refreshes the zoom limit.
        if (cam.insets.update(0.0f, sceneY)) {
            Rectangle clipBounds = cam.clipBounds;
            if (clipBounds == null) {
                cam.refreshZoomLimit(true);
            } else {
                cam.zoomToRect(clipBounds);
                cam.refreshZoomLimit(false);
            }
        }
        RadialLayout mover = layoutController.mover;
        // Re-lays out the mover only when its insets report a change.
        if (mover.insets.update(0.0f, sceneY)) {
            mover.updateLayout();
        }

        if (!game.guideDismissed) {
            Viewport camera = game.viewport;
            // Height minus horizontal insets, capped by width, over the larger side: 1080x1920
            // with zero insets gives 1080/1920 = 0.5625.
            camera.setZoom(Math.min(
                    camera.viewportHeight - (camera.insets.left + camera.insets.right),
                    camera.viewportWidth - 0.0f)
                    / Math.max(camera.viewportWidth, camera.viewportHeight));
            // Guide mode and callbacks switch on once, on the first resize before dismissal.
            if (!game.guideStarted) {
                game.guideStarted = true;
                layoutController.callbacks.enabled = true;
                layoutController.guideMode = true;
            }
        }

        // guide UI works in density-independent units
        BackgroundAssets guideUi = guideDrawer;
        guideUi.getClass();

        // Width 1080 at density 3 gives 360 units; the ortho transform maps these units for
        // render's band and title.
        float density = Gdx.graphics.getDensity();
        guideUi.offsetX = displayWidth / density;
        guideUi.offsetY = height / density;
        guideUi.transform.setToOrtho2D(0, 0, guideUi.offsetX, guideUi.offsetY);

    }

}
