/*
 * A clickable text span that, when clicked, has its accessibility node perform a stored action,
 * with the span's id placed in the action arguments.
 */
package accessibility.compat;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {

    public final int spanId;
    public final AccessibilityNodeInfoCompat nodeInfo;
    public final int action;

    public AccessibilityClickableSpan(
            int spanId, AccessibilityNodeInfoCompat nodeInfo, int action) {
        this.spanId = spanId;
        this.nodeInfo = nodeInfo;
        this.action = action;
    }

    /**
     * The clicked view is ignored. The action always goes to the node given at construction.
     */
    @Override
    public final void onClick(View view) {
        Bundle arguments = new Bundle();
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        nodeInfo.performAction(this.action, arguments);
    }
}
