/*
 * Holds five untyped fields whose roles are fixed by the constructor: a font-provider query, a
 * board stepper that picks the next piece to claim or join, or a selection list that mirrors
 * chosen item keys into LiveData. The board methods read a BoardController from the public field
 * fourth, which the no-argument constructor leaves unset, so it must be assigned first. In the
 * selection form, setOptions must run before reset or toggleItem, because only setOptions creates
 * the item list in fifth.
 */
package font;

import app.input.BoardController;
import app.input.Piece;
import app.helpers.ModeComparator;
import app.jigsaw.items.AlbumEvent;
import app.jigsaw.items.AlbumItem;
import app.predicates.CellTest;
import app.filters.BodyFilter;
import iterators.FilteredIterator;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/* The meaning of the fields depends on the constructor used, recorded in type. */
public final class FontRequest {
    /**
     * The value of type records which constructor ran and so how the five fields are typed: 0 font
     * query, 3 board step, 4 selection list. Calling a method meant for another type fails with a
     * ClassCastException. Types 1, 2 and 5 (Firebase's component container and transport, Lottie's
     * font assets) stand in FontRequestLibraryRoles, out of the build.
     */
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;
    public Object fourth;
    public Object fifth;

    /**
     * fourth joins the three strings with hyphens, for example "a", "p", "q" give "a-p-q".
     * certificates must not be null.
     */
    public FontRequest(String authority, String packageName, String query, List certificates) {
        this.type = 0;
        this.first = authority;
        this.second = packageName;
        this.third = query;
        this.fifth = Objects.requireNonNull(certificates);
        this.fourth = authority + "-" + packageName + "-" + query;
    }

    /* Claims the best neighbour of the marked pieces; without one, joins the first two unmarked pieces on a target cell. */
    public boolean advance() {
        // first holds the neighbour set, which is cleared on each step so neighbours found by an
        // earlier call do not linger.
        HashSet hashSet = (HashSet) this.first;
        hashSet.clear();
        FilteredIterator iterator = ((BoardController) this.fourth).pieceIterator();
        while (iterator.hasNext()) {
            Piece piece = (Piece) iterator.next();
            if (piece.marked) {
                addNeighbors(piece, hashSet);
            }
        }
        // When no piece is marked, or no marked piece has a neighbour, this pairs the first two
        // unmarked pieces in iterator order that cover a target cell. Fewer than two such pieces
        // means no move.
        if (hashSet.isEmpty()) {
            FilteredIterator candidates = ((BoardController) this.fourth).pieceIterator();
            Piece partner = null;
            Piece candidate = null;
            while (candidates.hasNext()) {
                Piece next = (Piece) candidates.next();
                if (!next.marked && touchesTarget(next)) {
                    if (candidate != null) {
                        partner = next;
                        break;
                    }
                    candidate = next;
                }
            }
            if (candidate == null || partner == null) {
                return false;
            }
            ((BoardController) this.fourth).joinPieces(candidate, partner);
            return true;
        }
        // Takes the greatest neighbour under the ModeComparator(4) in second; on a tie, the one
        // met first in the set's iteration order wins. A marked winner leaves nothing to claim, so
        // the step reports no progress.
        Piece piece = (Piece) Collections.max(hashSet, (ModeComparator) this.second);
        if (piece.marked) {
            return false;
        }
        ((BoardController) this.fourth).claimPiece(piece);
        return true;
    }

    /**
     * Collects every piece directly left, right, above or below any cell of piece, excluding piece
     * itself. Null results from pieceAt are skipped, and the set drops repeats when several cells
     * border the same neighbour.
     */
    public void addNeighbors(Piece piece, HashSet hashSet) {
        int size = piece.cells.size();
        for (int i = 0; i < size; i++) {
            Point point = piece.cellAt(i);
            BoardController boardController = (BoardController) this.fourth;
            int x = point.x;
            int y = point.y;
            Piece left = boardController.pieceAt(x - 1, y);
            Piece right = ((BoardController) this.fourth).pieceAt(point.x + 1, y);
            Piece down = ((BoardController) this.fourth).pieceAt(x, y + 1);
            Piece up = ((BoardController) this.fourth).pieceAt(x, y - 1);
            if (left != null && left != piece) {
                hashSet.add(left);
            }
            if (right != null && right != piece) {
                hashSet.add(right);
            }
            if (down != null && down != piece) {
                hashSet.add(down);
            }
            if (up != null && up != piece) {
                hashSet.add(up);
            }
        }
    }

