/*
 * Static pass-throughs to AccessibilityNodeInfo that take the platform node as an explicit
 * argument. Methods that return nodes wrap them in AccessibilityNodeInfoCompat and return null
 * instead of wrapping a null result. Collection item info is built through the platform Builder
 * and boxed in CollectionItemInfoCompat. The title getters cast that wrapper's Object field back
 * to the platform type.
 */
package accessibility.compat;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import android.view.accessibility.AccessibilityNodeInfo;

public abstract class AccessibilityNodeInfoHelper {
    public static AccessibilityNodeInfo.ExtraRenderingInfo getExtraRenderingInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getExtraRenderingInfo();
    }

    /**
     * Both ints go unchanged to the platform getChild(int, int). A null child yields null rather
     * than a wrapper.
     */
    public static AccessibilityNodeInfoCompat getChildCompat(AccessibilityNodeInfo accessibilityNodeInfo, int rowId, int columnId) {
        AccessibilityNodeInfo child = accessibilityNodeInfo.getChild(rowId, columnId);

        return child != null ? AccessibilityNodeInfoCompat.wrap(child) : null;
    }


    /**
     * Each argument feeds one Builder setter. For example, (false, 2, 0, 1, 1, false, "Row",
     * "Col") describes an unselected, non-heading item one cell in size, at column 2 of row 0,
     * with those titles.
     */
    public static CollectionItemInfoCompat createCollectionItemInfo(boolean isHeading, int columnIndex, int rowIndex, int columnSpan, int rowSpan, boolean isSelected, String rowTitle, String columnTitle) {
        return new CollectionItemInfoCompat(
                new AccessibilityNodeInfo.CollectionItemInfo.Builder().
                        setHeading(isHeading).
                        setColumnIndex(columnIndex).
                        setRowIndex(rowIndex).
                        setColumnSpan(columnSpan).
                        setRowSpan(rowSpan).
                        setSelected(isSelected).setRowTitle(rowTitle).
                        setColumnTitle(columnTitle).build());
    }

    /**
     * The flags pass unchanged to the platform getParent. A missing parent gives null.
     */
    public static AccessibilityNodeInfoCompat getParentCompat(AccessibilityNodeInfo accessibilityNodeInfo, int flags) {
        AccessibilityNodeInfo parent = accessibilityNodeInfo.getParent(flags);

        return parent != null ? AccessibilityNodeInfoCompat.wrap(parent) : null;
    }


    public static boolean isTextSelectable(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.isTextSelectable();
    }

    public static void setUniqueId(AccessibilityNodeInfo accessibilityNodeInfo, String id) {
        accessibilityNodeInfo.setUniqueId(id);
    }


    public static void setTextSelectable(AccessibilityNodeInfo accessibilityNodeInfo, boolean selectable) {
        accessibilityNodeInfo.setTextSelectable(selectable);
    }

    public static String getUniqueId(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getUniqueId();
    }

    /**
     * Expects the object held in CollectionItemInfoCompat.collectionItemInfo. Any other type
     * throws ClassCastException.
     */
    public static String getColumnTitle2(Object obj) {
        return ((AccessibilityNodeInfo.CollectionItemInfo) obj).getColumnTitle();
    }

    /**
     * Same contract as getColumnTitle2, but reads the row title.
     */
    public static String getRowTitle2(Object obj) {
        return ((AccessibilityNodeInfo.CollectionItemInfo) obj).getRowTitle();
    }
}
