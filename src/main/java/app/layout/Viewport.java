package app.layout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import app.index.UiDefaults;
import app.jigsaw.PuzzleFlags;
import app.jigsaw.core.AppConfig;
import app.anim.Padding;
import app.theme.SkinTheme;
import app.jigsaw.category.CategoryNames;

/** Board view: zoom and center, pan limits, fitting, and the mapping between
 *  screen pixels and world coordinates. */
public final class Viewport {

    public final PanZoomAnimator animator;
    public final SkinTheme host;
    public final AppConfig settings;

    /** World span of the longer screen side at zoom 1. */
    public final float reference;

    /** Shortens the panel space returned by [panelProtrusion]. */
    public final boolean compactLayout;

    /** Uses the landscape panel size in [panelProtrusion]. */
    public final boolean landscape;

    // View state.
    public final Matrix4 projection = new Matrix4();
    /**
     * minZoom is set by refreshZoomRange, and setZoom clamps to it.
     */
    public float zoom, minZoom;
    public final Vector2 center;
    public float viewportWidth, viewportHeight;
    public float worldLeft, worldBottom, worldWidth, worldHeight;
    /**
     * Reused by every screenToWorld call; copy it before the next call.
     */
    public final Vector2 screenPoint = new Vector2();
    /** Half extents of the pannable area, set by clampPan. */
    public float panLimitX, panLimitY;
    /** Extra pan room beyond the board, in world units; set by computeMinZoom. */
    public float panOffsetX = 0f;
    public float panOffsetY = 0f;

    /**
     * While non-null, fitToBoard, panTo and setZoom return at once and the view stays fixed.
     */
    public Rectangle clipBounds = null;

    public final Vector2 tmpPos = new Vector2();
    /**
     * Shared scratch: computeFitZoom and fitToBoard overwrite it, and animateTo copies it.
     */
    public final Vector2 panTarget = new Vector2();

    public Viewport(PuzzleFlags flags, PanZoomAnimator animator, SkinTheme host, AppConfig settings) {
        this.reference = 2160;
        this.compactLayout = flags.solved;
        this.landscape = flags.locked;
        this.center = new Vector2(0, 0);
        this.animator = animator;
        this.animation = animator;
        this.position = center;
        this.referenceSize = reference;
        this.host = host;
        this.settings = settings;
        this.insets = new Padding();
    }

    /** Space reserved at the top and bottom of the view. */
    public final Padding insets;

    /** Smallest zoom: the board fits the shorter free side, with a gap at both ends. */
    public final float computeMinZoom() {
        float h = viewportHeight - (insets.top + insets.bottom), w = viewportWidth;
        // The gap is 8 density-independent pixels, for example 16 px at density 2.
        float gap = Gdx.graphics.getDensity() * 8f;
        float fitPx = Math.min(h, w) - gap * 2;
        panOffsetY = ((w - fitPx) / 2f) * reference / fitPx;
        // Example on 1080x1920 with no insets and density 2: gap 16, fitPx 1048, panOffsetY about
        // 33, panOffsetX about 899.
        panOffsetX = ((h - fitPx) / 2f) * reference / fitPx;
        // Divides by the longer of the width and the full height, insets included; the example
        // gives 1048 / 1920, about 0.546.
        return fitPx / Math.max(w, viewportHeight);
    }
    /** Screen height taken by the panel. */
    public final float panelProtrusion() {
        // Example at width 360: 200 px, or 276 px in landscape; compact layout subtracts 56.25 px.
        float size = viewportWidth / 9f * 5f;
        if (landscape) size = 276f * viewportWidth / 360f;
        return compactLayout ? size - viewportWidth * 56.25f / 360f : size;
    }

    /** Screen height kept free above the board. */
    public final float marginTop()    { return viewportWidth * 0.16666667f + CategoryNames.topInset; }

