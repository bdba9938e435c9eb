/*
 * Paints the shadow of one corner as a pie wedge filled with a radial gradient, using paints and
 * colour and stop arrays held by ShadowRenderer. The sign of the sweep picks the layout. A
 * negative sweep uses the oval as given, with colours running from startColor outward to endColor.
 * A non-negative sweep grows the oval by the shadow size, reverses the colours and clips out the
 * original wedge before drawing.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import app.util.MathHelper;
import shadow.ShadowRenderer;

public final class CornerShadowOp extends ShapeDrawOp {
    public final ArcShadowParams arcParams;

    public CornerShadowOp(ArcShadowParams arcShadowParams) {
        this.arcParams = arcShadowParams;
    }

    @Override
    public final void draw(Matrix matrix, ShadowRenderer shadowRenderer, int i, Canvas canvas) {
        ArcShadowParams arcShadowParams = this.arcParams;
        float f2 = arcShadowParams.startAngle;
        float f3 = arcShadowParams.sweepAngle;
        RectF rectF = new RectF(arcShadowParams.left, arcShadowParams.top, arcShadowParams.right, arcShadowParams.bottom);
        Paint paint = shadowRenderer.arcPaint;
        boolean z = f3 < 0.0f;
        Path path = shadowRenderer.arcPath;
        if (z) {
            int[] iArr = ShadowRenderer.arcColors;
            iArr[0] = 0;
            iArr[1] = shadowRenderer.startColor;
            iArr[2] = shadowRenderer.middleColor;
            iArr[3] = shadowRenderer.endColor;
        } else {
            path.rewind();
            path.moveTo(rectF.centerX(), rectF.centerY());
            path.arcTo(rectF, f2, f3);
            path.close();
            float f5 = (float) (-i);
            rectF.inset(f5, f5);
            int[] iArr2 = ShadowRenderer.arcColors;
            iArr2[0] = 0;
            iArr2[1] = shadowRenderer.endColor;
            iArr2[2] = shadowRenderer.middleColor;
            iArr2[3] = shadowRenderer.startColor;
        }
        float width = rectF.width() / 2.0f;
        // RadialGradient rejects a radius of zero or less, so a collapsed oval draws nothing.
        // Returning before canvas.save keeps saves and restores paired.
        if (width <= 0.0f) {
            return;
        }
        // The first coloured stop sits at 1 - i/radius. With radius 15 and i = 5 it is about
        // 0.667, leaving the outer band of width i for the colour ramp.
        float f6 = 1.0f - (((float) i) / width);
        float[] fArr = ShadowRenderer.arcPositions;
        fArr[1] = f6;
        fArr[2] = MathHelper.blend(1.0f, f6, 2.0f, f6);
        paint.setShader(new RadialGradient(rectF.centerX(), rectF.centerY(), width, ShadowRenderer.arcColors, fArr, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        canvas.scale(1.0f, rectF.height() / rectF.width());
        if (!z) {
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, shadowRenderer.cornerPaint);
        }
        canvas.drawArc(rectF, f2, f3, true, paint);
        canvas.restore();
    }
}
