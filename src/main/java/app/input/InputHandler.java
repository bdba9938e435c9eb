/*
 * Base for handlers that the dispatcher skips when consumed and serves alone when priority.
 */
package app.input;

import com.badlogic.gdx.InputAdapter;

public abstract class InputHandler extends InputAdapter {
    public boolean consumed = false;

    public abstract boolean isPriority();

    public abstract boolean touchReleased(int i);
}
