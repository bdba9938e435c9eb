/*
 * Comparator whose mode, fixed at construction, picks both the element type and the ordering, so
 * elements of another type make the cast throw ClassCastException. Modes 2, 3 and 6 and up sort
 * ascending by an int field, mode 0 sorts integers descending, mode 1 views by elevation, mode 4
 * pieces by placement then size then state, and mode 5 by natural order.
 */
package app.helpers;

import androidx.core.view.ViewCompat;

import android.view.View;

import app.input.Piece;

import font.FontRequest;

import bounds.ItemBounds;

import items.OrderedItem;

import java.util.Comparator;
import java.util.WeakHashMap;

public final class ModeComparator implements Comparator {

    public final int mode;

    public ModeComparator(int mode) {
        this.mode = mode;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final int compare(Object obj, Object obj2) {
        int i = -1;
        switch (mode) {
            case 0:
                // Descending: compare(3, 5) returns 5 - 3 = 2, so 5 sorts before 3.
                return ((Integer) obj2).intValue() - ((Integer) obj).intValue();
            case 1:
                View view = (View) obj;
                View view2 = (View) obj2;
                // Higher Z sorts first: Z values 4 and 2 give -1, so the view at 4 comes before
                // the view at 2.
                float m = ViewCompat.getZ(view);
                float m2 = ViewCompat.getZ(view2);
                if (m > m2) {
                    return -1;
                }
                return m < m2 ? 1 : 0;
            case 2:
                ItemBounds itemBounds = (ItemBounds) obj;
                ItemBounds itemBounds2 = (ItemBounds) obj2;
                return itemBounds.position - itemBounds2.position;
            case 3:
                // Arrays are ordered by their first element only: {2, 9} before {5, 0}.
                return ((int[]) obj)[0] - ((int[]) obj2)[0];
            case 4: {
                Piece piece = (Piece) obj;
                Piece piece2 = (Piece) obj2;
                // i starts at -1: obj placed and obj2 not keeps -1, so placed pieces come first;
                // the reverse gives 1, and equal placement gives 0.
                if (piece.placed) {
                    if (piece2.placed) {
                        i = 0;
                    }
                } else {
                    i = piece2.placed ? 1 : 0;
                }
                if (i == 0) {
                    // Only pieces with equal placement reach the size comparison, and state breaks
                    // a tie in size.
                    i = FontRequest.compareBySize(piece, piece2);
                    if (i == 0) {
                        i = FontRequest.compareByState(piece, piece2);
                    }
                }
                return i;
            }
            case 5:
                // Both elements must be mutually Comparable; the order is their own compareTo
                // result.
                return ((Comparable) obj).compareTo((Comparable) obj2);
            default:
                OrderedItem orderedItem = (OrderedItem) obj;
                OrderedItem orderedItem2 = (OrderedItem) obj2;
                // Ascending by order: orders 1 and 3 give -2, so the item with order 1 comes
                // first.
                return orderedItem.order - orderedItem2.order;
        }
    }
}
