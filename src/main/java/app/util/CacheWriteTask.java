/*
 * Runnable whose behaviour is chosen by kind. Kind 0 forwards code and data to a TabMediator's
 * callback. Kinds 1 and 2 pass the owner, code and data to library static methods. Any other kind
 * treats owner as a ConfigManager and data as a ConfigPayload, and writes the payload into the
 * database through the manager's repository. That sync walks the payload items from last to first,
 * upserting albums together with their pictures, or standalone pictures. For each item it clears
 * old rows with a shared delete statement, saves a PictureEvent carrying the item's position, and
 * finally stores two SavedEntity rows.
 */
package app.util;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.config.Album;
import app.config.ConfigManager;
import app.config.ConfigRepository;
import app.config.Picture;

import app.core2.DeletePictureStatement;
import app.core2.MultiHelper;
import app.core2.TaggedHolder;
import app.core2.TaskQueue;

import app.jigsaw.core.AppConfig;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.google.gson.Gson;
import com.inmobi.media.K1_2;
import com.inmobi.media.Ya;

import cos.mos.jigsaw.db.AppDatabase_Impl;

import cos.mos.jigsaw.entity.AlbumEntity;
import cos.mos.jigsaw.entity.AlbumSettings;
import cos.mos.jigsaw.entity.PictureData;
import cos.mos.jigsaw.entity.PictureSettings;

import entity.PictureEvent;

import app.common.ConfigPayload;

import records.SavedEntity;

import java.util.ArrayList;
import java.util.Collection;

public final class CacheWriteTask implements Runnable {

    /**
     * Selects the branch in run(); values 0, 1 and 2 have their own cases, and every other value
     * runs the database sync.
     */
    public final int kind;
    public final Object owner;
    /**
     * In the sync branch, this is the status stored in SavedEntity row 1, with 1648 mapped to 0.
     */
    public final int code;
    public final Object data;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // The owner must be a TabMediator here, or the cast throws ClassCastException.
                TabMediator mediator = (TabMediator) this.owner;
                ItemCallback callback = mediator.callback;
                callback.onResult(this.code, this.data);
                return;
            case 1:
                K1_2.a((K1_2) this.owner, (Ya) this.data, this.code);
                return;
            case 2:
                MaxAdPlacer owner1 = (MaxAdPlacer) this.owner;
                Collection items = (Collection) data;

                MaxAdPlacer.b(owner1, code, items);
                return;
            default:
                ConfigManager owner = (ConfigManager) this.owner;
                ConfigPayload pair = (ConfigPayload) this.data;
                ConfigRepository repository = owner.repository;
                // Every element that is not an Album is cast to Picture below, so any other type
                // throws ClassCastException.
                ArrayList list = (ArrayList) pair.items;
                int listSerial = pair.version;
                int size = list.size();
                int error = code;

