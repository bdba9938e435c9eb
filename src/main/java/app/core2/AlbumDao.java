package app.core2;

import androidx.room.RoomDatabase;

/**
 * DAO of the AlbumTimestamp table: inserter writes an album's last-play row, statement hides an
 * album from My Work. AppDatabase_Impl sets the fields.
 */
public final class AlbumDao {
    public RoomDatabase database;
    public EntityInserter inserter;
    public DeletePictureStatement statement;
}
