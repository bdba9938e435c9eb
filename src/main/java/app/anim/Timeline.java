package app.anim;

import java.util.ArrayList;

/**
 * The game's animation clock. Every running {@link BaseAction} is in {@link #active}; the game
 * advances them all once a frame with the raw frame time.
 */
public final class Timeline {
    /** Actions that are running, in the order they started. */
    public final ArrayList<BaseAction> active = new ArrayList<>();
    private final ArrayList<BaseAction> stepping = new ArrayList<>();

    public final void update(float delta) {
        // A copy is stepped, so an action may start or stop others (or itself) while it runs.
        stepping.clear();
        stepping.addAll(active);
        for (int i = 0; i < stepping.size(); i++) {
            BaseAction action = stepping.get(i);
            if (action.running) {
                action.step(delta);
            }
        }
        stepping.clear();
    }
}
