package jigsaw.gdx.observers;

import app.level.LevelData;

import io.reactivex.functions.Consumer;

/** Kind 2: a saved game was read; it is handed to the game to restore on its thread. */
public final class ThemeObserver implements Consumer {
    public final GameContext game;
    public final int kind;

    public ThemeObserver(GameContext game, int kind) {
        this.game = game;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        final LevelData level = (LevelData) value;
        game.eventSaveLive.postValue(new Runnable() {
            @Override
            public void run() {
                app.input.GamePresenter presenter = game.presenter;
                presenter.levelData = level;
                presenter.pieceCount = level.difficulty;
                presenter.isRotation = level.rotationEnabled;
                presenter.isDivided = level.segmented;
                presenter.startTime = level.pictureId;
                presenter.updateScale();
                // The zoom limit is known only now: the first resize fitted the board against none, so it is fitted again.
                presenter.boardHolder.state.metrics.resetView(false);
                presenter.boardHolder.state.metrics.setZoom(presenter.boardHolder.state.metrics.computeFitZoom());
            }
        });
    }
}
