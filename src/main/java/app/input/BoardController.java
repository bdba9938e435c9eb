/*
 * Runs sectioned play on a square tile-puzzle board. It rebuilds pieces from saved level data,
 * splits the grid into rectangular sections, moves each section's unsettled pieces into the card
 * stack tray, and frames the camera on the active section. loadLevel must run before the section,
 * progress and feedback methods, because it sets margins, gridSize, layouts and currentIndex,
 * which they all read. Progress comes from the placed flags of board cells, through
 * countLitInCurrentSection and lastProgress, into the BoardFeedback callbacks. collectPieceData
 * walks the board view, the tray and the remaining pieces back into PieceData and throws if their
 * parts do not cover the grid exactly. Several fields and delegating methods hold or call the same
 * controller, card stack and font request under other names.
 */
package app.input;

import util.ItemList;

import iterators.ConcatIterator;
import iterators.ConditionalIterator;
import iterators.FilteredIterator;
import iterators.IteratorMode;

import app.filters.FilterFunc;

import support.TextBindingAdapter;

import dispatch.DispatchRunnable;

import app.cards.CardEntry;
import app.cards.CardStack;
import app.index.RegionRect;
import app.index.RegionTables;
import app.jigsaw.PuzzleFlags;
import app.layout2.BoardConfig;
import app.layout.RadialLayout;
import app.layout.Viewport;
import app.layout2.Board;
import app.layout2.GridConfig;

import app.anim.AnimationData;
import app.anim.ColorRenderer;
import app.animation.ImageRenderer;
import app.anim.Padding;
import app.anim.Timeline;
import app.anim.AlphaSource;

import font.FontRequest;

import app.level.LevelData;
import app.level.PartData;
import app.level.PieceData;

