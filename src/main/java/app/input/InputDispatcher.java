/*
 * Receives libGDX input callbacks, copies each into one reused InputEvent and passes it to
 * InputHandler objects ordered by their map key. Handlers are tried from the highest key down. An
 * unconsumed priority handler takes each event alone; otherwise delivery stops at the first
 * handler that returns true. touchDown and touchUp keep a pressed flag per pointer, and poll sends
 * a touch-released event for any flagged pointer that Input no longer reports as touched.
 */
package app.input;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public final class InputDispatcher implements InputProcessor {
    /**
     * Each callback overwrites only the fields its type needs, so other fields keep values from
     * earlier events; handlers should read it only during the call.
     */
    public final InputEvent event = new InputEvent();
    public final InputHandler[] handlers;
    /**
     * Pointer indices must be 0 to 19, because a larger index throws
     * ArrayIndexOutOfBoundsException in touchDown and touchUp.
     */
    public final boolean[] touchedPointers = new boolean[20];

    public InputDispatcher(Map<Integer, InputHandler> ordered) {
        handlers = new InputHandler[ordered.size()];
        ArrayList<Integer> sortedKeys = new ArrayList<Integer>(ordered.keySet());
        // Sorting ascending puts the largest key last, and dispatch walks from the end, so keys 1,
        // 5 and 10 give [h1, h5, h10] and h10 is asked first.
        Collections.sort(sortedKeys);
        for (int i = 0; i < sortedKeys.size(); i++) {
            handlers[i] = ordered.get(sortedKeys.get(i));
        }
    }

    public final boolean dispatch(InputEvent evt) {
        int i;
        // First pass: the topmost active priority handler gets the event exclusively
        InputHandler[] arr = handlers;
        // The priority handler's result is returned even when it is false, so no other handler
        // sees the event while it is active.
        for (i = arr.length - 1; i >= 0; i--) {
            InputHandler h = arr[i];
            if (!h.consumed && h.isPriority()) {
                h.getClass().toString();
                return InputEvent.dispatchTo(evt, h);
            }
        }
        // Second pass: normal dispatch order
        for (i = arr.length - 1; i >= 0; i--) {
            InputHandler h = arr[i];
            if (!h.consumed) {
                boolean result = InputEvent.dispatchTo(evt, h);
                h.getClass().toString();
                if (result) return true;
            }
        }
        return false;
    }

    /** Sends touchReleased for any pointer that was pressed but is no longer touched. */
    public final void releaseStaleTouches(Input input) {
        for (int p = 0; p < touchedPointers.length; p++) {
            if (touchedPointers[p] && !input.isTouched(p)) {
                // The flag is cleared before dispatch, so each release is sent once and not again
                // on the next poll.
                touchedPointers[p] = false;
                // Only pointer and type are set; screen position and button still hold the last
                // event's values.
                event.pointer = p;
                event.type = InputEvent.TOUCH_RELEASED;
                dispatch(event);
            }
        }
    }



    @Override public boolean keyDown(int keycode) {
        event.type = InputEvent.KEY_DOWN;
        event.keyCode = keycode;
        return dispatch(event);
    }
    @Override public boolean keyTyped(char character) {
        event.type = InputEvent.KEY_TYPED;
        event.character = character;
        return dispatch(event);
    }
    @Override public boolean keyUp(int keycode) {
        event.type = InputEvent.KEY_UP;
        event.keyCode = keycode;
        return dispatch(event);
    }
    @Override public boolean mouseMoved(int screenX, int screenY) {
        event.type = InputEvent.MOUSE_MOVED;
        event.screenX = screenX;
        event.screenY = screenY;
        return dispatch(event);
    }
    @Override public boolean scrolled(float amountX, float amountY) {
        event.type = InputEvent.SCROLLED;
        // The horizontal amount is dropped and the vertical one is truncated toward zero, so 2.9
        // becomes 2 and -0.5 becomes 0.
        event.amount = (int) amountY;
        return dispatch(event);
    }
    @Override public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        touchedPointers[pointer] = true;
        event.type = InputEvent.TOUCH_DOWN;
        event.screenX = screenX;
        event.screenY = screenY;
        event.pointer = pointer;
        event.button = button;
        return dispatch(event);
    }
    @Override public boolean touchDragged(int screenX, int screenY, int pointer) {
        event.type = InputEvent.TOUCH_DRAGGED;
        event.screenX = screenX;
        event.screenY = screenY;
        event.pointer = pointer;
        return dispatch(event);
    }
    @Override public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        touchedPointers[pointer] = false;
        event.type = InputEvent.TOUCH_UP;
        event.screenX = screenX;
        event.screenY = screenY;
        event.pointer = pointer;
        event.button = button;
        return dispatch(event);
    }
    /** A cancelled touch ends the pointer's touch as touchUp does. */
    @Override public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        return touchUp(screenX, screenY, pointer, button);
    }

    /** Called once a frame before the game draws. */
    public final void poll(Input input) {
        releaseStaleTouches(input);
    }
}
