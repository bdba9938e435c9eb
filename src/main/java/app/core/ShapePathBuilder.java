/*
 * Builds the outline Path of a shape from its four corner treatments and four edge shapes, and can
 * record per-corner and per-edge shadow draw operations in a ShadowOpBuffer. Each corner's
 * geometry is computed in a local frame and placed at its rect corner with a translate-then-rotate
 * matrix, and each edge's frame starts where that corner's mapped path ends. The outline is traced
 * corner, edge, corner, edge around the rect. Edges that overlap a neighbouring corner are routed
 * into a separate path and unioned at the end. The Path, matrix and array fields are scratch state
 * reused by every call, so one instance must not build two paths at once.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.BitSet;

import app.support.ComponentHolder;
import geometry.BaseShape;

public final class ShapePathBuilder {
    public final Path boundsPath;
    public final Path cornerPath;
    /**
     * Indices 0 to 3 are the top-right, bottom-right, bottom-left and top-left corners, the order
     * buildPath walks them. Each is filled by the BaseShape from the right, bottom, left and top
     * edge field respectively.
     */
    public final EdgePath[] corners;
    /**
     * Corner i's frame: translate to its rect corner, then rotate by (i+1)*90 degrees.
     */
    public final Matrix[] cornerTransforms;
    public final Path edgePath;
    /**
     * Edge i's frame: the same rotation, with its origin at corner i's mapped end point.
     */
    public final Matrix[] edgeTransforms;
    public final EdgePath edge;
    public final boolean edgeShadowEnabled;
    public final Path intersectionPath;
    public final PointF tempPoint;
    public final float[] tempEdgePoints = new float[2];
    public final float[] tempEdgePoints2 = new float[2];

    public ShapePathBuilder() {
        EdgePath[] edgePathArr = new EdgePath[4];
        this.corners = edgePathArr;
        this.cornerTransforms = new Matrix[4];
        this.edgeTransforms = new Matrix[4];
        this.tempPoint = new PointF();
        this.edgePath = new Path();
        this.boundsPath = new Path();
        this.edge = new EdgePath();
        this.cornerPath = new Path();
        this.intersectionPath = new Path();
        this.edgeShadowEnabled = true;
        for (int i = 0; i < 4; i++) {
            this.corners[i] = new EdgePath();
            this.cornerTransforms[i] = new Matrix();
            this.edgeTransforms[i] = new Matrix();
        }
    }

    /**
     * Replaces the contents of path with the outline of rectF, passing f to each BaseShape along
     * with the corner size. A non-null componentHolder must hold a ShadowOpBuffer, which gets a
     * ShadowOpGroup for each corner in cornerOps[i] and for each edge in edgeOps[i].
     */
    public final void buildPath(ShapeAppearance shapeAppearance, float f, RectF rectF, ComponentHolder componentHolder, Path path) {
        Matrix[] matrixArr;
        path.rewind();
        Path path2 = this.edgePath;
        path2.rewind();
        Path path3 = this.boundsPath;
        path3.rewind();
        path3.addRect(rectF, Path.Direction.CW);
        int i = 0;
        while (true) {
            matrixArr = this.edgeTransforms;
            if (i >= 4) {
                break;
            }
            CornerTreatment cornerTreatment = i != 1 ? i != 2 ? i != 3 ? shapeAppearance.topRightCorner : shapeAppearance.topLeftCorner : shapeAppearance.bottomLeftCorner : shapeAppearance.bottomRightCorner;
            BaseShape baseShape = i != 1 ? i != 2 ? i != 3 ? shapeAppearance.rightEdge : shapeAppearance.topEdge : shapeAppearance.leftEdge : shapeAppearance.bottomEdge;
            EdgePath edgePath = this.corners[i];
            baseShape.getEdgePath(edgePath, f, cornerTreatment.getCornerSize(rectF));
            int i2 = i + 1;
            // Angles come out as 90, 180, 270 and 360 for i = 0 to 3, a quarter turn more per
            // corner.
            float f2 = (float) (i2 * 90);
            this.cornerTransforms[i].reset();
            PointF pointF = this.tempPoint;
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        pointF.set(rectF.right, rectF.top);
                    } else {
                        pointF.set(rectF.left, rectF.top);
                    }
                } else {
                    pointF.set(rectF.left, rectF.bottom);
                }
            } else {
                pointF.set(rectF.right, rectF.bottom);
            }
            Matrix[] matrixArr2 = this.cornerTransforms;
            matrixArr2[i].setTranslate(pointF.x, pointF.y);
            matrixArr2[i].preRotate(f2);
            EdgePath edgePath2 = this.corners[i];
            float[] fArr = this.tempEdgePoints;
            fArr[0] = edgePath2.x;
            fArr[1] = edgePath2.y;
            matrixArr2[i].mapPoints(fArr);
            matrixArr[i].reset();
            matrixArr[i].setTranslate(fArr[0], fArr[1]);
            matrixArr[i].preRotate(f2);
            i = i2;
        }
        int i3 = 0;
        while (i3 < 4) {
            EdgePath edgePath3 = this.corners[i3];
            float[] fArr2 = this.tempEdgePoints;
            fArr2[0] = 0.0f;
            // Local point (0, length) is where corner i's path starts. The first corner moves
            // there, and later corners draw a line to it from the previous edge.
            fArr2[1] = edgePath3.length;
            this.cornerTransforms[i3].mapPoints(fArr2);
            if (i3 == 0) {
                path.moveTo(fArr2[0], fArr2[1]);
            } else {
                path.lineTo(fArr2[0], fArr2[1]);
            }
            EdgePath[] edgePathArr = this.corners;
            edgePathArr[i3].applyToPath(this.cornerTransforms[i3], path);
            if (componentHolder != null) {
                Matrix matrix = this.cornerTransforms[i3];
                ShadowOpBuffer shadowOpBuffer = (ShadowOpBuffer) componentHolder.value;
                BitSet bitSet = shadowOpBuffer.opFlags;
                bitSet.set(i3, false);
                ShapeDrawOp[] shapeDrawOpArr = shadowOpBuffer.cornerOps;
                edgePathArr[i3].finishShadow(edgePathArr[i3].shadowAngle);
                // The list and the Matrix are copies, so reusing pathOperations and
                // cornerTransforms[i] on the next call leaves this group unchanged. The op objects
                // inside are shared.
                ArrayList arrayList = new ArrayList();
                arrayList.addAll(edgePathArr[i3].pathOperations);
                shapeDrawOpArr[i3] = new ShadowOpGroup(arrayList, new Matrix(matrix));
            }
            int i4 = i3 + 1;
            // This is the next corner index, wrapping 3 to 0 so the last edge closes onto the
            // first corner.
            int i5 = i4 % 4;
            float[] fArr3 = this.tempEdgePoints;
            fArr3[0] = edgePathArr[i3].x;
            fArr3[1] = edgePathArr[i3].y;
            this.cornerTransforms[i3].mapPoints(fArr3);
            float[] fArr4 = this.tempEdgePoints2;
            fArr4[0] = 0.0f;
            fArr4[1] = edgePathArr[i5].length;
            this.cornerTransforms[i5].mapPoints(fArr4);
            // Edge length is the gap between corner i's mapped end and the next corner's mapped
            // start, less 0.001 and floored at 0. A gap of 10 gives 9.999, and touching corners
            // give 0.
            float max = Math.max(((float) Math.hypot((double) (fArr3[0] - fArr4[0]), (double) (fArr3[1] - fArr4[1]))) - 0.001f, 0.0f);
            EdgePath edgePath4 = this.corners[i3];
            float[] fArr5 = this.tempEdgePoints;
            fArr5[0] = edgePath4.x;
            fArr5[1] = edgePath4.y;
            this.cornerTransforms[i3].mapPoints(fArr5);
            if (i3 == 1 || i3 == 3) {
                Math.abs(rectF.centerX() - fArr5[0]);
            } else {
                Math.abs(rectF.centerY() - fArr5[1]);
            }
            EdgePath edgePath5 = this.edge;
            edgePath5.reset(0.0f, 270.0f, 0.0f);
            edgePath5.lineTo(max, 0.0f);
            Path path4 = this.cornerPath;
            path4.reset();
            edgePath5.applyToPath(matrixArr[i3], path4);
            // An edge that overlaps a neighbouring corner is collected separately and merged at the end.
            if (!this.edgeShadowEnabled || (!intersectsBounds(path4, i3) && !intersectsBounds(path4, i5))) {
                edgePath5.applyToPath(matrixArr[i3], path);
            } else {
                path4.op(path4, path3, Path.Op.DIFFERENCE);
                // A diverted edge becomes its own subpath in edgePath, starting at its mapped (0,
                // length) point, and joins the outline through the union after the loop.
                float[] fArr6 = this.tempEdgePoints;
                fArr6[0] = 0.0f;
                fArr6[1] = edgePath5.length;
                matrixArr[i3].mapPoints(fArr6);
                path2.moveTo(fArr6[0], fArr6[1]);
                edgePath5.applyToPath(matrixArr[i3], path2);
            }
            if (componentHolder != null) {
                Matrix matrix2 = matrixArr[i3];
                ShadowOpBuffer shadowOpBuffer2 = (ShadowOpBuffer) componentHolder.value;
                // Bits 4 to 7 mark edges 0 to 3, after the corner bits 0 to 3 cleared above.
                shadowOpBuffer2.opFlags.set(i3 + 4, false);
                ShapeDrawOp[] shapeDrawOpArr2 = shadowOpBuffer2.edgeOps;
                edgePath5.finishShadow(edgePath5.shadowAngle);
                ArrayList arrayList2 = new ArrayList(edgePath5.pathOperations);
                shapeDrawOpArr2[i3] = new ShadowOpGroup(arrayList2, new Matrix(matrix2));
            }
            i3 = i4;
        }
        path.close();
        path2.close();
        // The union runs only when some edge was diverted into edgePath.
        if (!path2.isEmpty()) {
            path.op(path2, Path.Op.UNION);
        }
    }

    /**
     * Tests whether path overlaps corner i's outline. path is overwritten with the intersection,
     * and the result is true when the intersection bounds have positive width and height.
     */
    public final boolean intersectsBounds(Path path, int i) {
        Path path2 = this.intersectionPath;
        path2.reset();
        this.corners[i].applyToPath(this.cornerTransforms[i], path2);
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        path2.computeBounds(rectF, true);
        path.op(path2, Path.Op.INTERSECT);
        path.computeBounds(rectF, true);
        return !rectF.isEmpty() || (rectF.width() > 1.0f && rectF.height() > 1.0f);
    }
}
