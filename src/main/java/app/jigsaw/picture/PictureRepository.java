/*
 * Builds the mixed album and picture list from the Room AppDatabase. queryAll and queryByTag each
 * wrap a large join of OrderInfo with albums, pictures, sessions, subscriptions and Version row 1
 * in an RxJava Observable. That Observable re-emits when any joined table changes and is mapped
 * through a SwitchCallback. toListItems turns each PictureRecord into a PictureListItem: rows with
 * a pictureId become album entries, and the other rows become picture entries, each subject to a
 * filter.
 */
package app.jigsaw.picture;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import io.reactivex.Observable;

import app.core2.PictureRecord;
import app.core2.QueryCallable;
import app.core2.TaskQueue;

import app.jigsaw.core.SwitchCallback;

import com.google.gson.Gson;

import cos.mos.jigsaw.db.AppDatabase;
import cos.mos.jigsaw.db.AppDatabase_Impl;
import cos.mos.jigsaw.entity.AlbumEntity;
import cos.mos.jigsaw.entity.AlbumSettings;
import cos.mos.jigsaw.entity.PictureData;
import cos.mos.jigsaw.entity.PictureSettings;
import cos.mos.jigsaw.list.AlbumData;
import cos.mos.jigsaw.list.PictureListItem;
import cos.mos.jigsaw.pojo.PictureInfo;

import java.util.ArrayList;
import java.util.List;

public final class PictureRepository
{
	public static final Gson gson = new Gson();

	public final AppDatabase database;

	public PictureRepository(AppDatabase database)
	{
		this.database = database;

		database.albumTimestampDao();
	}

	public static ArrayList<PictureListItem> toListItems(List<PictureRecord> list)
	{
		ArrayList<PictureListItem> ret = new ArrayList<>();
		for(PictureRecord i : list)
		{
			Long uid = i.pictureId;
			if(uid != null)
			{
				AlbumEntity album = new AlbumEntity(i.title, i.path, i.displayName, i.note, uid);
				AlbumData data = new AlbumData(album);
				// albums whose settings mark them hidden are left out
				String ext = album.settingsJson;
				AlbumSettings settings;
				boolean hidden;
				// Settings are parsed only when the JSON string is present. A null string or a
				// null parse result counts as not hidden, so an album without settings is always
				// listed, while malformed JSON makes Gson throw.
				if(ext != null && (settings = AlbumData.gson.fromJson(ext, AlbumSettings.class)) != null)
				{
					hidden = settings.hidden;
				}
				else
				{
					hidden = false;
				}
				if(!hidden)
				{
					// Order and done come straight from the row, and the picture slot is null for
					// album entries.
					ret.add(new PictureListItem(i.order, null, data, i.done));
				}
			}
			else
			{
				PictureData data = getData(i);
				PictureInfo info = new PictureInfo(data, i.rotation, i.selected, i.score, i.visible);
				// Only pictures whose settings name no album are listed.
				if(info.getSize() == 0L)
				{
					// A picture row is kept only when getSize returns 0, and its album slot is
					// null.
					ret.add(new PictureListItem(i.order, info, null, i.done));
				}
			}
		}
		return ret;
	}

	/**
	 * Builds PictureData from the row's size, ext, locked and hidden values. The tag JSON is kept
	 * only when it parses to PictureSettings with enabled set, otherwise it becomes null. The
	 * remaining constructor arguments are fixed: false, false, 0L, null and 0.
	 */
	private static PictureData getData(PictureRecord i)
	{
		long size = i.size;
		String ext = i.ext;
		boolean needsAd = i.locked;
		boolean isMystery = i.hidden;
		PictureSettings tagSettings = i.tag != null ? gson.fromJson(i.tag, PictureSettings.class) : null;
		String tagString = (tagSettings != null && tagSettings.enabled) ? i.tag : null;
		return new PictureData(size, ext, false, needsAd, false, isMystery, 0L, null, 0, tagString);
	}

