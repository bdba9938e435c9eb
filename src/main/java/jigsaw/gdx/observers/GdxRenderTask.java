package jigsaw.gdx.observers;

import app.input.GamePresenter;

/** Starts a new game on the GL thread: the grid size, the picture and whether pieces turn. */
public final class GdxRenderTask implements Runnable {
    public final GameContext game;
    public final int size;
    public final long pictureId;
    public final boolean rotation;

    public GdxRenderTask(GameContext game, int size, long pictureId, boolean rotation) {
        this.game = game;
        this.size = size;
        this.pictureId = pictureId;
        this.rotation = rotation;
    }

    @Override
    public void run() {
        GamePresenter presenter = game.presenter;
        presenter.pieceCount = size;
        presenter.isRotation = rotation;
        presenter.isDivided = presenter.gameState.isDividedMode();
        presenter.startTime = pictureId;
        presenter.levelData = null;
        presenter.updateScale();
        // The zoom limit is known only now: the first resize fitted the board against none, so it is fitted again.
        presenter.boardHolder.state.metrics.resetView(false);
        presenter.boardHolder.state.metrics.setZoom(presenter.boardHolder.state.metrics.computeFitZoom());
    }
}
