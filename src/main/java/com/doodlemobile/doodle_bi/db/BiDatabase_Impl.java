package com.doodlemobile.doodle_bi.db;

import C0.h_2;
import C0.k_2;
import C0.r_2;

import H0.b_2;

import android.content.Context;

import app.bi.dao.ComponentDispatcher;

import db.schema.SchemaDelegate;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database for the single tracked table "BiMisc".
 */
public final class BiDatabase_Impl extends BiDatabase {
    public volatile ComponentDispatcher _biMiscDao;

    @Override
    public final b_2 e(C0.b_2 config) {
        final r_2 _openCallback = new r_2(config, new SchemaDelegate(this, 2), "d995fda85b2bf21c62993fd2f9fffe1a", "b1325e5cddc8b190ff2f6a25dd4ed584");
        final Context _context = config.b;
        final String _name = config.c;
        // Fails fast when no context is set, before any helper is built.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final h_2 _sqliteConfig = new h_2(_context, _name, _openCallback, false);
        final b_2 _helper = config.a.l(_sqliteConfig);
        return _helper;
    }

    @Override
    public final k_2 d() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // No shadow tables and no views; only "BiMisc" is tracked.
        return new k_2(this, _shadowTablesMap, _viewTables, "BiMisc");
    }

    @Override
    public final List f() {
        // Always an empty list.
        return Arrays.asList(new D0.a_2[0]);
    }

    @Override
    public final Set g() {
        return new HashSet<>();
    }

    @Override
    public final Map h() {
        final HashMap _typeConvertersMap = new HashMap<>();
        // Registers ComponentDispatcher with an empty list.
        _typeConvertersMap.put(ComponentDispatcher.class, Collections.EMPTY_LIST);
        return _typeConvertersMap;
    }

    @Override
    public final ComponentDispatcher getBiMiscDao() {
        // Double-checked locking. The field is volatile, so the unlocked read is valid. The lock
        // is taken only while the field is null, so at most one dispatcher is created per
        // database.
        if (_biMiscDao != null) {
            return _biMiscDao;
        } else {
            synchronized(this) {
                if(_biMiscDao == null) {
                    _biMiscDao = new ComponentDispatcher(this);
                }
                return _biMiscDao;
            }
        }
    }
}
