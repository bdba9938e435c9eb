package cos.mos.jigsaw.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static app.dialog.Home.idle;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.input.GamePresenter;
import app.input.Piece;
import app.jigsaw.JigsawGame;
import app.jigsaw.picture.SessionLoader;
import app.level.LevelData;
import app.main.DifficultyArgs;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;

import cos.mos.jigsaw.MainActivity;
import cos.mos.jigsaw.R;
import cos.mos.jigsaw.bgselect.BackgroundSelectFragment;
import cos.mos.jigsaw.difficulty.DifficultyFragment;
import cos.mos.jigsaw.dialogs.CommonDialogFragment;
import cos.mos.jigsaw.gdx.GdxFragment;
import cos.mos.jigsaw.pojo.PictureInfo;

import host.Start;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import themeselect.ThemeViewHolder;

/**
 * A picture's difficulty screen and its game, played with touches on the screen as the start plays them: the pieces
 * its slider cuts, drag and snap, progress, rotation, hints and the ghost, gathering, the background, leaving, saving
 * and continuing, and the finish. The puzzle API is not reached, so the pictures are the seed content's.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private MainActivity activity;
    private GdxFragment gdx;

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getSharedPreferences("welcomeGuide", 0).edit().putBoolean("canShowGuide", false).commit();
    }


    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager()
                .getPrimaryNavigationFragment();
    }

    /** The difficulty screen of a picture, opened the way a tap on the picture opens it. */
    private DifficultyFragment difficulty(String name) {
        if (activity == null) {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            idle(5000);
        }
        for (PictureInfo info : (List<PictureInfo>) activity.analyticsHelper.repository.getPictures().blockingFirst()) {
            if (info.data.name.equals(name)) {
                NavHostFragment.findNavController(screen()).navigate(new DifficultyArgs(info, true));
            }
        }
        idle(1000);
        return (DifficultyFragment) screen();
    }

    /** Starts the picture's game at a slider tab, past the loading screen. */
    private GamePresenter play(String name, int tab) {
        DifficultyFragment difficulty = difficulty(name);
        difficulty.view.difficultySlider().seekBar.setProgress(tab);
        difficulty.view.startButton().performClick();
        idle(3000);
        activity.loadingView.contentLayout.performClick();
        idle(1000);
        gdx = activity.gdxFragment;
        return gdx.viewModel.presenter;
    }

    private void drag(float... path) {
        Start.drag(activity.getWindow().getDecorView(), path);
        idle(400);
    }

    private void tap(Vector2 at) {
        drag(at.x, at.y, at.x, at.y);
    }

    private List<Piece> pieces() {
        return (List<Piece>) gdx.viewModel.presenter.boardHolder.board.pieces;
    }

    private boolean edge(Piece piece) {
        int last = gdx.viewModel.presenter.pieceCount - 1;
        return piece.gridX == 0 || piece.gridY == 0 || piece.gridX == last || piece.gridY == last;
    }

    /** A piece of the tray in sight whose home is on the board's edge; the tray is scrolled till one shows. */
    private Piece trayEdgePiece() {
        for (int scroll = 0; scroll < 10; scroll++) {
            for (Piece piece : pieces()) {
                Vector2 at = Start.onScreen(gdx, piece);
                if (piece.state == 1 && edge(piece) && at != null && at.x < 305) {
                    return piece;
                }
            }
            drag(300, 436, 250, 436, 200, 436);
        }
        throw new AssertionError("no edge piece in the tray");
    }

    /** Pulls a tray piece up out of the tray and lets it go near its home; it lands above the finger. */
    private void out(Piece piece, float dx, float dy) {
        Vector2 at = Start.onScreen(gdx, piece), home = Start.home(gdx, piece);
        drag(at.x, at.y, at.x, at.y - 40, home.x + dx, Math.min(home.y + 70 + dy, 380));
    }

    /** Brings a piece onto its home: out of the tray, then down onto it (upward moves lift the piece half again). */
    private void place(Piece piece) {
        if (piece.state == 1) {
            out(piece, 0, 0);
        }
        Vector2 at = Start.onScreen(gdx, piece), home = Start.home(gdx, piece);
        if (!piece.placed) {
            float y = at.y > home.y ? at.y - (at.y - home.y) / 1.5f : home.y;
            drag(at.x, at.y, (at.x + home.x) / 2, (at.y + y) / 2, home.x, y);
        }
    }

    private int placedCells() {
        int cells = 0;
        for (Piece piece : pieces()) {
            cells += piece.placed ? piece.cells.size() : 0;
        }
        return cells;
    }

    /** The game saved for a picture, once the save (on the io scheduler) has reached the database. */
    private LevelData saved(long pictureId, boolean finished) throws Exception {
        SessionLoader loader = new SessionLoader(gdx.viewModel.sessionSaver, pictureId, 0);
        LevelData level = null;
        for (int wait = 0; wait < 50 && (level == null || level.finished != finished); wait++) {
            Thread.sleep(100);
            level = (LevelData) Executors.newSingleThreadExecutor().submit(loader).get();
        }
        return level;
    }

    @Test
    public void theSliderOffersSixSizesAndTheGameCutsThePictureIntoTheChosenCount() {
        DifficultyFragment difficulty = difficulty("meadow_1");
        assertEquals(Arrays.asList("36", "64", "100", "144", "225", "400"),
                Arrays.asList((String[]) difficulty.viewModel.difficultyLive.getValue()));
        // Without a saved game the slider starts at the stored size, 8 per edge.
        assertEquals(1, difficulty.view.difficultySlider().progress);
        assertEquals("64", difficulty.view.pieceCountText().getText().toString());

        GamePresenter game = play("meadow_1", 0);
        assertTrue(screen() instanceof GameFragment);
        assertEquals(6, game.pieceCount);
        assertEquals(1, game.phase);
        assertEquals(36, pieces().size());
        // The uploaded picture keeps its size, which the pieces' texture coordinates divide by.
        Texture picture = ((JigsawGame) gdx.getApplicationListener()).pictureTexture;
        assertTrue(picture.getWidth() > 0 && picture.getWidth() == picture.getHeight());
        for (Piece piece : pieces()) {
            assertEquals(1, piece.state);
            assertEquals(0, piece.rotation);
        }
        // Progress is the share of cells placed, shown as at least 1 %.
        assertEquals(1, game.boardHolder.getProgressPercent());
    }

    @Test
    public void aPieceSnapsOnlyWhenItComesWithinASixthOfACellOfItsHomeAndTheProgressCounts() {
        GamePresenter game = play("meadow_1", 0);
        Piece piece = trayEdgePiece();
        // Two cells to the side of its home, then down past it: too far along x to snap.
        float cell = Math.abs(game.boardHolder.state.metrics.worldToScreenX(game.boardHolder.state.cellSize)
                - game.boardHolder.state.metrics.worldToScreenX(0));
        float tolerance = 0.168f * cell;
        out(piece, 2 * cell, 30);
        Vector2 at = Start.onScreen(gdx, piece), home = Start.home(gdx, piece);
        drag(at.x, at.y, at.x, home.y + 3 * tolerance);
        at = Start.onScreen(gdx, piece);
        drag(at.x, at.y, home.x, at.y);
        assertFalse(piece.placed);
        assertEquals(0, placedCells());
        // Up by twice the tolerance: the lifted piece passes over its home and snaps there.
        at = Start.onScreen(gdx, piece);
        drag(at.x, at.y, at.x, at.y - 2 * tolerance);
        assertTrue(piece.placed);
        assertEquals(home, Start.onScreen(gdx, piece));
        assertEquals(1, placedCells());
        assertEquals(3, game.boardHolder.getProgressPercent());
    }

    @Test
    public void hintAndGhostEachSpendOneOfTheirCounts() {
        GamePresenter game = play("meadow_1", 0);
        assertEquals(3, game.hintCount);
        assertEquals(2, game.ghostCount);

        tap(Start.button(gdx, 3));
        idle(1500);
        assertEquals(2, game.hintCount);
        assertEquals(2, game.hintStore.hintCount);
        assertTrue(placedCells() > 0);

        tap(Start.button(gdx, 2));
        idle(500);
        assertEquals(1, game.ghostCount);
        assertTrue(game.ghostUsed);
    }

    @Test
    public void gatherTakesLoosePiecesBackToTheTrayAndTheBackgroundChoiceChangesTheBackdrop() {
        GamePresenter game = play("meadow_1", 0);
        Piece piece = trayEdgePiece();
        out(piece, 2 * 50, 0);
        assertEquals(2, piece.state);
        assertFalse(piece.placed);

        tap(Start.button(gdx, 5));
        tap(Start.button(gdx, 7));
        idle(1000);
        assertEquals(1, piece.state);

        tap(Start.button(gdx, 5));
        tap(Start.button(gdx, 8));
        idle(500);
        GameFragment parent = (GameFragment) screen();
        BackgroundSelectFragment choice = (BackgroundSelectFragment) parent.getChildFragmentManager().findFragmentByTag("background");
        assertNotNull(choice);
        assertEquals("theme_1.png", game.themeFile);
        RecyclerView list = choice.binding.itemList;
        ((ThemeViewHolder) list.findViewHolderForAdapterPosition(1)).binding.cardView.performClick();
        idle(500);
        assertEquals("theme_2.png", game.themeFile);

        // Back closes the choice first; the game stays.
        activity.onBackPressed();
        idle(500);
        assertNull(parent.getChildFragmentManager().findFragmentByTag("background"));
        assertTrue(screen() instanceof GameFragment);
    }

    @Test
    public void leavingSavesTheGameWhichContinuesWithItsPiecesAndProgressAndAnotherSizeAsksFirst() throws Exception {
        GamePresenter game = play("meadow_1", 0);
        Piece placed = trayEdgePiece();
        place(placed);
        assertTrue(placed.placed);
        Piece loose = trayEdgePiece();
        out(loose, 100, 0);
        int placedX = placed.gridX, placedY = placed.gridY, looseX = loose.gridX, looseY = loose.gridY;
        Vector2 looseAt = new Vector2(loose.posX, loose.posY);
        long pictureId = game.startTime;

        // Back: the game's handler fades the screen out and leaves it; the game is saved as it leaves.
        activity.onBackPressed();
        idle(2000);
        assertFalse(screen() instanceof GameFragment);
        LevelData level = saved(pictureId, false);
        assertEquals(6, level.difficulty);
        assertFalse(level.finished);
        assertEquals(3, level.progress);

        game = play("meadow_1", 0);
        assertEquals(1, placedCells());
        for (Piece piece : pieces()) {
            if (piece.gridX == placedX && piece.gridY == placedY) {
                assertTrue(piece.placed);
            } else if (piece.gridX == looseX && piece.gridY == looseY) {
                assertEquals(2, piece.state);
                assertEquals(looseAt, new Vector2(piece.posX, piece.posY));
            } else {
                assertEquals(1, piece.state);
            }
        }
        assertEquals(3, game.boardHolder.getProgressPercent());

        // Left with the HUD's back button this time, then opened at 64 pieces: the screen asks before replacing it.
        tap(Start.button(gdx, 0));
        idle(1000);
        DifficultyFragment difficulty = difficulty("meadow_1");
        assertEquals(0, difficulty.view.difficultySlider().progress);
        difficulty.view.difficultySlider().seekBar.setProgress(1);
        difficulty.view.startButton().performClick();
        idle(500);
        CommonDialogFragment ask = (CommonDialogFragment) difficulty.getChildFragmentManager().findFragmentByTag("continue");
        assertNotNull(ask);
        ask.binding.subtitleView.performClick();
        idle(3000);
        activity.loadingView.contentLayout.performClick();
        idle(1000);
        assertEquals(8, activity.gdxFragment.viewModel.presenter.pieceCount);
        assertEquals(64, ((List<Piece>) activity.gdxFragment.viewModel.presenter.boardHolder.board.pieces).size());
    }

    @Test
    public void withRotationOnPiecesComeTurnedATapTurnsOneAQuarterAndOnlyAnUnturnedPieceSnaps() {
        RuntimeEnvironment.getApplication().getSharedPreferences("difficulty", 0).edit().putBoolean("rotationEnabled", true).commit();
        GamePresenter game = play("meadow_1", 0);
        assertTrue(game.isRotation);
        boolean turned = false;
        for (Piece piece : pieces()) {
            assertEquals(0, piece.rotation % 90);
            turned |= piece.rotation != 0;
        }
        assertTrue(turned);

        Piece piece = trayEdgePiece();
        // Let go 30 pixels beside its home, towards the middle, so that the drag onto it is no tap.
        out(piece, Start.home(gdx, piece).x < gdx.getView().getWidth() / 2f ? 30 : -30, 0);
        if (piece.rotation == 0) {
            tap(Start.onScreen(gdx, piece));
            assertEquals(90, piece.rotation);
        }
        place(piece);
        assertFalse(piece.placed);
        while (piece.rotation != 0) {
            int before = piece.rotation;
            tap(Start.onScreen(gdx, piece));
            assertEquals((before + 90) % 360, piece.rotation);
        }
        Vector2 at = Start.onScreen(gdx, piece), home = Start.home(gdx, piece);
        drag(at.x, at.y, home.x, at.y + 20);
        place(piece);
        assertTrue(piece.placed);
    }

    @Test
    public void theLastPieceFinishesThePuzzleWhichIsSavedFinished() throws Exception {
        GamePresenter game = play("meadow_1", 0);
        for (int turn = 0; turn < 200 && placedCells() < 36; turn++) {
            Piece next = null;
            for (Piece piece : pieces()) {
                boolean ready = edge(piece) || neighbourPlaced(piece);
                if (!piece.placed && ready && (piece.state == 2 || Start.onScreen(gdx, piece) != null && Start.onScreen(gdx, piece).x < 305)) {
                    next = piece;
                    break;
                }
            }
            if (next == null) {
                drag(300, 436, 250, 436, 200, 436);
            } else {
                place(next);
            }
        }
        assertEquals(36, placedCells());
        idle(1000);
        assertEquals(4, game.phase);
        assertEquals(100, game.boardHolder.getProgressPercent());
        LevelData level = saved(game.startTime, true);
        assertTrue(level.finished);
    }

    private boolean neighbourPlaced(Piece piece) {
        for (Piece other : pieces()) {
            if (other.placed && Math.abs(other.gridX - piece.gridX) + Math.abs(other.gridY - piece.gridY) == 1) {
                return true;
            }
        }
        return false;
    }
}
