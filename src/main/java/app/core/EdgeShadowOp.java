/*
 * Paints the shadow along one straight edge as a strip filled with a linear gradient. The strip is
 * laid out along the x axis, with a length equal to the distance from (startX, startY) to the end
 * point in lineParams. A copy of the incoming matrix then moves it to the start point and rotates
 * it by getAngle, so the gradient runs across the edge.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import shadow.ShadowRenderer;

public final class EdgeShadowOp extends ShapeDrawOp {
    public final LineShadowParams lineParams;
    public final float startX;
    public final float startY;

    public EdgeShadowOp(LineShadowParams lineShadowParams, float f, float f2) {
        this.lineParams = lineShadowParams;
        this.startX = f;
        this.startY = f2;
    }

    @Override
    public final void draw(Matrix matrix, ShadowRenderer shadowRenderer, int i, Canvas canvas) {
        LineShadowParams lineShadowParams = this.lineParams;
        float f = lineShadowParams.y;
        float f2 = this.startY;
        float f3 = f - f2;
        float f4 = lineShadowParams.x;
        float f5 = this.startX;
        float hypot = (float) Math.hypot((double) f3, (double) (f4 - f5));
        RectF rectF = new RectF(0.0f, 0.0f, hypot, 0.0f);
        Matrix matrix2 = new Matrix(matrix);
        matrix2.preTranslate(f5, f2);
        matrix2.preRotate(getAngle());
        // A zero height plus i, shifted up by i, gives a strip from y = -i to 0. With length 10
        // and i = 4 it spans (0,-4) to (10,0).
        rectF.bottom += (float) i;
        rectF.offset(0.0f, (float) (-i));
        int[] iArr = ShadowRenderer.edgeColors;
        iArr[0] = shadowRenderer.startColor;
        iArr[1] = shadowRenderer.middleColor;
        iArr[2] = shadowRenderer.endColor;
        Paint paint = shadowRenderer.edgePaint;
        float f6 = rectF.left;
        float f7 = rectF.top;
        paint.setShader(new LinearGradient(f6, f7, f6, rectF.bottom, iArr, ShadowRenderer.edgePositions, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix2);
        canvas.drawRect(rectF, paint);
        canvas.restore();
    }

    /**
     * Computes the slope angle of the edge with atan, so results fall between -90 and 90 degrees.
     * An edge from (0,0) to (3,3) gives 45.
     */
    public final float getAngle() {
        LineShadowParams lineShadowParams = this.lineParams;
        return (float) Math.toDegrees(Math.atan((double) ((lineShadowParams.y - this.startY) / (lineShadowParams.x - this.startX))));
    }
}
