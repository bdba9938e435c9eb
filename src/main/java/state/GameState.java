package state;

import app.input.BoardController;
import app.input.BoardFeedback;
import app.jigsaw.PuzzleFlags;
import app.jigsaw.core.AppConfig;
import app.layout.Viewport;

import jigsaw.gdx.observers.GameContext;

/**
 * The tutorial puzzle's game (JigsawScreen draws it): the 6x6 board, its guide stage and camera,
 * and what the board tells it as pieces go into place. The first piece in place ends the guide
 * hand; the finished picture ends the tutorial.
 */
public final class GameState implements BoardFeedback {
    public final BoardController board;
    public final PuzzleFlags flags;
    public final BoardState boardState;
    public final Viewport viewport;
    public final GameContext context;
    public final AppConfig config;

    /** The level is built once (JigsawScreen.create). */
    public boolean levelLoaded;
    /** The guide's lock and mode were switched on (the first resize). */
    public boolean guideStarted;
    /** A piece went into place: the guide hand and title are gone. */
    public boolean guideDismissed;

    public GameState(BoardController board, PuzzleFlags flags, BoardState boardState, Viewport viewport,
            GameContext context, AppConfig config) {
        this.board = board;
        this.flags = flags;
        this.boardState = boardState;
        this.viewport = viewport;
        this.context = context;
        this.config = config;
    }

    @Override
    public final AppConfig getBoardState() {
        return config;
    }

    @Override
    public final void lockHand() {
        // Stage 1 is the only one that draws the hand and bar. The board's guide lock and mode,
        // switched on by the first resize, end with the guide.
        guideDismissed = true;
        boardState.stage = 2;
        board.state.callbacks.enabled = false;
        board.state.guideMode = false;
    }

    @Override
    public final void onShow() {
        // The picture is finished: the tutorial (SecondModuleFields) hands this on to its finish page.
        context.finishLive.postValue(new u6.OnceConsumer(Boolean.TRUE));
    }

    @Override
    public final void onMoveCheck(int placed, int before) {
    }

    @Override
    public final void unlockBoard() {
    }

    @Override
    public final void onRoundStart() {
    }

    @Override
    public final void onFinishFade() {
    }

    @Override
    public final void onBlockComplete() {
    }

    @Override
    public final void onLockProgress(int placed, int before) {
    }

    @Override
    public final void animatePieces(int count) {
    }

    @Override
    public final void onHide() {
    }
}
