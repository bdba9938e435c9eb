// Stand-in for androidx.room.EmptyResultSetException of androidx.room:room-rxjava2 2.6.1, which no registry serves.
package androidx.room;

/** Thrown when a query that must yield a value finds no row. */
public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
