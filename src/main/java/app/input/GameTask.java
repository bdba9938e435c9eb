/*
 * Runs one of five game actions, chosen by the kind code given at construction: publishing a
 * one-shot event, toggling pause, advancing the board stage, syncing hints, or clearing loose
 * pieces by flinging them away. Each instance holds only its kind and the shared game context, so
 * all state is read when run is called, not when the task is built. Any kind other than 0 to 3
 * selects the clearing action.
 */
package app.input;

import u6.OnceConsumer;
import app.layout.BoardController;
import jigsaw.gdx.observers.GameContext;

import java.util.List;

public final class GameTask implements Runnable {
    /**
     * Selects the action in run; 0 to 3 each pick a specific case, and every other value falls
     * through to the clearing branch.
     */
    public final int kind;
    public final GameContext game;

    public GameTask(GameContext game, int kind) {
        this.kind = kind;
        this.game = game;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                game.events.publish(new OnceConsumer(true));
                break;
            } case 1: {
                // Toggles by writing the negation of the paused flag, as read at this moment, into
                // the pause state.
                game.pauseState.set(!game.paused);
                break;
            } case 2: {
                GamePresenter presenter = game.presenter;
                // The stage change happens only once the presenter is ready and in phase 5;
                // otherwise this case does nothing.
                if (presenter.ready && presenter.phase == 5) {
                    presenter.boardStore.setStage(2);
                }
                break;
            } case 3: {
                game.hints.syncState();
                break;
            } default: {
                GamePresenter presenter = game.presenter;
                // While a rotation is in progress the clearing action is skipped entirely,
                // including the Clear event.
                if (presenter.isRotation) {
                    presenter.getClass();
                } else {
                    presenter.eventLog.postEvent("Clear");

                    BoardController board = presenter.boardHolder.state;
                    List<Piece> registry = (List<Piece>) board.pieces.items;

                    // Sends each single-cell loose piece that is still on the canvas off screen along its direction.
                    for (Piece piece : registry) {
                        if(piece.isMovable() && !piece.placed && !piece.isFixed() && piece.cells.size() == 1) {
                            float minX = piece.getMinX();
                            float minY = piece.getMinY();
                            float maxX = piece.getMaxX();
                            float maxY = piece.getMaxY();
                            // Half the canvas size by integer shift, so an odd size rounds down,
                            // e.g. 801 gives 400; the bounds tested below are -half and +half on
                            // each axis.
                            float canvasHalf = (float) (board.canvasSize >> 1);
                            // A piece is flung only when its left edge is left of the right
                            // border, its right edge is right of the left border, and vertically
                            // it lies strictly between the two borders; a piece failing any test
                            // is left where it is.
                            if (!(minX >= canvasHalf)) {
                                float negHalf = -canvasHalf;
                                if (!(minY <= negHalf) && !(maxX <= negHalf) && !(maxY >= canvasHalf)) {
                                    // The piece's position serves as the direction to move; the
                                    // delta is scaled so its larger component has magnitude
                                    // exactly 1200.
                                    float dx = piece.posX;
                                    float dy = piece.posY;
                                    float offScreen;
                                    // A position of exactly (0,0) also takes this branch, and
                                    // since dy is not positive it moves straight by -1200 on y.
                                    if (dx == 0.0F) {
                                        offScreen = dy > 0.0F ? 1200.0F : -1200.0F;
                                        piece.setDelta(0.0F, offScreen);
                                    } else {
                                        if(dy == 0.0F) {
                                            offScreen = dx > 0.0F ? 1200.0F : -1200.0F;
                                            piece.setDelta(offScreen, 0.0F);
                                        } else {
                                            // First tries making x the 1200 axis; e.g. position
                                            // (-4,2) gives newDy = -1200 / -4 * 2 = 600, which is
                                            // in range, so the delta is (-1200, 600).
                                            offScreen = dx > 0.0F ? 1200.0F : -1200.0F;
                                            float newDy = offScreen / dx * dy;
                                            if(newDy >= -1200.0F && newDy <= 1200.0F) {
                                                piece.setDelta(offScreen, newDy);
                                            } else {
                                                // Here y dominates; e.g. position (3,6) first gives
                                                // newDy = 2400, so y is fixed at 1200 and x becomes
                                                // 1200 / 6 * 3 = 600.
                                                offScreen = dy > 0.0F ? 1200.0F : -1200.0F;
                                                piece.setDelta(offScreen / dy * dx, offScreen);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
