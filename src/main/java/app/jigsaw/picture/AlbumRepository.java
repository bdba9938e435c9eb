/*
 * Reads album data from the Room AppDatabase through DAO helpers taken once in the constructor.
 * albumById builds an RxJava Observable from a parameterised query that joins the album row with
 * Version row 1, and maps its emissions through a SwitchCallback. countPicturesInAlbum runs a
 * blocking count query on the calling thread and returns a plain int.
 */
package app.jigsaw.picture;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.room.RxRoom;

import io.reactivex.Observable;

import app.core2.AlbumDao;
import app.core2.DatabaseQueryCallable;
import app.core2.MultiHelper;
import app.core2.SessionDao;
import app.core2.TaggedHolder;

import app.jigsaw.core.SwitchCallback;

import android.database.Cursor;

import com.google.gson.Gson;

import cos.mos.jigsaw.db.AppDatabase;
import cos.mos.jigsaw.db.AppDatabase_Impl;

public final class AlbumRepository
{
	public static final Gson gson = new Gson();

	public final AppDatabase database;

	public final MultiHelper albumDao;
	public final TaggedHolder pictureDao;
	public final AlbumDao sessionDao;
	public final SessionDao subscriptionDao;

	public AlbumRepository(AppDatabase database)
	{
		this.database = database;
		albumDao = database.sessionDao();
		pictureDao = database.albumDao();
		database.purchaseInfoDao();
		sessionDao = database.pictureDao();
		subscriptionDao = database.pictureSubscriptionDao();
	}

	public final Observable albumById(long id)
	{
		MultiHelper dao = albumDao;
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
				"SELECT JigsawAlbum.* , ver.version as nowVersion FROM JigsawAlbum LEFT JOIN Version as ver ON ver.id = 1 WHERE JigsawAlbum.id = ?", 1);
		query.bindLong(1, id);
		// Room re-runs the query when either listed table changes, so a table left out of this
		// array would not trigger a new emission.
		Observable flow = RxRoom.createObservable((AppDatabase_Impl) dao.source, new String[]{"JigsawAlbum", "Version"}, new DatabaseQueryCallable(dao, query, 3));
		SwitchCallback mapper = new SwitchCallback(16);
		return flow.map(mapper);
	}

	public final int countPicturesInAlbum(long id)
	{
		TaggedHolder dao = pictureDao;
		// Pictures with a null albumId are never counted, whatever id is passed.
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM JigsawPicture WHERE albumId IS NOT NULL AND albumId = ?", 1);
		query.bindLong(1, id);
		RoomDatabase db = (AppDatabase_Impl) dao.value;
		db.assertNotSuspendingTransaction();
		Cursor cursor = db.query(query);
		try
		{
			// If the cursor has no row, the method returns 0 instead of reading it.
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		}
		finally
		{
			// The cursor is closed and the pooled query released even when reading throws.
			cursor.close();
			query.release();
		}
	}
}