    /** Fits the board into the space the panel leaves free; eases there over 0.3 s when [animate] is set. */
    public final void fitToBoard(boolean animate) {
        if (clipBounds != null) return;
        float panel = panelProtrusion();
        float boardPx = viewportWidth - Gdx.graphics.getDensity() * 8f * 2f;
        float minFree = marginTop() + Gdx.graphics.getDensity() * 16f;
        float free = viewportHeight - panel - boardPx;
        float targetZoom;
        if (free > minFree) {
            // Enough height: the board spans the width between the gaps.
            float gap = Gdx.graphics.getDensity() * 8f;
            float gapFrac = gap / viewportWidth;
            // Example: width 1080 and gap 16 give spanX about 2226, so the 2160-unit board covers
            // exactly the 1048 px between the gaps.
            float spanX = reference / (1f - gapFrac - gapFrac);
            float spanY = spanX / viewportWidth * viewportHeight;
            targetZoom = viewportWidth > viewportHeight ? reference / spanX : reference / spanY;
            float side = viewportWidth - gap - gap;
            float top = marginTop();
            // Positive y raises the view, so the board center lands that many pixels below
            // mid-screen, halfway between the top margin and the panel top.
            panTarget.set(0f, (side / 2f + ((viewportHeight - panelProtrusion() - side - top) / 2f + top) - viewportHeight / 2f) / viewportHeight * spanY);
        } else {
            // Too little height: the board spans the height between the top margin and the panel.
            float panelSize = panelProtrusion();
            float gap = Gdx.graphics.getDensity() * 8f;
            float top = marginTop();
            float side = viewportHeight - panelSize - gap * 2f - top;
            float spanX = reference / side * viewportWidth;
            float spanY = spanX / viewportWidth * viewportHeight;
            targetZoom = viewportWidth > viewportHeight ? reference / spanX : reference / spanY;
            // Here the board top sits one gap below the top margin.
            panTarget.set(0f, (side / 2f + (top + gap) - viewportHeight / 2f) / viewportHeight * spanY);
        }
        // The animator owns zoom and center from here; they are not set directly.
        if (animate) {
            animator.animateTo(panTarget, targetZoom, 0.3f);
            return;
        }
        zoom = targetZoom;
        center.set(panTarget);
        updateProjection();
    }

    /** Zoom that fits the board width between the gaps; writes the matching center to panTarget. */
    public final float computeFitZoom() {
        float gap = Gdx.graphics.getDensity() * 8f;
        float gapFrac = gap / viewportWidth;
        float spanX = reference / (1f - gapFrac - gapFrac);
        float spanY = spanX / viewportWidth * viewportHeight;
        float z = viewportWidth > viewportHeight ? reference / spanX : reference / spanY;
        float side = viewportWidth - gap - gap;
        // The y numerator cancels to zero, so panTarget becomes the origin and the board is
        // centered vertically.
        panTarget.set(0, (side / 2f + (viewportHeight - side) / 2f - viewportHeight / 2f) / viewportHeight * spanY);
        return z;
    }

    /** Moves the center so that world point [worldX]/[worldY] sits under screen pixel [screenX]/[screenY]. */
    public final void panTo(float worldX, float worldY, int screenX, int screenY) {
        if (clipBounds != null) return;
        float relX = (screenX - viewportWidth / 2f) / viewportWidth * worldWidth;
        float relY = (viewportHeight / 2f - screenY) / viewportHeight * worldHeight;
        float x = worldX - relX, y = worldY - relY;
        if (clipBounds != null) return;
        // Stops any running tween, which would otherwise overwrite this pan on its next update.
        animator.stop();
        float pcx = center.x, pcy = center.y;
        center.x = x; center.y = y;
        clampPan();
        if (pcx == center.x && pcy == center.y) return;   // nothing moved: no reprojection needed
        updateProjection();
    }

    /** Pinch: set zoom to [z] (clamped to [minZoom, UiDefaults.spacing]). */
    public final void setZoom(float z) {
        if (clipBounds != null) return;
        // Stops any running tween so it cannot overwrite the new zoom.
        animator.stop();
        // The upper bound is UiDefaults.spacing, the same one refreshZoomRange uses.
        z = MathUtils.clamp(z, minZoom, UiDefaults.spacing);
        // An unchanged zoom skips clampPan and reprojection.
        if (z == zoom) return;
        zoom = z;
        clampPan();
        updateProjection();
    }

    /** Recomputes the visible world rect and the projection from zoom and center. */
    public final void updateProjection() {
        // zoom must be nonzero. Example: zoom 0.5 on 1080x1920 gives worldHeight 4320 and
        // worldWidth 2430.
        float span = reference / zoom;
        if (viewportWidth > viewportHeight) {       // wide screen: the width gets the full span
            worldWidth = span;
            worldHeight = span / viewportWidth * viewportHeight;
        } else {                                    // tall screen: the height gets the full span
            worldWidth = span / viewportHeight * viewportWidth;
            worldHeight = span;
        }
        worldLeft = center.x - worldWidth / 2;
        worldBottom = center.y - worldHeight / 2;
        projection.setToOrtho2D(worldLeft, worldBottom, worldWidth, worldHeight);
    }