                // Walk the list from the end; pos counts from the last item
                for (int i = size - 1; i >= 0; --i) {
                    Object obj = list.get(i);

                    if (obj instanceof Album) {
                        Album album = (Album) obj;
                        // With size 3, index 2 gives pos 0 and index 0 gives pos 2.
                        int pos = size - i - 1;

                        AppConfig scheduler = repository.scheduler;
                        Gson gson = repository.gson;
                        MultiHelper albumDao = repository.versionDao;
                        // Albums are matched by title. A new album keeps id 0 until insertAlbum
                        // returns its id at the next step, and that id is then used for its
                        // pictures, events and deletes.
                        AlbumEntity old = albumDao.findAlbumByName(album.title);
                        long id = old == null ? 0 : old.id;
                        String settings = null;
                        boolean isTop = false;

                        // A title with an underscore marks a top album: "Spring_3" splits into two
                        // parts, giving number 3 and visible true. "Spring_" or "a_b_c" do not
                        // split into exactly two parts, so settings stays null but isTop is still
                        // true. A non-numeric second part makes parseInt throw
                        // NumberFormatException.
                        if (album.title.contains("_")) {
                            isTop = true;

                            AlbumSettings ps = new AlbumSettings();
                            String[] names = album.title.split("_");

                            if (names.length == 2) {
                                ps.number = Integer.parseInt(names[1]);
                                ps.visible = true;
                                settings = gson.toJson(ps);
                            }
                        }
                        else if (scheduler.isHighVersionChannel()) {
                            AlbumSettings ps = new AlbumSettings();
                            ps.inTop = true;
                            settings = gson.toJson(ps);
                        }

                        AlbumEntity albumData = new AlbumEntity(album.title, album.artist, album.coverPath, settings, id);
                        if (old == null) id = albumDao.insertAlbum(albumData);
                        else albumDao.saveAlbum(albumData);

                        ArrayList list1 = album.items;
                        for (int j = 0; j < list1.size(); j++) {
                            Picture p = (Picture) list1.get(j);

                            TaggedHolder pictureDao = repository.settingsDao;
                            PictureData pictureData = pictureDao.findByName(p.name);
                            long id1 = pictureData == null ? 0 : pictureData.id;
                            String name = p.name;
                            boolean isFree = false;
                            boolean isD2R = false;
                            int albumPos = 0;
                            boolean isDaily = false;
                            long dailyAlbumId = 0L;
                            Long reservedId = null;
                            // The album's settings variable is reused here and cleared for each
                            // picture, so album JSON never leaks into picture rows.
                            settings = null;

                            // For a top album, a picture already stored with an albumId is skipped
                            // entirely; any other picture is written.
                            if (pictureData == null || pictureData.albumId == null || !isTop) {
                                // Pictures of a top album get no reservedId and position 0.
                                // Pictures of other albums get the album id and their index j.
                                reservedId = isTop ? null : id;
                                albumPos = isTop ? 0 : j;

                                long time = p.timestamp;
                                // A timestamp above 10000 marks a daily picture, for example 20000
                                // becomes dailyAlbumId 20000. Daily pictures are allowed only in
                                // top albums; otherwise this throws.
                                if (time > 10000) {
                                    dailyAlbumId = time;
                                    if (reservedId != null) throw new IllegalStateException("album picture can not be daily picture");
                                    isDaily = true;
                                }

                                boolean isFinal = false;
                                // Timestamp 3 marks the picture as final. Timestamp 1 marks it
                                // free, except on the high-version channel.
                                if (time == 3) {
                                    isFinal = true;
                                } else {
                                    isFree = time == 1 && !scheduler.isHighVersionChannel();
                                }

                                // An existing row keeps its needsAd flag (ORed into isFree) and
                                // its mystery flag. A stored daily timestamp overrides the one
                                // computed above.
                                if (pictureData != null) {
                                    isFree = isFree || pictureData.needsAd;
                                    isD2R = pictureData.mystery;

                                    if (pictureData.daily) {
                                        dailyAlbumId = pictureData.dailyTimestamp;
                                        if (reservedId != null) throw new IllegalStateException("album picture can not be daily picture");
                                        isDaily = true;
                                    }
                                }

                                // For pictures of non-top albums, stored extras are re-serialized
                                // unchanged. For top-album pictures, the album id and index are
                                // written into the settings JSON instead of the row columns.
                                PictureSettings extra = pictureData == null || pictureData.settingsJson == null ? null : gson.fromJson(pictureData.settingsJson, PictureSettings.class);
                                if (reservedId != null) settings = extra == null ? null : gson.toJson(extra);
                                else {
                                    extra = extra == null ? new PictureSettings() : extra;
                                    extra.albumId = id;
                                    extra.index = j;
                                    settings = gson.toJson(extra);
                                }

                                PictureData p2 = new PictureData(id1, name, isFinal, isFree, isDaily, isD2R, dailyAlbumId, reservedId, albumPos, settings);
                                // A new row takes the id returned by insert. An existing row keeps
                                // id1 and is updated in place.
                                if (pictureData == null) id1 = pictureDao.insert(p2);
                                else pictureDao.update(p2);
                                // Only pictures that carry an album id are passed to
                                // removeAndNotify.
                                if (reservedId != null) repository.removeAndNotify(id1, p);
                            }
                        }
                        // After the pictures, old records for the album are deleted, and then
                        // width, height and count are logged, skipping repeats. For example, width
                        // 4, height 4 and count 6 log 4 and then 6.
                        repository.recordDao.deleteByAlbumId(id);
                        repository.logEvent(id, album.width, false);
                        if (album.width != album.height) repository.logEvent(id, album.height, false);
                        if (album.width != album.count && album.height != album.count) {
                            repository.logEvent(id, album.count, false);
                        }

                        TaskQueue challengeDao = repository.challengeDao;
                        // The casts require these fields to hold the generated database and the
                        // delete statement; assertNotSuspendingTransaction is checked before the
                        // blocking write.
                        RoomDatabase database = (AppDatabase_Impl) challengeDao.pendingSet;
                        database.assertNotSuspendingTransaction();
                        SharedSQLiteStatement statement = (DeletePictureStatement) challengeDao.pool;
                        SupportSQLiteStatement boundStatement = statement.acquire();
                        // Binds the album id to parameter 1. The finally block runs endTransaction()
                        // and release(boundStatement) even if executeUpdateDelete() throws.
                        boundStatement.bindLong(1, id);
                        database.beginTransaction();
                        try {
                            boundStatement.executeUpdateDelete();
                            database.setTransactionSuccessful();
                        } finally {
                            database.endTransaction();
                            statement.release(boundStatement);
                        }

                        // Album events put the album id in the second slot and leave the picture
                        // slot null; picture events at the end of the else-branch do the reverse.
                        challengeDao.saveRecord(new PictureEvent(null, id, listSerial, pos));
                    } else {
                        Picture p = (Picture) obj;
                        int pos = size - i - 1;

                        AppConfig scheduler = repository.scheduler;
                        Gson gson = repository.gson;
                        TaggedHolder pictureDao = repository.settingsDao;
                        PictureData pictureData = pictureDao.findByName(p.name);
                        int type = 0;
                        long id = pictureData == null ? 0 : pictureData.id;
                        String name = p.name;
                        boolean isBonus = false;
                        boolean isD2R = false;
                        boolean isFree = false;
                        String settings = null;
                        // Stored settings are parsed and written back; JSON that parses to null
                        // becomes a default PictureSettings.
                        if (pictureData != null && pictureData.settingsJson != null) {
                            PictureSettings ps = gson.fromJson(pictureData.settingsJson, PictureSettings.class);
                            if (ps == null) ps = new PictureSettings();
                            settings = gson.toJson(ps);
                        }
                        long time = p.timestamp;
                        // For example, timestamp 105 gives type 5 (isD2R) and 103 gives type 3
                        // (bonus). A timestamp of 10000 or more gives a large type that falls to
                        // default.
                        type = (int) time;
                        // Values from 100 up to 10000 carry the type with an offset of 100
                        if (time >= 100 && time < 10000) type -= 100;

                        switch (type) {
                            case 1:
                                isFree = !scheduler.isHighVersionChannel();
                                break;
                            case 2:
                                // Type 2 belongs only to pictures inside albums, so it is rejected
                                // here.
                                throw new IllegalArgumentException("album picture inserted as top level picture");
                            case 3:
                                isBonus = true;
                                break;
                            case 5:
                                isD2R = true;
                                break;
                            // Type 6 replaces any settings built above. isMarked is set only when
                            // stored extras exist, and locked (a paid picture) only for offset
                            // values such as 106.
                            case 6:
                                PictureSettings ps = new PictureSettings(0);
                                if (pictureData != null && pictureData.settingsJson != null) {
                                    ps = gson.fromJson(pictureData.settingsJson, PictureSettings.class);
                                    if (ps == null) ps = new PictureSettings(0);
                                    ps.isMarked = true;
                                }
                                time = p.timestamp;
                                if (time >= 100 && time < 10000) {
                                    ps.locked = true;
                                }
                                settings = gson.toJson(ps);
                                break;
                            default:
                                break;
                        }

                        time = p.timestamp;
                        // Only timestamps above 10000 are kept, as the daily timestamp; all others
                        // are stored as 0, including exactly 10000.
                        boolean isDaily = time > 10000;
                        if (!isDaily) time = 0;

                        // Standalone pictures have no album id and position 0; isBonus takes the
                        // slot that holds isFinal in the album path.
                        PictureData p2 = new PictureData(id, name, isBonus, isFree, isDaily, isD2R, time, null, 0, settings);
                        if (pictureData == null) id = pictureDao.insert(p2);
                        else pictureDao.update(p2);

                        TaskQueue challengeDao = repository.challengeDao;
                        RoomDatabase database = (AppDatabase_Impl) challengeDao.pendingSet;
                        database.assertNotSuspendingTransaction();
                        // Uses the statement in the listeners field, not the pool field used for
                        // albums; both are bound to the item id.
                        SharedSQLiteStatement statement = (DeletePictureStatement) challengeDao.listeners;
                        SupportSQLiteStatement boundStatement = statement.acquire();
                        boundStatement.bindLong(1, id);
                        database.beginTransaction();
                        try {
                            boundStatement.executeUpdateDelete();
                            database.setTransactionSuccessful();
                        } finally {
                            database.endTransaction();
                            statement.release(boundStatement);
                        }

                        challengeDao.saveRecord(new PictureEvent(id, null, listSerial, pos));
                        repository.removeAndNotify(id, p);
                    }
                }
                // A code of 1648 is stored as 0; every other code is stored unchanged.
                if (error == 1648) error = 0;
                // Row 1 records the payload version and status, and row 2 records the payload
                // count. Both are written only after every item has been processed.
                repository.pictureDao.saveEntity(
                        new SavedEntity(1L, listSerial, error)
                );
                repository.pictureDao.saveEntity(
                        new SavedEntity(2L, pair.count, 0)
                );
                return;
        }
    }

    /**
     * Both constructors set the same four fields and differ only in the order of code and data.
     */
    public CacheWriteTask(final Object owner, final Object data, final int code, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
        this.code = code;
    }

    public CacheWriteTask(final Object owner, final int code, final Object data, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.code = code;
        this.data = data;
    }
}
