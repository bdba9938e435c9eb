package posts;

import android.view.View;

/** Work posted to a view's queue; kind 19 gives the view the focus, so the game's view takes the keys again. */
public final class ViewTask implements Runnable {
    public final View view;
    public final int kind;

    public ViewTask(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }
}
