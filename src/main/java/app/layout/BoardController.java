/*
 * Runs the piece board of a drag-and-drop puzzle. It finds the piece under a touch, keeps pieces
 * in a draw list split into an unplaced layer and a placed layer, pushes pieces back inside board
 * or screen limits, and decides what a dropped piece does. placeActivePiece drives a drop: canLink
 * collects adjacent pieces that line up, collidesWithBoard tests whether the piece sits near its
 * grid slot, and the result is either a merge (mergePieces, markPath, buildTrail) or a snap onto
 * the grid (settlePiece, evaluateMove), followed by progress feedback on scene. markPath and
 * evaluateMove seed the shared queue and distances map, which floodFrom and relaxCell expand into
 * a breadth-first wave of cell flashes. setGridSize must run before grid geometry is used, since
 * cellSize is zero until then, and computeClamp and getPixelPosition return reused vectors that
 * the next call overwrites.
 */
package app.layout;

import android.graphics.Point;
import android.util.SparseIntArray;

import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.IntArray;
import com.doodlemobile.doodle_bi.DoodleBI;

import ads.dispatch.SdkStartupTask;
import action.Action;
import app.anim.AlphaSource;
import app.anim.AnimationData;
import app.animation.ImageRenderer;
import app.animation.PuzzleTileList;
import app.animation.Ticker;
import app.backoff.BackoffPolicy;
import support.TextBindingAdapter;
import app.core2.TaggedHolder;
import app.filters.FilterFunc;
import app.index.UiDefaults;
import app.input.Callback;
import app.input.Card;
import app.input.Piece;
import app.input.PieceCell;
import app.input.PieceFrame;
import app.iterators.ExcludeFilter;
import iterators.FilteredIterator;
import app.jigsaw.PuzzleFlags;
import app.jigsaw.core.AnalyticsTracker;
import app.jigsaw.core.AppConfig;
import app.jigsaw.core.Assets;
import app.jigsaw.core.GameProgress;
import app.layout2.Board;
import app.layout2.BoardCell;
import app.assets.Animator2;
import app.jigsaw.category.CategoryNames;
import app.predicates.CellTest;
import app.trail.TrailDot;
import app.settings.Settings2;
import app.tutorial.TutorialStep;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class BoardController {

    /**
     * Cell test that evaluateMove passes to floodFrom when the snapped piece touches a placed
     * piece.
     */
    public static final FilterFunc pieceFilter;
    /**
     * Side codes in quarter-turn order. canLink indexes this with rotation / 90 plus a
     * per-direction offset, so at rotation 0 each of 2, 4, 6 and 8 maps to itself, and at rotation
     * 90 direction 2 maps to directions[2], which is 4.
     */
    public static final int[] directions = new int[] { 6, 2, 4, 8 };
    public final Settings2 hintState;
    public final TouchPointHolder settings;
    public final TouchController callbacks;
    public final AlphaSource simulator;
    public final Viewport metrics;
    /**
     * Side of the square board in world units; the board spans minus half to plus half of it on
     * both axes, so -1080 to 1080.
     */
    public final int canvasSize;

    public final Board cells;
    /**
     * Scratch vector returned by getPixelPosition; each call overwrites it.
     */
    public final Vector2 offset;
    public final Rectangle boardBounds;
    public final AppConfig effects;
    public final Vector2 origin;
    public final AnalyticsTracker tracker;
    public final Assets assets;
    public final GameProgress trail;
    /**
     * Breadth-first distances from the seed cells, reset by markPath and evaluateMove. relaxCell
     * only adds cells missing from it, so each cell is enqueued at most once per wave.
     */
    public final HashMap<BoardCell, Integer> distances;
    /**
     * Cells waiting to flash, taken in first-in first-out order so distances come out in
     * nondecreasing order.
     */
    public final ArrayDeque<BoardCell> queue;
    /**
     * Scratch vector returned by computeClamp; each call zeroes and rewrites it, so a value kept
     * across calls changes.
     */
    public final Vector2 correction;
    /**
     * Pieces found linkable during the current drop. Because it is a set, a piece touching the
     * dropped one on several cells is counted once.
     */
    public final HashSet<Piece> neighbors;
    /**
     * Grid cells of the dropped piece as flattened x, y pairs, filled by recordCells before a
     * merge and read by markPath after it.
     */
    public final IntArray pathPoints;
    public final RadialLayout mover;
    public final Ticker ticker;
    public app.input.BoardController scene;
    public app.input.BoardController occupancy;
    /**
     * When true, a tap rotates the tapped piece instead of playing the tutorial hint; set by
     * setGridSize.
     */
    public boolean fastMode;
    public int gridSize;
    /**
     * canvasSize divided by gridSize, e.g. 2160 / 6 = 360; zero until setGridSize runs.
     */
    public float cellSize;
    public Piece activePiece;
    public int width;
    public int height;
    /**
     * 0 from the constructor and 2 after setGridSize.
     */
    public int phase;
    /**
     * When not null, replaces boardBounds as the clamp rectangle in board mode; set through
     * setBounds.
     */
    public Rectangle overrideBounds;
    public final Animator2 animator;
    /**
     * Draw and hit-test order of pieces. Its value list holds the placed layer first, and its
     * extra SparseIntArray maps each layer key to the count of pieces in that layer and all higher
     * keys.
     */
    public final TaggedHolder pieces;
    /**
     * Switches computeClamp from board-rectangle limits to on-screen limits.
     */
    public boolean compactMode;
    /**
     * While true, pieceAt finds nothing, so no piece can be picked up.
     */
    public boolean locked;

    static {
        pieceFilter = new FilterFunc(16);
    }

    /**
     * Wires the shared collaborators and builds the board rectangle; gridSize and cellSize stay
     * zero until setGridSize.
     */
    public BoardController(PuzzleFlags flags, TouchController touchController, Viewport viewport, AnimationData animationData, TouchPointHolder touchPoints, RadialLayout layout, Settings2 hints, Animator2 animator, Board board, AppConfig config, Assets assets, AnalyticsTracker tracker, GameProgress progress) {
        super();
        this.neighbors = new HashSet<>();
        this.offset = new Vector2();
        this.origin = new Vector2(0f, 0f);
        this.correction = new Vector2();
        this.hintState = hints;
        this.cells = board;
        this.effects = config;
        this.assets = assets;
        this.tracker = tracker;
        this.trail = progress;
        // getClass on a null reference throws NullPointerException, so a null flags argument fails
        // here.
        flags.getClass();
        this.canvasSize = 2160;
        this.metrics = viewport;
        this.viewport = viewport;
        this.camera = viewport;
        this.pieces = new TaggedHolder();
        this.callbacks = touchController;
        this.touchController = touchController;
        this.flags = touchController;
        // Square of side canvasSize centred on the origin: with 2160, x and y start at -1080 and
        // the square is 2160 wide and high.
        this.boardBounds = new Rectangle(-(((float)this.canvasSize)) / 2f, -(((float)this.canvasSize)) / 2f, ((float)this.canvasSize), ((float)this.canvasSize));
        this.bounds = this.boardBounds;
        float extent = ((float)this.canvasSize) * 1.4f;
        Rectangle outerBounds = new Rectangle(-extent, -extent, extent * 2f, extent * 2f);
        outerBounds.x -= 500f;
        outerBounds.width += 1000f;
        outerBounds.y -= 500f;
        outerBounds.height += 1000f;
        new RandomXS128();
        this.simulator = animationData.createSource(true);
        this.settings = touchPoints;
        this.distances = new HashMap<>();
        this.queue = new ArrayDeque<>();
        this.pathPoints = new IntArray();
        this.mover = layout;
        this.animator = animator;
        this.ticker = new Ticker(animationData.frames);
        this.phase = 0;
        this.compactMode = false;
        new HashSet<>();
        new HashMap<>();
        new ArrayDeque<>();
    }

    /**
     * One relaxation step of the wave. A cell the test accepts that has no distance yet gets this
     * distance and joins the queue; a cell already seen keeps its first distance.
     */
    public final void relaxCell(int distance, BoardCell cell, CellTest test) {
        if(((Boolean)test.apply(cell)).booleanValue()) {
            Integer known = this.distances.get(cell);
            if(known == null) {
                this.distances.put(cell, Integer.valueOf(distance));
                this.queue.add(cell);
            }
            else {
                // Cells leave the queue in nondecreasing distance order, so an earlier recorded
                // distance above the new one breaks that order and raises an AssertionError.
                if(known.intValue() > distance) {
                    throw new AssertionError();
                }
            }
        }
    }

    /**
     * Rebuilds the layout's cache of nodes. When the texture helper is ready, it projects the
     * layout centre into scratchA, then walks visibleNodes, removing nodes whose source intersects
     * the screen bounds and placing each other node against scratchA and the centre before caching
     * it. When the helper is not ready, the cache is left as it was.
     */
    public final void refreshPieces() {
        RadialLayout layout = this.mover;
        ArrayList cache = layout.cache;
        if(layout.textureHelper.ready) {
            Rectangle screenBounds = layout.getScreenBounds();
            float centerX = layout.center.x;
            float centerY = layout.center.y;
            layout.projectTo(layout.scratchA, centerX, centerY);
            cache.clear();
            Iterator iterator = layout.visibleNodes.iterator();
            while(iterator.hasNext()) {
                PooledPiece node = (PooledPiece) iterator.next();
                // Removal goes through the iterator so the walk over visibleNodes can continue.
                if(RadialLayout.intersects(node.source, screenBounds)) {
                    iterator.remove();
                }
                else {
                    layout.placeNode(node, node.source, layout.scratchA, layout.center, cache);
                    cache.add(node);
                }
            }
        }
    }

    /**
     * Finishes a drag of activePiece, which must be non-null. The piece either merges with the
     * linkable neighbours into one piece, stays loose, or is snapped onto the grid with its
     * unplaced neighbours. When the final piece is placed, the scene's section progress and
     * feedback are updated. activePiece is cleared at the end in every branch.
     */
    public final void placeActivePiece() {
        this.tracker.getClass();
        // The static instance is checked for null before it is told the session is active.
        if(DoodleBI.getInstance() != null) {
            DoodleBI.getInstance().notifySessionActive();
        }
        Piece piece = this.activePiece;
        Vector2 shift = this.computeClamp(piece);
        shift.set(0f, 0f);
        // Each drop rebuilds the linkable set from scratch.
        this.neighbors.clear();
        int cellCount = piece.cells.size();
        boolean touchesPlaced = false;
        // For every cell of the dropped piece, the four grid neighbours inside the board are
        // tested. The direction code passed to canLink is 4 for x - 1, 6 for x + 1, 2 for y - 1
        // and 8 for y + 1.
        for(int cellIndex = 0; cellIndex < cellCount; ++cellIndex) {
            Point point = piece.cellAt(cellIndex);
            int x = point.x;
            int y = point.y;
            Board board = this.cells;
            if(x > 0) {
                int left = x - 1;
                BoardCell cell = board.cellAt(left, y);
                Piece other = cell.piece;
                if(other != piece && this.canLink(piece, cellIndex, shift, other, cell.index, 4)) {
                    this.neighbors.add(board.cellAt(left, y).piece);
                }
            }

            if(x < this.gridSize - 1) {
                int right = x + 1;
                BoardCell cell = board.cellAt(right, y);
                Piece other = cell.piece;
                if(other != piece && this.canLink(piece, cellIndex, shift, other, cell.index, 6)) {
                    this.neighbors.add(board.cellAt(right, y).piece);
                }
            }

            if(y > 0) {
                int above = y - 1;
                BoardCell cell = board.cellAt(x, above);
                Piece other = cell.piece;
                if(other != piece && this.canLink(piece, cellIndex, shift, other, cell.index, 2)) {
                    this.neighbors.add(board.cellAt(x, above).piece);
                }
            }

            if(y < this.gridSize - 1) {
                int below = y + 1;
                BoardCell cell = board.cellAt(x, below);
                Piece other = cell.piece;
                if(other != piece && this.canLink(piece, cellIndex, shift, other, cell.index, 8)) {
                    this.neighbors.add(board.cellAt(x, below).piece);
                }
            }
        }
        for(Piece neighbor : this.neighbors) {
            if(neighbor.placed) {
                touchesPlaced = true;
            }
        }
        // True only for an unrotated piece with an edge cell close to its grid centre; this, or
        // any placed neighbour, selects the snap branch below.
        boolean collides = this.collidesWithBoard(piece, shift);
        Animator2 animator = this.animator;
        if(!collides && !touchesPlaced) {
            // No link found: the piece is added back to the draw list by its placed flag and
            // pushed inside the clamp limits.
            if(this.neighbors.isEmpty()) {
                this.addPiece(piece);
                this.applyOffset(piece);
            }
            else {
                // Captured now because mergePieces empties the dropped piece's cell list, and the
                // trail and the wave both start from these cells.
                this.captureShape(piece);
                this.recordCells(piece);
                // All linked neighbours are folded into the first one, then the dropped piece joins them.
                Piece merged = null;
                for(Piece neighbor : this.neighbors) {
                    // Each neighbour leaves the draw list first; only the first one is added back,
                    // as the merged piece.
                    this.removePiece(neighbor);
                    if(merged == null) {
                        merged = neighbor;
                        continue;
                    }

                    this.mergePieces(merged, neighbor);
                }

                // The dropped piece is folded in last, so merged keeps the first neighbour's grid
                // origin and the dropped cells are re-based onto it.
                this.mergePieces(merged, piece);
                this.addPiece(merged);
                // Starts the flash wave from the dropped piece's former cells recorded in
                // pathPoints.
                this.markPath(merged);
                animator.cancelAll();
                this.applyOffset(merged);
                this.buildTrail(merged);
                // From here on, piece refers to the merged piece, so the scene and the placed
                // check below see the combined piece.
                piece = merged;
            }
        }
        else {
            // Snap branch: each unplaced neighbour is snapped too. It is removed and added back
            // because addPiece picks the layer from the placed flag, which settlePiece has just
            // set, so it moves to the placed layer. Placed neighbours are left where they are.
            for(Piece neighbor : this.neighbors) {
                if(!neighbor.placed) {
                    this.removePiece(neighbor);
                    this.settlePiece(neighbor);
                    this.addPiece(neighbor);
                }
            }

            this.settlePiece(piece);
            this.addPiece(piece);
            // Flashes the snapped piece's surroundings and rebuilds the trail for its cells.
            this.evaluateMove(piece);
        }

        app.input.BoardController scene = this.scene;
        // The scene keeps a reference to the dropped or merged piece.
        scene.input.fifth = piece;
        this.activePiece = null;
        // After the snap branch piece.placed is always true, since settlePiece sets it; in the
        // other branches the flag is left as it was.
        if(piece.placed) {
            int litCount = scene.countLitInCurrentSection();
            int lastProgress = scene.lastProgress;
            scene.feedback.setProgress(litCount, lastProgress);
            // A fully lit section plays the completion feedback on the last layout and the
            // next-section feedback otherwise; e.g. with three layouts, completion plays only when
            // currentIndex is 2.
            if(scene.isSectionFullyLit(scene.currentIndex)) {
                if(scene.currentIndex == scene.layouts.length - 1) {
                    scene.feedback.playComplete();
                }
                else {
                    scene.feedback.playNext();
                }
            }
            else {
                // Progress feedback plays only on boards that are not large and only when the lit
                // count rose, e.g. from 4 to 5 but not when it stays at 5.
                if(!scene.largeBoard) {
                    int previous = scene.lastProgress;
                    if(litCount > previous) {
                        scene.feedback.playProgress(litCount, previous);
                    }
                }

                scene.feedback.showIdle();
            }

            if(scene.isSectionEdgeLit(scene.currentIndex) && scene.pendingReset) {
                scene.feedback.playHighlight();
            }

            // Stored after the comparisons above, so the next drop is compared against this count.
            scene.lastProgress = litCount;
            scene.feedback.refresh();
        }

        animator.getClass();
    }

    /**
     * Moves the piece by the clamp correction so it sits inside the current limits; nothing moves
     * when the correction is zero.
     */
    public final void applyOffset(Piece piece) {
        float posX = piece.posX;
        Vector2 shift = this.computeClamp(piece);
        if(!shift.isZero()) {
            piece.setPosition(piece.posX + shift.x, piece.posY + shift.y);
        }
    }

    /**
     * Returns the movable, unlocked, unplaced piece under the point, or null, and records the hit
     * cell in UiDefaults.currentListener. Both passes walk the items list backward from index
     * front.size(), so later entries win. An exact cell hit on any piece beats the looser box of
     * every piece.
     */
    public final Piece pieceAt(float x, float y) {
        if(!this.locked) {
            TaggedHolder holder = this.pieces;
            ArrayList front = (ArrayList) holder.value;
            List all = (List) holder.items;
            // First pass: exact hit on a cell shape, topmost piece first.
            ListIterator iterator = all.listIterator(front.size());
            while(iterator.hasPrevious()) {
                Piece piece = (Piece) iterator.previous();
                if(!piece.placed && piece.isMovable() && !piece.isLocked()) {
                    ArrayList pieceCells = piece.cells;
                    int size = pieceCells.size();
                    for(int i = 0; i < size; ++i) {
                        PieceCell cell = (PieceCell) pieceCells.get(i);
                        if(piece.hitsCell(cell, x, y)) {
                            UiDefaults.currentListener = cell;
                            return piece;
                        }
                    }
                }
            }

            // Second pass: looser hit box around each cell including its margins.
            ListIterator looseIterator = all.listIterator(((ArrayList) holder.value).size());
            while(looseIterator.hasPrevious()) {
                Piece piece = (Piece) looseIterator.previous();
                if(!piece.placed && piece.isMovable() && !piece.isLocked()) {
                    ArrayList pieceCells = piece.cells;
                    int size = pieceCells.size();
                    for(int i = 0; i < size; ++i) {
                        PieceCell cell = (PieceCell) pieceCells.get(i);
                        Vector2 position = piece.cellPosition(cell);
                        Card card = cell.card;
                        float cardSize = card.size;
                        // The looser box extends each side by that side's margin times the card
                        // size plus a third of the card size; e.g. size 90 and left margin 0.5
                        // give 45 + 30 = 75 units to the left.
                        float padding = cardSize / 3f;
                        float left = card.margin(0) * cardSize + padding;
                        float right = card.margin(1) * cardSize + padding;
                        float top = card.margin(2) * cardSize + padding;
                        float bottom = card.margin(3) * cardSize + padding;
                        float cellX = position.x;
                        if(x >= cellX - left && x <= cellX + right) {
                            float cellY = position.y;
                            if(y >= cellY - bottom && y <= cellY + top) {
                                UiDefaults.currentListener = cell;
                                return piece;
                            }
                        }
                    }
                }
            }
            return null;
        }

        return null;
    }

    /**
     * Returns how far the piece must move to lie inside the limits, in the shared correction
     * vector, or zero when it already fits. In board mode the limit is the override or board
     * rectangle padded by the viewport pan offsets. In compact mode it is the visible screen minus
     * a top band and a bottom band scaled from the screen width. Any exception is printed, and the
     * correction found so far is returned.
     */
    public final Vector2 computeClamp(Piece piece) {
        Vector2 result = this.correction;
        result.set(0f, 0f);
        Viewport viewport = this.metrics;
        try {
            if(!this.compactMode) {
                float left = piece.edge(0);
                float right = piece.edge(1);
                float top = piece.edge(2);
                float bottom = piece.edge(3);
                Rectangle bounds = this.overrideBounds;
                if(bounds == null) {
                    bounds = this.boardBounds;
                }

                float boundsX = bounds.x;
                float padX = viewport.panOffsetY;
                float minX = boundsX - padX;
                float maxX = boundsX + bounds.width + padX;
                float boundsY = bounds.y;
                float padY = viewport.panOffsetX;
                float minY = boundsY - padY;
                float maxY = boundsY + bounds.height + padY;
                // Left is tested before right, so a piece wider than the range is aligned only on
                // its left edge; e.g. limits -1080 to 1080 and a left edge at -1200 give a shift
                // of +120. Bottom is likewise tested before top.
                if(left < minX) {
                    result.x = minX - left;
                }
                else if(right > maxX) {
                    result.x = maxX - right;
                }

                if(bottom < minY) {
                    result.y = minY - bottom;
                }
                else if(top > maxY) {
                    result.y = maxY - top;
                }
            }
            else {
                float left = piece.edge(0);
                float right = piece.edge(1);
                float top = piece.edge(2);
                float bottom = piece.edge(3);
                float topOnScreen = viewport.worldToScreenY(top);
                // The top limit on screen is one sixth of the screen width plus the category
                // inset, e.g. 180 plus the inset on a 1080-wide screen.
                float minTop = this.width * 0.16666667F + CategoryNames.topInset;
                if(topOnScreen < minTop) {
                    result.y = viewport.screenToWorldY(minTop) - top;
                }

                float bottomOnScreen = viewport.worldToScreenY(bottom);
                this.effects.getClass();
                // E.g. on a 1080-wide, 1920-high screen the band is 283.5, so the bottom limit is
                // 1636.5.
                float bottomMargin = this.width * 0.26250002F;
                float maxBottom = this.height - bottomMargin;
                // Tested after the top check, so when both fail the bottom correction replaces the
                // top one; the right check below likewise replaces the left one.
                if(bottomOnScreen > maxBottom) {
                    result.y = viewport.screenToWorldY(maxBottom) - bottom;
                }

                float leftOnScreen = viewport.worldToScreenX(left);
                if(leftOnScreen < 0f) {
                    // The shift is taken as a difference of two screen-to-world conversions so
                    // that it is in world units.
                    result.x = viewport.screenToWorldX(0f) - viewport.screenToWorldX(leftOnScreen);
                }

                float rightOnScreen = viewport.worldToScreenX(right);
                float screenWidth = this.width;
                if(rightOnScreen > screenWidth) {
                    result.x = viewport.screenToWorldX(screenWidth) - viewport.screenToWorldX(rightOnScreen);
                }
            }

            return result;
        }
        catch(Throwable error) {
            error.printStackTrace();
            return result;
        }
    }

    /**
     * World centre of the piece's grid origin cell, written into the shared offset vector: gridX
     * times cellSize, plus half a cell, minus half the canvas. E.g. cellSize 216 and gridX 0 give
     * 0 + 108 - 1080 = -972.
     */
    public final Vector2 getPixelPosition(Piece piece) {
        float gridX = piece.gridX;
        float size = this.cellSize;
        float half = size / 2.0F;
        float center = this.canvasSize / 2.0F;
        float y = piece.gridY * size + half - center;
        return this.offset.set(gridX * size + half - center, y);
    }

    /**
     * Iterates the items list through FilterFunc(17) and, while a piece is being dragged, also
     * skips that piece.
     */
    public final Iterator pieceIterator() {
        FilteredIterator filtered = TextBindingAdapter.filter(((List) this.pieces.items).iterator(), new FilterFunc(17));
        Piece active = this.activePiece;
        if(active == null) {
            return filtered;
        }

        return TextBindingAdapter.exclude(filtered, new ExcludeFilter(active));
    }

    /**
     * Seeds the wave with every cell in pathPoints at distance 0, then floods the cells the Action
     * test accepts; earlier wave state is discarded.
     */
    public final void markPath(Piece piece) {
        int size = this.pathPoints.size;
        this.queue.clear();
        this.distances.clear();
        // Steps by two because pathPoints stores x and y in adjacent slots.
        for(int i = 0; i < size; i += 2) {
            int x = this.pathPoints.get(i);
            int y = this.pathPoints.get(i + 1);
            BoardCell cell = this.cells.cellAt(x, y);
            this.queue.add(cell);
            this.distances.put(cell, Integer.valueOf(0));
        }

        this.floodFrom(new Action(piece, 9));
    }

    /**
     * Moves the piece to the world point under screen coordinates (width, height - 100), sets its
     * state to 2 and adds it to the draw list by its placed flag.
     */
    public final void resetPosition(Piece piece) {
        int screenWidth = this.width;
        int screenHeight = this.height - 100;
        Vector2 position = this.metrics.screenToWorld(screenWidth, screenHeight);
        piece.posX = position.x;
        piece.posY = position.y;
        piece.state = 2;
        this.addPiece(piece);
    }

    // Inserts the piece into the ordered list at the slot of its layer; placed pieces use their own layer key.
    public final void addPiece(Piece piece) {
        // Layer keys are 1 for unplaced pieces and Integer.MAX_VALUE for placed ones.
        // SparseIntArray keeps keys ascending and each value counts the pieces at that key and
        // above, so the placed block comes first and the piece is appended at the end of its own
        // block.
        int layer = piece.placed ? Integer.MAX_VALUE : 1;
        TaggedHolder holder = this.pieces;
        SparseIntArray offsets = (SparseIntArray) holder.extra;
        // A new key starts with the count of the next higher key, which is the position just after
        // the higher layers.
        int index = offsets.indexOfKey(layer);
        if(index < 0) {
            offsets.put(layer, 0);
            index = offsets.indexOfKey(layer);
            if(index < offsets.size() - 1) {
                offsets.put(layer, offsets.valueAt(index + 1));
            }
        }

        int position = offsets.valueAt(index);
        ((ArrayList) holder.value).add(position, piece);
        // Every key at or below the inserted one grows by one. E.g. from {1:2, MAX:1} with list
        // [P, U], adding a placed piece inserts at 1 and gives {1:3, MAX:2}.
        for(; index >= 0; --index) {
            int value = offsets.valueAt(index);
            offsets.put(offsets.keyAt(index), value + 1);
        }
    }

    /**
     * True when the unrotated piece has a cell that occupancy reports as an edge cell and whose
     * shifted offset lies within 0.168 of a cell of that cell's grid centre on both axes; e.g.
     * with cellSize 216 the tolerance is about 36.3 units. Rotated pieces always give false.
     */
    public final boolean collidesWithBoard(Piece piece, Vector2 shift) {
        if(piece.rotation == 0) {
            int size = piece.cells.size();
            for(int i = 0; i < size; ++i) {
                Point point = piece.cellAt(i);
                int x = point.x;
                int y = point.y;
                if(this.occupancy.isEdgeCell(x, y)) {
                    float cell = this.cellSize;
                    float half = cell / 2.0F;
                    float center = this.canvasSize / 2.0F;
                    Vector2 cellOffset = piece.cellOffset(i);
                    if(!(Math.abs(cellOffset.x + shift.x - (x * cell + half - center)) > this.cellSize * 0.168F)
                            && !(Math.abs(cellOffset.y + shift.y - (y * cell + half - center)) > this.cellSize * 0.168F)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Decides whether a cell of the piece and a grid-adjacent cell of other line up closely enough
     * to join. Both pieces must be movable and unlocked with equal rotation, and the direction is
     * mapped into the rotated frame. The sideways offset must be at most half a cell and the gap
     * along the side 0.7 to 1.3 cells; e.g. cellSize 216 accepts gaps of 151.2 to 280.8 with at
     * most 108 sideways.
     */
    public final boolean canLink(Piece piece, int cellIndex, Vector2 shift, Piece other, int otherIndex, int direction) {
        if(piece.isMovable() && other.isMovable() && !piece.isLocked() && !other.isLocked()) {
            int rotation = piece.rotation;
            if(rotation == other.rotation) {
                // Map the grid direction into the piece's rotated frame.
                int side;
                switch(direction) {
                    case 2: {
                        side = BoardController.directions[(rotation / 90 + 1) % 4];
                        break;
                    }
                    case 4: {
                        side = BoardController.directions[(rotation / 90 + 2) % 4];
                        break;
                    }
                    case 6: {
                        side = BoardController.directions[rotation / 90 % 4];
                        break;
                    }
                    case 8: {
                        side = BoardController.directions[(rotation / 90 + 3) % 4];
                        break;
                    }
                    default: {
                        throw new AssertionError();
                    }
                }

                Vector2 first = piece.cellOffset(cellIndex);
                Vector2 second = other.cellOffset(otherIndex);
                float firstX = first.x + shift.x;
                float firstY = first.y + shift.y;
                float secondX = second.x;
                float secondY = second.y;
                // Sides 4 and 6 are horizontal, so their sideways offset is measured on y; sides 2
                // and 8 are vertical and are measured on x.
                if((side != 4 && side != 6 || !(Math.abs(firstY - secondY) > this.cellSize * 0.5F))
                        && (side != 8 && side != 2 || !(Math.abs(firstX - secondX) > this.cellSize * 0.5F))) {
                    float gap;
                    // Each gap is signed to be positive when other lies on that side. E.g. side 4
                    // uses first minus second x, because that neighbour has the lower x.
                    switch(side) {
                        case 2: {
                            gap = firstY - secondY;
                            break;
                        }
                        case 4: {
                            gap = firstX - secondX;
                            break;
                        }
                        case 6: {
                            gap = secondX - firstX;
                            break;
                        }
                        case 8: {
                            gap = secondY - firstY;
                            break;
                        }
                        default: {
                            throw new AssertionError();
                        }
                    }

                    float size = this.cellSize;
                    if(gap >= 0.7F * size && gap <= size * 1.3F) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Moves every cell of source into target and leaves source empty. Cell offsets are re-based by
     * the difference of the grid origins; e.g. target at (2, 3) and source at (4, 3) add 2 to each
     * moved cell's dx. Each moved renderer gets the offset between its old and new computed
     * positions over 0.1. The board grid is then rewritten, and source is dropped from
     * board.pieces.
     */
    public final void mergePieces(Piece target, Piece source) {
        Board board = this.cells;
        board.getClass();
        int sourceX = source.gridX;
        ArrayList sourceCells = source.cells;
        int targetX = target.gridX;
        ArrayList targetCells = target.cells;
        int dx = sourceX - targetX;
        int dy = source.gridY - target.gridY;
        ArrayList tileLists = target.tileLists;
        int size = sourceCells.size();
        for(int i = 0; i < size; ++i) {
            PieceCell cell = (PieceCell) sourceCells.get(i);
            Vector2 before = source.cellPosition(cell);
            cell.dx += dx;
            cell.dy += dy;
            targetCells.add(cell);
            Vector2 after = target.cellPosition(cell);
            cell.renderer.moveTo(before.x - after.x, before.y - after.y, 0.1F);
        }

        sourceCells.clear();
        // Cycles through target's tile lists: the list at tileIndex animates and the index
        // advances, wrapping to 0. E.g. with three lists, index 2 animates list 2 and becomes 0.
        // An index already out of range resets to 0 without animating.
        if(target.tileIndex <= tileLists.size() - 1) {
            ((PuzzleTileList) tileLists.get(target.tileIndex)).animate(0.1F, new SdkStartupTask(14));
            if(++target.tileIndex > tileLists.size() - 1) {
                target.tileIndex = 0;
            }
        }
        else {
            target.tileIndex = 0;
        }

        // Every target cell is rewritten, so the appended source cells get board entries pointing
        // to target with their new index.
        int total = targetCells.size();
        for(int i = 0; i < total; ++i) {
            Point point = target.cellAt(i);
            BoardCell cell = board.grid[point.x][point.y];
            cell.piece = target;
            cell.index = i;
        }

        board.pieces.remove(source);
    }

    /**
     * Snaps the piece to the grid centre from getPixelPosition and gives the renderer the offset
     * from its old position over 0.1, with a BackoffPolicy listener. It then marks the piece
     * placed and records its placement order in the board's indices map.
     */
    public final void settlePiece(Piece piece) {
        Vector2 target = this.getPixelPosition(piece);
        float x = target.x;
        float y = target.y;
        BackoffPolicy onSettled = new BackoffPolicy(13);
        ImageRenderer renderer = piece.renderer;
        renderer.moveTo(piece.posX - x, piece.posY - y, 0.1F);
        renderer.listener = onSettled;
        piece.posX = x;
        piece.posY = y;
        piece.placed = true;
        HashMap indices = this.cells.indices;
        // The value is the map size before the put, so the first settled piece gets 0; settling a
        // piece twice overwrites its entry with a later number.
        indices.put(piece, Integer.valueOf(indices.size()));
    }

    /**
     * Copies the piece's grid cells into pathPoints as x, y pairs, replacing the previous
     * contents.
     */
    public final void recordCells(Piece piece) {
        int size = piece.cells.size();
        this.pathPoints.clear();
        for(int i = 0; i < size; ++i) {
            Point point = piece.cellAt(i);
            this.pathPoints.add(point.x);
            this.pathPoints.add(point.y);
        }
    }

    /**
     * Copies the piece's grid cells into pendingList as new Points, so later changes to the
     * piece's cells leave them intact.
     */
    public final void captureShape(Piece piece) {
        this.trail.pendingList.clear();
        int size = piece.cells.size();
        for(int i = 0; i < size; ++i) {
            Point point = piece.cellAt(i);
            this.trail.pendingList.add(new Point(point.x, point.y));
        }
    }

    /**
     * Rebuilds shownList with a dot for each cell of the piece that is also in pendingList, placed
     * relative to the piece position: (x - gridX) times cellSize plus posX. E.g. a cell two
     * columns right of the origin sits 2 * cellSize right of posX. An empty pendingList leaves
     * shownList empty, and idle feedback is shown either way.
     */
    public final void buildTrail(Piece piece) {
        GameProgress progress = this.trail;
        progress.shownList.clear();
        if(progress.pendingList.size() > 0) {
            float posX = piece.posX;
            float posY = piece.posY;
            int gridX = piece.gridX;
            int gridY = piece.gridY;
            int size = piece.cells.size();
            for(int i = 0; i < size; ++i) {
                Point point = piece.cellAt(i);
                ArrayList pending = progress.pendingList;
                int pendingSize = pending.size();
                for(int j = 0; j < pendingSize; ++j) {
                    Point candidate = (Point) pending.get(j);
                    int x = point.x;
                    if(x != candidate.x) {
                        continue;
                    }

                    int y = point.y;
                    if(y != candidate.y) {
                        continue;
                    }

                    TrailDot dot = new TrailDot();
                    float cell = this.cellSize;
                    dot.x = (x - gridX) * cell + posX;
                    dot.y = cell * (y - gridY) + posY;
                    progress.shownList.add(dot);
                    // A cell matches at most one pending point, so the first match adds the dot
                    // and stops the search.
                    break;
                }
            }
        }

        this.scene.feedback.showIdle();
    }

    /**
     * Removes the piece from the draw list and lowers the layer counts past it; a piece not in the
     * list changes nothing.
     */
    public final void removePiece(Piece piece) {
        TaggedHolder holder = this.pieces;
        SparseIntArray offsets = (SparseIntArray) holder.extra;
        ArrayList list = (ArrayList) holder.value;
        int index = list.indexOf(piece);
        if(index >= 0) {
            list.remove(index);
            for(int i = 0; i < offsets.size(); ++i) {
                int value = offsets.valueAt(i);
                // Counts fall as keys rise, so once a count is at or below the removed index no
                // higher key needs a change. E.g. {1:4, MAX:2} losing index 3 gives {1:3, MAX:2}.
                // Keys stay even when their layer empties.
                if(value <= index) {
                    return;
                }

                offsets.put(offsets.keyAt(i), value - 1);
            }
        }
    }

    /**
     * In fast mode, a tap on a cell of the piece rotates the piece, and a tap that hits no cell
     * does nothing. Otherwise the tap plays animator preset 4 and may start the tutorial hint.
     */
    public final void handleTap(Piece piece, float x, float y) {
        if(this.fastMode) {
            ArrayList pieceCells = piece.cells;
            int size = pieceCells.size();
            PieceCell pivot = null;
            for(int i = 0; i < size; ++i) {
                PieceCell cell = (PieceCell) pieceCells.get(i);
                if(piece.hitsCell(cell, x, y)) {
                    pivot = cell;
                    break;
                }
            }

            if(pivot != null) {
                // Rotate the piece by 90 degrees around the tapped cell.
                int dx = pivot.dx;
                int dy = pivot.dy;
                // The grid origin moves onto the pivot and every cell offset shifts by the same
                // amount, so the pivot's offset becomes (0, 0) and the other cells keep their grid
                // places.
                piece.gridX += dx;
                piece.gridY += dy;
                Vector2 position = piece.cellPosition(pivot);
                piece.posX = position.x;
                piece.posY = position.y;
                int count = pieceCells.size();
                for(int i = 0; i < count; ++i) {
                    PieceCell cell = (PieceCell) pieceCells.get(i);
                    cell.dx -= dx;
                    cell.dy -= dy;
                }

                int rotation = piece.rotation;
                piece.rotation = rotation + 90;
                // Keeps rotation within 0 to 270; e.g. 270 becomes 270 - 270 = 0.
                if(piece.rotation >= 360) {
                    piece.rotation = rotation - 270;
                }

                PieceFrame frame = piece.frame;
                // The frame starts a quarter turn back, at -pi/2 radians, then bounces over 0.15.
                frame.angle = -1.5707964F;
                frame.bounce(0.15F);
            }

            return;
        }

        this.animator.play(this.animator.presets[4]);
        Settings2 hints = this.hintState;
        // activeIndex ends as -1 when no step is active.
        Iterator steps = hints.steps.iterator();
        int activeIndex = 0;
        while(true) {
            if(!steps.hasNext()) {
                activeIndex = -1;
                break;
            }

            if(((TutorialStep) steps.next()).active) {
                break;
            }

            ++activeIndex;
        }

        // The hint starts at most once per Settings2 instance: only when no step is active and
        // shown is still false. It then starts with a delay of 2 and zero progress.
        if(activeIndex == -1 && !hints.shown) {
            hints.shown = true;
            TutorialStep step = hints.currentStep;
            step.setDelay(2.0F);
            step.active = true;
            step.progress = 0.0F;
        }
    }

    /**
     * Sets the clamp rectangle and re-clamps every movable unplaced piece; null falls back to
     * boardBounds.
     */
    public final void setBounds(Rectangle bounds) {
        this.overrideBounds = bounds;
        for(Piece piece : (List<Piece>) this.pieces.items) {
            if(piece.isMovable() && !piece.placed) {
                this.applyOffset(piece);
            }
        }
    }

    /**
     * Sets the grid geometry and adds every given piece to the draw list. Placed pieces are first
     * moved to their cell centres; e.g. canvas 2160 and size 6 give cellSize 360, so gridX 1 gives
     * -1080 + 360 + 180 = -540. addPiece does not check for duplicates, so a piece already in the
     * draw list gets a second entry.
     */
    public final void setGridSize(int size, boolean fast, List pieceList) {
        this.phase = 2;
        this.gridSize = size;
        int canvas = this.canvasSize;
        this.cellSize = (float) canvas / size;
        this.fastMode = fast;
        for(Piece piece : (List<Piece>) pieceList) {
            if(piece.placed) {
                float start = -canvas / 2.0F;
                float cell = this.cellSize;
                float left = piece.gridX * cell + start;
                float half = cell / 2.0F;
                piece.posX = left + half;
                piece.posY = cell * piece.gridY + start + half;
            }

            this.addPiece(piece);
        }
    }

    /**
     * Handles a snapped piece: seeds the wave with all its cells at distance 0 and checks whether
     * any orthogonal grid neighbour belongs to a placed piece. If none does, the first ready
     * pending tile list animates, the anchor cell pulses at the first fade level and the wave is
     * discarded. Otherwise pending animations are cancelled and the wave floods with pieceFilter.
     * Either way, pendingList and shownList end up holding the piece's cells and their grid-centre
     * dots.
     */
    public final void evaluateMove(Piece piece) {
        this.queue.clear();
        this.distances.clear();
        int size = piece.cells.size();
        BoardCell anchor = null;
        boolean touchesPlaced = false;
        for(int i = 0; i < size; ++i) {
            Point point = piece.cellAt(i);
            Board board = this.cells;
            BoardCell cell = board.cellAt(point.x, point.y);
            // The anchor is the cell at the piece's own grid origin; it stays null if no cell of
            // the piece is there.
            if(piece.gridX == point.x && piece.gridY == point.y) {
                anchor = cell;
            }

            this.queue.add(cell);
            this.distances.put(cell, Integer.valueOf(0));
            // Each check runs only while nothing placed has been found, so a later neighbour
            // cannot reset the flag to false.
            if(point.x > 0 && !touchesPlaced) {
                touchesPlaced = board.cellAt(point.x - 1, point.y).piece.placed;
            }

            if(point.x < this.gridSize - 1 && !touchesPlaced) {
                touchesPlaced = board.cellAt(point.x + 1, point.y).piece.placed;
            }

            if(point.y > 0 && !touchesPlaced) {
                touchesPlaced = board.cellAt(point.x, point.y - 1).piece.placed;
            }

            if(point.y < this.gridSize - 1 && !touchesPlaced) {
                touchesPlaced = board.cellAt(point.x, point.y + 1).piece.placed;
            }
        }

        Animator2 animator = this.animator;
        if(!touchesPlaced) {
            ArrayList pending = animator.pending;
            int pendingSize = pending.size();
            for(int i = 0; i < pendingSize; ++i) {
                PuzzleTileList tiles = (PuzzleTileList) pending.get(i);
                if(tiles.ready) {
                    tiles.animate(0.2F, new Callback(animator, 1));
                    // Only the first ready list is started.
                    break;
                }
            }

            if(anchor != null) {
                Piece owner = anchor.piece;
                int cellIndex = anchor.index;
                float level = UiDefaults.fadeLevels[0];
                ((PieceCell) owner.cells.get(cellIndex)).flash.pulse(level, 0.2F, 0.2F, 0.0F, 0.2F, 0.0F, 1);
            }

            this.distances.clear();
            this.queue.clear();
        }
        else {
            animator.cancelAll();
            this.floodFrom(BoardController.pieceFilter);
        }

        GameProgress progress = this.trail;
        progress.pendingList.clear();
        ArrayList pendingList = progress.pendingList;
        ArrayList shownList = progress.shownList;
        int cellCount = piece.cells.size();
        for(int i = 0; i < cellCount; ++i) {
            Point point = piece.cellAt(i);
            progress.pendingList.add(new Point(point.x, point.y));
        }

        shownList.clear();
        if(pendingList.size() > 0) {
            int pendingCount = pendingList.size();
            for(int i = 0; i < pendingCount; ++i) {
                Point point = (Point) pendingList.get(i);
                TrailDot dot = new TrailDot();
                float start = -this.canvasSize / 2.0F;
                float cell = this.cellSize;
                float left = point.x * cell + start;
                float half = cell / 2.0F;
                // The dot sits at the cell's grid centre: x times cellSize, minus half the canvas,
                // plus half a cell.
                dot.x = left + half;
                dot.y = cell * point.y + start + half;
                shownList.add(dot);
            }
        }
    }

    // Breadth-first wave from the queued cells: flashes each cell and spreads to all eight neighbours the test accepts.
    public final void floodFrom(CellTest test) {
        // Seeds at distance 0 must already be in both the queue and distances, as markPath and
        // evaluateMove arrange. Each polled cell flashes at the fade level indexed by its
        // distance.
        while(!this.queue.isEmpty()) {
            BoardCell cell = this.queue.poll();
            int distance = this.distances.get(cell);
            Piece owner = cell.piece;
            int cellIndex = cell.index;
            float[] levels = UiDefaults.fadeLevels;
            float level = levels[distance];
            ((PieceCell) owner.cells.get(cellIndex)).flash.pulse(level, 0.2F, 0.2F, 0.0F, 0.2F, 0.0F, 1);
            Point point = cell.piece.cellAt(cell.index);
            int next = distance + 1;
            // Spreading stops once the next distance would reach levels.length - 2, which keeps
            // the level index inside the array; e.g. with six levels, distances 0 to 3 flash.
            if(next >= levels.length - 2) {
                continue;
            }

            Board board = this.cells;
            // Orthogonal neighbours are tried before diagonals, each only inside the gridSize
            // square.
            if(point.x > 0) {
                this.relaxCell(next, board.cellAt(point.x - 1, point.y), test);
            }

            if(point.y > 0) {
                this.relaxCell(next, board.cellAt(point.x, point.y - 1), test);
            }

            if(point.x < this.gridSize - 1) {
                this.relaxCell(next, board.cellAt(point.x + 1, point.y), test);
            }

            if(point.y < this.gridSize - 1) {
                this.relaxCell(next, board.cellAt(point.x, point.y + 1), test);
            }

            if(point.x > 0 && point.y > 0) {
                this.relaxCell(next, board.cellAt(point.x - 1, point.y - 1), test);
            }

            if(point.x > 0 && point.y < this.gridSize - 1) {
                this.relaxCell(next, board.cellAt(point.x - 1, point.y + 1), test);
            }

            if(point.x < this.gridSize - 1 && point.y < this.gridSize - 1) {
                this.relaxCell(next, board.cellAt(point.x + 1, point.y + 1), test);
            }

            if(point.x < this.gridSize - 1 && point.y > 0) {
                this.relaxCell(next, board.cellAt(point.x + 1, point.y - 1), test);
            }
        }
    }

    // The camera, the board rectangle and the touch controller, under the names other parts of the
    // game read them by.
    public final Viewport camera;
    public final Rectangle bounds;
    public final TouchController flags;

    /** Where presses are taken while the board waits (nothing, unless set). */
    public final Rectangle touchArea = new Rectangle();

    /** The tutorial's guide is on (JigsawScreen sets it on its first resize). */
    public boolean guideMode;

    /**
     * Same object as metrics and camera; all three come from the constructor's viewport argument.
     */
    public final Viewport viewport;
    /**
     * Same object as callbacks and flags; all three come from the constructor's touchController
     * argument.
     */
    public final TouchController touchController;
}
