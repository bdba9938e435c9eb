/*
 * Builds and fills an UPDATE statement that overwrites every column of one album or picture row,
 * chosen by tableKind: 0 selects the album table and any other value the picture table.
 * createQuery supplies the SQL with ? placeholders. bindArguments fills them from an entity in the
 * same column order, with the last placeholder carrying the id for the WHERE clause.
 */
package app.core2;

import cos.mos.jigsaw.entity.AlbumEntity;
import cos.mos.jigsaw.entity.PictureData;

import androidx.room.RoomDatabase;
import room.internal.StatementExecutor;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class EntityUpdateAdapter extends StatementExecutor
{
	public EntityUpdateAdapter(RoomDatabase database, int type) {
        super(database);
		this.tableKind = type;
    }

	/**
	 * UPDATE OR ABORT stops the statement on a constraint violation. The id also appears in the
	 * SET list, so it is rewritten with its own value.
	 */
	@Override
    public String createQuery() {
		switch (this.tableKind)
		{
		case 0:
			return "UPDATE OR ABORT `JigsawAlbum` SET `id` = ?,`name` = ?,`displayName` = ?,`cover` = ?,`ext1` = ?,`ext2` = ?,`ext3` = ? WHERE `id` = ?";
		default:
			return "UPDATE OR ABORT `JigsawPicture` SET `id` = ?,`name` = ?,`deleted` = ?,`needsAd` = ?,`isDaily` = ?,`isMystery` = ?,`dailyTimestamp` = ?,`albumId` = ?,`albumOrder` = ?,`ext1` = ?,`ext2` = ?,`ext3` = ? WHERE `id` = ?";
		}
    }

	@Override
    public void bindArguments(SupportSQLiteStatement stmt, Object entity)
	{
	    switch (this.tableKind)
		{
		// The entity must match tableKind; a PictureData passed while tableKind is 0 fails with a
		// ClassCastException at this cast.
		case 0:
			{
				AlbumEntity album = (AlbumEntity) entity;
				stmt.bindLong(1, album.id);
				// Each nullable string binds SQL NULL when it is absent, because bindString does
				// not accept null.
				String value = album.name;
				if (value == null)
					stmt.bindNull(2);
				else
					stmt.bindString(2, value);
				value = album.displayName;
				if (value == null)
					stmt.bindNull(3);
				else
					stmt.bindString(3, value);
				value = album.cover;
				if (value == null)
					stmt.bindNull(4);
				else
					stmt.bindString(4, value);
				// Column ext1 is filled from the settingsJson field.
				value = album.settingsJson;
				if (value == null)
					stmt.bindNull(5);
				else
					stmt.bindString(5, value);
				value = album.ext2;
				if (value == null)
					stmt.bindNull(6);
				else
					stmt.bindString(6, value);
				value = album.ext3;
				if (value == null)
					stmt.bindNull(7);
				else
					stmt.bindString(7, value);
				// Position 8 is the WHERE id, so the row whose id equals album.id is the one
				// updated.
				stmt.bindLong(8, album.id);
				return;
			}
		default:
			{
				PictureData picture = (PictureData) entity;
				stmt.bindLong(1, picture.id);
				String value = picture.name;
				if (value == null)
					stmt.bindNull(2);
				else
					stmt.bindString(2, value);
				// Booleans are stored as integers, 1 for true and 0 for false.
				stmt.bindLong(3, picture.deleted ? 1L : 0L);
				stmt.bindLong(4, picture.needsAd ? 1L : 0L);
				stmt.bindLong(5, picture.daily ? 1L : 0L);
				stmt.bindLong(6, picture.mystery ? 1L : 0L);
				stmt.bindLong(7, picture.dailyTimestamp);
				// albumId is a boxed Long, so a picture with no album binds NULL in that column.
				Long albumId = picture.albumId;
				if (albumId == null)
					stmt.bindNull(8);
				else
					stmt.bindLong(8, albumId);
				stmt.bindLong(9, picture.albumOrder);
				value = picture.settingsJson;
				if (value == null)
					stmt.bindNull(10);
				else
					stmt.bindString(10, value);
				value = picture.ext2;
				if (value == null)
					stmt.bindNull(11);
				else
					stmt.bindString(11, value);
				value = picture.ext3;
				if (value == null)
					stmt.bindNull(12);
				else
					stmt.bindString(12, value);
				// Position 13 fills the WHERE clause, so it selects the row to update.
				stmt.bindLong(13, picture.id);
				return;
			}
		}
    }

	public final int tableKind;
}
