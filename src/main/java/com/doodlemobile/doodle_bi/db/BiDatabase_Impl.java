/*
 * Concrete Room database for the single table BiMisc at schema version 2. createOpenHelper
 * connects a SchemaDelegate to a RoomOpenHelper; its drop, create and open hooks forward to any
 * registered RoomDatabase callbacks, and open also records the database and starts invalidation
 * tracking. clearAllTables empties BiMisc in a transaction, then checkpoints the WAL and vacuums.
 * The DAO is created lazily, once, under double-checked locking on a volatile field.
 */
package com.doodlemobile.doodle_bi.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import android.content.Context;

import app.bi.dao.BiMiscDao;

import db.schema.SchemaDelegate;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BiDatabase_Impl extends BiDatabase {
    public volatile BiMiscDao _biMiscDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The two strings are the identity hashes that RoomOpenHelper checks against the schema
        // recorded in the database.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new SchemaDelegate(this, 2) {
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // This runs on destructive migration: it drops the only table, then notifies each
                // callback.
                db.execSQL("DROP TABLE IF EXISTS `BiMisc`");
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // This delegate does no table work of its own here; it only relays the event to
                // the callbacks.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is stored and the tracker initialized before user callbacks run, so
                // onOpen handlers see a ready database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onOpen(db);
                    }
                }
            }
        }, "d995fda85b2bf21c62993fd2f9fffe1a", "b1325e5cddc8b190ff2f6a25dd4ed584");
        final Context _context = config.context;
        final String _name = config.name;
        // Only the context is required; a null name is passed through unchanged.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only BiMisc is observed; there are no shadow tables and no view mappings.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BiMisc");
    }

    @Override
    public final List getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // There are no auto-migrations, so an empty list is returned.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        final HashMap _typeConvertersMap = new HashMap<>();
        // Registers BiMiscDao with an empty list.
        _typeConvertersMap.put(BiMiscDao.class, Collections.EMPTY_LIST);
        return _typeConvertersMap;
    }

    @Override
    public final void clearAllTables() {
        // Throws if called on the main thread, because the delete and the VACUUM block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `BiMisc`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, the checkpoint writes WAL pages back. VACUUM runs only
            // outside a transaction, since SQLite refuses it inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final BiMiscDao getBiMiscDao() {
        // The fast path reads the volatile field without locking; the second check inside the lock
        // stops two threads from each building a DAO.
        if (_biMiscDao != null) {
            return _biMiscDao;
        } else {
            synchronized(this) {
                if(_biMiscDao == null) {
                    _biMiscDao = new BiMiscDao(this);
                }
                return _biMiscDao;
            }
        }
    }
}
