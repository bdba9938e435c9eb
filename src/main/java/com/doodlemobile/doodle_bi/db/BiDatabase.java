/*
 * Room database base that exposes its one DAO; getInstance returns the static field as it is.
 */
package com.doodlemobile.doodle_bi.db;

import androidx.room.RoomDatabase;

import app.bi.dao.BiMiscDao;

public abstract class BiDatabase extends RoomDatabase {

    public static BiDatabase instance;

    public static BiDatabase getInstance() {
        return instance;
    }

    public abstract BiMiscDao getBiMiscDao();

}
