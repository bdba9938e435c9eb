/*
 * Holds one input callback as a type code plus its arguments, and replays it on an InputHandler by
 * calling the matching method.
 */
package app.input;

public final class InputEvent {
    /**
     * Codes 0 to 8 give one per handler method that dispatchTo calls; TOUCH_RELEASED maps to the
     * handler's own touchReleased, which InputProcessor lacks.
     */
    public static final int TOUCH_DRAGGED = 5;
    public static final int TOUCH_UP = 4;
    public static final int KEY_TYPED = 2;
    public static final int TOUCH_RELEASED = 8;
    public static final int KEY_UP = 1;
    public static final int SCROLLED = 7;
    public static final int KEY_DOWN = 0;
    public static final int TOUCH_DOWN = 3;
    public static final int MOUSE_MOVED = 6;
    public int type;
    public int screenX;
    public int screenY;
    public int pointer;
    public int button;
    public char character;
    public int keyCode;
    public int amount;

    /**
     * Returns whatever the called handler method returns; fields the type does not use are
     * ignored.
     */
    public static boolean dispatchTo(InputEvent event, InputHandler handler) {
        switch (event.type) {
            case KEY_DOWN:
                return handler.keyDown(event.keyCode);
            case KEY_UP:
                return handler.keyUp(event.keyCode);
            case KEY_TYPED:
                return handler.keyTyped(event.character);
            case TOUCH_DOWN:
                return handler.touchDown(event.screenX, event.screenY, event.pointer, event.button);
            case TOUCH_UP:
                return handler.touchUp(event.screenX, event.screenY, event.pointer, event.button);
            case TOUCH_DRAGGED:
                return handler.touchDragged(event.screenX, event.screenY, event.pointer);
            case MOUSE_MOVED:
                return handler.mouseMoved(event.screenX, event.screenY);
            case SCROLLED:
                // Only a whole-number vertical amount is stored, so the horizontal scroll is
                // always passed as 0.
                return handler.scrolled(0, event.amount);
            case TOUCH_RELEASED:
                return handler.touchReleased(event.pointer);
            default:
                // Any type code other than the constants raises AssertionError.
                throw new AssertionError();
        }
    }
}
