/*
 * Bundles a list of shadow draw operations with one transform and draws them in list order,
 * passing its own stored matrix to each instead of the matrix it receives.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.Iterator;

import shadow.ShadowRenderer;

public final class ShadowOpGroup extends ShapeDrawOp {
    public final Matrix matrix;
    public final ArrayList shadowOps;

    public ShadowOpGroup(ArrayList arrayList, Matrix matrix) {
        this.shadowOps = arrayList;
        this.matrix = matrix;
    }

    @Override
    public final void draw(Matrix matrix, ShadowRenderer shadowRenderer, int i, Canvas canvas) {
        Iterator it = this.shadowOps.iterator();
        while (it.hasNext()) {
            ((ShapeDrawOp) it.next()).draw(this.matrix, shadowRenderer, i, canvas);
        }
    }
}
