/*
 * Routes touches on the GameBoard's thirteen button rectangles and tracks one finger at a time.
 * touchDown picks the button under the point from those the board's locks allow, filters it by
 * level and refresh state, and captures the pointer and button. touchDragged shows or hides the
 * pressed state as that finger leaves and re-enters its button. touchUp frees the capture and, if
 * the finger lifts over the same button and the board's current mode and locks still allow it,
 * runs that button's action. GameBoard's setters write lastState, enabledLeft, enabledRight and
 * needsRefresh, and game must be set before the first touch.
 */
package game.scene;

import android.graphics.Point;

import app.cards.CardEntry;
import app.cards.CardStack;
import app.input.BoardController;
import app.input.GamePresenter;
import app.input.GameTask;
import app.input.InputHandler;
import app.input.Piece;
import app.layout.Viewport;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import u6.OnceConsumer;

import app.anim.AlphaSource;
import app.anim.Pulse;
import app.assets.Animator2;

import jigsaw.gdx.observers.GameContext;

import font.FontRequest;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class TouchInputHandler extends InputHandler {
    public GameBoard game;
    /**
     * The button captured at touchDown; it is read only while pointerId holds that finger.
     */
    public int pressedButton;
    /**
     * -1 when no finger is captured; any other value is the pointer that owns pressedButton.
     */
    public int pointerId;
    /**
     * True while the captured finger lies over its button, which is also when the board's
     * pressedIndex shows that button.
     */
    public boolean dragging;
    public boolean enabledLeft;
    public boolean enabledRight;
    /**
     * Set by GameBoard.setInputLocked; while true, touchDown accepts only button 10 with
     * enabledLeft and button 11 with enabledRight.
     */
    public boolean needsRefresh;
    /**
     * While true, touchDown lets only button 6 through.
     */
    public boolean locked;
    public int lastState;

    @Override
    public final boolean isPriority() {
        return this.pointerId != -1;
    }

    @Override
    public final boolean touchReleased(int pointer) {
        if (this.pointerId == pointer) {
            this.pointerId = -1;
            if (this.dragging) {
                this.game.pressedIndex = -1;
            }

            return true;
        }

        return false;
    }

    @Override
    public final boolean touchDown(int x, int y, int pointer, int button) {
        Vector2 coords = this.game.toWorldCoords(x, y);
        GameBoard scene = this.game;
        float worldX = coords.x;
        float worldY = coords.y;
        Rectangle[] rectangles = scene.buttons;
        scene.screenInfo.getClass();
        int index;

        // There are three hit-test modes. With lockedA set, only rectangle 6 counts. With neither
        // lock set, the lowest matching index wins, skipping 6, 10 and 11, and skipping 7 to 9
        // unless buttonB is shown; a touch on rectangle 8 while buttonB is hidden finds -1 unless
        // another rectangle also holds the point. With lockedB set, only 10 and 11 count, each
        // gated by its enable flag.
        findButton:
        {
            if (scene.lockedA) {
                if (rectangles[6].contains(worldX, worldY)) {
                    index = 6;
                } else {
                    index = -1;
                }
            } else if (!scene.lockedB) {
                // Buttons 7 to 9 only respond while buttonB is shown
                for (index = 0; index < rectangles.length; index++) {
                    if (index != 6 && index != 10 && index != 11
                            && (index < 7 || index > 9 || scene.buttonB.enabled)
                            && rectangles[index].contains(worldX, worldY)) {
                        break findButton;
                    }
                }
                index = -1;
            } else {
                rectangles[10].contains(worldX, worldY);
                rectangles[11].contains(worldX, worldY);
                if (scene.enabledA && rectangles[10].contains(worldX, worldY)) {
                    index = 10;
                } else if (scene.enabledB && rectangles[11].contains(worldX, worldY)) {
                    index = 11;
                } else {
                    index = -1;
                }
            }
        }

        // A touch made at level 2 first drops the board to level 0 and is then never captured as a
        // button press, so it only ends that level.
        boolean levelReset = this.lastState == 2;
        if (this.lastState == 2) {
            this.game.setLevel(0);
        }

        // setLevel(0) above updates lastState, so it is read again here
        int state = this.lastState;
        // Rejects the touch when level 1 is set and the button is not 4, when locked is set and it
        // isn't 6, or while needsRefresh is set and it isn't an enabled 10 or 11. With
        // needsRefresh set and enabledLeft clear, a touch on 10 returns false.
        if (state > 0 && (state == 2 || state == 1 && index != 4)
                || this.locked && index != 6
                || this.needsRefresh && (index != 10 && index != 11
                        || index == 10 && !this.enabledLeft
                        || index == 11 && !this.enabledRight)) {
            return false;
        }

        this.game.getClass();
        // While buttonB is shown and no finger is captured, a touch outside buttons 5 and 7 to 9,
        // including one on empty space, calls buttonB.fadeIn and is consumed without capturing
        // anything.
        if ((index < 7 || index > 9) && index != 5 && this.pointerId == -1) {
            AlphaSource buttonB = this.game.buttonB;
            if (buttonB.enabled) {
                buttonB.fadeIn();
                return true;
            }
        }

        if (index != -1 && !levelReset) {
            // A second finger that lands while one is already captured is consumed and ignored.
            if (this.pointerId != -1) {
                return true;
            }

            // Captures the finger and shows the button as pressed; the action waits for touchUp.
            this.pressedButton = index;
            this.pointerId = pointer;
            this.game.pressedIndex = index;
            this.dragging = true;
            return true;
        }

        scene = this.game;
        scene.boundsU.contains(coords.x, coords.y);
        // A touch that hit no allowed button returns false, leaving it to other handlers.
        return false;
    }

    @Override
    public final boolean touchDragged(int x, int y, int pointer) {
        boolean handled = true;
        if (this.pointerId == pointer) {
            // With no captured button there is nothing to track, so the drag is not claimed.
            if (this.pressedButton == -1) {
                handled = false;
            } else {
                Vector2 point = this.game.toWorldCoords(x, y);
                GameBoard scene = this.game;
                int index = this.pressedButton;
                float worldX = point.x;
                float worldY = point.y;
                // Leaving the button clears the pressed look and re-entering restores it, so a
                // finger can slide off to cancel and come back to confirm.
                if (scene.buttons[index].contains(worldX, worldY)) {
                    if (!this.dragging) {
                        this.game.pressedIndex = this.pressedButton;
                        this.dragging = true;
                    }
                } else {
                    if (this.dragging) {
                        this.game.pressedIndex = -1;
                    }

                    this.dragging = false;
                }
            }
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public final boolean touchUp(int x, int y, int pointer, int button) {
        if (this.pointerId != pointer) {
            return false;
        } else {
            // The capture is freed before any check, so every return path below leaves the handler
            // ready for the next touch.
            this.pointerId = -1;
            if (this.dragging) {
                this.game.pressedIndex = -1;
            }

            Vector2 point = this.game.toWorldCoords(x, y);
            int index = this.pressedButton;
            // Lifting outside the pressed button cancels it, and the release is still consumed.
            if (!this.game.buttons[index].contains(point.x, point.y)) {
                return true;
            } else {
                Animator2 animator = this.game.renderer;
                AlphaSource buttonB = this.game.buttonB;
                this.game.screenInfo.getClass();
                int mode = this.game.mode;
                // Ignore buttons blocked by the current mode or lock state
                if (mode > 0 && (mode == 2 || mode == 1 && index != 4)) {
                    return true;
                } else if (this.game.lockedA && index != 6) {
                    return true;
                } else if (this.game.lockedB) {
                    if (!this.game.enabledA || index != 10) {
                        if (!this.game.enabledB || index != 11) {
                            return true;
                        }
                    }
                }

                switch (index) {
                    // Buttons 0 and 6 do the same thing: the HUD's paint-out check and clip 9.
                    case 0:
                        this.game.hud.checkPaintOut();
                        animator.play(animator.clips[9]);
                        break;
                    case 1:
                        // Before the flip, an enabled sound switches the HUD to view 2 and a
                        // disabled one to preview 2; the clip then follows the new state, 7 for on
                        // and 8 for off.
                        if (this.game.soundOn) {
                            this.game.hud.setViewMode(2);
                        } else {
                            this.game.hud.setPreviewMode(2);
                        }

                        this.game.soundOn = !this.game.soundOn;
                        this.game.buttonG.start();
                        if (this.game.soundOn) {
                            animator.play(animator.clips[7]);
                        } else {
                            animator.play(animator.clips[8]);
                        }

                        return true;
                    case 2: {
                        GamePresenter presenter = this.game.hud;
                        // Once ghostUsed is set, the button cycles sound and music on the board;
                        // before that, it asks the HUD for screen 2.
                        if (presenter.ghostUsed) {
                            this.game.toggleMode();
                        } else {
                            presenter.requestScreen(2);
                        }

                        this.game.buttonH.start();
                        return true;
                    }
                    case 3:
                        this.game.hud.requestScreen(1);
                        animator.play(animator.clips[6]);
                        this.game.buttonF.start();
                        return true;
                    case 4: {
                        this.game.screenInfo.getClass();
                        // In level 1 a paused board ignores this button, so there level 1 can set
                        // paused but never clear it.
                        if (this.game.mode == 1 && this.game.paused) {
                            break;
                        }

                        // Both branches log an "edge" interaction first. They then stop without
                        // flipping paused when boardStore.soundOn is set, or when the current
                        // section's edge is already lit. The paused branch resets the pieces and
                        // the other branch runs the edge pass below.
                        if (this.game.paused) {
                            GamePresenter presenter = this.game.hud;
                            BoardController board = presenter.boardController;
                            presenter.analyticsTracker.trackInteraction(presenter.pieceCount, "edge", false);
                            if (presenter.boardStore.soundOn) {
                                presenter.stateHolder.getClass();
                                return true;
                            }

                            if (board.isSectionEdgeLit(board.currentIndex)) {
                                break;
                            }

                            presenter.eventLog.postEvent("Edge");
                            board.resetPieces();
                        } else {
                            GamePresenter presenter = this.game.hud;
                            BoardController board = presenter.boardController;
                            presenter.analyticsTracker.trackInteraction(presenter.pieceCount, "edge", false);
                            if (presenter.boardStore.soundOn) {
                                presenter.stateHolder.getClass();
                                return true;
                            }

                            if (board.isSectionEdgeLit(board.currentIndex)) {
                                break;
                            }

                            presenter.eventLog.postEvent("Edge");
                            FontRequest pieceManager = board.input;
                            var state = board.state;

                            // Show pieces in play whose cells are all free
                            nextPiece:
                            for (Piece piece : (List<Piece>) state.pieces.items) {
                                if (piece.isInPlay() && !piece.placed) {
                                    for (int i = 0; i < piece.points.size(); i++) {
                                        Point cell = piece.pointAt(i);
                                        if (state.occupancy.isOccupied(cell.x, cell.y)) {
                                            continue nextPiece;
                                        }
                                    }

                                    piece.setVisible(true);
                                }
                            }

                            // Hide cards whose first cell lies outside the table
                            CardStack cardStack = board.viewport;
                            // Cards are only ever hidden here, never shown again, and they stay in
                            // the list.
                            ArrayList cards = cardStack.cards;
                            int size = cards.size();
                            for (int i = 0; i < size; i++) {
                                CardEntry entry = (CardEntry) cards.get(i);
                                Point origin = entry.piece.pointAt(0);
                                if (!cardStack.table.isOccupied(origin.x, origin.y)) {
                                    entry.piece.setVisible(false);
                                    entry.hidden = true;
                                }
                            }

                            // Move tray pieces outside the table back into the card list
                            if (cardStack.selection != null) {
                                // Matching pieces are collected first and taken out in a second
                                // loop, so selection isn't changed while its set is being
                                // iterated. Each one comes back as a hidden card entry from the
                                // pool, appended to the list.
                                ArrayList<Piece> removed = new ArrayList<>();
                                for (Piece piece : (LinkedHashSet<Piece>) cardStack.selection.orderedSet) {
                                    Point origin = piece.pointAt(0);
                                    if (!cardStack.table.isOccupied(origin.x, origin.y)) {
                                        removed.add(piece);
                                        piece.setVisible(false);
                                    }
                                }

                                int removedCount = removed.size();
                                for (int i = 0; i < removedCount; i++) {
                                    Piece piece = removed.get(i);
                                    cardStack.selection.removeItem(piece);
                                    CardEntry entry = (CardEntry) cardStack.entryPool.obtain();
                                    entry.hidden = true;
                                    entry.piece = piece;
                                    cards.add(entry);
                                }
                            }

                            // The stack lays out again after its list changed, the board is marked
                            // dirty, and the fifth slot is cleared if the piece it holds is now on
                            // the board.
                            cardStack.relayout();
                            board.dirty = true;
                            Piece selected = (Piece) pieceManager.fifth;
                            if (selected != null && selected.isOnBoard()) {
                                pieceManager.fifth = null;
                            }
                        }

                        // Paused flips only when an earlier check didn't stop it; the clip follows
                        // the new value, 7 for paused and 8 for not.
                        this.game.paused = !this.game.paused;
                        this.game.buttonE.start();
                        if (this.game.paused) {
                            animator.play(animator.clips[7]);
                            return true;
                        } else {
                            animator.play(animator.clips[8]);
                            return true;
                        }
                    }
                    case 5:
                        this.game.buttonJ.start();
                        // Toggles buttonB: a shown one fades out with clip 9, and a hidden one
                        // fades in after a delay with the animator cleared.
                        if (buttonB.enabled) {
                            buttonB.fadeOut();
                            animator.play(animator.clips[9]);
                        } else {
                            buttonB.fadeInDelayed();
                            animator.clear();
                        }

                        return true;
                    case 6:
                        this.game.hud.checkPaintOut();
                        animator.play(animator.clips[9]);
                        return true;
                    case 7:
                        this.game.hud.moveInPieces();
                        buttonB.fadeIn();
                        animator.clear();
                        return true;
                    case 8: {
                        GamePresenter presenter = this.game.hud;
                        presenter.eventLog.postEvent("EnterTheme");
                        // A OnceConsumer carrying false is raised on the game context's event bus
                        // after the theme event is logged.
                        presenter.context.events.raiseEvent(new OnceConsumer(Boolean.FALSE));
                        presenter.analyticsTracker.trackInteraction(presenter.pieceCount, "theme", false);
                        buttonB.fadeIn();
                        animator.clear();
                        return true;
                    }
                    case 9: {
                        GamePresenter presenter = this.game.hud;
                        // The "sounds_off" interaction is tracked only while the board store's
                        // renderer is enabled; the toggle itself runs later as a GameTask posted
                        // to the main handler.
                        if (presenter.boardStore.renderer.enabled) {
                            presenter.analyticsTracker.trackInteraction(presenter.pieceCount, "sounds_off", false);
                        }

                        presenter.eventLog.postEvent("ToggleSound");
                        GameContext context = presenter.context;
                        context.mainHandler.post(new GameTask(context, 1));
                        Pulse effect = this.game.effectO;
                        effect.enabled = true;
                        effect.animate(0.0F, 2.0F, 0.3F);
                        animator.clear();
                        return true;
                    }
                    case 10: {
                        Pulse effect = this.game.effectP;
                        effect.enabled = true;
                        effect.animate(0.0F, 2.0F, 0.3F);
                        this.game.hud.handleBackPress();
                        animator.clear();
                        return true;
                    }
                    case 11: {
                        Pulse effect = this.game.effectQ;
                        effect.enabled = true;
                        effect.animate(0.0F, 2.0F, 0.3F);
                        GamePresenter presenter = this.game.hud;
                        GameBoard boardStore = presenter.boardStore;
                        // When the game state is complete and the guide has been shown, only the
                        // pulse runs. Otherwise the finish fade starts, both enable flags are
                        // cleared on the board and in this handler, flagK is set and "complete" is
                        // tracked.
                        if (presenter.stateHolder.isComplete() && presenter.welcomeGuide.guideShown) {
                            break;
                        }

                        presenter.onFinishFade();
                        presenter.eventLog.getClass();
                        boardStore.setEnabledB(false);
                        boardStore.setEnabledA(false);
                        boardStore.flagK = true;
                        presenter.analyticsTracker.trackInteraction(presenter.pieceCount, "complete", false);
                        return true;
                    }
                    case 12:
                        this.game.buttonI.start();
                        this.game.hud.moveInPieces();
                        animator.clear();
                        return true;
                    default:
                        break;
                }

                // Cases that break out of the switch end here and still consume the touch.
                return true;
            }
        }
    }
}
