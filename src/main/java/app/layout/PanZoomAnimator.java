package app.layout;

import com.badlogic.gdx.math.Vector2;

import app.util.MathHelper;
import app.anim.Timeline;
import app.anim.BaseAction;

/** [Tween] that animates the [Viewport]'s zoom and center toward a target. */
public final class PanZoomAnimator extends BaseAction {

    public Viewport viewport;
    public float startZoom, targetZoom;
    /**
     * Zoom at the midpoint in returning mode; the plain ease ignores it.
     */
    public float peakZoom;
    public boolean returning = false;   // out-and-back mode instead of a plain ease to the target
    public final Vector2 startCenter = new Vector2(), targetCenter = new Vector2();

    public PanZoomAnimator(Timeline timeline) { super(timeline); }

    @Override public final void applyTarget() {
        viewport.zoom = targetZoom;
        viewport.center.set(targetCenter);
        viewport.updateProjection();
    }
    @Override public final void update(float t) {
        if (returning) {
            // Out and back: progress rises to 1 at the midpoint, then falls back to 0.
            float p = t / 0.5f;
            // Example: t = 0.25 and t = 0.75 both give p = 0.5, and t = 1 gives p = 0.
            if (t > 0.5f) p = 1f - (t - 0.5f) / 0.5f;
            viewport.zoom = MathHelper.lerp(peakZoom, startZoom, p, startZoom);
            // Center x is startCenter at p = 0 and targetCenter at p = 1, so the view reaches the
            // target at mid-time and then returns.
            viewport.center.set(
                (startCenter.x - targetCenter.x) * (1f - p) + targetCenter.x,
                MathHelper.lerp(startCenter.y, targetCenter.y, 1f - p, targetCenter.y));
        } else {
            viewport.zoom = MathHelper.lerp(targetZoom, startZoom, t, startZoom);
            viewport.center.set(
                (startCenter.x - targetCenter.x) * (1f - t) + targetCenter.x,
                MathHelper.lerp(startCenter.y, targetCenter.y, 1f - t, targetCenter.y));
        }
        // Reprojects every frame so the world rect and the screen mapping follow the animated
        // values.
        viewport.updateProjection();
    }

    /** Eases the viewport from its current zoom and center to [targetZoom] and [center] over [duration]. */
    public final void animateTo(Vector2 center, float targetZoom, float duration) {
        returning = false;
        // Starts from the current view, so retargeting mid-animation continues without a jump.
        startCenter.set(viewport.center);
        startZoom = viewport.zoom;
        this.targetZoom = targetZoom;
        targetCenter.set(center);
        start(duration);
    }

    /** The viewport again, under the name the game's finish animation reads it by. */
    public Viewport view;

    public final void moveTo(Vector2 center, float targetZoom, float duration) { animateTo(center, targetZoom, duration); }
}