    /** Zooms so that [rect] fits the area left by the gaps and insets, and centers on it. */
    public final void zoomToRect(Rectangle rect) {
        // A zero size would divide by zero below; clampPan and refreshZoomRange use the same
        // guard.
        if (viewportWidth == 0 || viewportHeight == 0) return;
        float gap = Gdx.graphics.getDensity() * 8f;
        // Area left after the gaps and insets.
        float openAreaWidth = viewportWidth - gap * 2;
        float openAreaHeight = viewportHeight - (insets.top + insets.bottom) - gap * 2;
        // World span the whole screen needs for rect to fill the open area on this axis, in world
        // units.
        float spanXPx = rect.width / (openAreaWidth / viewportWidth);
        float spanYPx = rect.height / (openAreaHeight / viewportHeight);
        // The axis whose needed span is relatively larger sets the zoom, so the rect fits on both
        // axes.
        if (spanXPx / spanYPx > viewportWidth / viewportHeight) {
            zoom = viewportWidth > viewportHeight ? reference / spanXPx : reference / spanXPx / viewportHeight * viewportWidth;
        } else {
            zoom = viewportWidth > viewportHeight ? reference / spanYPx / viewportWidth * viewportHeight : reference / spanYPx;
        }
        rect.getCenter(center);
        float lift = (viewportHeight - insets.top + insets.bottom) / 2f;
        float vW = viewportWidth > viewportHeight ? (reference / zoom) / viewportWidth * viewportHeight : reference / zoom;
        center.add(0, (viewportHeight / 2f - lift) / viewportHeight * vW);
        updateProjection();
    }

    /** Keeps the center within the pan limits; centers on an axis where the view is larger than the limits. */
    public final void clampPan() {
        if (viewportWidth == 0 || viewportHeight == 0) return;
        float spanX = reference / zoom;
        float spanY;
        if (viewportWidth > viewportHeight) {
            spanY = spanX / viewportWidth * viewportHeight;
        } else {
            spanY = spanX;
            spanX = spanX / viewportHeight * viewportWidth;
        }
        float half = reference / 2f;
        // Each limit takes the offset computed from the other axis: panOffsetY comes from the
        // width, so it widens the X limit.
        panLimitX = panOffsetY + half;
        panLimitY = half + panOffsetX;
        float marginX = 0f / viewportWidth * spanX;
        float minX = -panLimitX + spanX / 2f - marginX;
        float maxX = panLimitX - spanX / 2f + marginX;
        // When the view is wider than the pannable area, the center is pinned midway instead of
        // clamped.
        if (minX > maxX) center.x = (minX + maxX) / 2f;
        else center.x = center.x < minX ? minX : Math.min(center.x, maxX);
        // Insets extend the Y range: the bottom inset lowers the minimum and the top inset raises
        // the maximum, converted from pixels to world units.
        float minY = -panLimitY + spanY / 2f - insets.bottom / viewportHeight * spanY;
        float maxY = insets.top / viewportHeight * spanY + (panLimitY - spanY / 2f);
        if (minY > maxY) center.y = (minY + maxY) / 2f;
        else center.y = center.y < minY ? minY : Math.min(center.y, maxY);
    }

    /** Screen pixel -> world point, written into screenPoint. */
    public final Vector2 screenToWorld(int x, int y) {
        screenPoint.x = x / viewportWidth * worldWidth + worldLeft;
        // Screen y grows downward and world y upward, hence the flip.
        screenPoint.y = (viewportHeight - y) / viewportHeight * worldHeight + worldBottom;
        return screenPoint;
    }
    /** Screen <-> world mapping per axis. */
    public final float screenToWorldX(float x) { return worldLeft + x / viewportWidth * worldWidth; }
    public final float screenToWorldY(float y) { return worldBottom + (viewportHeight - y) / viewportHeight * worldHeight; }
    public final float worldToScreenX(float wx) { return (wx - worldLeft) / worldWidth * viewportWidth; }
    public final float worldToScreenY(float wy) { return viewportHeight - (wy - worldBottom) * viewportHeight / worldHeight; }

    /** Recomputes minZoom; with [apply], also clamps the current zoom and pan to it. */
    public final void refreshZoomRange(boolean apply) {
        if (viewportWidth == 0 || viewportHeight == 0) return;
        minZoom = computeMinZoom();
        // Without apply, only minZoom changes and the current view is left as is.
        if (apply) { zoom = MathUtils.clamp(zoom, minZoom, UiDefaults.spacing); clampPan(); updateProjection(); }
    }

    // Other parts of the game name these differently: the camera's animation, its centre and the
    // board span, and the methods below.
    public final PanZoomAnimator animation;
    public final Vector2 position;
    public final float referenceSize;

    public final void resetView(boolean animate) { fitToBoard(animate); }

    public final void fitToView(boolean animate) { fitToBoard(animate); }

    public final void focusOn(Rectangle rect) { zoomToRect(rect); }

    public final float fitZoom() { return computeFitZoom(); }

    public final float currentZoom() { return zoom; }

    public final float toScreenX(float wx) { return worldToScreenX(wx); }

    public final float toScreenY(float wy) { return worldToScreenY(wy); }

    public final void refreshZoomLimit(boolean apply) { refreshZoomRange(apply); }

    /** The pan limits the board controller sets up the first time it is sized. */
    public float centerX;
    public float originY;
}
