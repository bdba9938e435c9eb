/*
 * Runs a jigsaw puzzle as a libGDX Game. create loads the square picture, the density-specific
 * atlases, the renderers, the sounds and the input handlers, then shows the puzzle screen. Each
 * frame, render polls input, advances the shared timeline, clears the screen and branches on the
 * presenter's phase. Phase 0 cuts the picture into pieces and orders them; the other phases draw
 * normal play, the preview, the congratulation effect, the finished board or the first-start
 * tutorial. The presenter holds the state these methods share, so a method changes its phase to
 * hand the next frame to another method. resize recomputes the HUD, header, effect and reward
 * layouts, pause saves a running session off the render thread, and dispose frees what create and
 * loadResources made.
 */
package app.jigsaw;


import app.texture.PixmapTextureData;
import app.texture.PixmapLoader;
import app.texture.TextureLoader;

import app.input.GamePresenter;
import app.input.InputDispatcher;
import app.input.BoardController;
import app.input.PieceAtlas;
import app.input.Card;
import app.input.PieceContext;
import app.input.PieceCell;
import app.input.PieceFrame;
import app.input.Piece;

import app.layout.Viewport;
import game.scene.GameBoard;
import app.layout.PanZoomAnimator;
import app.layout.CongratsLayout;
import app.layout.RadialLayout;

import app.layout2.Board;
import app.layout2.GridConfig;
import app.layout2.BoardConfig;

import app.screen.PuzzleScreen;
import app.screen.GestureInputHandler;

import app.hint.HintStateData;

import app.cards.CardStack;

import app.index.UiDefaults;

import app.tutorial.TutorialStep;
import app.settings.Settings2;

import app.util.MathHelper;

import app.di.GameComponent;

import app.core2.PlatformBridge;

import app.assets.AssetManager2;
import app.assets.Animator2;

import app.anim.AlphaSource;
import app.anim.AnimationData;
import app.anim.Pulse;
import app.anim.ColorRenderer;
import app.animation.ImageRenderer;
import game.anim.Motion;
import app.anim.Timeline;

import app.coinreward.AnimationState;
import app.coinreward.BackgroundTexture;
import app.coinreward.CoinRewardEffect;
import app.coinreward.CoinLiziEffect;
import app.coinreward.CongratsEffect;
import app.coinreward.CongratsLoader;
import app.coinreward.BackgroundRenderer;
import app.coinreward.TrackRenderer;
import app.coinreward.PuzzleRenderer;
import app.coinreward.HintHud;
import app.coinreward.CoinRewardView;
import app.coinreward.AtlasSpriteBatch;
import app.coinreward.NoteRotationLayout;
import app.coinreward.LuckyWheel;
import app.coinreward.CoinRewardEffect2;
import app.coinreward.ProgressBarView;
import app.coinreward.MenuRenderer;
import app.coinreward.RewardAnimation;

import app.jigsaw.core.WelcomeGuide;
import app.jigsaw.core.CoinManager;
import app.jigsaw.core.AnimState;

import app.level.LevelData;

import io.reactivex.Completable;

import app.jigsaw.viewmodel.TaskRunnable;

import app.jigsaw.picture.SessionSaver;

import io.reactivex.schedulers.Schedulers;

import u6.OnceConsumer;

import app.cards.CardEntry;
import app.jigsaw.category.CategoryNames;
import app.pointer.PointerSlot;

import app.layout2.Board;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;

import cos.mos.jigsaw.pojo.PictureFile;

import io.github.zumikua.android.AndroidNativeInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Root libGDX game: loads the picture and assets, builds the puzzle pieces and renders each game phase.
 */
public final class JigsawGame extends Game {
    /**
     * Drives the banner, the particle burst and the seven coin bursts that drawPiecesAndItems
     * plays. It is created in create and laid out in resize.
     */
    public AnimationState celebration;
    /**
     * Pieces per edge from the first generatePieces call that had a positive count. It stays 0
     * until then, and a later call with a different count throws AssertionError.
     */
    public int lastGridSize;
    /**
     * Cleared and refilled by render whenever the phase changes. It stays null if create returns
     * early, and render then adds no processors.
     */
    public InputMultiplexer inputMultiplexer;
    public PuzzleScreen puzzleScreen;
    public GestureInputHandler gestureInput;
    public CongratsEffect winAnimation;
    public CoinRewardView boardRenderer;
    public TextureAtlas.TextureAtlasData atlasData;
    /**
     * Picture the pieces are cut from. create rejects it unless its width equals its height. It is
     * also drawn as the hint overlay unless a second texture is shown.
     */
    public Texture pictureTexture;
    /**
     * Optional second picture, loaded only when showSecondPicture is set and the picture file has
     * a thumbnail. When present it replaces the main picture in the hint overlay and on the puzzle
     * screen.
     */
    public Texture secondTexture;
    /**
     * Draws pieces from atlasData over pictureTexture. loadResources creates it on first use.
     */
    public AtlasSpriteBatch pieceRenderer;
    public ShapeRenderer shapeRenderer;
    public PolygonSpriteBatch spriteBatch;
    public MenuRenderer backgroundView;
    public ProgressBarView progressView;
    public TextureAtlas uiAtlas;
    public TextureAtlas uiShadowAtlas;
    public TextureAtlas coinRewardAtlas;
    public TextureAtlas numbersAtlas;
    public PuzzleRenderer hudRenderer;
    public PlatformBridge decorator;
    public NoteRotationLayout headerPanel;
    public BackgroundTexture backdrop;
    public HintHud bottomBar;
    public final PictureFile pictureFile;
    public final boolean showSecondPicture;
    /**
     * Grid size passed in by the caller. In this class it is only used for the coin bonus
     * multiplier in create; piece generation uses the presenter's pieceCount instead.
     */
    public final int gridSize;
    public final GamePresenter viewModel;
    public final InputDispatcher inputController;
    public final Timeline timeline;
    public final Settings2 hintState;
    public final Animator2 soundBank;
    /**
     * Phase seen on the previous frame. render compares it with the presenter's phase so that
     * input routing is rebuilt once per change; because it starts at 0, an initial phase of 0
     * triggers no rebuild.
     */
    public int lastState;
    /**
     * Loads textures through a pixmap loader; create uses its pixmapLoader for both the main and
     * the second picture.
     */
    public final TextureLoader imageLoader;

    /**
     * Fetches the presenter, input dispatcher, timeline, hint settings and sound bank from the
     * component's providers, casting each result. Each provider is asked once, and the fields are
     * final, so these objects stay the same for the game's whole lifetime. It also builds the
     * texture loader chain on a new native interface. No GL work happens here: textures and
     * atlases wait for create, which runs once a GL context exists.
     */
    public JigsawGame(PictureFile pictureFile, GameComponent module, boolean showSecondPicture, int gridSize,
            boolean extraFlag) {
        this.pictureFile = pictureFile;
        this.showSecondPicture = showSecondPicture;
        this.gridSize = gridSize;
        this.viewModel = (GamePresenter) module.presenterProvider.get();
        this.inputController = (InputDispatcher) module.handlerFactoryProvider.get();
        this.timeline = (Timeline) module.prefsProvider.get();
        this.hintState = (Settings2) module.prefsWriterProvider.get();
        this.soundBank = (Animator2) module.storeReaderProvider.get();
        lastState = 0;
        AndroidNativeInterface nativeInterface = new AndroidNativeInterface();
        PixmapLoader pixmapLoader = new PixmapLoader(nativeInterface);
        imageLoader = new TextureLoader(pixmapLoader);
    }

