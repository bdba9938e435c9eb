package com.doodlemobile.doodle_bi.db;

import C0.p_2;

import app.bi.dao.ComponentDispatcher;

/**
 * Database with one DAO accessor.
 */
public abstract class BiDatabase extends p_2 {

    /**
     * One shared instance; this class never assigns it.
     */
    public static BiDatabase instance;

    public abstract ComponentDispatcher getBiMiscDao();

}