    /**
     * Clears the selected keys, publishes a count of 0, unmarks every item, and then posts an
     * AlbumEvent with index -1. setOptions also uses -1 for whole-list updates, while toggleItem
     * passes the changed index.
     */
    public void reset() {
        HashSet hashSet = (HashSet) this.third;
        hashSet.clear();
        ((MutableLiveData) this.second).setValue(hashSet.size());
        ArrayList arrayList = (ArrayList) this.fifth;
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            Object next = arrayList.get(i);
            i++;
            ((AlbumItem) next).selected = false;
        }
        ((MutableLiveData) this.first).setValue(new AlbumEvent((ArrayList) this.fifth, -1));
    }

    /**
     * Rebuilds the items from list, marking each one whose key (from the CellTest in fourth) was
     * already selected. The key set is then narrowed to those kept keys, so keys of options no
     * longer offered are dropped. For example, selected {a, c} with new keys a and b leaves {a}
     * and a count of 1.
     */
    public void setOptions(List list) {
        HashSet hashSet = (HashSet) this.third;
        this.fifth = new ArrayList(list.size());
        HashSet kept = new HashSet();
        for (Object item : list) {
            AlbumItem albumItem = new AlbumItem();
            albumItem.data = item;
            Object key = ((CellTest) this.fourth).apply(albumItem.data);
            if (hashSet.contains(key)) {
                kept.add(key);
                albumItem.selected = true;
            } else {
                albumItem.selected = false;
            }
            ((ArrayList) this.fifth).add(albumItem);
        }
        hashSet.clear();
        hashSet.addAll(kept);
        ((MutableLiveData) this.second).setValue(hashSet.size());
        ((MutableLiveData) this.first).setValue(new AlbumEvent((ArrayList) this.fifth, -1));
    }

    /**
     * Updates the key set and publishes the new count before flipping the item's flag and posting
     * an event that carries index i.
     */
    public void toggleItem(int i) {
        MutableLiveData countData = (MutableLiveData) this.second;
        HashSet hashSet = (HashSet) this.third;
        AlbumItem albumItem = (AlbumItem) ((ArrayList) this.fifth).get(i);
        Object key = ((CellTest) this.fourth).apply(albumItem.data);
        if (albumItem.selected) {
            hashSet.remove(key);
            countData.setValue(hashSet.size());
        } else {
            hashSet.add(key);
            countData.setValue(hashSet.size());
        }
        albumItem.selected = !albumItem.selected;
        ((MutableLiveData) this.first).setValue(new AlbumEvent((ArrayList) this.fifth, i));
    }

    /**
     * In the selection-list form, fifth stays null until setOptions runs.
     */
    public FontRequest(CellTest cellTest) {
        this.type = 4;
        this.fourth = cellTest;
        this.first = new MutableLiveData();
        this.third = new HashSet();
        this.second = new MutableLiveData();
    }

    /**
     * In the board-stepper form, BodyFilter receives this request, and the caller must assign the
     * BoardController to fourth.
     */
    public FontRequest() {
        this.type = 3;
        this.first = new HashSet();
        this.second = new ModeComparator(4);
        this.third = new BodyFilter(this);
    }

    /**
     * Returns true as soon as any cell of the piece is a target cell of the controller in fourth.
     * A piece with no cells gives false.
     */
    public boolean touchesTarget(Piece piece) {
        int size = piece.cells.size();
        for (int i = 0; i < size; i++) {
            Point point = piece.cellAt(i);
            if (((BoardController) this.fourth).isTargetCell(point.x, point.y)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Orders pieces by cell count, smallest first. The subtraction cannot overflow because both
     * sizes are non-negative ints.
     */
    public static int compareBySize(Piece piece, Piece piece2) {
        return piece.cells.size() - piece2.cells.size();
    }

    /**
     * Locked pieces sort after unlocked ones, and two pieces in the same state compare equal.
     */
    public static int compareByState(Piece piece, Piece piece2) {
        if (piece.isLocked()) {
            return piece2.isLocked() ? 0 : 1;
        }
        if (piece2.isLocked()) {
            return -1;
        }
        return 0;
    }

    @Override
    public String toString() {
        // Only the font-query form has a custom string. Each certificate list is written in
        // brackets with every byte array Base64-encoded using flag 0, the default; other types
        // fall back to Object.toString.
        switch (this.type) {
            case 0: {
                List certificates = (List) this.fifth;
                StringBuilder builder = new StringBuilder();
                builder.append("FontRequest {mProviderAuthority: " + (String) this.first + ", mProviderPackage: "
                        + (String) this.second + ", mQuery: " + (String) this.third + ", mCertificates:");
                for (int i = 0; i < certificates.size(); i++) {
                    builder.append(" [");
                    List set = (List) certificates.get(i);
                    for (int j = 0; j < set.size(); j++) {
                        builder.append(" \"");
                        builder.append(Base64.encodeToString((byte[]) set.get(j), 0));
                        builder.append("\"");
                    }
                    builder.append(" ]");
                }
                return builder.append("}mCertificatesArray: 0").toString();
            }
            default:
                return super.toString();
        }
    }
}
