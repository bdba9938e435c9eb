package com.vungle.ads.internal.platform;

import adconfig.AdUnit;

import ads.mediation.DeferredTask;
import ads.mediation.InterstitialManager;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.config.ConfigManager;
import app.config.ConfigRepository;
import app.core2.AlbumDao;
import app.jigsaw.core.MainThreadPoster;
import app.jigsaw.picture.AlbumRepository;
import app.jigsaw.picture.SessionSaver;
import app.level.LevelData;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Collection;

/**
 * The game's own database job (not a Vungle class), run inside a transaction; kind selects it.
 * 14 saves the challenge pictures of the puzzle API's answer, 15 hides albums from My Work, 16
 * saves a game, 17 (not in a transaction) creates the interstitial adapters; 10 (neither) logs a game's event.
 */
public final class a_2 implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public a_2(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 14: {
                // Each challenge is [name, time, columns, rows, pieces], numbers given as JSON
                // numbers or numeric strings, like the pictures of the content answer.
                ConfigRepository repository = ((ConfigManager) this.owner).repository;
                JSONArray challenges = (JSONArray) this.argument;
                try {
                    for (int i = 0; i < challenges.length(); i++) {
                        JSONArray challenge = challenges.getJSONArray(i);
                        repository.saveProgress(challenge.getString(0), challenge.getLong(1), challenge.getInt(2),
                                challenge.getInt(3), challenge.getInt(4));
                    }
                } catch (JSONException e) {
                    // A malformed entry fails the transaction, so none of the batch is kept.
                    throw new IllegalStateException(e);
                }
                return;
            }
            case 15: {
                AlbumDao albumDao = ((AlbumRepository) this.owner).sessionDao;
                RoomDatabase database = albumDao.database;
                database.assertNotSuspendingTransaction();
                for (Object albumId : (Collection) this.argument) {
                    SupportSQLiteStatement statement = albumDao.statement.acquire();
                    statement.bindLong(1, (Long) albumId);
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                        albumDao.statement.release(statement);
                    }
                }
                return;
            }
            case 10:
                // A button of the game's HUD was used (MainThreadPoster.postEvent), on the main looper.
                ((MainThreadPoster) this.owner).tracker.logClickEvent("Game", (String) this.argument);
                return;
            case 17: {
                // The interstitial slots get their adapters, one per ad unit (DeferredTask, on
                // AdsUtil's executor).
                InterstitialManager manager = (InterstitialManager) ((DeferredTask) this.owner).payload;
                manager.initAdapters((AdUnit[]) this.argument);
                return;
            }
            default:
                ((SessionSaver) this.owner).insertSession((LevelData) this.argument);
        }
    }
}