	public final Observable queryAll()
	{
		TaskQueue dao = database.sessionPieceDao();
		// The WHERE clause keeps album rows whose name contains no underscore, because the escape
		// makes '_' literal instead of a wildcard. It also keeps pictures that are not deleted,
		// not daily and have no album. AND binds tighter than OR, so the three picture conditions
		// group together. Newest OrderInfo.version comes first, then higher order.
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
				"SELECT album.id as aid, album.name as aname, album.displayName, album.cover, album.ext1 as aext1, pic.id as pid, pic.name as pname, pic.needsAd, pic.isMystery, pic.ext1, OrderInfo.version, OrderInfo.`order`, JigsawSession.progress, JigsawSession.difficulty,  JigsawSession.finished, (OrderInfo.version = ver.version AND ver.lastVersion != 0) AS isNew, (JigsawPictureSubscription.id IS NOT NULL) as subscribed, ver.version as nowVersion FROM OrderInfo LEFT JOIN JigsawAlbum AS album ON OrderInfo.albumId = album.id LEFT JOIN JigsawPicture as pic ON OrderInfo.pictureId = pic.id LEFT JOIN JigsawSession ON pic.id = JigsawSession.pictureId LEFT JOIN JigsawPictureSubscription ON pic.id = JigsawPictureSubscription.pictureId LEFT JOIN Version as ver ON ver.id = 1 WHERE (album.name IS NOT NULL AND album.name NOT LIKE '%|_%' escape '|') OR pic.deleted = 0 AND pic.isDaily = 0 AND pic.albumId IS NULL ORDER BY OrderInfo.version DESC, `order` DESC", 0);
		// The watched tables are exactly the tables in the join, so a change to any of them
		// re-runs the query.
		Observable flow = RxRoom.createObservable((AppDatabase_Impl) dao.pendingSet,
				new String[]{"OrderInfo", "JigsawAlbum", "JigsawPicture", "JigsawSession", "JigsawPictureSubscription",
				"Version"}, new QueryCallable(dao, query, 0));
		SwitchCallback mapper = new SwitchCallback(11);
		return flow.map(mapper);
	}

	/**
	 * Get pictures by tag.
	 */
	public final Observable queryByTag(int tag)
	{
		TaskQueue dao = database.sessionPieceDao();
		// This query uses the same columns as queryAll but inner-joins JigsawTagInfo on either the
		// album id or the picture id, so only rows carrying the bound tag remain. Here the album
		// condition is only that the name is not null.
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
				"SELECT album.id as aid, album.name as aname, album.displayName as displayName, album.cover as cover, album.ext1 as aext1, pic.id as pid, pic.name as pname, pic.needsAd, pic.isMystery, pic.ext1, OrderInfo.version, OrderInfo.`order`, JigsawSession.progress, JigsawSession.difficulty,  JigsawSession.finished, (OrderInfo.version = ver.version AND ver.lastVersion != 0) AS isNew, (JigsawPictureSubscription.id IS NOT NULL) as subscribed, ver.version as nowVersion FROM OrderInfo JOIN JigsawTagInfo as tag ON OrderInfo.albumId = tag.albumId OR OrderInfo.pictureId = tag.picId LEFT JOIN JigsawAlbum AS album ON OrderInfo.albumId = album.id LEFT JOIN JigsawPicture as pic ON OrderInfo.pictureId = pic.id LEFT JOIN JigsawSession ON pic.id = JigsawSession.pictureId LEFT JOIN JigsawPictureSubscription ON JigsawPictureSubscription.pictureId = pic.id LEFT JOIN Version as ver ON ver.id = 1 WHERE (   album.name IS NOT NULL OR    pic.deleted = 0 AND pic.isDaily = 0 AND pic.albumId IS NULL) AND tag.tagId = ? ORDER BY OrderInfo.version DESC, `order` DESC", 1);
		// The int tag is bound as a long into the single placeholder.
		query.bindLong(1, tag);
		Observable flow = RxRoom.createObservable((AppDatabase_Impl) dao.pendingSet,
				new String[]{"OrderInfo", "JigsawTagInfo", "JigsawAlbum", "JigsawPicture", "JigsawSession",
				"JigsawPictureSubscription", "Version"}, new QueryCallable(dao, query, 1));
		SwitchCallback mapper = new SwitchCallback(11);
		return flow.map(mapper);
	}
}
