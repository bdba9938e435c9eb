/*
 * Routes each touch on a view to one of four static handlers on InMobiAdActivity, chosen by the
 * patch value fixed at construction. The handler's boolean result is returned as the consumed
 * flag.
 */
package app.ads.inmobi;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.ads.rendering.InMobiAdActivity;

public final class InMobiTouchListener implements View.OnTouchListener {

    public final InMobiAdActivity inMobiAdActivity;
    public final int patch;

    public InMobiTouchListener(final InMobiAdActivity inMobiAdActivity, final int patch) {
        this.patch = patch;
        this.inMobiAdActivity = inMobiAdActivity;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        switch (this.patch) {
            case 0:
                return InMobiAdActivity.a(this.inMobiAdActivity, view, motionEvent);
            case 1:
                return InMobiAdActivity.b(this.inMobiAdActivity, view, motionEvent);
            case 2:
                return InMobiAdActivity.c(this.inMobiAdActivity, view, motionEvent);
            // Any patch other than 0, 1 or 2, such as 5 or -1, ends up here.
            default:
                return InMobiAdActivity.d(this.inMobiAdActivity, view, motionEvent);
        }
    }
}
