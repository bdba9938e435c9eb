/*
 * Callback receiving typeface results, with target and behaviour depending on kind. For kind 0 the
 * target is a Chip: w re-applies the chip's text and requests layout and a redraw, while v does
 * nothing. For any other kind the target is a ChipDrawableHolder. There, v, and w when success is
 * false, set fallbackUsed and, if the owning drawable is still reachable, refresh its text metrics
 * and invalidate it.
 */
package chip;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

public final class ChipTypefaceCallback extends android.support.v4.media.session.b_2 {

    public final int kind;
    public final Object target;

    public ChipTypefaceCallback(Object target, int kind) {
        super(20);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void v(int reason) {
        switch (kind) {
            case 0:
                break;
            default: {
                textdrawable.ChipDrawableHolder holder = (textdrawable.ChipDrawableHolder) this.target;
                holder.fallbackUsed = true;
                // ownerRef.get() can return null once the owner is gone, and then only the flag is
                // set. A non-null owner must be a ChipDrawable, or the cast throws
                // ClassCastException.
                textdrawable.ChipDrawableOwner owner = (textdrawable.ChipDrawableOwner) holder.ownerRef.get();
                if (owner != null) {
                    ChipDrawable chipDrawable = (ChipDrawable) owner;
                    chipDrawable.refreshTextMetrics();
                    chipDrawable.invalidateSelf();
                }

                break;
            }
        }
    }

    @Override
    public final void w(Typeface typeface, boolean success) {
        switch (kind) {
            case 0: {
                Chip chip = (Chip) this.target;
                ChipDrawable chipDrawable = chip.d;
                CharSequence text;
                // Custom text set on the drawable takes precedence over the chip's current text.
                if (chipDrawable.hasCustomText) {
                    text = chipDrawable.customText;
                } else {
                    text = chip.getText();
                }

                chip.setText(text);
                chip.requestLayout();
                chip.invalidate();
                break;
            }
            default:
                if (!success) {
                    textdrawable.ChipDrawableHolder holder = (textdrawable.ChipDrawableHolder) this.target;
                    holder.fallbackUsed = true;
                    textdrawable.ChipDrawableOwner owner = (textdrawable.ChipDrawableOwner) holder.ownerRef.get();
                    if (owner != null) {
                        ChipDrawable drawable = (ChipDrawable) owner;
                        drawable.refreshTextMetrics();
                        drawable.invalidateSelf();
                    }

                    return;
                }
        }

    }
}
