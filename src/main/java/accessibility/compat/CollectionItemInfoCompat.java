/*
 * Holds a platform CollectionItemInfo as a plain Object, and helpers such as getColumnTitle2 cast
 * it back before reading it.
 */
package accessibility.compat;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionItemInfoCompat {
    public final Object collectionItemInfo;

    public CollectionItemInfoCompat(AccessibilityNodeInfo.CollectionItemInfo collectionItemInfo) {
        this.collectionItemInfo = collectionItemInfo;
    }

}
