package app.core2;

import androidx.room.RoomDatabase;

/**
 * DAO of the JigsawSessionPiece table: insertionAdapter writes a piece of a session.
 */
public final class PieceDao {
    public final RoomDatabase database;
    public final EntityInserter insertionAdapter;

    public PieceDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInserter(database, 7);
    }
}
