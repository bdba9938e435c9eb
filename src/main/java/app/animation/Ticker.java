package app.animation;

import app.anim.BaseAction;
import app.anim.Timeline;
import app.jigsaw.core.Assets;
import app.layout2.Board;

import com.badlogic.gdx.math.Rectangle;

/**
 * The board's glow sweep that opens a game and plays again when the board is tapped while the game
 * waits to start: progress runs from 0 to 1 across the board's rectangle.
 */
public final class Ticker extends BaseAction {
    public static final float SWEEP = 1.2f;

    public boolean active;
    public float progress;
    public Rectangle bounds;
    public Board board;
    public int gridSize;
    public boolean first;

    public Ticker(Timeline timeline) {
        super(timeline);
    }

    public final void start(Rectangle bounds, Board board, Assets assets, int gridSize, boolean first) {
        this.bounds = bounds;
        this.board = board;
        this.gridSize = gridSize;
        this.first = first;
        active = true;
        progress = 0f;
        start(SWEEP);
    }

    @Override
    public final void stop() {
        super.stop();
        active = false;
    }

    @Override
    public final void update(float p) {
        progress = p;
    }

    @Override
    public final void applyTarget() {
        progress = 1f;
        active = false;
    }
}
