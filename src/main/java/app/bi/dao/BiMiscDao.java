/*
 * Wraps BiDatabase's BiMisc table for writes. The insertion adapter holds the INSERT statement and
 * binds an entity's five strings and five numbers into it, while queries run on the database kept
 * here.
 */
package app.bi.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.BiMiscEntity;

/**
 * DAO of BiDatabase's BiMisc table. DoodleBI runs its queries on the database itself and inserts
 * through the adapter.
 */
public final class BiMiscDao {
    public final RoomDatabase roomDatabase;
    public final EntityInsertionAdapter<BiMiscEntity> insertionAdapter;

    public BiMiscDao(RoomDatabase database) {
        this.roomDatabase = database;
        this.insertionAdapter = new EntityInsertionAdapter<BiMiscEntity>(database) {
            @Override
            public String createQuery() {
                // With OR ABORT, a row that breaks one of the table's constraints fails and undoes
                // just this statement; no existing row is replaced.
                return "INSERT OR ABORT INTO `BiMisc` (`key`,`str1`,`str2`,`str3`,`str4`,`str5`,`num1`,`num2`,`num3`,`num4`,`num5`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BiMiscEntity entity) {
                // The key and str1 to str5 go to parameters 1 to 6, since SQLite parameters count
                // from 1. A null string is bound as SQL NULL.
                String[] strings = {entity.key, entity.str1, entity.str2, entity.str3, entity.str4, entity.str5};
                for (int i = 0; i < strings.length; i++) {
                    if (strings[i] == null) {
                        stmt.bindNull(i + 1);
                    } else {
                        stmt.bindString(i + 1, strings[i]);
                    }
                }
                // The numbers fill parameters 7 to 11 in the column order of the INSERT.
                stmt.bindLong(7, entity.num1);
                stmt.bindLong(8, entity.num2);
                stmt.bindLong(9, entity.num3);
                stmt.bindLong(10, entity.num4);
                stmt.bindLong(11, entity.num5);
            }
        };
    }
}
