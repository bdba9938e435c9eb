package app.screen;

import app.cards.Body;
import app.cards.CardStack;
import app.input.GamePresenter;

import com.badlogic.gdx.input.GestureDetector;

/**
 * Watches the game's gestures for a fling of the tray, which carries the tray's scroll on. It
 * consumes nothing, so the touch handlers behind it see every event.
 */
public final class GestureInputHandler extends GestureDetector.GestureAdapter {
    public final GamePresenter game;
    public final GestureDetector detector;

    public GestureInputHandler(GamePresenter game) {
        this.game = game;
        this.detector = new GestureDetector(this);
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        CardStack stack = game.boardHolder.cardStack;
        Body handler = stack.dragHandler;
        if (handler.state == 2) {
            stack.fling(velocityX, true);
        }
        return false;
    }
}
