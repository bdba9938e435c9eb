package app.core2;

import androidx.room.RoomDatabase;

/**
 * DAO of the JigsawSession table: insertionAdapter writes a session, deleteStatement removes the
 * session of a picture id.
 */
public final class SessionDao {
    public final RoomDatabase database;
    public final EntityInserter insertionAdapter;
    public final DeletePictureStatement deleteStatement;

    public SessionDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInserter(database, 6);
        this.deleteStatement = new DeletePictureStatement(database, 7);
    }
}
