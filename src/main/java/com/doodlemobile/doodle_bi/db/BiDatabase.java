package com.doodlemobile.doodle_bi.db;

import androidx.room.RoomDatabase;

import app.bi.dao.ComponentDispatcher;

/**
 * Database with one DAO accessor.
 */
public abstract class BiDatabase extends RoomDatabase {

    /**
     * One shared instance; this class never assigns it.
     */
    public static BiDatabase instance;

    public abstract ComponentDispatcher getBiMiscDao();

}
