/*
 * Wraps AppDatabase's Room DAOs and a Gson instance to persist per-picture progress and tags.
 * saveProgress merges grid values into a picture's JSON settings and inserts or updates its row.
 * logEvent writes one tag row. removeAndNotify clears a picture's tags in a transaction and
 * re-tags it through logEvent. The config tasks reach the stored versions through pictureDao and
 * the challenge version through scheduler.
 */
package app.config;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.core2.AlbumTagController;
import app.core2.DeletePictureStatement;
import app.core2.MultiHelper;
import app.core2.TaggedHolder;
import app.core2.TaggedHolder2;
import app.core2.TaskQueue;

import app.model.TagRecord;

import com.google.gson.Gson;

import cos.mos.jigsaw.db.AppDatabase;
import cos.mos.jigsaw.db.AppDatabase_Impl;
import cos.mos.jigsaw.entity.PictureData;
import cos.mos.jigsaw.entity.PictureSettings;

import app.jigsaw.core.AppConfig;

public final class ConfigRepository {
  public final MultiHelper versionDao;

  public final TaskQueue challengeDao;

  public final AlbumTagController recordDao;

  public final TaggedHolder settingsDao;

  public final TaggedHolder2 pictureDao;

  public final Gson gson;

  public final AppConfig scheduler;

  public ConfigRepository(AppDatabase db, AppConfig scheduler) {
    this.versionDao = db.sessionDao();
    this.challengeDao = db.sessionPieceDao();
    this.recordDao = db.versionDao();
    this.settingsDao = db.albumDao();
    this.pictureDao = db.albumTimestampDao();
    this.gson = new Gson();
    this.scheduler = scheduler;
  }

  /**
   * Looks up the row by name and reuses its id. The stored settings JSON is parsed so that its
   * other fields survive, and only timestamp, rows, pieces and columns are replaced. A missing row
   * gets id 0 and is inserted, and an existing row is updated. The written row's flags and
   * remaining fields are always false, 0L, null and 0, whatever the old row held.
   */
  public final void saveProgress(String pictureName, long timestamp, int columns, int rows, int totalPieces) {
    PictureData existing = settingsDao.findByName(pictureName);
    long recordId = existing != null ? existing.id : 0L;

    PictureSettings settings = null;
    if (existing != null && existing.settingsJson != null) {
      settings = gson.fromJson(existing.settingsJson, PictureSettings.class);
    }
    if (settings == null) {
      settings = new PictureSettings();
    }
    settings.timestamp = timestamp;
    settings.rows = rows;
    settings.pieces = totalPieces;
    settings.columns = columns;

    PictureData updated = new PictureData(recordId, pictureName, false, false, false, false,
      0L, null, 0, gson.toJson(settings));
    if (existing == null) {
      settingsDao.insert(updated);
    } else {
      settingsDao.update(updated);
    }
  }

  /**
   * A count of 0 writes nothing. With reset, pictureId goes in the second constructor slot and
   * null in the third; without reset, the two are swapped.
   */
  public final void logEvent(long pictureId, int columnCount, boolean reset) {
    if (columnCount == 0) return;
    TagRecord record = reset ? new TagRecord(columnCount, pictureId, null)
        : new TagRecord(columnCount, null, pictureId);
    recordDao.insertTag(record);
  }

  /**
   * Deletes the picture's tags inside one transaction, then tags it with each distinct value once.
   * For example, columns 4, rows 4 and pieces 16 tag it with 4 and then 16.
   */
  public final void removeAndNotify(long pictureId, Picture item) {
    AlbumTagController tagDao = recordDao;
    RoomDatabase database = (AppDatabase_Impl) tagDao.database;
    database.assertNotSuspendingTransaction();
    SharedSQLiteStatement deleteStatement = (DeletePictureStatement) tagDao.actionModes;
    SupportSQLiteStatement statement = deleteStatement.acquire();
    statement.bindLong(1, pictureId);
    database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Releasing in finally returns the shared statement even when the delete throws.
      deleteStatement.release(statement);
    }
    logEvent(pictureId, item.columns, true);
    if (item.columns != item.rows) logEvent(pictureId, item.rows, true);
    if (item.columns != item.pieces && item.rows != item.pieces) logEvent(pictureId, item.pieces, true);
  }
}