    // ---- Static helper method ----
    public static TextureAtlas.TextureAtlasData loadAtlas(int piecesPerEdge) {
        // Builds the atlas path from the pieces-per-edge count and parses the file with libGDX,
        // resolving page images against the atlas's parent folder and without flipping. Any
        // exception is printed and turned into null, so callers must check the result;
        // loadResources and generatePieces react to null by cancelling the presenter's pending
        // action.
        String path = MathHelper.join(piecesPerEdge, "jigsaws", ".atlas");
        FileHandle handle = Gdx.files.internal(path);
        try {
            return new TextureAtlas.TextureAtlasData(handle, handle.parent(), false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // ---- Resource loading ----
    public final void loadResources() {
        // Fills atlasData and pieceRenderer on first use; once both are set, later calls do
        // nothing, so the render paths can call it every frame. If the atlas can't be parsed, the
        // presenter's pending action is cancelled.
        if (atlasData == null) {
            GamePresenter model = viewModel;
            if ((atlasData = loadAtlas(model.pieceCount)) == null) {
                model.cancelPendingAction();
            }
        }
        // The sprite batch is built over pictureTexture, so this must run after create has loaded
        // the picture.
        if (pieceRenderer == null) {
            pieceRenderer = new AtlasSpriteBatch(pictureTexture, atlasData);
        }
    }

    // Generate pieces
    public final void generatePieces() {
        // Runs while the phase is 0. It parses the atlas for the presenter's piece count, then,
        // guarded by isPaused, either builds a fresh ordered board or restores saved level data,
        // and finally chooses the next phase. A count of 0 or less makes the call do nothing, so
        // the phase stays at 0 and render calls again on the next frame.
        GamePresenter model = viewModel;
        int pieceCount = model.pieceCount;
        if (pieceCount > 0) {
            int previous = lastGridSize;
            if (previous == 0) {
                lastGridSize = pieceCount;
            } else if (previous != pieceCount) {
                throw new AssertionError("ViewModel returns different pieces per edge");
            }
            // The atlas is parsed again on every call that gets this far, replacing any atlas that
            // loadResources stored.
            TextureAtlas.TextureAtlasData data = loadAtlas(pieceCount);
            atlasData = data;
            if (data == null) {
                model.cancelPendingAction();
                return;
            }
            WelcomeGuide guide = model.welcomeGuide;
            AnimState animState = model.animState;
            GameBoard hud = model.boardStore;
            BoardController boardController = model.boardHolder;
            // isPaused works as a once-only flag: it is set before the board is built, so later
            // frames that are still in phase 0 skip the whole block.
            if (!model.isPaused) {
                model.isPaused = true;
                PieceAtlas pieceAtlas = new PieceAtlas(data, model.pieceCount);
                LevelData levelData = model.levelData;
                // With no saved level a new board is built here; with level data, the else branch
                // hands it to loadLevel instead.
                if (levelData == null) {
                    int size = model.pieceCount;
                    boolean isRotation = model.isRotation;
                    boolean isDivided = model.isDivided;
                    var state = boardController.state;
                    boardController.margins = pieceAtlas;
                    Board cache = boardController.board;
                    BoardConfig board = cache.board;
                    HashMap configs = board.configs;
                    // Grid configs are cached per size in the board's map, so a second game at the
                    // same size reuses the same config object and its tabs array. A new size gets
                    // a fresh GridConfig, which is stored for later games.
                    GridConfig config = (GridConfig) configs.get(size);
                    if (config == null) {
                        config = new GridConfig(size);
                        configs.put(size, config);
                    }
                    int stride = config.stride;
                    int[] tabs = config.tabs;
                    RandomXS128 random = board.random;
                    // total is the piece count, for example 16 for a 4 by 4 grid. edge is the side
                    // of one cell in board units: a board size of 2000 with 4 pieces per edge
                    // gives 500.
                    int total = size * size;
                    ArrayList<Piece> pieces = new ArrayList<>(total);
                    // Tab shape on the right and on the bottom edge of each cell, indexed [column][row]
                    int[][] rightTabs = new int[size][size];
                    int[][] bottomTabs = new int[size][size];
                    float boardSize = board.size;
                    float edge = boardSize / size;
                    // Pieces are built row by row, left to right. Each piece's left and top sides
                    // come from the right and bottom sides already stored for its left and upper
                    // neighbours, which is why this order is required.
                    for (int row = 0; row < size; row++) {
                        for (int column = 0; column < size; column++) {
                            // A side on the board's border gets 4. Otherwise the neighbour's
                            // stored tab is mapped through UiDefaults.order, so each pair of
                            // touching sides is looked up as a matching pair rather than copied.
                            int left = column == 0 ? 4 : UiDefaults.order[rightTabs[column - 1][row]];
                            int top = row == 0 ? 4 : UiDefaults.order[bottomTabs[column][row - 1]];
                            int last = size - 1;
                            int right;
                            if (column == last) {
                                right = 4;
                            } else {
                                // tabs holds two entries per cell at (row * stride + column) * 2:
                                // the bottom side at the even index and the right side at the odd
                                // one. For row 1, column 2 and stride 5 that is index 14 for the
                                // bottom side and 15 for the right side.
                                right = tabs[(row * stride + column) * 2 + 1];
                            }
                            int bottom;
                            if (row == last) {
                                bottom = 4;
                            } else {
                                bottom = tabs[(row * stride + column) * 2];
                            }
                            // Stored so that the piece to the right and the piece below can derive
                            // their left and top sides.
                            rightTabs[column][row] = right;
                            bottomTabs[column][row] = bottom;
                            float halfEdge = edge / 2.0F;
                            // Cell centre measured from the board's corner. With edge 500, column
                            // 1 gives centerX 750.
                            float centerX = column * edge + halfEdge;
                            float centerY = row * edge + halfEdge;
                            // The card index is row * size + column, so index 6 in a 4 by 4 grid
                            // is row 1, column 2.
                            Card card = new Card(pieceAtlas, row * size + column, edge, centerX, centerY, left, right,
                                    bottom, top);
                            PieceContext context = board.pieceContext;
                            AnimationData factory = context.animations;
                            Timeline pieceTimeline = factory.timeline;
                            // Both cell renderers and the piece renderer run on the timeline of
                            // the board's shared animation factory.
                            ImageRenderer cellMotion = new ImageRenderer(pieceTimeline);
                            ColorRenderer colorRenderer = new ColorRenderer(pieceTimeline);
                            PieceCell cell = new PieceCell(cellMotion, colorRenderer, card, 0, 0);
                            ImageRenderer pieceMotion = new ImageRenderer(pieceTimeline);
                            PieceFrame frame = new PieceFrame(context.frameConfig);
                            AlphaSource alpha = factory.createAlpha(true);
                            ArrayList tweens = new ArrayList();
                            for (int n = 0; n < 4; n++) {
                                tweens.add(factory.createTween());
                            }
                            ArrayList cells = new ArrayList(1);
                            cells.add(cell);
                            Piece piece = new Piece(cells, column, row, pieceMotion, frame, alpha, tweens);
                            float halfBoard = boardSize / 2.0F;
                            // Piece positions are stored relative to the board centre: with board
                            // size 2000 and centerX 750, posX becomes -250.
                            piece.posX = centerX - halfBoard;
                            piece.posY = centerY - halfBoard;
                            piece.rotation = 0;
                            // In rotation mode each piece gets a random multiple of 90 degrees
                            // from the board's RandomXS128, that is 0, 90, 180 or 270.
                            if (isRotation) {
                                piece.rotate(random.nextInt(4) * 90);
                            }
                            pieces.add(piece);
                        }
                    }
                    // The first shuffle uses the board's generator. The three category lists below
                    // are shuffled again with Collections.shuffle's default random source.
                    Collections.shuffle(pieces, random);
                    ArrayList<Piece> ordered = new ArrayList<>();
                    ArrayList<Piece> corners = new ArrayList<>();
                    ArrayList<Piece> edges = new ArrayList<>();
                    ArrayList<Piece> inner = new ArrayList<>();
                    // Sorts the pieces by grid position: corners lie on both an outer column and
                    // an outer row, edge pieces on exactly one of them, and inner pieces on
                    // neither. A 4 by 4 grid yields 4 corners, 8 edge pieces and 4 inner pieces.
                    for (int n = 0; n < pieces.size(); n++) {
                        Piece piece = pieces.get(n);
                        boolean onColumnEdge = piece.gridX == 0 || piece.gridX == size - 1;
                        boolean onRowEdge = piece.gridY == 0 || piece.gridY == size - 1;
                        if (onColumnEdge && onRowEdge) {
                            corners.add(piece);
                        } else if (!onColumnEdge && !onRowEdge) {
                            inner.add(piece);
                        } else {
                            edges.add(piece);
                        }
                    }
                    Collections.shuffle(corners);
                    Collections.shuffle(edges);
                    Collections.shuffle(inner);
                    ArrayList<List<Piece>> groups = new ArrayList<>();
                    // maxGroups caps the trailing loop at one group per five pieces, rounded up:
                    // 16 pieces give 4 groups and 25 give 5.
                    int maxGroups = (int) Math.ceil(total / 5.0);
                    // firstCorners is 1 to 3, so each of the first two groups gets at least one
                    // corner and together they take all four.
                    int firstCorners = random.nextInt(3) + 1;
                    int secondCorners = 4 - firstCorners;
                    // The first two groups share the four corners, then edges and inner pieces fill up to five
                    for (int pass = 0; pass < 2; pass++) {
                        // Trace for a 4 by 4 grid with firstCorners 2: pass 0 takes 2 corners, 1
                        // edge piece and 2 inner pieces; pass 1 takes the other 2 corners, 1 edge
                        // piece and the last 2 inner pieces. That leaves 6 edge pieces and no
                        // inner pieces.
                        int cornerCount = pass == 0 ? firstCorners : secondCorners;
                        ArrayList<Piece> group = new ArrayList<>();
                        for (int n = 0; n < cornerCount; n++) {
                            group.add(corners.remove(0));
                        }
                        // 3 - cornerCount tops the corners up with edge pieces to a total of three
                        // while edge pieces remain; with 3 corners no edge piece is added.
                        for (int n = 0; n < 3 - cornerCount; n++) {
                            if (!edges.isEmpty()) {
                                group.add(edges.remove(0));
                            }
                        }
                        while (group.size() < 5 && !inner.isEmpty()) {
                            group.add(inner.remove(0));
                        }
                        Collections.shuffle(group);
                        groups.add(group);
                    }
                    // Each later group takes up to three edge pieces, then inner pieces until it
                    // holds five. Continuing the 4 by 4 trace, two groups of three edge pieces
                    // bring the group count to 4, which equals maxGroups, and the loop stops with
                    // both lists empty.
                    while (!edges.isEmpty() || !inner.isEmpty()) {
                        ArrayList<Piece> group = new ArrayList<>();
                        for (int n = 0; n < 3; n++) {
                            if (!edges.isEmpty()) {
                                group.add(edges.remove(0));
                            }
                        }
                        while (group.size() < 5 && !inner.isEmpty()) {
                            group.add(inner.remove(0));
                        }
                        if (!group.isEmpty()) {
                            Collections.shuffle(group);
                            groups.add(group);
                        }
                        if (groups.size() >= maxGroups) {
                            break;
                        }
                    }
                    // Groups are joined in order, so the first entries of ordered are the two
                    // groups that hold the corners.
                    for (int n = 0; n < groups.size(); n++) {
                        ordered.addAll(groups.get(n));
                    }
                    // Tutorial: move the pieces of the bottom rows to the front, unrotated
                    if (board.tutorial.isActive()) {
                        // Eight target cells as (column, row) pairs, with columns from this array
                        // and rows from guideRows, spread over the last three rows. Slot n of
                        // ordered receives the piece for pair n.
                        int[] guideColumns = {2, 0, 1, 1, 2, 3, 1, 2};
                        int[] guideRows = new int[8];
                        int lastRow = size - 1;
                        int secondRow = size - 2;
                        int thirdRow = size - 3;
                        guideRows[0] = lastRow;
                        guideRows[1] = lastRow;
                        guideRows[2] = lastRow;
                        guideRows[3] = secondRow;
                        guideRows[4] = secondRow;
                        guideRows[5] = secondRow;
                        guideRows[6] = thirdRow;
                        guideRows[7] = thirdRow;
                        // For each slot, a linear search finds the piece at that cell, calls
                        // rotate(0) on it and swaps it into the slot. The eight cells are
                        // distinct, so a piece already moved to an earlier slot is never picked
                        // again. A cell outside the grid, as when there are fewer than four
                        // columns, leaves found at -1 and the slot unchanged.
                        for (int slot = 0; slot < 8; slot++) {
                            int column = guideColumns[slot];
                            int row = guideRows[slot];
                            int found = 0;
                            while (true) {
                                if (found >= ordered.size()) {
                                    found = -1;
                                    break;
                                }
                                Piece candidate = ordered.get(found);
                                if (candidate.gridX == column && candidate.gridY == row) {
                                    candidate.rotate(0);
                                    break;
                                }
                                found++;
                            }
                            if (found >= 0) {
                                Piece swapped = ordered.get(slot);
                                ordered.set(slot, ordered.get(found));
                                ordered.set(found, swapped);
                            }
                        }
                    }
                    // The board cache receives the final list; in tutorial mode its first eight
                    // entries are the guided cells.
                    cache.setPieces(size, ordered);

                    // Divided mode only takes effect for grids with more than 8 pieces per edge; a
                    // 6 by 6 board always uses a single layout. createLayouts receives the final
                    // flag.
                    boardController.largeBoard = isDivided;
                    if (size <= 8) {
                        boardController.largeBoard = false;
                    }
                    boardController.layouts = BoardController.createLayouts(size, boardController.largeBoard);
                    boardController.gridSize = size;
                    boardController.currentIndex = 0;
                    // The tray starts on section 0. In divided mode that section is also
                    // highlighted and the layout switches to compact view.
                    boardController.collectTilesIn(0);
                    state.setGridSize(size, isRotation, Collections.EMPTY_LIST);
                    if (boardController.largeBoard) {
                        boardController.highlightSection(boardController.currentIndex);
                        state.flags.compactView = true;
                        state.compactMode = true;
                    }
                    boardController.lastProgress = 0;
                } else {
                    // With saved data, the controller rebuilds the board from it using the same
                    // piece atlas.
                    boardController.loadLevel(levelData, pieceAtlas);
                }
                // A finished saved level goes straight to phase 4, with the tray's scrolling
                // locked and HUD input unlocked; showCompletion is called only when the animation
                // state is also finished. Returning here skips the setFinished(false) reset below.
                LevelData restored = model.levelData;
                if (restored != null && restored.finished) {
                    if (animState.finished) {
                        model.phase = 4;
                        boardController.cardStack.scroll.locked = true;
                        hud.setInputLocked(false);
                        model.showCompletion();
                        return;
                    }
                    model.phase = 4;
                    boardController.cardStack.scroll.locked = true;
                    hud.setInputLocked(false);
                    return;
                }
                animState.setFinished(false);
                // On a first start with no saved level, the game opens the tutorial in phase 5 and
                // writes false to canShowGuide, so that shouldShowGuide can skip the guide on
                // later starts. bottomBar, which is made visible here, is created in create.
                if (guide.shouldShowGuide() && model.levelData == null) {
                    hud.setLevel(2);
                    model.phase = 5;
                    bottomBar.visible = true;
                    guide.prefs.edit().putBoolean("canShowGuide", false).apply();
                    return;
                }
                // Any other case starts normal play in phase 1, which render draws with
                // drawPiecesAndItems.
                model.phase = 1;
            }
        }
    }

    /**
     * Sets the UI scale and loads the picture, plus the second picture when requested. It then
     * builds the GL renderers, picks density-specific atlases, creates the views, sounds and input
     * handlers, and shows the puzzle screen. Several conditions call cancelPendingAction and
     * return: a picture that is missing or not square, a second picture that fails to load, or any
     * of the four atlases missing. Later fields then stay null, which is why dispose checks each
     * one.
     */
    @Override
    public final void create() {
        TextureLoader loader = imageLoader;
        int width = Gdx.graphics.getWidth();
        Gdx.graphics.getHeight();
        // Maps the screen width onto a 360-unit-wide layout: a screen 1080 pixels wide gives
        // 0.3333. resize recomputes this value.
        UiDefaults.scaleFactor = 360.0F / width;
        PictureFile file = pictureFile;
        PictureFile.File picture = file.image;
        String path = picture.path;
        FileHandle handle;
        // Asset pictures resolve against the internal file tree; all other pictures are read from
        // absolute paths.
        if (picture.isAsset) {
            handle = Gdx.files.internal(path);
        } else {
            handle = Gdx.files.absolute(path);
        }
        // Loading through the pixmap loader is tried first. Any exception falls back to
        // AssetManager2.loadTexture, and the null check below handles a fallback that returns
        // nothing.
        try {
            PixmapLoader pixmapLoader = loader.pixmapLoader;
            Pixmap pixmap = pixmapLoader.load(handle);
            pictureTexture = new Texture(new PixmapTextureData(handle, pixmap, pixmapLoader));
        } catch (Exception e) {
            pictureTexture = AssetManager2.loadTexture(handle);
        }
        Texture texture = pictureTexture;
        GamePresenter model = viewModel;
        // Only a square texture is accepted: a 1024 by 768 picture ends in cancelPendingAction.
        if (texture != null && texture.getWidth() == pictureTexture.getHeight()) {
            pictureTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            boolean showSecond = showSecondPicture;
            if (showSecond) {
                PictureFile.File second = file.thumbnail;
                if (second != null) {
                    String secondPath = second.path;
                    FileHandle secondHandle;
                    if (second.isAsset) {
                        secondHandle = Gdx.files.internal(secondPath);
                    } else {
                        secondHandle = Gdx.files.absolute(secondPath);
                    }
                    try {
                        PixmapLoader pixmapLoader = loader.pixmapLoader;
                        Pixmap pixmap = pixmapLoader.load(secondHandle);
                        secondTexture = new Texture(new PixmapTextureData(secondHandle, pixmap, pixmapLoader));
                    } catch (Exception e) {
                        secondTexture = AssetManager2.loadTexture(secondHandle);
                    }
                    Texture secondary = secondTexture;
                    if (secondary == null) {
                        model.cancelPendingAction();
                        return;
                    }
                    secondary.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                }
            }
            shapeRenderer = new ShapeRenderer();
            spriteBatch = new PolygonSpriteBatch();
            // Screens with a density of 2.5 or more use the xxhdpi atlas set. All four atlases
            // must load for setup to continue.
            if (Gdx.graphics.getDensity() >= 2.5F) {
                uiAtlas = AssetManager2.loadAtlas("ui-xxhdpi.atlas");
                uiShadowAtlas = AssetManager2.loadAtlas("uishadow-xxhdpi.atlas");
                coinRewardAtlas = AssetManager2.loadAtlas("coin_reward/coin_reward-xxhdpi.atlas");
                numbersAtlas = AssetManager2.loadAtlas("numbers/numbers-xxhdpi.atlas");
            } else {
                uiAtlas = AssetManager2.loadAtlas("ui.atlas");
                uiShadowAtlas = AssetManager2.loadAtlas("uishadow.atlas");
                coinRewardAtlas = AssetManager2.loadAtlas("coin_reward/coin_reward.atlas");
                numbersAtlas = AssetManager2.loadAtlas("numbers/numbers.atlas");
            }
            if (uiAtlas != null && uiShadowAtlas != null && coinRewardAtlas != null && numbersAtlas != null) {
                // Background regions, trimmed by one pixel on each side
                AssetManager2 assets = AssetManager2.instance();
                TextureAtlas atlas = uiAtlas;
                TextureAtlas.AtlasRegion region = atlas.findRegion("bg");
                // findRegion returns the atlas's own region object, so the trim changes it for
                // every later user: a 100 by 100 region at (10, 20) becomes 98 by 98 at (11, 21).
                region.setRegion(region.getRegionX() + 1, region.getRegionY() + 1, region.getRegionWidth() - 2,
                        region.getRegionHeight() - 2);
                assets.background = region;
                TextureAtlas.AtlasRegion innerRegion = atlas.findRegion("bg_3");
                innerRegion.setRegion(innerRegion.getRegionX() + 1, innerRegion.getRegionY() + 1,
                        innerRegion.getRegionWidth() - 2, innerRegion.getRegionHeight() - 2);
                assets.backgroundInner = innerRegion;

                // The multiplier is computed before CoinRewardView is built, because the view
                // receives coinManager.multiplier at construction.
                model.coinManager.computeBonusMultiplier(gridSize);
                CoinManager coinManager = model.coinManager;
                boardRenderer = new CoinRewardView(model, uiAtlas, coinRewardAtlas, numbersAtlas, model.boardStore,
                        coinManager.multiplier, coinManager.coinCount);
                backgroundView = new MenuRenderer(uiAtlas, uiShadowAtlas, model);
                progressView = new ProgressBarView(uiAtlas);
                hudRenderer = new PuzzleRenderer(uiAtlas, uiShadowAtlas, boardRenderer);
                decorator = new PlatformBridge(23);
                headerPanel = new NoteRotationLayout(uiShadowAtlas);
                winAnimation = new CongratsEffect();
                BackgroundTexture background = new BackgroundTexture();
                background.projection = new Matrix4();
                backdrop = background;
                bottomBar = new HintHud(uiAtlas, uiShadowAtlas, model);
                celebration = new AnimationState(model);

                // Load sounds and music
                Gdx.graphics.setContinuousRendering(true);
                // Sound slots 0 to 11 are fixed indices into soundBank.sounds, so any code that
                // plays a sound by index depends on this order. The success track is loaded as
                // Music rather than as a Sound.
                Animator2 soundHandler = soundBank;
                Sound[] sounds = soundHandler.sounds;
                sounds[0] = Gdx.audio.newSound(Gdx.files.internal("sounds/button_all.ogg"));
                sounds[1] = Gdx.audio.newSound(Gdx.files.internal("sounds/main_win.ogg"));
                sounds[2] = Gdx.audio.newSound(Gdx.files.internal("sounds/multiple_fix.ogg"));
                sounds[3] = Gdx.audio.newSound(Gdx.files.internal("sounds/single_fix.ogg"));
                sounds[4] = Gdx.audio.newSound(Gdx.files.internal("sounds/wrong.ogg"));
                sounds[5] = Gdx.audio.newSound(Gdx.files.internal("sounds/coin.ogg"));
                sounds[6] = Gdx.audio.newSound(Gdx.files.internal("sounds/button_hint.ogg"));
                sounds[7] = Gdx.audio.newSound(Gdx.files.internal("sounds/button_on.ogg"));
                sounds[8] = Gdx.audio.newSound(Gdx.files.internal("sounds/button_off.ogg"));
                sounds[9] = Gdx.audio.newSound(Gdx.files.internal("sounds/button_back.ogg"));
                sounds[10] = Gdx.audio.newSound(Gdx.files.internal("sounds/piece_pick.ogg"));
                sounds[11] = Gdx.audio.newSound(Gdx.files.internal("sounds/piece_drop.ogg"));
                soundHandler.music = Gdx.audio.newMusic(Gdx.files.internal("sounds/success.ogg"));

                // Initialize input system
                inputMultiplexer = new InputMultiplexer();
                // The presenter gets its back reference to the game before the gesture handler is
                // built from it.
                model.game = this;
                GestureInputHandler gestureHandler = new GestureInputHandler(model);
                gestureInput = gestureHandler;
                Texture secondaryTex;
                // The puzzle screen shows the second picture when it was requested and loaded, and
                // the main picture otherwise. libGDX's setScreen makes the screen current, calling
                // its show and then resize with the current size.
                if (showSecond && (secondaryTex = secondTexture) != null) {
                    puzzleScreen = new PuzzleScreen(uiAtlas, secondaryTex, gestureHandler, model);
                } else {
                    puzzleScreen = new PuzzleScreen(uiAtlas, pictureTexture, gestureHandler, model);
                }
                setScreen(puzzleScreen);
                return;
            }
            model.cancelPendingAction();
            return;
        }
        model.cancelPendingAction();
    }

    /**
     * Draws a phase-1 frame in layers, back to front: backdrop, board, optional hint picture,
     * pieces, tutorial header, progress bar, tray tiles, dragged piece, menu, the current screen,
     * and finally the celebration effects. renderCongrats also calls it, so the board stays under
     * the congratulation effect. The effect timers advance only inside this method, so effects
     * progress only in phases that call it.
     */
    public final void drawPiecesAndItems() {
        loadResources();
        GamePresenter model = viewModel;
        backdrop.setTheme(model.themeFile);
        GameBoard hud = model.boardStore;
        backdrop.draw(hud, spriteBatch);
        hudRenderer.drawBoard(model, spriteBatch, shapeRenderer);
        HintStateData hint = model.hintData;
        BoardController boardController = model.boardHolder;
        var layout = boardController.state;
        // The hint picture covers the board's bounds in board camera space. While its alpha
        // animation runs, the animated value is used; otherwise the fixed hint opacity applies.
        if (hint.alpha.isVisible()) {
            spriteBatch.setProjectionMatrix(layout.camera.projection);
            spriteBatch.begin();
            AlphaSource hintAlpha = hint.alpha;
            spriteBatch.setColor(1.0F, 1.0F, 1.0F, hintAlpha.animating ? hintAlpha.value() : hint.opacity);
            Rectangle range = layout.bounds;
            Texture secondary;
            if (showSecondPicture && (secondary = secondTexture) != null) {
                spriteBatch.draw(secondary, range.x, range.y, range.width, range.height);
            } else {
                spriteBatch.draw(pictureTexture, range.x, range.y, range.width, range.height);
            }
            spriteBatch.end();
        }
        hudRenderer.drawPieces(model, spriteBatch, shapeRenderer, pieceRenderer);

        NoteRotationLayout header = headerPanel;
        Batch batch = spriteBatch;
        TextureAtlas.AtlasRegion headerRegion = header.region;
        // The header is drawn only while the current tutorial step is active, and its alpha and
        // its rise share the same progress: with shownY 500, travel 40 and progress 0.5 it draws
        // at y 520 with half alpha. Scaling by width over originalWidth and adding the scaled
        // offsets puts a trimmed atlas region where it sat in the untrimmed image.
        if (headerRegion != null) {
            batch.setProjectionMatrix(header.projection);
            batch.begin();
            Settings2 settings = hintState;
            TutorialStep fade = settings.currentStep;
            if (fade.active) {
                batch.setColor(1.0F, 1.0F, 1.0F, fade.progress);
                float y = header.travel * fade.progress + header.shownY;
                float x = header.x;
                float scaleX = header.width / headerRegion.originalWidth;
                float scaleY = header.height / headerRegion.originalHeight;
                batch.draw(headerRegion, headerRegion.offsetX * scaleX + x, headerRegion.offsetY * scaleY + y,
                        headerRegion.packedWidth * scaleX, headerRegion.packedHeight * scaleY);
            }
            batch.end();
        }

        ProgressBarView progress = progressView;
        ShapeRenderer shapes = shapeRenderer;
        // The progress panel is drawn in HUD space, which is 360 units wide. Its background
        // reaches 0.2125 of the width plus 5 percent of the width, which is 94.5 units for a width
        // of 360.
        if (progress.visible) {
            Matrix4 projection = hud.projection;
            AlphaSource opacity = hud.progressAlpha;
            batch.setProjectionMatrix(projection);
            batch.begin();
            if (opacity.isVisible()) {
                batch.setColor(1.0F, 1.0F, 1.0F, opacity.value() * 1.0F);
                float barBottom = hud.width * 0.2125F;
                float hudWidth = hud.width;
                batch.draw(progress.background, 0.0F, 0.0F, hudWidth, 0.05F * hudWidth + barBottom);
                float labelWidth = hud.width;
                Label percent = progress.percentLabel;
                // The label is laid out at six times its final size, and the group is then scaled
                // by one sixth. The 84-unit-tall label therefore renders 14 units tall and, for
                // width 360, 344 units wide. Alignment 16 is libGDX's Align.right.
                percent.setSize((labelWidth - 16.0F) * 6.0F, 84.0F);
                percent.setPosition(0.0F, 0.0F);
                percent.setText(boardController.getProgressPercent() + "%");
                percent.setAlignment(16);
                Group group = progress.group;
                group.setPosition(0.0F, labelWidth * 0.2125F);
                group.setSize((hud.width - 16.0F) * 6.0F, 84.0F);
                group.setScale(0.16666667F);
                group.draw(batch, opacity.value());
            }
            batch.end();
            // The track and the fill are drawn 5 units above the panel's base line. The fill width
            // is the percentage of 296 units, so 50 percent gives 148.
            if (opacity.isVisible()) {
                float barBottom = hud.width * 0.2125F;
                // Colour blends by source alpha. Destination alpha becomes source alpha plus
                // destination alpha times one minus source alpha.
                Gdx.gl.glEnable(GL20.GL_BLEND);
                Gdx.gl.glBlendFuncSeparate(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
                shapes.setProjectionMatrix(hud.projection);
                shapes.begin(ShapeRenderer.ShapeType.Filled);
                float barY = barBottom + 5.0F;
                ProgressBarView.drawBar(barY, 296.0F, shapes, progress.trackColor);
                ProgressBarView.drawBar(barY, boardController.getProgressPercent() * 296.0F / 100.0F, shapes,
                        progress.fillColor);
                shapes.end();
                Gdx.gl.glDisable(GL20.GL_BLEND);
            }
        }
        // Tray tiles and the dragged piece are drawn after the HUD panels, so they appear on top
        // of them.
        PlatformBridge.drawTiles(model, boardController.cardStack, pieceRenderer);
        TrackRenderer.drawDragged(model, boardController.state, pieceRenderer);
        backgroundView.draw(hud, spriteBatch);
        Screen screen = this.screen;
        if (screen != null) {
            // The screen's delta time is capped at 1/30 s, so after a long frame the stage
            // advances by at most two 60 Hz frames.
            screen.render(Math.min(Gdx.graphics.getDeltaTime(), 0.033333335F));
        }

        // Celebration effects: banner, particle burst and coin bursts
        AnimationState effects = celebration;
        Batch effectBatch = spriteBatch;
        float deltaTime = Gdx.graphics.getDeltaTime();
        ArrayList coinStates = effects.coinStates;
        ArrayList coinTimers = effects.coinTimers;
        Matrix4 effectProjection = effects.transform;
        // The banner plays while count is 1. Its time accumulates, and drawing starts after 0.4 s:
        // the Spine animation is advanced, applied and posed before each draw. After 2.4667 s,
        // count drops to 0 and the banner stops. While the banner isn't ready nothing is drawn,
        // but its time still runs.
        if (effects.count == 1) {
            if ((effects.time += deltaTime) >= 0.4F) {
                effectBatch.setProjectionMatrix(effectProjection);
                RewardAnimation banner = effects.banner;
                com.esotericsoftware.spine.AnimationState animation = banner.controller;
                Skeleton skeleton = banner.animation;
                if (banner.ready) {
                    effectBatch.begin();
                    effectBatch.enableBlending();
                    animation.update(Gdx.graphics.getDeltaTime());
                    animation.apply(skeleton);
                    skeleton.updateWorldTransform();
                    banner.state.draw(effectBatch, skeleton);
                    effectBatch.end();
                }
            }
            if (effects.time >= 2.4667F) {
                effects.count = 0;
            }
        }
        // The particle burst plays while index is 1. From 0.4 s, each frame updates the effect
        // MAX_COUNT times plus once by the fraction SPAWN_GAP, so it advances by raw delta × 0.4 ×
        // (MAX_COUNT + SPAWN_GAP). It only plays while loaded and burst.elapsed is 1; a completed
        // effect is reset and elapsed set to 0. The burst ends 6.6 s after it starts.
        if (effects.index == 1) {
            if ((effects.speed += deltaTime) >= 0.4F) {
                effectBatch.setProjectionMatrix(effectProjection);
            }
            if ((effects.elapsed += deltaTime) >= 0.4F) {
                effectBatch.begin();
                effectBatch.enableBlending();
                effectBatch.setProjectionMatrix(effectProjection);
                CoinRewardEffect2 burst = effects.burst;
                ParticleEffect particles = burst.effect;
                boolean loaded = burst.loaded;
                if (loaded && burst.elapsed == 1) {
                    float rawDeltaTime = Gdx.graphics.getRawDeltaTime();
                    for (int step = 0; step < CoinRewardEffect2.MAX_COUNT; step++) {
                        particles.update(rawDeltaTime * 0.4F);
                    }
                    float extraStep = CoinRewardEffect2.SPAWN_GAP;
                    if (extraStep > 0.0F) {
                        particles.update(rawDeltaTime * 0.4F * extraStep);
                    }
                    particles.draw(effectBatch);
                    if (particles.isComplete() && loaded) {
                        particles.reset();
                        burst.elapsed = 0;
                    }
                }
                effectBatch.end();
            }
            if (effects.speed >= 6.6F) {
                effects.index = 0;
            }
        }
        // Seven coin slots, each with its own state and timer kept in parallel lists. A slot in
        // state 1 draws its Spine effects from 0.4 s onward and goes back to state 0 at 1.8 s.
        for (int index = 0; index < 7; index++) {
            if (((Integer) coinStates.get(index)).intValue() == 1) {
                coinTimers.set(index, (Float) coinTimers.get(index) + deltaTime);
                if ((Float) coinTimers.get(index) >= 0.4F) {
                    // Coin effects use the projection that resize copies from the board camera,
                    // unlike the banner, which uses the HUD transform.
                    effectBatch.setProjectionMatrix(effects.projection);
                    for (CoinLiziEffect coin : (List<CoinLiziEffect>) effects.coinEffects.get(index)) {
                        com.esotericsoftware.spine.AnimationState animation = coin.particles;
                        Skeleton skeleton = coin.animation;
                        if (coin.ready) {
                            effectBatch.begin();
                            effectBatch.enableBlending();
                            animation.update(Gdx.graphics.getDeltaTime());
                            animation.apply(skeleton);
                            skeleton.updateWorldTransform();
                            coin.animationState.draw(effectBatch, skeleton);
                            effectBatch.end();
                        }
                    }
                }
                if ((Float) coinTimers.get(index) >= 1.8F) {
                    coinStates.set(index, 0);
                }
            }
        }
    }

    /**
     * Frees GL and audio resources. Each field is null-checked because create can return early and
     * leave later fields unset. super.dispose hides the current screen first. The atlases owned by
     * the views are freed field by field, then the shared UI atlases, then the coin effect lists
     * are emptied.
     */
    @Override
    public final void dispose() {
        super.dispose();
        AtlasSpriteBatch pieces = pieceRenderer;
        if (pieces != null) {
            pieces.dispose();
        }
        Texture picture = pictureTexture;
        if (picture != null) {
            picture.dispose();
        }
        Texture secondary = secondTexture;
        if (secondary != null) {
            secondary.dispose();
        }
        ShapeRenderer shapes = shapeRenderer;
        if (shapes != null) {
            shapes.dispose();
        }
        PolygonSpriteBatch batch = spriteBatch;
        if (batch != null) {
            batch.dispose();
        }
        MenuRenderer menuRenderer = backgroundView;
        if (menuRenderer != null) {
            menuRenderer.assets.dispose();
        }
        PuzzleRenderer renderer = hudRenderer;
        if (renderer != null) {
            TextureAtlas atlas = renderer.overlay.atlas;
            if (atlas != null) {
                atlas.dispose();
            }
        }
        CongratsEffect effect = winAnimation;
        if (effect != null) {
            ParticleEffect particleEffect = effect.particles;
            if (particleEffect != null) {
                particleEffect.dispose();
            }
            TextureAtlas atlas = effect.atlas;
            if (atlas != null) {
                atlas.dispose();
            }
        }
        CoinRewardView coinRewardView = boardRenderer;
        if (coinRewardView != null) {
            CongratsLoader loader = coinRewardView.congratsLoader;
            if (loader != null) {
                TextureAtlas atlas = loader.atlas;
                if (atlas != null) {
                    atlas.dispose();
                }
                ParticleEffect particleEffect = loader.particles;
                if (particleEffect != null) {
                    particleEffect.dispose();
                }
            }
            RewardAnimation rewardAnimation = coinRewardView.rewardAnimation;
            if (rewardAnimation != null) {
                TextureAtlas atlas = rewardAnimation.atlas;
                if (atlas != null) {
                    atlas.dispose();
                }
            }
            CoinRewardEffect coinEffect = coinRewardView.coinEffect;
            if (coinEffect != null) {
                TextureAtlas atlas = coinEffect.atlas;
                if (atlas != null) {
                    atlas.dispose();
                }
            }
            RewardAnimation coinAnimation = coinRewardView.coinAnimation;
            if (coinAnimation != null) {
                TextureAtlas atlas = coinAnimation.atlas;
                if (atlas != null) {
                    atlas.dispose();
                }
            }
            LuckyWheel luckyWheel = coinRewardView.luckyWheel;
            if (luckyWheel != null) {
                TextureAtlas atlas = luckyWheel.atlas;
                if (atlas != null) {
                    atlas.dispose();
                }
            }
            BitmapFont font = coinRewardView.font;
            if (font != null) {
                font.dispose();
            }
        }
        HintHud hintHud = bottomBar;
        if (hintHud != null) {
            hintHud.assets.dispose();
        }
        TextureAtlas ui = uiAtlas;
        if (ui != null) {
            ui.dispose();
        }
        TextureAtlas uiShadow = uiShadowAtlas;
        if (uiShadow != null) {
            uiShadow.dispose();
        }
        TextureAtlas coinReward = coinRewardAtlas;
        if (coinReward != null) {
            coinReward.dispose();
        }
        TextureAtlas numbers = numbersAtlas;
        if (numbers != null) {
            numbers.dispose();
        }
        AnimationState effects = celebration;
        if (effects != null) {
            ArrayList coinEffects = effects.coinEffects;
            TextureAtlas atlas = effects.banner.atlas;
            if (atlas != null) {
                atlas.dispose();
            }
            ParticleEffect particleEffect = effects.burst.effect;
            if (particleEffect != null) {
                particleEffect.dispose();
            }
            for (int index = 0; index < 7; index++) {
                for (CoinLiziEffect coin : (List<CoinLiziEffect>) coinEffects.get(index)) {
                    TextureAtlas coinAtlas = coin.atlas;
                    if (coinAtlas != null) {
                        coinAtlas.dispose();
                    }
                }
                ((List) coinEffects.get(index)).clear();
            }
        }
        // Detaches input so that no event reaches the disposed objects.
        Gdx.input.setInputProcessor(null);
        Animator2 soundHandler = soundBank;
        Sound[] sounds = soundHandler.sounds;
        for (Sound sound : sounds) {
            if (sound != null) {
                sound.dispose();
            }
        }
        // Clearing the array, and the music field below, makes a second dispose skip these
        // resources.
        Arrays.fill(sounds, null);
        Music music = soundHandler.music;
        if (music != null) {
            music.dispose();
            soundHandler.music = null;
        }
    }

    /**
     * When the game is paused in any phase other than 0, 2, 4, 5 or -1 (among the phases render
     * draws, that leaves 1 and 3), the board is saved as unfinished level data. The data is built
     * on the calling thread, so it captures the board as it is at pause time. Storing it runs on
     * RxJava's io scheduler, so pause returns without waiting for storage.
     */
    @Override
    public final void pause() {
        // Auto-save the running session
        GamePresenter model = viewModel;
        BoardController boardController = model.boardHolder;
        int phase = model.phase;
        if (phase != 0 && phase != 2 && phase != 4 && phase != 5 && phase != -1) {
            ArrayList boardState = boardController.getBoardState();
            int coverage = boardController.getCoveragePercent();
            boolean fastMode = boardController.state.fastMode;
            int pieceCount = model.pieceCount;
            long startTime = model.startTime;
            int currentIndex = boardController.currentIndex;
            long now = System.currentTimeMillis();
            boolean isDivided = model.isDivided;
            // The arguments are the piece count, start time, coverage percent, current section,
            // board state, save time, a finished flag of false, fast mode and divided mode.
            LevelData levelData = new LevelData(pieceCount, startTime, coverage, currentIndex, boardState, now,
                    false, fastMode, isDivided);
            SessionSaver saver = model.repository.sessionSaver;
            TaskRunnable task = new TaskRunnable(6, saver, levelData);
            Completable.fromAction(task).subscribeOn(Schedulers.io()).subscribe();
        }
        super.pause();
    }

    /**
     * Each frame, this method polls input, advances the shared timeline and adds the raw frame
     * time to the presenter's timeCost. It then clears the screen to white, rebuilds input routing
     * if the phase changed, and hands the frame to one phase method. Phase values outside 0 to 5
     * get only the cleared screen.
     */
    @Override
    public final void render() {
        Input input = Gdx.input;
        InputDispatcher dispatcher = inputController;
        dispatcher.poll(input);
        float rawDeltaTime = Gdx.graphics.getRawDeltaTime();
        timeline.update(rawDeltaTime);
        float frameDelta = Gdx.graphics.getRawDeltaTime();
        GamePresenter model = viewModel;
        float elapsed = model.timeCost;
        BoardController boardController = model.boardHolder;
        GameBoard hud = model.boardStore;
        // timeCost is in milliseconds: a 0.016 s frame adds 16.
        model.timeCost = frameDelta * 1000.0F + elapsed;
        // GL_COVERAGE_BUFFER_BIT_NV when coverage sampling is on
        int coverageBit = Gdx.graphics.getBufferFormat().coverageSampling ? 32768 : 0;
        Gdx.gl.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
        // color and depth buffers
        Gdx.gl.glClear(coverageBit | 0x4100);
        int phase = model.phase;
        // The multiplexer passes each event to its processors in the order they were added and
        // stops at the first that handles it, so the stage sees input first, then gestures, then
        // the dispatcher. Phases 0 and 3 get no processors, so input does nothing while pieces are
        // generated or the congratulations play. Phases 2 and 4 skip gestures and keep the stage
        // and the dispatcher.
        if (phase != lastState) {
            lastState = phase;
            InputMultiplexer multiplexer = inputMultiplexer;
            if (multiplexer != null) {
                multiplexer.clear();
            }
            Gdx.input.setInputProcessor(inputMultiplexer);
            if (phase != 0 && phase != 3) {
                PuzzleScreen screen = puzzleScreen;
                if (screen != null) {
                    Stage stage = screen.stage;
                    InputMultiplexer target = inputMultiplexer;
                    if (target != null) {
                        target.addProcessor(stage);
                    }
                }
                if (phase != 4 && phase != 2) {
                    GestureInputHandler gestureHandler = gestureInput;
                    if (gestureHandler != null) {
                        GestureDetector detector = gestureHandler.detector;
                        InputMultiplexer target = inputMultiplexer;
                        if (target != null) {
                            target.addProcessor(detector);
                        }
                    }
                }
                InputMultiplexer target = inputMultiplexer;
                if (target != null) {
                    target.addProcessor(dispatcher);
                }
            }
        }
        // Phase 0 builds the pieces, 1 draws normal play, 2 the preview, 3 the congratulations, 4
        // the finished board and 5 the tutorial.
        if (phase != 0) {
            if (phase != 1) {
                if (phase != 2) {
                    if (phase != 3) {
                        if (phase == 4) {
                            renderLevelComplete(model, boardController, hud);
                            return;
                        }
                        if (phase == 5) {
                            renderGuide(model, boardController, hud);
                        }
                    } else {
                        renderCongrats(model, boardController);
                    }
                } else {
                    renderPreview(model, boardController, hud);
                }
                return;
            }
            drawPiecesAndItems();
            return;
        }
        generatePieces();
    }

    // Phase 4: board finished, reward view on top
    private void renderLevelComplete(GamePresenter model, BoardController boardController, GameBoard hud) {
        // Draws the finished board without the hint picture, header or progress bar, then advances
        // the reward view's state. State 1 moves to 2 and eases the camera to its current centre
        // and zoom over 0.5 s. State 3 moves to 4 and starts a 0.8333 s zoom animation. States 6
        // and 7 show or hide the HUD buttons and tray, and state 9 calls showCompletion on every
        // frame it lasts. Only the transitions 1 to 2 and 3 to 4 are made here.
        loadResources();
        backdrop.setTheme(model.themeFile);
        backdrop.draw(hud, spriteBatch);
        hudRenderer.drawBoard(model, spriteBatch, shapeRenderer);
        hudRenderer.drawPieces(model, spriteBatch, shapeRenderer, pieceRenderer);
        backgroundView.draw(hud, spriteBatch);
        TrackRenderer.drawDragged(model, boardController.state, pieceRenderer);
        CoinRewardView rewardView = boardRenderer;
        int rewardState = rewardView.phase;
        if (rewardState == 1) {
            rewardView.elapsedTime = 0.0F;
            rewardView.phase = 2;
            var layout = boardController.state;
            var camera = layout.metrics;
            camera.clipBounds = null;
            layout.flags.cameraLocked = true;
            Vector2 center = camera.center;
            float zoom = camera.currentZoom();
            camera.animation.animateTo(center, zoom, 0.5F);
            layout.phase = 4;
        } else if (rewardState == 3) {
            rewardView.elapsedTime = 0.0F;
            rewardView.phase = 4;
            var layout = boardController.state;
            var camera = layout.metrics;
            camera.clipBounds = null;
            layout.flags.cameraLocked = true;
            Vector2 center = camera.center;
            float zoom = camera.currentZoom();
            float zoomLimit = camera.viewportWidth;
            // The peak zoom is zoom × width / (width - 16 × density): a viewport width of 1080,
            // density 3 and zoom 1 give 1080 / 1032 ≈ 1.0465.
            float targetZoom = zoom * zoomLimit / (zoomLimit - Gdx.graphics.getDensity() * 8.0F * 2.0F);
            PanZoomAnimator animation = camera.animator;
            // The animator starts from the camera's current position and zoom, ends at the current
            // zoom and centre, and uses the larger value as its peak.
            animation.returning = true;
            animation.startCenter.set(animation.view.position);
            animation.startZoom = animation.view.zoom;
            animation.targetZoom = zoom;
            animation.peakZoom = targetZoom;
            animation.targetCenter.set(center);
            animation.start(0.8333F);
            layout.phase = 4;
        } else if (rewardState == 6) {
            hud.setButtonsVisible(true);
            hud.setTrayVisible(true);
        } else if (rewardState == 7) {
            hud.setTrayVisible(false);
            hud.setButtonsVisible(false);
        } else if (rewardState == 9) {
            model.showCompletion();
        }
        boardRenderer.render(model, spriteBatch, shapeRenderer, Gdx.graphics.getRawDeltaTime());
    }

    // Phase 5: first-start tutorial
    private void renderGuide(GamePresenter model, BoardController boardController, GameBoard hud) {
        // Draws the first-start tutorial over a static copy of the HUD. hud.mode selects the step.
        // Step 1 points a hand at the guide button until the player triggers it. Step 2 animates
        // the second and third tray pieces being dragged to the board's corner. Nothing is drawn
        // while bottomBar is hidden, and guideHud.timer times the short transition between the
        // steps.
        loadResources();
        HintHud guideHud = bottomBar;
        PolygonSpriteBatch batch = spriteBatch;
        ShapeRenderer shapes = shapeRenderer;
        AtlasSpriteBatch pieces = pieceRenderer;
        PuzzleRenderer renderer = hudRenderer;
        float rawDeltaTime = Gdx.graphics.getRawDeltaTime();
        if (!guideHud.visible) {
            return;
        }
        guideHud.timer += rawDeltaTime;
        int step = hud.mode;
        Matrix4 projection = hud.projection;
        // Step 1 ends in two stages: when hud.paused turns true, the tap is recorded and the timer
        // reset, and 0.3 s later setLevel(2) moves the tutorial to step 2.
        if (step == 1 && hud.paused && !guideHud.tapped) {
            guideHud.tapped = true;
            guideHud.timer = 0.0F;
        }
        if (step == 1 && guideHud.tapped && guideHud.timer >= 0.3F) {
            guideHud.timer = 0.0F;
            hud.setLevel(2);
        }
        Pulse guideButton = hud.buttonE;
        Pulse previewButton = hud.buttonG;
        Pulse sortButton = hud.buttonF;
        batch.setProjectionMatrix(projection);
        batch.begin();
        batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        batch.draw(guideHud.background, 0.0F, 0.0F, hud.width, hud.height);
        // Icons sit at the hit boxes that resize sets: back at x 16, the menu at width - 48, then
        // hint, preview, sort and guide 56 units apart at width - 104, - 160, - 216 and - 272,
        // matching bounds 2, 1, 3 and 4. For width 360 those are 256, 200, 144 and 88.
        float backY = hud.height - 14.0F - 32.0F - UiDefaults.getScale();
        Pulse backButton = hud.backButton;
        HintHud.drawButton(batch, guideHud.backIcon, 16.0F, backY, 32.0F, 32.0F, 16.0F, 16.0F, backButton.scale(),
                backButton.scale());
        float menuX = hud.width - 12.0F - 36.0F;
        float menuY = hud.height - 12.0F - 36.0F - UiDefaults.getScale();
        Pulse menuButton = hud.buttonJ;
        HintHud.drawButton(batch, guideHud.menuIcon, menuX, menuY, 36.0F, 36.0F, 18.0F, 18.0F, menuButton.scale(),
                menuButton.scale());
        float rowY = hud.height - 12.0F - 36.0F - UiDefaults.getScale();
        float hintX = hud.width - 12.0F - 36.0F - 56.0F;
        Pulse hintButton = hud.buttonH;
        HintHud.drawButton(batch, guideHud.hintIcon, hintX, rowY, 36.0F, 36.0F, 18.0F, 18.0F, hintButton.scale(),
                hintButton.scale());
        // The hint badge is skipped when hud.premium is set; the sort badge is always drawn.
        if (!hud.premium) {
            guideHud.drawBadge(batch, hud, hintX, rowY, 2, hintButton.scale());
        }
        float previewX = hintX - 56.0F;
        HintHud.drawButton(batch, guideHud.previewIcon, previewX, rowY, 36.0F, 36.0F, 18.0F, 18.0F,
                previewButton.scale(), previewButton.scale());
        float sortX = previewX - 56.0F;
        HintHud.drawButton(batch, guideHud.sortIcon, sortX, rowY, 36.0F, 36.0F, 18.0F, 18.0F, sortButton.scale(),
                sortButton.scale());
        guideHud.drawBadge(batch, hud, sortX, rowY, 1, sortButton.scale());
        // The guide icon switches to its active image once hud.paused is set.
        HintHud.drawButton(batch, hud.paused ? guideHud.guideIconActive : guideHud.guideIcon, sortX - 56.0F,
                rowY, 36.0F, 36.0F, 18.0F, 18.0F, guideButton.scale(), guideButton.scale());
        batch.end();
        if (hud.mode == 1) {
            renderer.drawGuide(model, batch, shapes, 1.0F);
        }
        // Dim everything above the tray
        float trayTop = hud.width * 0.2125F + 18.0F;
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFuncSeparate(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
        shapes.setProjectionMatrix(projection);
        shapes.begin(ShapeRenderer.ShapeType.Filled);
        shapes.setColor(guideHud.dimColor);
        shapes.rect(0.0F, trayTop, hud.width, hud.height - trayTop);
        shapes.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);
        // In step 2 the guide overlay fades in over 0.3 s: a timer of 0.15 gives alpha 0.5.
        int currentStep = hud.mode;
        if (currentStep == 2) {
            float fadeTime = guideHud.timer;
            float fade = fadeTime <= 0.3F ? fadeTime / 0.3F : 1.0F;
            if (currentStep == 2) {
                renderer.drawGuide(model, batch, shapes, fade);
            } else {
                BackgroundRenderer.renderBackground(model, shapes);
                renderer.overlay.draw(model, batch);
                renderer.drawHints(model, batch);
            }
        }
        batch.setProjectionMatrix(projection);
        batch.begin();
        batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        UiDefaults.getScale();
        // The speech bubble shows only in step 1 before the tap, 336 by 59 units, with its bottom
        // 193 units below the top minus the inset from getScale.
        if (hud.mode == 1 && !guideHud.tapped) {
            batch.draw(guideHud.guideBubble, 12.0F, hud.height - UiDefaults.getScale() - 134.0F - 59.0F, 336.0F,
                    59.0F);
        }
        batch.end();
        batch.setProjectionMatrix(projection);
        batch.begin();
        batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        // The tray background reaches exactly the dim rectangle's lower edge, so the tray stays
        // undimmed.
        float trayHeight = hud.width * 0.2125F;
        batch.draw(guideHud.trayBackground, 0.0F, 0.0F, hud.width, trayHeight + 18.0F);
        batch.end();
        CardStack tray = boardController.cardStack;
        pieces.beginWith(tray.projection);
        // Tray items are counted by visibility. In step 2 the second and third visible items
        // (indices 1 and 2) are left out here, because the drag animation below finds them by the
        // same count and draws them itself.
        Iterator iterator = tray.items().iterator();
        int visibleIndex = 0;
        while (iterator.hasNext()) {
            CardEntry item = (CardEntry) iterator.next();
            if (tray.isVisible(item)) {
                Vector2 position = tray.positionOf(item);
                // while swapping, the two guided pieces are drawn by the animation below
                if (hud.mode != 2 || visibleIndex != 1 && visibleIndex != 2) {
                    pieces.drawPiece(item.piece.card(0), position.x, position.y, item.piece.rotation(), item.scale,
                            0.0F, tray.alpha.value());
                }
                visibleIndex++;
            }
        }
        pieces.end();
        int guideStep = hud.mode;
        float handScale = 0.8F;
        // Step 1 hand: it rests at x width - 266, which is 94 for width 360, 6 units right of the
        // guide button. Using the clock's time, it is hidden up to 0.5 s, then slides in from an
        // offset of (+35, -40.25) while shrinking from 0.9 to 0.8 until 0.9 s. It presses to 0.7
        // by 1.15 s, releases to 0.8 by 1.4 s and fades over 0.4 s from 1.6 s. At time 0.7 it sits
        // 17.5 right of rest at scale 0.85.
        if (guideStep == 1) {
            // Hand tapping the guide button
            batch.setProjectionMatrix(projection);
            batch.begin();
            float handX = hud.width - 12.0F - 36.0F - 168.0F - 56.0F + 6.0F;
            float handY = hud.height - UiDefaults.getScale() - 110.5F + 5.0F;
            Motion clock = hud.labelS;
            float time;
            // A stopped clock pins time at 1.0, which draws the hand mid-press at scale 0.76.
            if (clock.running) {
                time = clock.time;
            } else {
                time = 1.0F;
            }
            float handAlpha;
            if (time <= 0.5F) {
                handAlpha = 1.0F;
            } else if (time <= 0.9F) {
                float progress = time - 0.5F;
                handX = handX + 35.0F - 35.0F * progress / 0.39999998F;
                handY = handY - 40.25F + 40.25F * progress / 0.39999998F;
                handScale = 0.9F - 0.1F * progress / 0.39999998F;
                handAlpha = 1.0F;
            } else if (time <= 1.15F) {
                handScale = 0.8F - (time - 0.9F) * 0.1F / 0.25F;
                handAlpha = 1.0F;
            } else if (time <= 1.4F) {
                handScale = (time - 1.15F) * 0.1F / 0.25F + 0.7F;
                handAlpha = 1.0F;
            } else if (time >= 1.6F) {
                handAlpha = 1.0F - (time - 1.6F) / 0.39999998F;
            } else {
                handAlpha = 1.0F;
            }
            batch.setColor(1.0F, 1.0F, 1.0F, handAlpha);
            if (time > 0.5F && !guideHud.tapped) {
                batch.draw(guideHud.handIcon, handX, handY, 0.0F, 80.5F, 70.0F, 80.5F, handScale, handScale, 0.0F);
            }
            batch.end();
            return;
        }
        // Step 2 records the second and third visible tray items and their start positions. It
        // then computes targets: the first piece's centre is half its screen size in from the
        // screen position of world point (-1080, 1080), with y measured from hud.viewHeight; the
        // second piece sits directly to its right.
        if (guideStep == 2) {
            // Hand dragging the second and third tray piece onto the board
            var layout = boardController.state;
            Matrix4 trayProjection = tray.projection;
            Iterator guideIterator = tray.items().iterator();
            int found = 0;
            while (guideIterator.hasNext()) {
                CardEntry item = (CardEntry) guideIterator.next();
                if (tray.isVisible(item)) {
                    Vector2 position = tray.positionOf(item);
                    if (found == 1) {
                        guideHud.firstItem = item;
                        guideHud.firstStartX = position.x;
                        guideHud.firstStartY = position.y;
                    } else if (found == 2) {
                        guideHud.secondItem = item;
                        guideHud.secondStartX = position.x;
                        guideHud.secondStartY = position.y;
                        break;
                    }
                    found++;
                }
            }
            float firstEdge = guideHud.firstItem.piece.card(0).edgeLength;
            var camera = layout.metrics;
            // Screen size of one board cell, measured as the distance between the screen images of
            // 0 and edgeLength.
            float firstSize = camera.toScreenX(firstEdge) - camera.toScreenX(0.0F);
            float boardLeft = camera.toScreenX(-1080.0F);
            float firstHalf = firstSize / 2.0F;
            guideHud.firstTargetX = boardLeft + firstHalf;
            guideHud.firstTargetY = hud.viewHeight - camera.toScreenY(1080.0F) - firstHalf;
            float secondSize = camera.toScreenX(guideHud.secondItem.piece.card(0).edgeLength)
                    - camera.toScreenX(0.0F);
            float secondLeft = guideHud.firstTargetX + firstHalf;
            float secondHalf = secondSize / 2.0F;
            guideHud.secondTargetX = secondLeft + secondHalf;
            float secondTargetY = hud.viewHeight - camera.toScreenY(1080.0F) - secondHalf;
            float firstX = guideHud.firstStartX;
            float firstDx = guideHud.firstTargetX - firstX;
            float firstY = guideHud.firstStartY;
            float firstDy = guideHud.firstTargetY - firstY;
            float secondX = guideHud.secondStartX;
            float secondDx = guideHud.secondTargetX - secondX;
            float secondY = guideHud.secondStartY;
            float secondDy = secondTargetY - secondY;
            float firstItemScale = guideHud.firstItem.scale;
            // The ratio that grows a tray piece to its size on the board: a 120-pixel cell with a
            // tray scale of 60 gives 2.
            float firstScale = firstSize / firstItemScale;
            float secondScale = secondSize / guideHud.secondItem.scale;
            int screenWidth = hud.viewWidth;
            // Hand sizes scale with the screen width from a 360-unit design: a viewWidth of 1080
            // gives 210 by 241.5 with a 36-pixel inset.
            float handWidth = screenWidth * 70 / 360.0F;
            float handHeight = screenWidth * 80.5F / 360.0F;
            float handInset = screenWidth * 12 / 360.0F;
            float firstHandX = firstX - handInset;
            float quarter = firstItemScale / 4.0F;
            float firstHandY = quarter + (firstY - handHeight);
            float secondHandX = secondX - handInset;
            float secondHandY = secondY - handHeight + quarter;
            Motion clock = hud.labelT;
            float time;
            if (clock.running) {
                time = clock.time;
            } else {
                time = 1.0F;
            }
            float firstHandScale;
            float secondHandScale;
            float firstHandAlpha;
            float secondHandAlpha;
            float firstAlpha;
            float secondAlpha;
            // Step 2 keyframes in seconds: the first hand enters (0 to 0.6), presses (0.6 to 1.2),
            // drags its piece while it grows to board size (1.2 to 2.0) and fades (2.0 to 2.6).
            // The second hand repeats this from 2.6 to 5.2, and while it fades both moving pieces
            // fade with it. After 5.2 every value falls back to its rest default.
            if (time <= 0.3F) {
                firstHandY -= handHeight;
                firstHandX += handWidth;
                firstScale = 1.0F;
                secondScale = 1.0F;
                firstHandScale = 0.8F;
                secondHandScale = 0.8F;
                firstHandAlpha = 1.0F;
                secondHandAlpha = 1.0F;
                firstAlpha = 1.0F;
                secondAlpha = 1.0F;
            } else if (time <= 0.6F) {
                float progress = time - 0.3F;
                firstHandScale = 0.9F - progress * 0.1F / 0.3F;
                float halfHeight = handHeight / 2.0F;
                float halfWidth = handWidth / 2.0F;
                firstHandX = firstHandX + halfWidth - halfWidth * progress / 0.3F;
                firstHandY = halfHeight * progress / 0.3F + (firstHandY - halfHeight);
                firstScale = 1.0F;
                secondScale = 1.0F;
                secondHandScale = 0.8F;
                firstHandAlpha = 1.0F;
                secondHandAlpha = 1.0F;
                firstAlpha = 1.0F;
                secondAlpha = 1.0F;
            } else if (time <= 0.9F) {
                // During the press, progress runs from 0 to 0.1, so the piece dips to 0.9 and the
                // hand to 0.7.
                float progress = (time - 0.6F) * 0.1F / 0.29999995F;
                firstScale = 1.0F - progress;
                secondScale = 1.0F;
                firstHandScale = 0.8F - progress;
                secondHandScale = 0.8F;
                firstHandAlpha = 1.0F;
                secondHandAlpha = 1.0F;
                firstAlpha = 1.0F;
                secondAlpha = 1.0F;
            } else if (time <= 1.2F) {
                float progress = (time - 0.9F) * 0.1F / 0.30000007F;
                firstScale = progress + 0.9F;
                secondScale = 1.0F;
                firstHandScale = progress + 0.7F;
                secondHandScale = 0.8F;
                firstHandAlpha = 1.0F;
                secondHandAlpha = 1.0F;
                firstAlpha = 1.0F;
                secondAlpha = 1.0F;
            } else if (time <= 2.0F) {
                float progress = time - 1.2F;
                float stepX = firstDx * progress / 0.79999995F;
                float stepY = firstDy * progress / 0.79999995F;
                firstX += stepX;
                firstY += stepY;
                // The scale eases from 1 to firstScale: with firstScale 2 at time 1.6 (progress
                // 0.4) it is 1.5.
                firstScale = 1.0F - (1.0F - firstScale) * progress / 0.79999995F;
                firstHandX += stepX;
                firstHandY += stepY;
                secondScale = 1.0F;
                firstHandScale = 0.8F;
                secondHandScale = 0.8F;
                firstHandAlpha = 1.0F;
                secondHandAlpha = 1.0F;
                firstAlpha = 1.0F;
                secondAlpha = 1.0F;
            } else if (time <= 2.6F) {
                // After the drag, firstScale keeps the full ratio, so the piece stays at board
                // size on its target.
                firstX += firstDx;
                firstY += firstDy;
                firstHandX += firstDx;
                firstHandY += firstDy;
                firstHandAlpha = 1.0F - (time - 2.0F) / 0.5999999F;
                secondScale = 1.0F;
                firstHandScale = 0.8F;
                secondHandScale = 0.8F;
                secondHandAlpha = 1.0F;
                firstAlpha = 1.0F;
                secondAlpha = 1.0F;
            } else if (time <= 2.9F) {
                secondHandX += handWidth;
                secondHandY -= handHeight;
                firstX += firstDx;
                firstY += firstDy;
                firstHandX += firstDx;
                firstHandY += firstDy;
                secondScale = 1.0F;
                firstHandScale = 0.8F;
                secondHandScale = 0.8F;
                firstHandAlpha = 1.0F;
                secondHandAlpha = 1.0F;
                firstAlpha = 1.0F;
                secondAlpha = 1.0F;
            } else if (time <= 3.2F) {
                float halfHeight = handHeight / 2.0F;
                float progress = time - 2.9F;
                float halfWidth = handWidth / 2.0F;
                secondHandX = secondHandX + halfWidth - halfWidth * progress / 0.29999995F;
                secondHandY = halfHeight * progress / 0.29999995F + (secondHandY - halfHeight);
                secondHandScale = 0.9F - progress * 0.1F / 0.29999995F;
                firstX += firstDx;
                firstY += firstDy;
                firstHandX += firstDx;
                firstHandY += firstDy;
                secondScale = 1.0F;
                firstHandScale = 0.8F;
                firstHandAlpha = 1.0F;
                secondHandAlpha = 1.0F;
                firstAlpha = 1.0F;
                secondAlpha = 1.0F;
            } else if (time <= 3.5F) {
                float progress = (time - 3.2F) * 0.1F / 0.29999995F;
                firstX += firstDx;
                firstY += firstDy;
                firstHandX += firstDx;
                firstHandY += firstDy;
                secondScale = 1.0F - progress;
                secondHandScale = 0.8F - progress;
                firstHandScale = 0.8F;
                firstHandAlpha = 1.0F;
                secondHandAlpha = 1.0F;
                firstAlpha = 1.0F;
                secondAlpha = 1.0F;
            } else if (time <= 3.8F) {
                float progress = (time - 3.5F) * 0.1F / 0.29999995F;
                firstX += firstDx;
                firstY += firstDy;
                firstHandX += firstDx;
                firstHandY += firstDy;
                secondScale = progress + 0.9F;
                secondHandScale = progress + 0.7F;
                firstHandScale = 0.8F;
                firstHandAlpha = 1.0F;
                secondHandAlpha = 1.0F;
                firstAlpha = 1.0F;
                secondAlpha = 1.0F;
            } else if (time <= 4.6F) {
                float progress = time - 3.8F;
                float stepX = secondDx * progress / 0.79999995F;
                float stepY = secondDy * progress / 0.79999995F;
                firstX += firstDx;
                firstY += firstDy;
                firstHandX += firstDx;
                firstHandY += firstDy;
                secondX += stepX;
                secondY += stepY;
                secondHandX += stepX;
                secondHandY += stepY;
                secondScale = 1.0F - (1.0F - secondScale) * progress / 0.79999995F;
                firstHandScale = 0.8F;
                secondHandScale = 0.8F;
                firstHandAlpha = 1.0F;
                secondHandAlpha = 1.0F;
                firstAlpha = 1.0F;
                secondAlpha = 1.0F;
            } else if (time <= 5.2F) {
                firstX += firstDx;
                firstY += firstDy;
                firstHandX += firstDx;
                firstHandY += firstDy;
                secondX += secondDx;
                secondY += secondDy;
                secondHandX += secondDx;
                secondHandY += secondDy;
                secondHandAlpha = 1.0F - (time - 4.6F) / 0.5999999F;
                firstAlpha = secondHandAlpha;
                secondAlpha = firstAlpha;
                firstHandScale = 0.8F;
                secondHandScale = 0.8F;
                firstHandAlpha = 1.0F;
            } else {
                firstScale = 1.0F;
                secondScale = 1.0F;
                firstHandScale = 0.8F;
                secondHandScale = 0.8F;
                firstHandAlpha = 1.0F;
                secondHandAlpha = 1.0F;
                firstAlpha = 1.0F;
                secondAlpha = 1.0F;
            }
            pieces.beginWith(trayProjection);
            // From the start of each drag, a static copy stays at the piece's start slot, since
            // the tray loop above left these two items out.
            if (time >= 1.2F) {
                pieces.drawPiece(guideHud.firstItem.piece.card(0), guideHud.firstStartX, guideHud.firstStartY,
                        0.0F, guideHud.firstItem.scale, 0.0F, 1.0F);
            }
            if (time >= 3.8F) {
                pieces.drawPiece(guideHud.secondItem.piece.card(0), guideHud.secondStartX, guideHud.secondStartY,
                        0.0F, guideHud.secondItem.scale, 0.0F, 1.0F);
            }
            pieces.drawPiece(guideHud.firstItem.piece.card(0), firstX, firstY, 0.0F,
                    guideHud.firstItem.scale * firstScale, 0.0F, firstAlpha);
            pieces.drawPiece(guideHud.secondItem.piece.card(0), secondX, secondY, 0.0F,
                    guideHud.secondItem.scale * secondScale, 0.0F, secondAlpha);
            pieces.end();
            batch.setProjectionMatrix(trayProjection);
            batch.begin();
            // At most one hand is drawn: the first up to 2.6 s, the second up to 5.2 s, and none
            // after that.
            if (time <= 2.6F) {
                batch.setColor(1.0F, 1.0F, 1.0F, firstHandAlpha);
                batch.draw(guideHud.handIcon, firstHandX, firstHandY, 0.0F, handHeight, handWidth, handHeight,
                        firstHandScale, firstHandScale, 0.0F);
            } else if (time <= 5.2F) {
                batch.setColor(1.0F, 1.0F, 1.0F, secondHandAlpha);
                batch.draw(guideHud.handIcon, secondHandX, secondHandY, 0.0F, handHeight, handWidth, handHeight,
                        secondHandScale, secondHandScale, 0.0F);
            }
            batch.end();
        }
    }

    // Phase 3: congratulation animation after the board is solved
    private void renderCongrats(GamePresenter model, BoardController boardController) {
        // Phase 3 runs in three stages stored on winAnimation. Stage 0 waits 0.9 s, then starts
        // the fireworks (stage 1) or skips them (stage 2). Stage 1 plays the dim layer, particles,
        // title, ribbon and message on one timer. Stage 2 returns to phase 1, restarts the board
        // and resets the effect for its next use. drawPiecesAndItems runs first so the board stays
        // visible under the effect.
        drawPiecesAndItems();
        CongratsEffect effect = winAnimation;
        int stage = effect.stage;
        ParticleEffect particles = effect.particles;
        if (stage == 0) {
            int currentIndex = boardController.currentIndex;
            float rawDeltaTime = Gdx.graphics.getRawDeltaTime();
            if ((effect.timer += rawDeltaTime) >= 0.9F) {
                if (effect.showFireworks) {
                    particles.reset();
                    particles.start();
                    // The current section index selects which message region stage 1 shows.
                    effect.textIndex = currentIndex;
                    effect.stage = 1;
                } else {
                    effect.stage = 2;
                }
                effect.timer = 0.0F;
            }
            return;
        }
        if (stage == 2) {
            model.phase = 1;
            boardController.restart();
            model.context.blockedLive.postValue(new OnceConsumer(Boolean.TRUE));
            CongratsEffect finished = winAnimation;
            finished.particles.reset();
            finished.stage = 0;
            finished.timer = 0.0F;
            return;
        }
        PolygonSpriteBatch batch = spriteBatch;
        float rawDeltaTime = Gdx.graphics.getRawDeltaTime();
        CongratsLayout layout = effect.layout;
        if (effect.stage == 1) {
            batch.setProjectionMatrix(effect.projection);
            effect.timer += rawDeltaTime;
            batch.begin();
            // Each track (dim, title, ribbon, message) has its own array of phase boundaries.
            // phaseIndex finds the phase the timer is in, and phaseProgress gives the progress
            // within it; a result equal to the array length gets progress 0 and matches no branch,
            // so that track draws nothing.
            float[] dimTimes = CongratsEffect.dimTimes;
            int dimPhase = CongratsEffect.phaseIndex(dimTimes, effect.timer);
            if (dimPhase == 0) {
                batch.setColor(1.0F, 1.0F, 1.0F, 0.7F);
                batch.draw(effect.dimRegion, 0.0F, 0.0F, 720.0F, effect.height);
            } else if (dimPhase == 1) {
                // The dim layer holds at 0.7 alpha in phase 0, then fades out over phase 1:
                // halfway through phase 1 the alpha is 0.35.
                float dimAlpha = 0.7F * (1.0F - CongratsEffect.phaseProgress(effect.timer, dimTimes, dimPhase));
                batch.setColor(1.0F, 1.0F, 1.0F, dimAlpha);
                batch.draw(effect.dimRegion, 0.0F, 0.0F, 720.0F, effect.height);
            }
            // Each frame advances the particles by updateSteps full steps plus a fractional
            // extraStep, so they run updateSteps + extraStep times faster than real time.
            for (int step = 0; step < CongratsEffect.updateSteps; step++) {
                particles.update(rawDeltaTime);
            }
            float extraStep = CongratsEffect.extraStep;
            if (extraStep > 0.0F) {
                particles.update(rawDeltaTime * extraStep);
            }
            particles.draw(batch);

            float[] titleTimes = CongratsEffect.titleTimes;
            int titlePhase = CongratsEffect.phaseIndex(titleTimes, effect.timer);
            float titleProgress;
            if (titlePhase != titleTimes.length) {
                titleProgress = CongratsEffect.phaseProgress(effect.timer, titleTimes, titlePhase);
            } else {
                titleProgress = 0.0F;
            }
            if (titlePhase == 0) {
                // The title grows from 0 to 1.21 with fastSlow, settles to 1.0 with pow2, holds,
                // then fades out.
                float scale = 1.21F * Interpolation.fastSlow.apply(titleProgress);
                batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                CongratsEffect.drawCentered(effect.titleRegion, batch, layout.titleX, layout.titleY, 273.0F, 54.0F,
                        scale, scale);
            } else if (titlePhase == 1) {
                float scale = 1.21F + Interpolation.pow2.apply(titleProgress) * -0.21000004F;
                batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                CongratsEffect.drawCentered(effect.titleRegion, batch, layout.titleX, layout.titleY, 273.0F, 54.0F,
                        scale, scale);
            } else if (titlePhase == 2) {
                batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                CongratsEffect.drawCentered(effect.titleRegion, batch, layout.titleX, layout.titleY, 273.0F, 54.0F,
                        1.0F, 1.0F);
            } else if (titlePhase == 3) {
                batch.setColor(1.0F, 1.0F, 1.0F, 1.0F - titleProgress);
                CongratsEffect.drawCentered(effect.titleRegion, batch, layout.titleX, layout.titleY, 273.0F, 54.0F,
                        1.0F, 1.0F);
            }

            float[] ribbonTimes = CongratsEffect.ribbonTimes;
            int ribbonPhase = CongratsEffect.phaseIndex(ribbonTimes, effect.timer);
            float ribbonProgress;
            if (ribbonPhase != ribbonTimes.length) {
                ribbonProgress = CongratsEffect.phaseProgress(effect.timer, ribbonTimes, ribbonPhase);
            } else {
                ribbonProgress = 0.0F;
            }
            // The ribbon draws nothing in its phase 0, stretches horizontally from 0 to full width
            // in phase 1, holds, then fades out.
            if (ribbonPhase == 1) {
                batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                CongratsEffect.drawCentered(effect.ribbonRegion, batch, layout.subtitleX, layout.subtitleY, 720.0F,
                        154.0F, ribbonProgress, 1.0F);
            } else if (ribbonPhase == 2) {
                batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                CongratsEffect.drawCentered(effect.ribbonRegion, batch, layout.subtitleX, layout.subtitleY, 720.0F,
                        154.0F, 1.0F, 1.0F);
            } else if (ribbonPhase == 3) {
                batch.setColor(1.0F, 1.0F, 1.0F, 1.0F - ribbonProgress);
                CongratsEffect.drawCentered(effect.ribbonRegion, batch, layout.subtitleX, layout.subtitleY, 720.0F,
                        154.0F, 1.0F, 1.0F);
            }

            float[] messageTimes = CongratsEffect.messageTimes;
            int messagePhase = CongratsEffect.phaseIndex(messageTimes, effect.timer);
            float messageProgress;
            if (messagePhase != messageTimes.length) {
                messageProgress = CongratsEffect.phaseProgress(effect.timer, messageTimes, messagePhase);
            } else {
                messageProgress = 0.0F;
            }
            // The message waits out its phase 0, grows to 1.049, settles to 1.0, holds, then fades
            // out.
            if (messagePhase == 1) {
                float scale = 1.049F * Interpolation.fastSlow.apply(messageProgress);
                batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                CongratsEffect.drawCentered(effect.messageRegions[effect.textIndex], batch, layout.subtitleX,
                        layout.subtitleY, 429.0F, 49.0F, scale, scale);
            } else if (messagePhase == 2) {
                float scale = 1.049F + Interpolation.pow2.apply(messageProgress) * -0.049000025F;
                batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                CongratsEffect.drawCentered(effect.messageRegions[effect.textIndex], batch, layout.subtitleX,
                        layout.subtitleY, 429.0F, 49.0F, scale, scale);
            } else if (messagePhase == 3) {
                batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                CongratsEffect.drawCentered(effect.messageRegions[effect.textIndex], batch, layout.subtitleX,
                        layout.subtitleY, 429.0F, 49.0F, 1.0F, 1.0F);
            } else if (messagePhase == 4) {
                batch.setColor(1.0F, 1.0F, 1.0F, 1.0F - messageProgress);
                CongratsEffect.drawCentered(effect.messageRegions[effect.textIndex], batch, layout.subtitleX,
                        layout.subtitleY, 429.0F, 49.0F, 1.0F, 1.0F);
            }
            batch.end();
            // Stage 2 follows only when the timer is past 2.3333 s and the particles have
            // completed, so long-lived particles make the effect last longer.
            if (effect.timer > 2.3333F && particles.isComplete()) {
                effect.stage = 2;
            }
        }
    }

    // Phase 2: picture preview over the board
    private void renderPreview(GamePresenter model, BoardController boardController, GameBoard hud) {
        // Phase 2 draws the board layers as phase 4 does, adds the coin view's HUD, and then draws
        // a badge in board camera space, inset 75.6 units from the bounds' right edge and from
        // their y origin.
        loadResources();
        backdrop.setTheme(model.themeFile);
        backdrop.draw(hud, spriteBatch);
        hudRenderer.drawBoard(model, spriteBatch, shapeRenderer);
        hudRenderer.drawPieces(model, spriteBatch, shapeRenderer, pieceRenderer);
        backgroundView.draw(hud, spriteBatch);
        TrackRenderer.drawDragged(model, boardController.state, pieceRenderer);
        boardRenderer.drawHud(spriteBatch);
        PuzzleRenderer renderer = hudRenderer;
        Batch batch = spriteBatch;
        TextureAtlas.AtlasRegion badge = renderer.badgeRegion;
        if (badge != null) {
            var layout = boardController.state;
            Rectangle bounds = layout.bounds;
            batch.setProjectionMatrix(layout.camera.projection);
            batch.begin();
            batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
            // The badge is a 201.6-unit square: with bounds x 0 and width 2160, its left edge
            // lands at 1882.8. The rotation origin is its centre, 100.8, adjusted by the trim
            // offset.
            float x = bounds.x + bounds.width - 201.6F - 75.600006F;
            float y = bounds.y + 75.600006F;
            float scaleX = 201.6F / badge.originalWidth;
            float scaleY = 201.6F / badge.originalHeight;
            float offsetX = badge.offsetX * scaleX;
            float offsetY = badge.offsetY * scaleY;
            batch.draw(badge, x + offsetX, y + offsetY, 100.8F - offsetX, 100.8F - offsetY, badge.packedWidth * scaleX,
                    badge.packedHeight * scaleY, 1.0F, 1.0F, 0.0F);
            batch.end();
        }
    }

    /**
     * Recomputes every layout that depends on size. The HUD uses a virtual space 360 units wide
     * and 360 × height / width tall, which is 640 for 1080 × 1920; the congratulation effect and
     * parts of the reward view use a 720-wide space. While the phase is -1, only the scale factor
     * changes. lastWidth and lastHeight let an unchanged size skip refitting the zoom.
     */
    @Override
    public final void resize(int width, int height) {
        super.resize(width, height);
        float widthF = width;
        UiDefaults.scaleFactor = 360.0F / widthF;
        GamePresenter model = viewModel;
        int phase = model.phase;
        if (phase != -1) {
            BoardController boardController = model.boardHolder;
            boolean sizeChanged = !(model.lastWidth == width && model.lastHeight == height);
            model.lastWidth = width;
            model.lastHeight = height;
            boardController.resize(width, height, phase);
            var layout = boardController.state;
            GameBoard hud = model.boardStore;
            hud.viewWidth = width;
            hud.viewHeight = height;
            hud.width = 360.0F;
            float heightF = height;
            float virtualHeight = 360.0F * heightF / widthF;
            hud.height = virtualHeight;
            hud.projection.setToOrtho2D(0.0F, 0.0F, 360.0F, virtualHeight);
            // Hit boxes by index: 0 is the back button and 6 copies it; 10 and 11 are 248 by 48
            // buttons centred horizontally; 5 is the top-right button; 2, 1, 3 and 4 form the row
            // stepping left by 56; 7 to 9 form a column of 140 by 48 items stepping down by 48.
            // renderGuide draws its icons at boxes 0, 5, 2, 1, 3 and 4.
            Rectangle[] bounds = hud.buttonBounds;
            bounds[0].set(16.0F, hud.height - 14.0F - 32.0F - UiDefaults.getScale(), 32.0F, 32.0F);
            bounds[6].set(bounds[0]);
            bounds[10].set((hud.width - 248.0F) / 2.0F, hud.height / 2.0F - 142.7F + 0.0F, 248.0F, 48.0F);
            bounds[11].set((hud.width - 248.0F) / 2.0F, hud.height / 2.0F - 142.7F - 12.0F - 48.0F + 0.0F, 248.0F,
                    48.0F);
            bounds[5].set(hud.width - 12.0F - 36.0F, hud.height - 12.0F - 36.0F - UiDefaults.getScale(), 36.0F,
                    36.0F);
            float rowY = hud.height - 12.0F - 36.0F - UiDefaults.getScale();
            float buttonX = hud.width - 12.0F - 36.0F - 56.0F;
            bounds[2].set(buttonX, rowY, 36.0F, 36.0F);
            buttonX -= 56.0F;
            bounds[1].set(buttonX, rowY, 36.0F, 36.0F);
            buttonX -= 56.0F;
            bounds[3].set(buttonX, rowY, 36.0F, 36.0F);
            bounds[4].set(buttonX - 56.0F, rowY, 36.0F, 36.0F);
            float menuX = hud.width - 140.0F - 11.0F;
            float menuY = hud.height - 63.0F - 48.0F - UiDefaults.getScale();
            bounds[7].set(menuX, menuY, 140.0F, 48.0F);
            menuY -= 48.0F;
            bounds[8].set(menuX, menuY, 140.0F, 48.0F);
            bounds[9].set(menuX, menuY - 48.0F, 140.0F, 48.0F);
            hud.boundsU.set(0.0F, hud.height - 60.0F, hud.width, 60.0F);
            // These tray and bar heights are in real pixels, not in the 360-unit space: a width of
            // 1080 gives 283.5 and 180.
            float trayHeight = widthF * 0.26250002F;
            float barHeight = 0.16666667F * widthF;
            float bottomHeight = CategoryNames.topInset + barHeight;
            boardController.layoutTray(0.2125F * widthF, width);
            var camera = layout.metrics;
            // When the insets change, the camera view is reset; an existing focus rectangle is
            // applied again first, so the view keeps it.
            if (camera.insets.update(bottomHeight, trayHeight)) {
                Rectangle focus = camera.clipBounds;
                if (focus == null) {
                    camera.resetView(true);
                } else {
                    camera.focusOn(focus);
                    camera.resetView(false);
                }
            }
            RadialLayout mover = layout.mover;
            if (mover.insets.update(bottomHeight, trayHeight)) {
                mover.relayout();
            }
            // The zoom is refitted only on a real size change, and only for boards that use a
            // single layout.
            if (sizeChanged && !boardController.largeBoard) {
                var fitCamera = layout.metrics;
                fitCamera.setZoom(fitCamera.computeFitZoom());
            }

            NoteRotationLayout header = headerPanel;
            // The header height uses integer math in the 360-wide space: 1920 × 360 / 1080 = 640.
            // At progress 0 the header's top edge is topOffset below the top; at progress 1 it is
            // bottomOffset below it, because travel spans the difference.
            int headerHeight = height * 360 / width;
            float headerWidth = 360;
            header.x = (headerWidth - header.width) / 2.0F;
            float headerHeightF = headerHeight;
            float top = headerHeightF - header.topOffset;
            float regionHeight = header.height;
            float shownY = header.shownY = top - regionHeight;
            header.travel = headerHeightF - header.bottomOffset - regionHeight - shownY;
            header.projection.setToOrtho2D(0.0F, 0.0F, headerWidth, headerHeightF);

            CongratsEffect effect = winAnimation;
            // The effect space is 720 units wide: 1080 × 1920 gives height 1280, title y 1280 -
            // (384 + 27) = 869 and subtitle y 869 - 204 = 665, where the particles are also
            // placed.
            float effectHeight = effect.height = 720.0F / widthF * heightF;
            effect.projection.setToOrtho2D(0.0F, 0.0F, 720.0F, effectHeight);
            CongratsLayout congratsLayout = effect.layout;
            congratsLayout.titleX = 360.0F;
            float currentHeight = effect.height;
            float titleY = congratsLayout.titleY = currentHeight - (0.3F * currentHeight + 27.0F);
            congratsLayout.subtitleX = 360.0F;
            float subtitleY = congratsLayout.subtitleY = titleY - 27.0F - 100.0F - 77.0F;
            ParticleEffect particles = effect.particles;
            if (particles != null) {
                particles.setPosition(360.0F, subtitleY);
            }

            AnimationState effects = celebration;
            effects.width = 360.0F;
            effects.height = virtualHeight;
            effects.transform.setToOrtho2D(0.0F, 0.0F, 360.0F, virtualHeight);
            // The coin burst projection is taken from the board camera's metrics, so those effects
            // follow the board view; the banner uses the HUD transform set just above.
            effects.projection = effects.game.boardHolder.layoutController.metrics.projection;
            float effectsWidth = effects.width;
            float effectsTray = 0.26250002F * effectsWidth;
            // The banner's centre sits midway between the tray top (0.2625 × 360 = 94.5) and a
            // point 60 units below the top: a height of 640 gives 337.25. The skeleton is placed
            // 50 units above that, at half scale.
            float bannerY = (effects.height - 60.0F - effectsTray) / 2.0F + effectsTray;
            RewardAnimation banner = effects.banner;
            float bannerX = effectsWidth / 2.0F;
            float bannerTop = bannerY + 50.0F;
            Skeleton bannerSkeleton = banner.animation;
            if (bannerSkeleton != null) {
                bannerSkeleton.setX(bannerX);
                bannerSkeleton.setY(bannerTop);
            }
            if (bannerSkeleton != null) {
                Bone root = bannerSkeleton.getRootBone();
                root.setScaleX(0.5F);
                root.setScaleY(0.5F);
            }
            CoinRewardEffect2 burst = effects.burst;
            float burstX = effects.width / 2.0F;
            // The burst sits at three quarters of the height: (180, 480) for a height of 640.
            float burstY = effects.height * 3.0F / 4.0F;
            if (burst.loaded) {
                burst.effect.setPosition(burstX, burstY);
            }

            CoinRewardView rewardView = boardRenderer;
            RewardAnimation coinAnimation = rewardView.coinAnimation;
            RewardAnimation rewardAnimation = rewardView.rewardAnimation;
            rewardView.viewWidth = 360.0F;
            rewardView.viewHeight = virtualHeight;
            // The five coins start centred as 48-unit squares: (156, 296) for a 360 by 640 view.
            for (int index = 0; index < 5; index++) {
                rewardView.coinX[index] = (rewardView.viewWidth - 48.0F) / 2.0F;
                rewardView.coinY[index] = (rewardView.viewHeight - 48.0F) / 2.0F;
            }
            rewardView.projection.setToOrtho2D(0.0F, 0.0F, rewardView.viewWidth, rewardView.viewHeight);
            // viewScale is the height of the 720-wide space: 1280 for 1080 × 1920.
            float screenHeight = rewardView.viewScale = heightF * 720.0F / widthF;
            rewardView.screenProjection.setToOrtho2D(0.0F, 0.0F, 720.0F, screenHeight);
            rewardView.layoutCoins(rewardView.coinCount);
            // The coin counter origin puts the counter's right end 12 units in from the right edge
            // and below the top inset from getScale.
            rewardView.originX = rewardView.viewWidth - 16.0F - rewardView.counterWidth + 4.0F;
            rewardView.originY = rewardView.viewHeight - UiDefaults.getScale() - 14.0F - 32.0F + 4.0F;
            CongratsLoader loader = rewardView.congratsLoader;
            float loaderY = rewardView.viewScale / 2.0F;
            ParticleEffect loaderParticles = loader.particles;
            if (loaderParticles != null) {
                loaderParticles.setPosition(360.0F, loaderY);
            }
            CoinRewardEffect coinEffect = rewardView.coinEffect;
            float centerX = rewardView.viewWidth / 2.0F;
            float centerY = rewardView.viewHeight / 2.0F;
            Skeleton coinSkeleton = coinEffect.animation;
            if (coinSkeleton != null) {
                coinSkeleton.setX(centerX);
                coinSkeleton.setY(centerY);
            }
            // The coin skeleton's scale is 0.326984 unless half the view height is below 270.5777;
            // then it shrinks by (centerY - 60) / 210.57768. A centerY of 250 gives about 0.902 ×
            // 0.327 ≈ 0.295.
            float coinScale = (270.5777F > centerY ? (centerY - 60.0F) / 210.57768F : 1.0F) * 0.326984F;
            if (coinSkeleton != null) {
                Bone root = coinSkeleton.getRootBone();
                root.setScaleX(coinScale);
                root.setScaleY(coinScale);
            }
            float rewardX = rewardView.viewWidth / 2.0F;
            float rewardY = (rewardView.viewHeight - 60.0F - UiDefaults.getScale()) / 2.0F;
            if (rewardAnimation.ready) {
                Skeleton rewardSkeleton = rewardAnimation.animation;
                rewardSkeleton.setX(rewardX);
                rewardSkeleton.setY(rewardY);
            }
            Gdx.graphics.getDensity();
            Skeleton counterSkeleton = coinAnimation.animation;
            if (counterSkeleton != null) {
                Bone root = counterSkeleton.getRootBone();
                root.setScaleX(0.413F);
                root.setScaleY(0.413F);
            }
            float counterX = rewardView.originX + 12.0F;
            float counterY = rewardView.viewHeight - UiDefaults.getScale() - 14.0F - 16.0F;
            Skeleton counterSkeleton2 = coinAnimation.animation;
            if (counterSkeleton2 != null) {
                counterSkeleton2.setX(counterX);
                counterSkeleton2.setY(counterY);
            }
            LuckyWheel wheel = rewardView.luckyWheel;
            if (wheel != null) {
                float wheelX = MathHelper.centerOf(rewardView.viewWidth, 248.0F, 2.0F, 124.0F);
                // The wheel's y is the vertical centre of hit box 10 (its bottom plus half of 48),
                // so the wheel is centred vertically on that box.
                float wheelY = rewardView.viewHeight / 2.0F - 142.7F + 24.0F;
                Skeleton wheelSkeleton = wheel.skeleton;
                if (wheelSkeleton != null) {
                    wheelSkeleton.setX(wheelX);
                    wheelSkeleton.setY(wheelY);
                }
                wheel.scale = 0.25F;
                wheel.pressScale = 0.25F;
            }
        }
    }
}