import android.graphics.Point;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class BoardController {
    /**
     * Logical width and height of the whole board, centred on the origin, so it spans -1080 to
     * 1080; divided by gridSize it gives the tile size, e.g. 216 for a 10x10 grid.
     */
    public final int boardPixels;
    public final CardStack cardStack;
    public final Board board;
    public final app.layout.BoardController layoutController;
    public final FontRequest fontRequest;
    /**
     * Sections in play order, built by createLayouts; currentIndex indexes into this array.
     */
    public RegionRect[] layouts;
    public int currentIndex;
    /**
     * Placed-cell count of the current section at the previous refreshFeedback, compared with the
     * new count to detect gains.
     */
    public int lastProgress;
    public int gridSize;
    public PieceAtlas margins;
    /**
     * While set, advance and refreshFeedback call feedback.dismissHint; resetPieces clears it.
     */
    public boolean pendingReset;

    /**
     * True only when the level is segmented and its grid is larger than 8; it selects the
     * multi-section tables and the compact, sectioned camera mode.
     */
    public boolean largeBoard;

    public BoardFeedback feedback;

    /**
     * Links the layout controller and the card stack to each other (the stack's game and the
     * callbacks' stage) and copies the three collaborators into their alias fields; currentIndex
     * starts at -1 until loadLevel sets it.
     */
    public BoardController(app.layout.BoardController layoutController, CardStack cardStack, FontRequest requestHost, Board board, PuzzleFlags flags) {
        new HashSet<>();
        this.boardPixels = 2160;
        this.layoutController = layoutController;
        this.layout = layoutController;
        this.state = layoutController;
        this.controller = layoutController;
        this.board = board;
        this.cardStack = cardStack;
        this.viewport = cardStack;
        this.tray = cardStack;
        this.cardStack.game = layoutController;
        layoutController.callbacks.stage = cardStack;
        this.fontRequest = requestHost;
        this.input = requestHost;
        this.pendingReset = false;
        this.currentIndex = -1;
    }

    /**
     * A normal board gets one region covering the whole grid. A large board gets a fixed table
     * from RegionTables chosen by grid size, e.g. 12 gives regions6x6, and any other size fails
     * with AssertionError. The static arrays are returned as they are, so every board of that size
     * shares them.
     */
    public static RegionRect[] createLayouts(int gridSize, boolean largeBoard) {
        if (!largeBoard) {
            return new RegionRect[]{new RegionRect(0, 0, gridSize, gridSize)};
        }
        switch (gridSize) {
            case 4:
                return RegionTables.size4Regions;
            case 6:
                return RegionTables.size6Regions;
            case 8:
                return RegionTables.size8Regions;
            case 10:
                return RegionTables.size10Regions;
            case 12:
                return RegionTables.regions6x6;
            case 15:
                return RegionTables.regions7x8;
            case 20:
                return RegionTables.regions6x10;
            default:
                throw new AssertionError();
        }
    }

    /**
     * Only the anchor cell (gridX, gridY) is tested against the half-open region, so a multi-cell
     * piece anchored inside joins even if its other parts reach outside. Setting state to 1 keeps
     * a later call from adding the same piece twice.
     */
    public void collectTilesIn(int layoutIndex) {
        RegionRect r = layouts[layoutIndex];
        List<Piece> collected = new ArrayList<>(r.width * r.height);
        int left = r.x, right = r.x + r.width, top = r.y, bottom = r.y + r.height;
        for (Piece piece : (List<Piece>) board.pieces) {
            if (piece.state == 0 && piece.gridX >= left && piece.gridX < right
                    && piece.gridY >= top && piece.gridY < bottom) {
                collected.add(piece);
                piece.state = 1;
            }
        }
        cardStack.addAll(collected);
    }

    /**
     * Steps to the next section, moves its pieces into the tray, hands its exact area to the
     * layout controller and animates the camera onto a margin-widened copy. The caller must make
     * sure a next section exists, since currentIndex is not checked against layouts.length.
     */
    public void advance() {
        currentIndex++;
        if (pendingReset)
            feedback.dismissHint();

        collectTilesIn(currentIndex);
        RegionRect r = layouts[currentIndex];

        // Integer division: gridSize 15 gives 144, and gridSize 20 gives 108.
        int tilePx = boardPixels / gridSize;

        // get logical bounds
        Rectangle bounds = new Rectangle(r.x * tilePx, r.y * tilePx, r.width * tilePx, r.height * tilePx);
        // Moves the rectangle into the centred space: on a 10 grid, a region at x=5 with width 5
        // becomes x=0 with width 1080.
        bounds.x -= boardPixels / 2f;
        bounds.y -= boardPixels / 2f;

        // This copy is taken before the margins are added, so the layout controller gets the exact
        // section while the camera clip gets the widened one.
        Rectangle sectionRect = new Rectangle(bounds);

        layoutController.setBounds(sectionRect);

        // adjust margins based 0,1,2,3
        if (r.x != 0) {
            float mLeft = margins.getMargin(0) - tilePx / 2f;
            bounds.x -= mLeft;
            bounds.width += mLeft;
        }
        if (r.x + r.width != gridSize) {
            float mRight = margins.getMargin(1) - tilePx / 2f;
            bounds.width += mRight;
        }
        if (r.y != 0) {
            float mBottom = margins.getMargin(3) - tilePx / 2f;
            bounds.y -= mBottom;
            bounds.height += mBottom;
        }
        if (r.y + r.height != gridSize) {
            float mTop = margins.getMargin(2) - tilePx / 2f;
            bounds.height += mTop;
        }

        // The widened rectangle becomes the clip, which resize zooms back to whenever the screen
        // size changes.
        Viewport v = layoutController.metrics;
        v.clipBounds = bounds;

        // animate the camera so the section fits the visible area
        final Vector2 tv = v.tmpPos;
        final Padding p = v.insets;
        final float cs = v.referenceSize;
        // An unsized viewport skips the camera move but keeps clipBounds, so the first resize
        // still frames the section.
        if (v.viewportWidth == 0 || v.viewportHeight == 0) {
            return; // avoid div by zero
        }
        // Total spare space of 16 density-scaled pixels, 8 on each side.
        final float margin = 8 * Gdx.graphics.getDensity() * 2;
        float vw = v.viewportWidth - margin;
        float vh = v.viewportHeight - (p.top + p.bottom) - margin;
        // Scales each extent up by the usable fraction of the screen: a width of 1080 with 90% of
        // the width usable becomes 1200.
        float cr = bounds.width / (vw / v.viewportWidth);
        float rr = bounds.height / (vh / v.viewportHeight);
        float nz;
        // The larger of the two aspect ratios decides whether width or height limits the fit. The
        // limiting extent becomes a zoom by dividing referenceSize, times width/height when it is
        // the width on a portrait screen, and times height/width when it is the height on a
        // landscape one.
        if (cr / rr > v.viewportWidth / v.viewportHeight) {
            nz = cr;
            if (v.viewportWidth > v.viewportHeight) {
                nz = cs / nz;
            } else {
                nz = cs / nz / v.viewportHeight * v.viewportWidth;
            }
        } else {
            nz = rr;
            if (v.viewportWidth > v.viewportHeight) {
                nz = cs / nz / v.viewportWidth * v.viewportHeight;
            } else {
                nz = cs / nz;
            }
        }

        // The camera target starts at the widened centre and is shifted vertically for unequal top
        // and bottom insets, scaled by the world extent visible at the new zoom (deltm).
        bounds.getCenter(tv);
        float vh2 = (v.viewportHeight - p.top + p.bottom) / 2;
        float shift = (v.viewportHeight / 2 - vh2) / v.viewportHeight;
        float deltm = cs / nz;
        if (v.viewportWidth > v.viewportHeight) {
            deltm = deltm / v.viewportWidth * v.viewportHeight;
        }
        tv.add(0, shift * deltm);
        v.animator.moveTo(tv, nz, 0.5f);
    }

    /**
     * Returns false at the first cell whose piece is not placed. Every cell in the region must
     * hold a piece, since getCell(...).piece is used without a null check.
     */
    public boolean isSectionFullyLit(int layoutIndex) {
        RegionRect r = layouts[layoutIndex];
        for (int x = r.x; x < r.x + r.width; x++)
            for (int y = r.y; y < r.height + r.y; y++)
                if (!board.getCell(x, y).piece.placed) {
                    return false;
                }
        return true;
    }


    /**
     * Only cells on the outer border of the whole grid count here, not the border of the section,
     * so a section with no such cells returns true.
     */
    public boolean isSectionEdgeLit(int layoutIndex) {
        RegionRect r = layouts[layoutIndex];
        for (int x = r.x; x < r.x + r.width; x++)
            for (int y = r.y; y < r.height + r.y; y++)
                if (isEdgeCell(x, y) && !board.getCell(x, y).piece.placed) {
                    return false;
                }
        return true;
    }

    /**
     * Detaching first takes the piece out of the tray and resets its rotation; the layout
     * controller then removes, settles and re-adds it before evaluateMove and a scene refresh.
     */
    public void removePiece(Piece hit) {
        detachPiece(hit);
        var fm = layoutController;
        fm.removePiece(hit);
        fm.settlePiece(hit);
        fm.addPiece(hit);
        fm.evaluateMove(hit);
        fm.scene.refresh();
    }


    /**
     * Both pieces are detached first; the stash piece goes through remove, settle and add before
     * the board piece, and only boardHit is passed to evaluateMove.
     */
    public void swapPieces(Piece boardHit, Piece stashPiece) {
        detachPiece(boardHit);
        detachPiece(stashPiece);
        var fm = layoutController;
        fm.removePiece(stashPiece);
        fm.settlePiece(stashPiece);
        fm.addPiece(stashPiece);
        fm.removePiece(boardHit);
        fm.settlePiece(boardHit);
        fm.addPiece(boardHit);
        fm.evaluateMove(boardHit);
        fm.scene.refresh();
    }

    /**
     * Each piece's record gets a running index in iteration order: board view first, then the
     * tray, then the board pieces that pass FilterFunc(12).
     */
    public ArrayList<PieceData> collectPieceData() {
        ArrayList<PieceData> result = new ArrayList<>();
        // pieces on the board view, on the card stack and the remaining board pieces
        Iterator[] sources = {layoutController.pieceIterator(), cardStack.cardIterator(),
                TextBindingAdapter.filter(board.pieces.iterator(), new FilterFunc(12))};
        ConcatIterator concat = new ConcatIterator(sources);
        ConditionalIterator pieces = new ConditionalIterator();
        pieces.current = IteratorMode.EMPTY;
        pieces.source = concat;
        int idx = 0;
        while (pieces.hasNext()) {
            Piece p = (Piece) pieces.next();
            int size = p.parts.size(), i = 0;
            List<PartData> cachedParts = new ArrayList<>();
            while (i < size) {
                Point c = p.getCellPosition(i);
                // Offsets are relative to the anchor, e.g. a part at (4,3) of a piece anchored at
                // (3,3) stores (1,0); loadLevel adds mapX and mapY back.
                int partX = c.x - p.gridX;
                int partY = c.y - p.gridY;
                Card card = p.getCard(i);
                final int[] e;
                // Edge values are taken from card.edges in the order 2, 3, 0, 1, while loadLevel
                // passes left, right, top and bottom to Card; both sides must change together to
                // keep a save round-trip stable.
                PartData partdata = new PartData(partX, partY, (e = card.edges)[2], e[3], e[0], e[1]);
                cachedParts.add(partdata);
                i++;
            }

            Integer l = (Integer) board.pieceIds.get(p);
            // A piece with no entry saves -1, which loadLevel skips when it rebuilds pieceIds.
            int pieceId = l == null ? -1 : l.intValue();

            // Settled outranks the tray state; loadLevel writes the saved 1 or 2 straight back
            // into piece.state.
            int state = p.isSettled() ? 2 : p.state == 1 ? 1 : 0;

            PieceData pdata = new PieceData(p.posX, p.posY, p.gridX, p.gridY, state, p.placed, p.rotation, pieceId, cachedParts, idx++);
            result.add(pdata);
        }

        // verify parts count
        int totalParts = 0;
        for (PieceData pd : result) totalParts += pd.parts.size();
        int expectedParts = gridSize * gridSize;

        // The parts should cover exactly gridSize squared cells. On a mismatch, the first
        // uncovered cell in row-major order (gy * gridSize + gx) and per-source counts go into the
        // AssertionError message.
        if (totalParts != expectedParts) {
            boolean[] placed = new boolean[expectedParts];
            for (PieceData pd : result) {
                for (PartData part : (List<PartData>) pd.parts) {
                    int gx = part.dx + pd.mapX;
                    int gy = part.dy + pd.mapY;
                    placed[gy * gridSize + gx] = true;
                }
            }
            int missingIdx = -1;
            // Stays -1 when every cell is covered, which happens when the extra parts repeat
            // cells.
            for (int i = 0; i < placed.length; i++) {
                if (!placed[i]) {
                    missingIdx = i;
                    break;
                }
            }
            StringBuilder log = new StringBuilder();
            log.append("No enough part, got ").append(totalParts).append(" d ").append(gridSize)
                    .append(" s ").append(largeBoard).append(" cs ").append(currentIndex).append(" m ").append(missingIdx);
            log.append(' ');
            log.append(TextBindingAdapter.count(layoutController.pieceIterator())).append(',')
                    .append(TextBindingAdapter.count(cardStack.cardIterator())).append(',')
                    .append(TextBindingAdapter.count(TextBindingAdapter.filter(board.pieces.iterator(), new FilterFunc(12)))).append(' ')
                    .append(TextBindingAdapter.count(((List) layoutController.pieces.items).iterator())).append(',')
                    .append(layoutController.activePiece == null ? 'N' : 'S').append(',');
            ItemList cardList = cardStack.getCardList();
            // Uses size() when the list is a Collection and counts it by iteration otherwise.
            log.append((Object) cardList instanceof Collection
                    ? ((Collection) (Object) cardList).size() : TextBindingAdapter.count(cardList.iterator()));
            throw new AssertionError(log.toString());
        }

        return result;
    }

    /**
     * Board-view pieces followed by tray cards, kept only where FilterFunc(11) passes.
     */
    public FilteredIterator pieceIterator() {
        ConditionalIterator chained = TextBindingAdapter.concat(
                layoutController.pieceIterator(),
                cardStack.cardIterator());
        return new FilteredIterator(chained, new FilterFunc(11));
    }

    /**
     * Counts placed cells in the current section, e.g. 7 in a 5x5 section with seven placed cells.
     */
    public int countLitInSection() {
        RegionRect r = layouts[currentIndex];
        int lit = 0;
        for (int x = r.x; x < r.x + r.width; x++)
            for (int y = r.y; y < r.height + r.y; y++)
                if (board.getCell(x, y).piece.placed) {
                    lit++;
                }
        return lit;
    }

    /**
     * The same count, used by loadLevel and refreshFeedback to track lastProgress.
     */
    public int countLitInCurrentSection() {
        RegionRect r = layouts[currentIndex];
        int lit = 0;
        for (int x = r.x; x < r.x + r.width; x++)
            for (int y = r.y; y < r.height + r.y; y++)
                if (board.getCell(x, y).piece.placed) {
                    lit++;
                }
        return lit;
    }

    /**
     * Off-grid cells, hinted pieces and state-0 pieces all give null; any other piece on the cell
     * is returned.
     */
    public Piece getMovablePieceAt(int cellX, int cellY) {
        if (cellX < 0 || cellX >= gridSize || cellY < 0 || cellY >= gridSize) {
            return null;
        }

        Piece piece = board.getCell(cellX, cellY).piece;
        boolean hinted = piece.isHinted();
        if (hinted) {
            return null;
        }
        return piece.state == 0 ? null : piece;
    }

    /**
     * Counts the parts of placed pieces in the layout controller against fm.gridSize squared,
     * rounds and clamps to 1..100: 37 of 100 cells gives 37, and none gives 1.
     */
    public int getCoveragePercent() {
        var fm = layoutController;
        float litCells = 0.0F;
        for (Piece piece : (List<Piece>) fm.pieces.items) {
            if (piece.placed) {
                litCells += piece.parts.size();
            }
        }

        int totalCells = fm.gridSize * fm.gridSize;
        int percent = Math.round(litCells / (float) totalCells * 100.0F);
        return MathUtils.clamp(percent, 1, 100);
    }

    /**
     * Cell-based share of the current section: 13 of 25 placed gives 52, and 1 of 3 gives
     * round(33.3) = 33.
     */
    public int getSectionPercent() {
        RegionRect section = layouts[currentIndex];
        int total = 0;
        float lit = 0.0f;
        for (int x = section.x; x < section.x + section.width; x++) {
            for (int y = section.y; y < section.height + section.y; y++) {
                total++;
                if (board.getCell(x, y).piece.placed) {
                    lit += 1.0;
                }
            }
        }
        return Math.round(lit / (float) total * 100.0f);
    }

    /**
     * compactMode always gives mode 3; otherwise grids of 10 or 12 give 5, grids of 15 or 20 give
     * 7, and other sizes give 3.
     */
    public void selectFeedbackMode() {
        feedback.getOwner();
        int colorMode = (layoutController.compactMode || gridSize != 10 && gridSize != 12)
                ? (layoutController.compactMode || gridSize != 15 && gridSize != 20)
                ? 3
                : 7
                : 5;
        feedback.setMode(colorMode);
    }

    // The hint solver's board step (font.FontRequest type 3, this.input): the piece on a cell
    // (null off the grid), the cells it starts from (the border), and the pieces it selects.
    public Piece pieceAt(int x, int y) {
        return x < 0 || x >= gridSize || y < 0 || y >= gridSize ? null : board.getCell(x, y).piece;
    }

    /**
     * The solver's target cells are the grid-border cells.
     */
    public boolean isTargetCell(int x, int y) {
        return isEdgeCell(x, y);
    }

    /**
     * Marks the piece and records it in input.fifth, replacing any earlier value.
     */
    public void claimPiece(Piece piece) {
        piece.marked = true;
        input.fifth = piece;
    }

    /**
     * The second piece is only marked; the first is claimed, so input.fifth ends as first.
     */
    public void joinPieces(Piece first, Piece second) {
        second.marked = true;
        claimPiece(first);
    }

    /**
     * True on the outer ring: on a 6 grid, any cell with x or y equal to 0 or 5.
     */
    public boolean isEdgeCell(int x, int y) {
        return x == 0 || x == gridSize - 1 || y == 0 || y == gridSize - 1;
    }

    /**
     * Builds one Card per part at absolute cell index y * size + x, centred in its cell. For
     * example, boardSize 1080 with size 10 gives cellSize 108, so a part at (2,3) gets index 32
     * and centre (270, 378). The cards are wrapped in PieceCells with their own renderers, and the
     * saved state is restored before sections and camera are set.
     */
    public void loadLevel(LevelData level, PieceAtlas margins) {
        this.margins = margins;

        BoardConfig config = board.config;
        HashMap pieceIds = board.pieceIds;
        List<Piece> grid = new ArrayList<>();
        ArrayList<Card> cards = new ArrayList<>();
        int size = level.difficulty;
        float cellSize = (float) config.boardSize / size;
        for (PieceData pieceData : (List<PieceData>) level.pieces) {
            // The card list is reused for each piece; PieceCell keeps the card object itself, so
            // clearing the list does not affect cells already built.
            cards.clear();
            List parts = pieceData.parts;
            cards.ensureCapacity(parts.size());
            for (PartData part : (List<PartData>) parts) {
                int x = part.dx + pieceData.mapX;
                int y = part.dy + pieceData.mapY;
                float half = cellSize / 2.0F;
                cards.add(new Card(margins, y * size + x, cellSize, x * cellSize + half, y * cellSize + half,
                        part.left, part.right, part.top, part.bottom));
            }
            PieceContext assets = config.assets;
            int cellX = pieceData.mapX;
            int cellY = pieceData.mapY;
            AnimationData factory = assets.factory;
            ArrayList<PieceCell> pieceParts = new ArrayList<>(cards.size());
            for (int i = 0; i < cards.size(); i++) {
                Timeline context = factory.context;
                ImageRenderer image = new ImageRenderer(context);
                ColorRenderer color = new ColorRenderer(context);
                Card card = cards.get(i);
                pieceParts.add(new PieceCell(image, color, card,
                        ((PartData) parts.get(i)).dx, ((PartData) parts.get(i)).dy));
            }
            ImageRenderer image = new ImageRenderer(factory.context);
            PieceFrame border = new PieceFrame(assets.borderStyle);
            AlphaSource animation = factory.createAnimation(true);
            ArrayList corners = new ArrayList<>();
            // Each piece gets four corner objects from the factory.
            for (int i = 0; i < 4; i++) {
                corners.add(factory.createCorner());
            }
            Piece piece = new Piece(pieceParts, cellX, cellY, image, border, animation, corners);
            piece.posX = pieceData.x;
            piece.posY = pieceData.y;
            piece.setForm(pieceData.rotation);
            // Any saved state other than 1 or 2 becomes 0.
            int state = pieceData.state;
            if (state == 1) {
                piece.state = 1;
            } else if (state == 2) {
                piece.state = 2;
            } else {
                piece.state = 0;
            }
            if (pieceData.isFixed) {
                piece.placed = true;
            }
            grid.add(piece);
            // Only ids other than -1 are stored, matching collectPieceData's default.
            int pieceId = pieceData.fixIndex;
            if (pieceId != -1) {
                pieceIds.put(piece, pieceId);
            }
        }
        // The board must be loaded before the section checks below, which read board cells and
        // pieces.
        board.load(size, grid);

        gridSize = size;
        largeBoard = level.segmented;
        // small boards are never split into sections
        if (size <= 8) {
            largeBoard = false;
        }

        layouts = createLayouts(size, largeBoard);

        // Resumes the saved section; rotationEnabled is passed to setGridSize as its resume flag.
        currentIndex = level.currentSegment;
        boolean resumed = level.rotationEnabled;
        List<Piece> stashPieces = new ArrayList<>();
        List<Piece> settledPieces = new ArrayList<>();
        // Pieces saved in the tray go back into the card stack, and settled ones are handed to the
        // layout controller.
        for (Piece p : (List<Piece>) board.pieces) {
            if (p.state == 1) {
                stashPieces.add(p);
            }
            if (p.isSettled()) {
                settledPieces.add(p);
            }
        }
        cardStack.addAll(stashPieces);

        layoutController.setGridSize(size, resumed, settledPieces);

        // A saved section that is already complete in an unfinished level moves straight on to the
        // next one.
        if (isSectionFullyLit(currentIndex) && !level.finished) {
            advance();
        }

        // Frames the section at once with zoomToRect instead of animating it.
        if (largeBoard) {
            highlightSection(currentIndex);
            layoutController.callbacks.sectioned = true;
            layoutController.compactMode = true;
        }
        // Baseline for the first refreshFeedback comparison.
        lastProgress = countLitInCurrentSection();
    }

    /**
     * onProgress always fires first. Completion of the last section and of any other section are
     * reported separately. Only single-section boards get onProgressIncreased, and a pending hint
     * is dismissed once the section's grid-border cells are all placed.
     */
    public void refreshFeedback() {
        int progress = countLitInCurrentSection();
        final int cnt = lastProgress;
        feedback.onProgress(progress, cnt);

        if (isSectionFullyLit(currentIndex)) {
            if (currentIndex == layouts.length - 1)
                feedback.onAllSectionsComplete();
            else
                feedback.onSectionComplete();
        } else {
            if (!largeBoard && progress > cnt) {
                feedback.onProgressIncreased(progress, cnt);
            }
            feedback.onSectionIncomplete();
        }
        if (isSectionEdgeLit(currentIndex) && pendingReset) {
            feedback.dismissHint();
        }
        lastProgress = progress;
    }

    /**
     * Updates the tray projection and extents, sets the camera centre on first use, re-zooms after
     * a size change, and refreshes the radial layout; mode 2 also posts a DispatchRunnable to the
     * render thread.
     */
    public void resize(final int w, final int h, final int mode) {
        CardStack cardStackCam = cardStack;
        cardStackCam.transform.setToOrtho2D(0, 0, w, h);
        cardStackCam.maxExtent = w;
        cardStackCam.originY = h;

        var fm = layoutController;
        Viewport v = fm.metrics;
        // A zero centerX or originY counts as unset; both then start at half of referenceSize plus
        // a pan offset.
        boolean noCenterInited = v.centerX == 0.0F || v.originY == 0.0F;
        if (noCenterInited) {
            float half = v.referenceSize / 2.0F;
            v.centerX = half + v.panOffsetY;
            v.originY = half + v.panOffsetX;
        }
        float worldW = v.viewportWidth;
        float worldH = v.viewportHeight;
        // Compared before overwriting, so re-zooming happens only when the size actually changes.
        boolean s = worldW != w || worldH != h;
        v.viewportWidth = w;
        v.viewportHeight = h;
        if (s) {
            if (v.clipBounds == null) {
                v.refreshZoomLimit(true);
            } else {
                v.refreshZoomLimit(false);
                v.zoomToRect(v.clipBounds);
            }
        }

        if (mode == 2) {
            Gdx.app.postRunnable(new DispatchRunnable(v, 1));
        }

        RadialLayout rl = fm.mover;
        boolean p = rl.viewWidth != w || rl.viewHeight != h;
        rl.viewWidth = w;
        rl.viewHeight = h;
        if (p) {
            rl.updateLayout();
            float dpi = Gdx.graphics.getDensity();
            // Squared pick distance of 38 density-scaled pixels: density 2 gives 76, so
            // minDistanceSq is 5776.
            float dist = 38.0F * dpi;
            rl.minDistanceSq = dist * dist;
        }

        fm.width = w;
        fm.height = h;
    }

    /**
     * Tray pieces leave the card stack and get their layout position reset; every piece's rotation
     * is reset, and piece.state is left unchanged.
     */
    public void detachPiece(Piece p) {
        if (p.state == 1) {
            cardStack.removeCard(p);
            layoutController.resetPosition(p);
        }
        p.setForm(0);
    }

    /**
     * The drop area covers the whole tray. The visible viewport is inset top and bottom by
     * cachedRoomA, 4 density-scaled pixels computed on first use: at density 2, a height of 300
     * gives y 8 and height 284.
     */
    public void updateBounds(float height, int width) {
        float widthF = 0;
        cardStack.dropArea.set(widthF, widthF, width, height);
        if (cardStack.cachedRoomA < 0) {
            cardStack.cachedRoomA = 4 * Gdx.graphics.getDensity();
        }
        float offset = cardStack.cachedRoomA;
        cardStack.viewport.set(widthF, widthF + offset, width, height - offset - offset);
        if (cardStack.cachedRoomB < 0) {
            cardStack.cachedRoomB = 0 * Gdx.graphics.getDensity();
        }
        cardStack.tempBounds.set(widthF, widthF, width, height + cardStack.cachedRoomB);
        cardStack.relayout();
    }

    /**
     * Applies the same section and margin bounds as advance but jumps straight to them with
     * zoomToRect; the parameter shadows the field.
     */
    public void highlightSection(int currentIndex) {
        RegionRect r = layouts[currentIndex];

        int tilePx = boardPixels / gridSize;

        // get logical bounds
        Rectangle bounds = new Rectangle(r.x * tilePx, r.y * tilePx, r.width * tilePx, r.height * tilePx);
        bounds.x -= boardPixels / 2f;
        bounds.y -= boardPixels / 2f;

        Rectangle sectionRect = new Rectangle(bounds);

        layoutController.setBounds(sectionRect);

        // adjust margins based 0,1,2,3
        if (r.x != 0) {
            float mLeft = margins.getMargin(0) - tilePx / 2f;
            bounds.x -= mLeft;
            bounds.width += mLeft;
        }
        if (r.x + r.width != gridSize) {
            float mRight = margins.getMargin(1) - tilePx / 2f;
            bounds.width += mRight;
        }
        if (r.y != 0) {
            float mBottom = margins.getMargin(3) - tilePx / 2f;
            bounds.y -= mBottom;
            bounds.height += mBottom;
        }
        if (r.y + r.height != gridSize) {
            float mTop = margins.getMargin(2) - tilePx / 2f;
            bounds.height += mTop;
        }
        Viewport v = layoutController.metrics;
        v.clipBounds = bounds;
        v.zoomToRect(bounds);
    }

    /**
     * Board-view hints are cleared with true and hidden tray cards with false, and those cards are
     * shown again before the tray relayouts.
     */
    public void resetPieces() {
        for (Piece piece : (List<Piece>) layoutController.pieces.items) {
            if (piece.isHinted()) {
                piece.clearHint(true);
            }
        }

        int i = 0;
        ArrayList<CardEntry> cards = cardStack.cards;
        for (int size = cards.size(); i < size; ++i) {
            CardEntry card = cards.get(i);
            if (card.hidden) {
                card.piece.clearHint(false);
                card.hidden = false;
            }
        }

        cardStack.relayout();
        pendingReset = false;
    }

    // Other parts of the game name the table, the tray and the hint solver differently, and the
    // methods below.
    public final app.layout.BoardController state;
    public final app.layout.BoardController controller;
    public final CardStack viewport;
    public final CardStack tray;
    public final FontRequest input;

    /**
     * Delegates under the names other parts of the game use.
     */
    public int getProgressPercent() {
        return getCoveragePercent();
    }

    public ArrayList<PieceData> getBoardState() {
        return collectPieceData();
    }

    /**
     * Moves forward one section through advance; it does not go back to the first one.
     */
    public void restart() {
        advance();
    }

    public void layoutTray(float height, int width) {
        updateBounds(height, width);
    }

    public void setScreenSize(int w, int h, int mode) {
        resize(w, h, mode);
    }

    public void refresh() {
        refreshFeedback();
    }

    /**
     * Reports whether the cell is on the grid border, the same test as isEdgeCell.
     */
    public boolean isOccupied(int x, int y) {
        return isEdgeCell(x, y);
    }

    /** The tray changed under the edge filter. */
    public boolean dirty;

    public final app.layout.BoardController layout;
}
