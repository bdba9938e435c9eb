/*
 * Runs one prepared Room query against the app database and maps the cursor rows to album results.
 * The value of queryType chooses the shape of the result. Types 0, 2 and 4 return a list of
 * AlbumWithVersion, one per row. Type 3 returns one AlbumWithVersion or null, type 5 returns one
 * AlbumEntity and throws when there are no rows, and type 1 and every other value return one
 * AlbumEntity or null. Each call opens and closes its own cursor, while the statement is released
 * only in finalize.
 */
package app.core2;

import android.database.Cursor;

import cos.mos.jigsaw.db.AppDatabase_Impl;

import androidx.room.util.CursorUtil;

import cos.mos.jigsaw.entity.AlbumEntity;

import room.internal.DatabaseException;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class DatabaseQueryCallable implements Callable {
    /**
     * Only stores its arguments; no query runs until call, so the statement has to stay usable
     * until then.
     */
    public DatabaseQueryCallable(
                            MultiHelper database,
                            RoomSQLiteQuery statement,
                            int type) {
		this.queryType = type;
        this.database = database;
        this.statement = statement;
    }

    /**
     * The runtime type of the returned Object depends on queryType, so the caller must cast it to
     * the shape it asked for. Each invocation runs the query again on a fresh cursor.
     */
    public Object call()
	{
		switch (this.queryType)
		{
		case 0:
			{
				// The helper's source is cast to AppDatabase_Impl; a helper over any other source
				// type fails here with a ClassCastException before the query runs.
				MultiHelper helper = (MultiHelper) this.database;
				AppDatabase_Impl appDatabase = (AppDatabase_Impl) helper.source;
				Cursor cursor = appDatabase.query(this.statement);
				try {
					// Column indices are looked up by name once per query, before any row is read,
					// so the loop reads each row by position.
					int idIndex = CursorUtil.getColumnIndex(cursor, "id");
					int nameIndex = CursorUtil.getColumnIndex(cursor, "name");
					int displayNameIndex = CursorUtil.getColumnIndex(cursor, "displayName");
					int coverIndex = CursorUtil.getColumnIndex(cursor, "cover");
					int ext1Index = CursorUtil.getColumnIndex(cursor, "ext1");
					int ext2Index = CursorUtil.getColumnIndex(cursor, "ext2");
					int ext3Index = CursorUtil.getColumnIndex(cursor, "ext3");
					int i = CursorUtil.getColumnIndex(cursor, "nowVersion");
					// The list is sized from the row count up front, so it does not grow while it
					// is being filled.
					ArrayList rows = new ArrayList(cursor.getCount());
					// The cursor starts before the first row, so moveToNext visits every row, and
					// an empty result gives an empty list rather than null.
					while (cursor.moveToNext())
					{
						AlbumEntity album = null;
						// An album is built only if at least one of the seven album columns is
						// non-null; nowVersion takes no part in this test. For example, a row with
						// every album column null and nowVersion 3 becomes an entry with
						// nowVersion 3 and a null album.
						if (!cursor.isNull(idIndex) || !cursor.isNull(nameIndex) || !cursor.isNull(displayNameIndex)
							|| !cursor.isNull(coverIndex) || !cursor.isNull(ext1Index) || !cursor.isNull(ext2Index)
							|| !cursor.isNull(ext3Index) )
						{
							long id = cursor.getLong(idIndex);
							String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
							String displayName = (cursor.isNull(displayNameIndex)) ? null : cursor.getString(displayNameIndex);
							String cover = (cursor.isNull(coverIndex)) ? null : cursor.getString(coverIndex);
							String ext1 = (cursor.isNull(ext1Index)) ? null : cursor.getString(ext1Index);
							String ext2 = (cursor.isNull(ext2Index)) ? null : cursor.getString(ext2Index);
							String ext3 = (cursor.isNull(ext3Index)) ? null : cursor.getString(ext3Index);
							album = new AlbumEntity(id, name, displayName, cover, ext1, ext2, ext3);
						}
						AlbumWithVersion row = new AlbumWithVersion();
						// nowVersion is read for every row, including rows whose album stayed
						// null.
						row.nowVersion = cursor.getInt(i);
						row.album = album;
						rows.add(row);
					}
					return rows;
				} finally {
					// Closing in finally frees the cursor both on a normal return and when mapping
					// a row throws.
					cursor.close();
				}
			}
		// Only the first row is mapped and any later rows are ignored; with no rows the result is
		// null.
		case 1:
			{
				MultiHelper helper = (MultiHelper) this.database;
				AppDatabase_Impl appDatabase = (AppDatabase_Impl) helper.source;
				Cursor cursor = appDatabase.query(this.statement);
				try {
					int idIndex = CursorUtil.getColumnIndex(cursor, "id");
					int nameIndex = CursorUtil.getColumnIndex(cursor, "name");
					int displayNameIndex = CursorUtil.getColumnIndex(cursor, "displayName");
					int coverIndex = CursorUtil.getColumnIndex(cursor, "cover");
					int ext1Index = CursorUtil.getColumnIndex(cursor, "ext1");
					int ext2Index = CursorUtil.getColumnIndex(cursor, "ext2");
					int ext3Index = CursorUtil.getColumnIndex(cursor, "ext3");
					AlbumEntity album = null;
					// Unlike the list types, there is no all-null test here, so a first row whose
					// album columns are all null still produces an AlbumEntity.
					if (cursor.moveToFirst())
					{
						long id = cursor.getLong(idIndex);
						String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
						String displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
						String cover = cursor.isNull(coverIndex) ? null : cursor.getString(coverIndex);
						String ext1 = cursor.isNull(ext1Index) ? null : cursor.getString(ext1Index);
						String ext2 = cursor.isNull(ext2Index) ? null : cursor.getString(ext2Index);
						String ext3 = cursor.isNull(ext3Index) ? null : cursor.getString(ext3Index);
						album = new AlbumEntity(id, name, displayName, cover, ext1, ext2, ext3);
					}
					return album;
				} finally {
					cursor.close();
				}
			}
		// Maps rows exactly as type 0 does.
		case 2:
			{
				MultiHelper helper = (MultiHelper) this.database;
				AppDatabase_Impl appDatabase = (AppDatabase_Impl) helper.source;
				Cursor cursor = appDatabase.query(this.statement);
				try {
					int idIndex = CursorUtil.getColumnIndex(cursor, "id");
					int nameIndex = CursorUtil.getColumnIndex(cursor, "name");
					int displayNameIndex = CursorUtil.getColumnIndex(cursor, "displayName");
					int coverIndex = CursorUtil.getColumnIndex(cursor, "cover");
					int ext1Index = CursorUtil.getColumnIndex(cursor, "ext1");
					int ext2Index = CursorUtil.getColumnIndex(cursor, "ext2");
					int ext3Index = CursorUtil.getColumnIndex(cursor, "ext3");
					int i = CursorUtil.getColumnIndex(cursor, "nowVersion");
					ArrayList rows = new ArrayList(cursor.getCount());
					while (cursor.moveToNext())
					{
						AlbumEntity album = null;
						if (!cursor.isNull(idIndex) || !cursor.isNull(nameIndex) || !cursor.isNull(displayNameIndex)
							|| !cursor.isNull(coverIndex) || !cursor.isNull(ext1Index) || !cursor.isNull(ext2Index)
							|| !cursor.isNull(ext3Index) )
						{
							long id = cursor.getLong(idIndex);
							String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
							String displayName = (cursor.isNull(displayNameIndex)) ? null : cursor.getString(displayNameIndex);
							String cover = (cursor.isNull(coverIndex)) ? null : cursor.getString(coverIndex);
							String ext1 = (cursor.isNull(ext1Index)) ? null : cursor.getString(ext1Index);
							String ext2 = (cursor.isNull(ext2Index)) ? null : cursor.getString(ext2Index);
							String ext3 = (cursor.isNull(ext3Index)) ? null : cursor.getString(ext3Index);
							album = new AlbumEntity(id, name, displayName, cover, ext1, ext2, ext3);
						}
						AlbumWithVersion row = new AlbumWithVersion();
						row.nowVersion = cursor.getInt(i);
						row.album = album;
						rows.add(row);
					}
					return rows;
				} finally {
					cursor.close();
				}
			}
		// Maps only the first row into one AlbumWithVersion, using the same all-null test as the
		// list types for the album inside it.
		case 3:
			{
				MultiHelper helper = (MultiHelper) this.database;
				AppDatabase_Impl appDatabase = (AppDatabase_Impl) helper.source;
				Cursor cursor = appDatabase.query(this.statement);
				try {
					// Stays null when the cursor has no first row, which is what the caller then
					// receives.
					Object result = null;
					int idIndex = CursorUtil.getColumnIndex(cursor, "id");
					int nameIndex = CursorUtil.getColumnIndex(cursor, "name");
					int displayNameIndex = CursorUtil.getColumnIndex(cursor, "displayName");
					int coverIndex = CursorUtil.getColumnIndex(cursor, "cover");
					int ext1Index = CursorUtil.getColumnIndex(cursor, "ext1");
					int ext2Index = CursorUtil.getColumnIndex(cursor, "ext2");
					int ext3Index = CursorUtil.getColumnIndex(cursor, "ext3");
					int nowVersionIndex = CursorUtil.getColumnIndex(cursor, "nowVersion");
					AlbumEntity album = null;
					if (cursor.moveToFirst())
					{
						if (!cursor.isNull(idIndex) || !cursor.isNull(nameIndex) || !cursor.isNull(displayNameIndex)
							|| !cursor.isNull(coverIndex) || !cursor.isNull(ext1Index) || !cursor.isNull(ext2Index)
							|| !cursor.isNull(ext3Index))
						{
							long id = (cursor.getLong(idIndex));
							String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
							String displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
							String cover = cursor.isNull(coverIndex) ? null : cursor.getString(coverIndex);
							String ext1 = cursor.isNull(ext1Index) ? null : cursor.getString(ext1Index);
							String ext2 = cursor.isNull(ext2Index) ? null : cursor.getString(ext2Index);
							String ext3 = (cursor.isNull(ext3Index)) ? null : cursor.getString(ext3Index);
							album = new AlbumEntity(id, name, displayName, cover, ext1, ext2, ext3);
						}
						AlbumWithVersion row = new AlbumWithVersion();
						row.nowVersion = cursor.getInt(nowVersionIndex);
						row.album = album;
						result = row;
					}
					return result;
				} finally {
					cursor.close();
				}
			}
		// Maps rows exactly as types 0 and 2 do.
		case 4:
			{
				MultiHelper helper = (MultiHelper) this.database;
				AppDatabase_Impl appDatabase = (AppDatabase_Impl) helper.source;
				Cursor cursor = appDatabase.query(this.statement);
				try {
					int idIndex = CursorUtil.getColumnIndex(cursor, "id");
					int nameIndex = CursorUtil.getColumnIndex(cursor, "name");
					int displayNameIndex = CursorUtil.getColumnIndex(cursor, "displayName");
					int coverIndex = CursorUtil.getColumnIndex(cursor, "cover");
					int ext1Index = CursorUtil.getColumnIndex(cursor, "ext1");
					int ext2Index = CursorUtil.getColumnIndex(cursor, "ext2");
					int ext3Index = CursorUtil.getColumnIndex(cursor, "ext3");
					int i = CursorUtil.getColumnIndex(cursor, "nowVersion");
					ArrayList rows = new ArrayList(cursor.getCount());
					while (cursor.moveToNext())
					{
						AlbumEntity album = null;
						if (!cursor.isNull(idIndex) || !cursor.isNull(nameIndex) || !cursor.isNull(displayNameIndex)
							|| !cursor.isNull(coverIndex) || !cursor.isNull(ext1Index) || !cursor.isNull(ext2Index)
							|| !cursor.isNull(ext3Index) )
						{
							long id = cursor.getLong(idIndex);
							String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
							String displayName = (cursor.isNull(displayNameIndex)) ? null : cursor.getString(displayNameIndex);
							String cover = (cursor.isNull(coverIndex)) ? null : cursor.getString(coverIndex);
							String ext1 = (cursor.isNull(ext1Index)) ? null : cursor.getString(ext1Index);
							String ext2 = (cursor.isNull(ext2Index)) ? null : cursor.getString(ext2Index);
							String ext3 = (cursor.isNull(ext3Index)) ? null : cursor.getString(ext3Index);
							album = new AlbumEntity(id, name, displayName, cover, ext1, ext2, ext3);
						}
						AlbumWithVersion row = new AlbumWithVersion();
						row.nowVersion = cursor.getInt(i);
						row.album = album;
						rows.add(row);
					}
					return rows;
				} finally {
					cursor.close();
				}
			}
		// Maps the first row as type 1 does, but treats an empty result as an error.
		case 5:
			{
				MultiHelper helper = (MultiHelper) this.database;
				AppDatabase_Impl appDatabase = (AppDatabase_Impl) helper.source;
				Cursor cursor = appDatabase.query(this.statement);
				try {
					int idIndex = CursorUtil.getColumnIndex(cursor, "id");
					int nameIndex = CursorUtil.getColumnIndex(cursor, "name");
					int displayNameIndex = CursorUtil.getColumnIndex(cursor, "displayName");
					int coverIndex = CursorUtil.getColumnIndex(cursor, "cover");
					int ext1Index = CursorUtil.getColumnIndex(cursor, "ext1");
					int ext2Index = CursorUtil.getColumnIndex(cursor, "ext2");
					int ext3Index = CursorUtil.getColumnIndex(cursor, "ext3");
					AlbumEntity album = null;
					if (cursor.moveToFirst())
					{
						long id = cursor.getLong(idIndex);
						String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
						String displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
						String cover = cursor.isNull(coverIndex) ? null : cursor.getString(coverIndex);
						String ext1 = cursor.isNull(ext1Index) ? null : cursor.getString(ext1Index);
						String ext2 = cursor.isNull(ext2Index) ? null : cursor.getString(ext2Index);
						String ext3 = cursor.isNull(ext3Index) ? null : cursor.getString(ext3Index);
						album = new AlbumEntity(id, name, displayName, cover, ext1, ext2, ext3);
					}
					// album is null here only when moveToFirst found no row, so an empty result
					// throws a DatabaseException carrying the SQL text instead of returning null.
					if (album != null)
						return album;
					throw new DatabaseException("Query returned empty result set: " + this.statement.getSql());
				} finally {
					cursor.close();
				}
			}
		// Every code not listed above, including negative values, gets type 1's single-album
		// mapping.
		default:
			{
				MultiHelper helper = (MultiHelper) this.database;
				AppDatabase_Impl appDatabase = (AppDatabase_Impl) helper.source;
				Cursor cursor = appDatabase.query(this.statement);
				try {
					int idIndex = CursorUtil.getColumnIndex(cursor, "id");
					int nameIndex = CursorUtil.getColumnIndex(cursor, "name");
					int displayNameIndex = CursorUtil.getColumnIndex(cursor, "displayName");
					int coverIndex = CursorUtil.getColumnIndex(cursor, "cover");
					int ext1Index = CursorUtil.getColumnIndex(cursor, "ext1");
					int ext2Index = CursorUtil.getColumnIndex(cursor, "ext2");
					int ext3Index = CursorUtil.getColumnIndex(cursor, "ext3");
					AlbumEntity album = null;
					if (cursor.moveToFirst())
					{
						long id = cursor.getLong(idIndex);
						String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
						String displayName = (cursor.isNull(displayNameIndex)) ? null : cursor.getString(displayNameIndex);
						String cover = (cursor.isNull(coverIndex)) ? null : cursor.getString(coverIndex);
						String ext1 = (cursor.isNull(ext1Index)) ? null : cursor.getString(ext1Index);
						String ext2 = (cursor.isNull(ext2Index)) ? null : cursor.getString(ext2Index);
						String ext3 = cursor.isNull(ext3Index) ? null : cursor.getString(ext3Index);
						album = new AlbumEntity(id, name, displayName, cover, ext1, ext2, ext3);
					}
					return album;
				} finally {
					cursor.close();
				}
			}
		}
    }

    /**
     * Releases the statement when the object is collected. All branches do the same thing, so
     * queryType has no effect here. Because release happens only here, the statement stays held
     * for as long as the callable is reachable.
     */
    @Override
    public void finalize() {
		switch (this.queryType)
		{
		case 0:
			this.statement.release();
			break;
		case 1:
			this.statement.release();
			break;
		case 2:
			this.statement.release();
			break;
		case 3:
			this.statement.release();
			break;
		case 4:
			this.statement.release();
			break;
		case 5:
			this.statement.release();
			break;
		default:
			this.statement.release();
			break;
		}
    }

	/**
	 * Every branch of call casts this helper's source to AppDatabase_Impl, so that source must be
	 * of that type.
	 */
	public final MultiHelper database;

    /**
     * The query that each call runs. Its SQL text also goes into the exception message of type 5.
     */
    public final RoomSQLiteQuery statement;
	
	/**
	 * Fixed at construction, so one instance always returns the same result shape.
	 */
	public final int queryType;
}
