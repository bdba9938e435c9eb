package app.animation;

import app.anim.BaseAction;
import loading.LoadingCallback;
import app.anim.Timeline;

/**
 * The offset a piece or card is drawn at while it glides to its place: set to where it was
 * drawn before and run back to zero. The listener hears onStop when the glide ends and onCancel
 * when it is reset first.
 */
public final class ImageRenderer extends BaseAction {
    public float offsetX;
    public float offsetY;
    public float startX;
    public float startY;
    public LoadingCallback listener;

    public ImageRenderer(Timeline timeline) {
        super(timeline);
    }

    /** Starts a glide from the given offset back to zero. */
    public final void moveTo(float dx, float dy, float duration) {
        startX = dx;
        startY = dy;
        offsetX = dx;
        offsetY = dy;
        start(duration);
    }

    public final void animate(float dx, float dy, float duration) {
        moveTo(dx, dy, duration);
    }

    public final void moveBy(float dx, float dy, float duration) {
        moveTo(dx, dy, duration);
    }

    @Override
    public final void update(float progress) {
        offsetX = startX * (1f - progress);
        offsetY = startY * (1f - progress);
    }

    @Override
    public final void applyTarget() {
        offsetX = 0f;
        offsetY = 0f;
    }

    @Override
    public final void run() {
        LoadingCallback pending = listener;
        listener = null;
        if (pending != null) {
            pending.onStop();
        }
    }

    /** Drops the glide: the offset is zero at once. */
    @Override
    public final void reset() {
        boolean wasRunning = running;
        stop();
        offsetX = 0f;
        offsetY = 0f;
        LoadingCallback pending = listener;
        listener = null;
        if (wasRunning && pending != null) {
            pending.onCancel();
        }
    }
}
