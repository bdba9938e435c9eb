/*
 * Exposes a Chip to accessibility services as up to two virtual views: id 0, always listed, and id
 * 1, listed only under the close-icon conditions below. Node population gives id 1 a description,
 * bounds, a click action and the chip's enabled state. Every other id gets an empty description
 * and the bounds held in Chip.t.
 */
package chip;

import accessibility.compat.AccessibilityActionCompat;
import accessibility.compat.AccessibilityNodeCompat;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

public final class ChipAccessibilityHelper extends widget.VirtualViewTouchHelper {

    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip host) {
        super(host);
        this.chip = chip;
    }

    @Override
    public final void getVisibleVirtualViewIds(ArrayList ids) {
        ids.add(0);
        Rect emptyBounds = Chip.t;
        Chip chip = this.chip;
        // Id 1 is added only when chip.c() returns true, the chip has a drawable with
        // closeIconVisible set, and chip.g is non-null.
        if (chip.c()) {
            ChipDrawable drawable = chip.d;
            if (drawable != null && drawable.closeIconVisible && chip.g != null) {
                ids.add(1);
            }
        }

    }

    @Override
    public final void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeCompat node) {
        AccessibilityNodeInfo info = node.info;
        CharSequence emptyText = "";
        if (virtualViewId == 1) {
            Chip chip = this.chip;
            CharSequence description = chip.getCloseIconContentDescription();
            if (description != null) {
                info.setContentDescription(description);
            } else {
                CharSequence text = chip.getText();
                // Falls back to a formatted string resource built from the chip's text, or from an
                // empty string when the text is empty or null. The result is trimmed of
                // surrounding whitespace.
                info.setContentDescription(chip.getContext()
                        .getString(2131951794, !TextUtils.isEmpty(text) ? text : emptyText).trim());
            }

            info.setBoundsInParent(Chip.a(chip));
            node.addAction(AccessibilityActionCompat.clickAction);
            info.setEnabled(chip.isEnabled());
        } else {
            info.setContentDescription("");
            info.setBoundsInParent(Chip.t);
        }

    }
}
