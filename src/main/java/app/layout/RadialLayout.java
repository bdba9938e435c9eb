/*
 * Places edge markers for pieces on a rectangular ring around the board centre. updateLayout must
 * run first: it sizes the content rectangle from the view size and margins, insets the ring, and
 * stores the corner angles. placeNode then uses those angles to find where a ray from a reference
 * point toward a piece meets the ring. It converts that point to world space with projectTo and
 * marks it blocked when it lies too close to an earlier marker. Pooled markers live in
 * visibleNodes, and reset returns them to the pool.
 */
package app.layout;

import app.pool.ArrayPool;
import app.input.Piece;
import app.anim.AnimationData;
import app.anim.ColorRenderer;
import app.anim.Padding;
import app.anim.Timeline;
import app.theme.SkinTheme;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RadialLayout {

    public final ArrayList nodes;
    public final CornerAngles angles;
    public final SkinTheme renderer;
    public final ColorRenderer textureHelper;
    /**
     * The pool supplies the markers kept in visibleNodes, and reset hands each one back to it.
     */
    public final ArrayPool pool;
    public final ArrayList visibleNodes;
    /**
     * This is a read-only view over visibleNodes, so it reflects later additions and the clearing
     * done in reset.
     */
    public final List visibleNodesView;
    public final DeferredAction pending;
    /**
     * state is null after construction, and projectTo reads its metrics, so it must be assigned
     * before projectTo, getScreenBounds or placeNode run.
     */
    public BoardController state;
    public int viewWidth;
    public int viewHeight;
    /**
     * This is compared with squared offset differences. At its default of zero no marker is ever
     * blocked, because a sum of squares is never below zero.
     */
    public float minDistanceSq;
    public final Vector2 center;
    /**
     * These are reused scratch vectors: getScreenBounds writes scratchB, and placeNode writes
     * scratchC and scratchD, so values left in them are overwritten by the next call.
     */
    public final Vector2 scratchA;
    public final Vector2 scratchB;
    public final Vector2 scratchC;
    public final Vector2 scratchD;
    public final Rectangle bounds;
    public final ArrayList cache;

    public final Padding margins;
    public final Matrix4 projection;
    /**
     * The ring is centred on the origin, inset from the content rectangle by 38 times the screen
     * density on each side.
     */
    public final Rectangle ringRect;
    public final Rectangle contentRect;

    public RadialLayout(Timeline timeline, SkinTheme renderer, AnimationData animationData) {
        this.renderer = renderer;
        this.textureHelper = new ColorRenderer(animationData.data);
        this.pending = new DeferredAction(timeline);
        this.nodes = new ArrayList();
        this.cache = new ArrayList();
        this.center = new Vector2();
        this.scratchA = new Vector2();
        this.scratchB = new Vector2();
        this.scratchC = new Vector2();
        this.scratchD = new Vector2();
        this.bounds = new Rectangle();
        this.angles = new CornerAngles();
        this.pool = new ArrayPool(5, (byte) 0);
        this.visibleNodes = new ArrayList();
        this.visibleNodesView = Collections.unmodifiableList(this.visibleNodes);
        this.margins = new Padding();
        this.insets = this.margins;
        this.projection = new Matrix4();
        this.ringRect = new Rectangle();
        this.contentRect = new Rectangle();
    }


    /**
     * Projects the content rectangle's bottom-left and top-right corners into world space. The
     * shared bounds rectangle is returned, so the next call changes a result the caller still
     * holds.
     */
    public final Rectangle getScreenBounds() {
        Rectangle content = this.contentRect;
        Vector2 point = this.scratchB;
        this.projectTo(point, content.x, content.y);
        Rectangle result = this.bounds;
        result.setX(point.x).setY(point.y);
        this.projectTo(point, content.x + content.width, content.y + content.height);
        result.setWidth(point.x - result.x).setHeight(point.y - result.y);
        return result;
    }

    /**
     * Flips y against viewHeight, then scales into the world window. For example, with
     * viewportWidth 1000, worldWidth 2000 and worldLeft -1000, an x of 500 maps to 0. The metrics'
     * screenPoint is used as scratch before the copy into vec2.
     */
    public final void projectTo(Vector2 vec2, float f, float f2) {
        BoardController screenMetrics = this.state;
        float f3 = this.viewHeight - f2;
        Viewport screenMetrics2 = screenMetrics.metrics;
        Vector2 vector2 = screenMetrics2.screenPoint;
        vector2.x = ((f / screenMetrics2.viewportWidth) * screenMetrics2.worldWidth) + screenMetrics2.worldLeft;
        vector2.y = ((screenMetrics2.viewportHeight - f3) / screenMetrics2.viewportHeight) * screenMetrics2.worldHeight + screenMetrics2.worldBottom;
        vec2.set(vector2);
    }

    /**
     * flush is reached only while the deferred action's done flag is set.
     */
    public final void flushPending() {
        if (this.pending.done) {
            this.pending.flush();
        }
    }

    /**
     * Example: a 1000×800 view, top and bottom margins of 50 and density 1 give contentRect (0,
     * 50, 1000, 700) and centre (500, 400). The ring is (-462, -312, 924, 624), so topRightAngle
     * is atan2(312, 462), about 0.594 rad, and topLeftAngle is about 2.547 rad.
     */
    public final void updateLayout() {
        float width = (float) this.viewWidth;
        float height = (float) this.viewHeight;
        Padding padding = this.margins;
        // horizontal insets are zero
        width = Math.max(0.0f, width - 0.0f);
        height = Math.max(0.0f, height - (padding.top + padding.bottom));
        Rectangle rectangle = this.contentRect;
        rectangle.set(0.0f, padding.bottom, width, height);
        rectangle.getCenter(this.center);
        float f2 = 38.0f * Gdx.graphics.getDensity();
        float f3 = f2 * 2.0f;
        Rectangle rectangle2 = this.ringRect;
        rectangle2.set(-((rectangle.width * 0.5f)) + f2, (-((rectangle.height * 0.5f))) + f2, rectangle.width - f3, rectangle.height - f3);
        float f4 = 0.5f * rectangle2.width;
        float f5 = 0.5f * rectangle2.height;
        float atan2 = MathUtils.atan2(f5, f4);
        CornerAngles cornerAngles = this.angles;
        cornerAngles.topRightAngle = atan2;
        cornerAngles.topLeftAngle = MathUtils.atan2(f5, -(f4));
        cornerAngles.bottomLeftAngle = MathUtils.atan2(-(f5), -(f4));
        cornerAngles.bottomRightAngle = MathUtils.atan2(-(f5), f4);
        // The orthographic projection is shifted so that world origin (0, 0) falls on the content
        // centre, matching the origin-centred ringRect.
        this.projection.setToOrtho2D(-((width * 0.5f) + 0.0f), -((height * 0.5f) + padding.bottom), (float) this.viewWidth, (float) this.viewHeight);
    }


    /**
     * The caller is expected to add pooledPiece to arrayList after this call, since only entries
     * already in the list are checked for overlap.
     */
    public final void placeNode(PooledPiece pooledPiece, Piece piece, Vector2 vector2, Vector2 vector22, ArrayList arrayList) {
        pooledPiece.source = piece;
        float atan2 = MathUtils.atan2(piece.posY - vector2.y, piece.posX - vector2.x);
        Rectangle rectangle = this.ringRect;
        float f = 0.5f * rectangle.width;
        float f2 = 0.5f * rectangle.height;
        CornerAngles cornerAngles = this.angles;
        Vector2 vector22Var = this.scratchC;
        // Each branch divides by sin or cos, and that value cannot be zero inside its own angle
        // range. With the ring above, angle 0 takes the right-edge branch and gives (462, 0).
        if (atan2 >= cornerAngles.bottomLeftAngle && atan2 < cornerAngles.bottomRightAngle) {
            float f3 = -f2 / MathUtils.sin(atan2);
            vector22Var.set(f3 * MathUtils.cos(atan2), -f2);
        } else if (atan2 >= cornerAngles.bottomRightAngle && atan2 < cornerAngles.topRightAngle) {
            float f4 = f / MathUtils.cos(atan2);
            vector22Var.set(f, f4 * MathUtils.sin(atan2));
        } else if (atan2 >= cornerAngles.topRightAngle && atan2 < cornerAngles.topLeftAngle) {
            float f5 = f2 / MathUtils.sin(atan2);
            vector22Var.set(f5 * MathUtils.cos(atan2), f2);
        } else {
            float f6 = -f / MathUtils.cos(atan2);
            vector22Var.set(-f, f6 * MathUtils.sin(atan2));
        }
        pooledPiece.offsetX = vector22Var.x;
        pooledPiece.offsetY = vector22Var.y;
        // The ring offset is shifted by vector22 before projection, while offsetX and offsetY stay
        // in ring space for the overlap test below.
        float f5 = vector22Var.x + vector22.x;
        float projector = vector22Var.y + vector22.y;
        vector22Var = this.scratchD;
        this.projectTo(vector22Var, f5, projector);
        pooledPiece.angle = MathUtils.atan2(piece.posY - vector22Var.y, piece.posX - vector22Var.x);
        pooledPiece.blocked = false;
        int numNodes = arrayList.size();
        for (int i = 0; i < numNodes; ++i) {
            PooledPiece pooledPiece2 = (PooledPiece) arrayList.get(i);
            // Blocked markers are skipped, so a marker only yields to markers that are themselves
            // shown.
            if (pooledPiece2.blocked) {
                continue;
            }
            float f8 = pooledPiece.offsetX - pooledPiece2.offsetX;
            float fFenwickTree = pooledPiece.offsetY - pooledPiece2.offsetY;
            if (f8 * f8 + fFenwickTree * fFenwickTree < this.minDistanceSq) {
                pooledPiece.blocked = true;
                break;
            }
        }
    }


    /**
     * The overlap test is strict: a piece whose right edge equals rectangle.x does not count as
     * intersecting.
     */
    public static boolean intersects(Piece piece, Rectangle rectangle) {
        float f = piece.getLeft();
        float f2 = piece.getBottom();
        float f3 = piece.getRight();
        float f4 = piece.getTop();
        if (f < rectangle.x + rectangle.width && f3 > rectangle.x && f2 < rectangle.y + rectangle.height && f4 > rectangle.y) {
            return true;
        }
        return false;
    }

    /** The margins, under the name the game's resize reads them by. */
    public final Padding insets;

    public final void relayout() {
        updateLayout();
    }

    /** A gesture starts: the pending rebuild of the off-screen markers waits for it to end. */
    public final void initMotion() {
        // Resetting pending stops it and drops its runnable, so it cannot fire during the gesture.
        this.pending.reset();
    }

    /** Drops the markers of off-screen pieces. */
    public final void reset() {
        // Each marker is freed to the pool before the list is cleared, so no pooled object is
        // lost.
        this.pending.reset();
        for (int i = 0; i < this.visibleNodes.size(); i++) {
            this.pool.free(this.visibleNodes.get(i));
        }
        this.visibleNodes.clear();
        this.cache.clear();
    }

    public final Rectangle screenBounds() {
        return getScreenBounds();
    }
}
