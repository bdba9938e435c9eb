package app.jigsaw.picture;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

import app.core2.AlbumTagController;

import app.jigsaw.category.CategoryNames;

import android.database.Cursor;

import cos.mos.jigsaw.db.AppDatabase_Impl;
import cos.mos.jigsaw.entity.PictureData;
import cos.mos.jigsaw.pojo.PictureInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class PicturePicker implements Callable
{
	public final int mode;
	public final PictureRepository2 picker;
	public final PictureInfo info;
	public final int count;
	public final int position;
	public final boolean shuffle;

	public PicturePicker(PictureRepository2 picker, PictureInfo info, int count, int position, boolean shuffle, int mode)
	{
		this.mode = mode;
		this.picker = picker;
		this.info = info;
		this.count = count;
		this.position = position;
		this.shuffle = shuffle;
	}

	@Override
	public final Object call()
	{
		switch(mode)
		{
			case 0:
			{
				// The transaction makes the tag lookup and all random picks run as one unit; the
				// inner picker gets the same arguments except mode 1, which does the work.
				return (List<PictureItem>) picker.database.runInTransaction(new PicturePicker(picker, info, count, position, shuffle, 1));
			}
			default:
			{
				// Slot 0 holds the source picture's id and the rest start at -1, and after each
				// add ids[items.size()] is written. With count 4 and two picks, ids becomes [src,
				// a, b, -1, -1], so the source and earlier picks can be passed to later picks.
				long[] ids = new long[count + 1];
				Arrays.fill(ids, -1);
				ids[0] = info.data.id;
				List<PictureItem> items = new ArrayList<>(count);

				// tags of the picture; the album's tags are used when it has none or only tag 100
				AlbumTagController tagDao = picker.tagDao;
				PictureData data = info.data;
				long pictureId = data.id;
				Long albumId = data.albumId;
				RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT tagId FROM JigsawTagInfo WHERE picId = ?", 1);
				query.bindLong(1, pictureId);
				RoomDatabase db = (AppDatabase_Impl) tagDao.database;
				db.assertNotSuspendingTransaction();
				Cursor cursor = db.query(query);
				int tagCount;
				int[] categories;
				try
				{
					tagCount = cursor.getCount();
					categories = new int[tagCount];
					int index = 0;
					while(cursor.moveToNext())
					{
						categories[index] = cursor.getInt(0);
						index++;
					}
				}
				finally
				{
					cursor.close();
					query.release();
				}
				if(albumId != null)
				{
					if(tagCount == 0)
					{
						categories = tagDao.getTagIdsByAlbumId(albumId);
					}
					// This check also runs after the first fallback, so an album whose only tag is
					// 100 is looked up a second time.
					if(categories.length == 1 && categories[0] == 100)
					{
						categories = tagDao.getTagIdsByAlbumId(albumId);
					}
				}
				Arrays.toString(categories);
				int pick = 0;
				// This local shadows the mode field and is the mode passed to pickRandom once the
				// position quota is met: 0 normally, 2 when position is -1.
				int mode = 0;
				if(position == -1)
				{
					// no minimum of picks with mode 1
					mode = 2;
				}
				outer:
				for(int category : categories)
				{
					// skip the first three excluded tags
					for(int k = 0; k < 3; k++)
					{
						if(category == CategoryNames.excludedTags[k]) continue outer;
					}

					PictureInfo pictureInfo;
					// Until position mode-1 picks have succeeded, each tag tries mode 1 first.
					if(pick < position)
					{
						pictureInfo = picker.pickRandom(ids, category, 1);
						if(pictureInfo != null)
						{
							pick++;
						}
						else
						{
							// can not find a matched one, if our left count is more than left pick, we can pick one
							int poolLeft = count - items.size();
							int canPickLeft = position - pick;
							// For example, with count 5, two items held, position 3 and pick 1,
							// poolLeft is 3 and canPickLeft is 2, so a pick in the other mode is
							// allowed.
							if(poolLeft > canPickLeft)
							{
								pictureInfo = picker.pickRandom(ids, category, mode);
							}
						}
					}
					else
					{
						pictureInfo = picker.pickRandom(ids, category, mode);
					}

					if(pictureInfo != null)
					{
						items.add(new PictureItem(pictureInfo, true));
						ids[items.size()] = pictureInfo.data.id;
					}
					// Scanning stops as soon as count items are held, and remaining tags are
					// ignored.
					if(items.size() == count) break;
				}

				int left = count - items.size();
				// 1. pick the rest
				if(pick < position)
				{
					// Only the shortfall of mode-1 picks, capped by the free slots, is requested;
					// position 3, pick 1 and left 4 ask for 2.
					int poolLeft = Math.min(position - pick, left);
					List<PictureInfo> ms = picker.pickRandomList(true, ids, poolLeft, 1);
					PictureRepository2.collectIds(PictureItem.wrap(ms), items, ids);
				}
				left = count - items.size();
				// 2. fill the remaining slots
				int poolLeft = left;
				if(poolLeft > 0)
				{
					List<PictureInfo> ms = picker.pickRandomList(true, ids, poolLeft, mode);
					PictureRepository2.collectIds(PictureItem.wrap(ms), items, ids);
				}
				left = count - items.size();

				// 3. fill whatever is still missing

				poolLeft = left;
				if(poolLeft > 0)
				{
					// This last pass passes false as the first argument and adds its results
					// directly, without going through collectIds.
					List<PictureInfo> shared = picker.pickRandomList(false, ids, poolLeft, mode);
					items.addAll(PictureItem.wrap(shared));
				}

				// Shuffling reuses the repository's Random, so it draws from the same generator as
				// the picks.
				if(shuffle) Collections.shuffle(items, picker.random.random);
				return items;
			}
		}
	}
}
