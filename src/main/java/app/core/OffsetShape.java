/*
 * A CornerTreatment that adds a fixed offset to another treatment's measured size, never going
 * below zero; nested OffsetShapes are merged at construction, and equality and hash use the inner
 * treatment and offset.
 */
package app.core;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetShape implements CornerTreatment {
    public final float offset;
    public final CornerTreatment inner;

    public OffsetShape(float offset, CornerTreatment inner) {
        // Example: new OffsetShape(2, new OffsetShape(3, t)) stores offset 5 and inner t.
        while(inner instanceof OffsetShape) {
            OffsetShape s = (OffsetShape) inner;
            offset += s.offset;
            inner = s.inner;
        }
        this.inner = inner;
        this.offset = offset;
    }

    @Override
    public final float measure(RectF source) {
        float size = this.inner.measure(source) + this.offset;
        // Example: an inner size of 4 with offset -6 gives 0, not -2.
        return Math.max(0.0F, size);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        else if (!(o instanceof OffsetShape)) return false;
        else {
            OffsetShape that = (OffsetShape) o;
            return this.inner.equals(that.inner) && this.offset == that.offset;
        }
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.inner, this.offset});
    }
}
