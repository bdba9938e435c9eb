/*
 * Runs one prepared Room query and maps each cursor row to a SessionRecord. Each record's album
 * field holds a PictureData built from twelve of the row's columns, or null when all twelve are
 * NULL in that row. The final kind field picks the result shape in call(). Kinds 0, 4, 5, 6 and
 * every value without its own case return an ArrayList of records. Kinds 2 and 3 return the first
 * row's record or null, and kind 1 returns it or throws DatabaseException on an empty cursor. A
 * cursor lives only inside one call(), while the RoomSQLiteQuery outlives calls and is released
 * only from finalize().
 */
package app.core2;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import cos.mos.jigsaw.db.AppDatabase_Impl;

import cos.mos.jigsaw.entity.PictureData;

import room.internal.DatabaseException;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Holds a query, the holder through which the database is reached, and a mode number, all in final
 * fields. Nothing in call() releases or alters the statement, so the same instance can be called
 * repeatedly and re-runs the query each time. Every branch resolves the same seventeen column
 * names, so any statement given to this class must project all of them, whatever its kind.
 */
public final class PuzzleQueryCallable implements Callable<Object> {
    /**
     * The SQL text and its bound arguments. call() hands it to the database query on every
     * invocation and reads its SQL text only for kind 1's error message. It is given back to
     * Room's query pool in finalize(), not after a query, so it must not be released elsewhere
     * while this object can still be called.
     */
    public final RoomSQLiteQuery statement;
    /**
     * Its value field must hold an AppDatabase_Impl. Every branch of call() casts it before
     * opening a cursor, so any other object there fails with ClassCastException and no cursor is
     * ever created.
     */
    public final TaggedHolder database;
    /**
     * Any value other than 1, 2 and 3 takes the list path, not only 0 and 4 to 7, because the
     * default branch builds the same list. Kind 9 or -1, for example, also yields an ArrayList.
     */
    public final int kind; // 0, 4-7: list of rows; 1: single row, required; 2, 3: single row or null

    /**
     * Stores the three arguments without checks. A null statement or holder is only noticed when
     * call() or finalize() dereferences it.
     */
    public PuzzleQueryCallable(TaggedHolder database, RoomSQLiteQuery statement, int kind) {
        this.kind = kind;
        this.database = database;
        this.statement = statement;
    }

    /**
     * Returns Object because the shape depends on kind, so callers must cast to match: an
     * ArrayList of SessionRecord for list kinds, or a SessionRecord, possibly null for kinds 2 and
     * 3. Each branch opens its own cursor, resolves column positions, maps rows and closes the
     * cursor in finally, so no cursor outlives the call. Since no throws clause is declared,
     * DatabaseException and anything else thrown here are unchecked. The query runs on whatever
     * thread invokes call().
     */
    @Override
    public final Object call() {
        // Each case is a separate block with its own cursor and locals. Every block ends in return
        // or throw, so none falls through into the next.
        switch (kind) {
            // List mode: turns every cursor row, in cursor order, into one SessionRecord. The
            // mapping matches kinds 0, 5, 6 and the default, so only the statement decides which
            // rows come back.
            case 4: {
                // The cast runs before the query, and the query applies the arguments already
                // bound in statement. Nothing in this class binds or changes those arguments, so
                // repeated calls run with the same values.
                Cursor _cursor = ((AppDatabase_Impl) database.value).query(statement);
                try {
                    // Column positions are resolved once by name before any row is read, and the
                    // loop then reads by int index. getColumnIndexOrThrow throws
                    // IllegalArgumentException for a name the SQL does not project. Because that
                    // happens inside try, the finally below still closes the cursor.
                    var _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    var _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    var _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                    var _cursorIndexOfNeedsAd = CursorUtil.getColumnIndexOrThrow(_cursor, "needsAd");
                    var _cursorIndexOfIsDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaily");
                    var _cursorIndexOfIsMystery = CursorUtil.getColumnIndexOrThrow(_cursor, "isMystery");
                    var _cursorIndexOfDailyTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyTimestamp");
                    var _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
                    var _cursorIndexOfAlbumOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "albumOrder");
                    var _cursorIndexOfExt1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext1");
                    var _cursorIndexOfExt2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext2");
                    var _cursorIndexOfExt3 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext3");
                    // These last five names are the record's own columns. Unlike the twelve above,
                    // their values go straight onto SessionRecord fields instead of into the
                    // embedded PictureData.
                    var _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    var _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
                    var _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
                    var _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribed");
                    var _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    // Pre-sizes the list to the row count, so adding each row never regrows the
                    // backing array. For example, 12 rows give capacity 12. An empty cursor gives
                    // capacity 0, and an empty list is returned, never null.
                    final var _result = new ArrayList<SessionRecord>(_cursor.getCount());
                    // moveToNext() advances from the cursor's starting position before the first
                    // row. The first pass reads row 0, and the loop ends after the last row
                    // without an explicit index.
                    while (_cursor.moveToNext()) {
                        final PictureData _item_1;
                        // The picture counts as absent only when all twelve of its cells are NULL
                        // in this row. The && chain stops at the first non-null cell, so a row
                        // whose id is 7 and whose other picture cells are NULL still gets a
                        // PictureData.
                        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDeleted) && _cursor.isNull(_cursorIndexOfNeedsAd) && _cursor.isNull(_cursorIndexOfIsDaily) && _cursor.isNull(_cursorIndexOfIsMystery) && _cursor.isNull(_cursorIndexOfDailyTimestamp) && _cursor.isNull(_cursorIndexOfAlbumId) && _cursor.isNull(_cursorIndexOfAlbumOrder) && _cursor.isNull(_cursorIndexOfExt1) && _cursor.isNull(_cursorIndexOfExt2) && _cursor.isNull(_cursorIndexOfExt3)) {
                            _item_1 = null;
                        } else {
                            final long _tmpId;
                            // id is read as a primitive long with no null check. A row whose id is
                            // NULL but which has some other non-null picture cell still reaches
                            // this line.
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final String _tmpName;
                            // NULL in name becomes Java null instead of being read by getString.
                            // The same guard covers albumId, ext1, ext2 and ext3, the picture's
                            // nullable fields.
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                            }
                            final boolean _tmpDeleted;
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
                            // SQLite has no boolean type, so flags arrive as integers and any
                            // non-zero value counts as true. For example, 1 or 5 give true and 0
                            // gives false. needsAd, isDaily and isMystery below use the same rule.
                            _tmpDeleted = _tmp != 0;
                            final boolean _tmpNeedsAd;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfNeedsAd);
                            _tmpNeedsAd = _tmp_1 != 0;
                            final boolean _tmpIsDaily;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDaily);
                            _tmpIsDaily = _tmp_2 != 0;
                            final boolean _tmpIsMystery;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsMystery);
                            _tmpIsMystery = _tmp_3 != 0;
                            final long _tmpDailyTimestamp;
                            // Like id and albumOrder, dailyTimestamp is a primitive read with no
                            // null check. These three columns are therefore expected to hold
                            // values whenever a picture is present.
                            _tmpDailyTimestamp = _cursor.getLong(_cursorIndexOfDailyTimestamp);
                            final Long _tmpAlbumId;
                            if (_cursor.isNull(_cursorIndexOfAlbumId)) {
                                _tmpAlbumId = null;
                            } else {
                                // getLong's result is boxed into Long so that a NULL cell, handled
                                // on the other branch, can stay null. A primitive field would have
                                // no value to represent it.
                                _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                            }
                            final int _tmpAlbumOrder;
                            _tmpAlbumOrder = _cursor.getInt(_cursorIndexOfAlbumOrder);
                            final String _tmpExt1;
                            if (_cursor.isNull(_cursorIndexOfExt1)) {
                                _tmpExt1 = null;
                            } else {
                                _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
                            }
                            final String _tmpExt2;
                            if (_cursor.isNull(_cursorIndexOfExt2)) {
                                _tmpExt2 = null;
                            } else {
                                _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
                            }
                            final String _tmpExt3;
                            if (_cursor.isNull(_cursorIndexOfExt3)) {
                                _tmpExt3 = null;
                            } else {
                                _tmpExt3 = _cursor.getString(_cursorIndexOfExt3);
                            }
                            // Arguments are passed by position in the constructor's parameter
                            // order. Reordering PictureData's parameters without changing this
                            // call would silently swap same-typed values, such as the four
                            // booleans or the three ext strings.
                            _item_1 = new PictureData(_tmpId, _tmpName, _tmpDeleted, _tmpNeedsAd, _tmpIsDaily, _tmpIsMystery, _tmpDailyTimestamp, _tmpAlbumId, _tmpAlbumOrder, _tmpExt1, _tmpExt2, _tmpExt3);
                        }
                        final SessionRecord _item;
                        // A fresh record for each row, filled through public fields after
                        // construction. No instance is shared between rows, so callers can keep or
                        // modify list elements independently.
                        _item = new SessionRecord();
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _item.width = null;
                        } else {
                            // progress is stored in width as a boxed Integer. A NULL cell stays
                            // null rather than becoming 0, so consumers can tell an unset value
                            // from zero.
                            _item.width = _cursor.getInt(_cursorIndexOfProgress);
                        }
                        final Integer _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfFinished)) {
                            _tmp_4 = null;
                        } else {
                            // finished is first read into a nullable Integer and then converted
                            // below. That gives three outcomes: NULL stays null, 0 becomes false,
                            // and any other number becomes true.
                            _tmp_4 = _cursor.getInt(_cursorIndexOfFinished);
                        }
                        final Boolean _tmpFlag;
                        if (_tmp_4 == null) {
                            _tmpFlag = null;
                        } else {
                            _tmpFlag = _tmp_4 != 0;
                        }
                        // Trace: with finished stored as 2, _tmp_4 is 2, 2 != 0 holds, and flag
                        // becomes TRUE. With finished NULL, flag stays null.
                        _item.flag = _tmpFlag;
                        if (_cursor.isNull(_cursorIndexOfDifficulty)) {
                            _item.height = null;
                        } else {
                            // difficulty lands in height through the same null-preserving read as
                            // progress.
                            _item.height = _cursor.getInt(_cursorIndexOfDifficulty);
                        }
                        final Integer _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfSubscribed)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getInt(_cursorIndexOfSubscribed);
                        }
                        final Boolean _tmpEnabled;
                        if (_tmp_5 == null) {
                            _tmpEnabled = null;
                        } else {
                            _tmpEnabled = _tmp_5 != 0;
                        }
                        // subscribed follows the same three-state conversion as finished and ends
                        // up in enabled. NULL, 0 and 3 give null, false and true.
                        _item.enabled = _tmpEnabled;
                        // timestamp is read as a primitive long with no isNull guard, so unlike
                        // the four fields above it has no null state on the record.
                        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        // album is attached last and is null when the all-null check matched. A
                        // row with every picture cell NULL but progress 3 still enters the list,
                        // with width 3 and album null.
                        _item.album = _item_1;
                        _result.add(_item);
                    }
                    // Returned from inside try, so the finally block runs before control reaches
                    // the caller. The cursor is already closed when the caller holds the list.
                    return _result;
                } finally {
                    // Closes the cursor on every exit, including exceptions from column lookup or
                    // row conversion. The statement itself stays open for later calls and is
                    // released only in finalize().
                    _cursor.close();
                }
            }
            // The same list mapping as kind 4, in its own block. A change to the row mapping in
            // one list kind does not carry over, and must be repeated in kinds 0, 4, 5, 6 and the
            // default.
            case 5: {
                // A new cursor is opened on every call. Invoking the same instance twice returns
                // two separate lists, each reflecting the data at the moment of its query.
                Cursor _cursor = ((AppDatabase_Impl) database.value).query(statement);
                try {
                    var _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    var _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    var _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                    var _cursorIndexOfNeedsAd = CursorUtil.getColumnIndexOrThrow(_cursor, "needsAd");
                    var _cursorIndexOfIsDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaily");
                    var _cursorIndexOfIsMystery = CursorUtil.getColumnIndexOrThrow(_cursor, "isMystery");
                    var _cursorIndexOfDailyTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyTimestamp");
                    var _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
                    var _cursorIndexOfAlbumOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "albumOrder");
                    var _cursorIndexOfExt1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext1");
                    var _cursorIndexOfExt2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext2");
                    var _cursorIndexOfExt3 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext3");
                    var _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    var _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
                    var _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
                    var _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribed");
                    // All seventeen lookups must succeed before any row is read. A query that
                    // leaves out even timestamp fails here, with no partial result.
                    var _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final var _result = new ArrayList<SessionRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PictureData _item_1;
                        // For a typical row that has a picture id, the && chain stops after one
                        // isNull call. Only rows with no picture data test all twelve cells.
                        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDeleted) && _cursor.isNull(_cursorIndexOfNeedsAd) && _cursor.isNull(_cursorIndexOfIsDaily) && _cursor.isNull(_cursorIndexOfIsMystery) && _cursor.isNull(_cursorIndexOfDailyTimestamp) && _cursor.isNull(_cursorIndexOfAlbumId) && _cursor.isNull(_cursorIndexOfAlbumOrder) && _cursor.isNull(_cursorIndexOfExt1) && _cursor.isNull(_cursorIndexOfExt2) && _cursor.isNull(_cursorIndexOfExt3)) {
                            _item_1 = null;
                        } else {
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final String _tmpName;
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                            }
                            final boolean _tmpDeleted;
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
                            // Only exactly 0 is false here, so a stored -1 also gives deleted
                            // true.
                            _tmpDeleted = _tmp != 0;
                            final boolean _tmpNeedsAd;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfNeedsAd);
                            _tmpNeedsAd = _tmp_1 != 0;
                            final boolean _tmpIsDaily;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDaily);
                            _tmpIsDaily = _tmp_2 != 0;
                            final boolean _tmpIsMystery;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsMystery);
                            _tmpIsMystery = _tmp_3 != 0;
                            final long _tmpDailyTimestamp;
                            _tmpDailyTimestamp = _cursor.getLong(_cursorIndexOfDailyTimestamp);
                            final Long _tmpAlbumId;
                            if (_cursor.isNull(_cursorIndexOfAlbumId)) {
                                _tmpAlbumId = null;
                            } else {
                                _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                            }
                            final int _tmpAlbumOrder;
                            // albumOrder is read whether or not albumId is null, so this code does
                            // not tie the two values together.
                            _tmpAlbumOrder = _cursor.getInt(_cursorIndexOfAlbumOrder);
                            final String _tmpExt1;
                            if (_cursor.isNull(_cursorIndexOfExt1)) {
                                _tmpExt1 = null;
                            } else {
                                _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
                            }
                            final String _tmpExt2;
                            if (_cursor.isNull(_cursorIndexOfExt2)) {
                                _tmpExt2 = null;
                            } else {
                                _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
                            }
                            final String _tmpExt3;
                            if (_cursor.isNull(_cursorIndexOfExt3)) {
                                _tmpExt3 = null;
                            } else {
                                _tmpExt3 = _cursor.getString(_cursorIndexOfExt3);
                            }
                            // Every local passed here has been assigned exactly once on each path.
                            // The final declarations above make the language enforce that.
                            _item_1 = new PictureData(_tmpId, _tmpName, _tmpDeleted, _tmpNeedsAd, _tmpIsDaily, _tmpIsMystery, _tmpDailyTimestamp, _tmpAlbumId, _tmpAlbumOrder, _tmpExt1, _tmpExt2, _tmpExt3);
                        }
                        final SessionRecord _item;
                        _item = new SessionRecord();
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _item.width = null;
                        } else {
                            // A row missing progress keeps width null even when the picture is
                            // present. The record fields and the picture fields are null-checked
                            // separately.
                            _item.width = _cursor.getInt(_cursorIndexOfProgress);
                        }
                        final Integer _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfFinished)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getInt(_cursorIndexOfFinished);
                        }
                        final Boolean _tmpFlag;
                        if (_tmp_4 == null) {
                            _tmpFlag = null;
                        } else {
                            _tmpFlag = _tmp_4 != 0;
                        }
                        // flag can be null, so code reading it must handle three states. Unboxing
                        // a null flag into a boolean throws NullPointerException.
                        _item.flag = _tmpFlag;
                        if (_cursor.isNull(_cursorIndexOfDifficulty)) {
                            _item.height = null;
                        } else {
                            _item.height = _cursor.getInt(_cursorIndexOfDifficulty);
                        }
                        final Integer _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfSubscribed)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getInt(_cursorIndexOfSubscribed);
                        }
                        final Boolean _tmpEnabled;
                        if (_tmp_5 == null) {
                            _tmpEnabled = null;
                        } else {
                            _tmpEnabled = _tmp_5 != 0;
                        }
                        // enabled has the same three states as flag, and unboxing a null enabled
                        // throws the same way.
                        _item.enabled = _tmpEnabled;
                        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        _item.album = _item_1;
                        // Rows are appended in the order the cursor yields them, so any ORDER BY
                        // in the statement carries through to list order.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Runs even when a conversion above throws, so a failing row never leaves the
                    // cursor open.
                    _cursor.close();
                }
            }
            // Third list kind, with the same mapping. Like kinds 4 and 5, it returns an ArrayList
            // even when no rows match, so callers can iterate without a null check.
            case 6: {
                // The cast result is not kept between calls. The holder's value is read and cast
                // afresh each time call() runs.
                Cursor _cursor = ((AppDatabase_Impl) database.value).query(statement);
                try {
                    var _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    var _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    var _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                    var _cursorIndexOfNeedsAd = CursorUtil.getColumnIndexOrThrow(_cursor, "needsAd");
                    var _cursorIndexOfIsDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaily");
                    var _cursorIndexOfIsMystery = CursorUtil.getColumnIndexOrThrow(_cursor, "isMystery");
                    var _cursorIndexOfDailyTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyTimestamp");
                    var _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
                    var _cursorIndexOfAlbumOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "albumOrder");
                    var _cursorIndexOfExt1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext1");
                    var _cursorIndexOfExt2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext2");
                    var _cursorIndexOfExt3 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext3");
                    var _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    var _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
                    var _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
                    var _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribed");
                    var _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    // var infers ArrayList<SessionRecord>, which is also the runtime type the
                    // caller receives through the Object return.
                    final var _result = new ArrayList<SessionRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PictureData _item_1;
                        // Trace: picture cells all NULL, with progress 4, finished 0, difficulty
                        // NULL and subscribed 1. This yields album null, width 4, flag false,
                        // height null and enabled true.
                        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDeleted) && _cursor.isNull(_cursorIndexOfNeedsAd) && _cursor.isNull(_cursorIndexOfIsDaily) && _cursor.isNull(_cursorIndexOfIsMystery) && _cursor.isNull(_cursorIndexOfDailyTimestamp) && _cursor.isNull(_cursorIndexOfAlbumId) && _cursor.isNull(_cursorIndexOfAlbumOrder) && _cursor.isNull(_cursorIndexOfExt1) && _cursor.isNull(_cursorIndexOfExt2) && _cursor.isNull(_cursorIndexOfExt3)) {
                            _item_1 = null;
                        } else {
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final String _tmpName;
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                            }
                            final boolean _tmpDeleted;
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
                            _tmpDeleted = _tmp != 0;
                            final boolean _tmpNeedsAd;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfNeedsAd);
                            _tmpNeedsAd = _tmp_1 != 0;
                            final boolean _tmpIsDaily;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDaily);
                            _tmpIsDaily = _tmp_2 != 0;
                            final boolean _tmpIsMystery;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsMystery);
                            _tmpIsMystery = _tmp_3 != 0;
                            final long _tmpDailyTimestamp;
                            _tmpDailyTimestamp = _cursor.getLong(_cursorIndexOfDailyTimestamp);
                            final Long _tmpAlbumId;
                            if (_cursor.isNull(_cursorIndexOfAlbumId)) {
                                _tmpAlbumId = null;
                            } else {
                                _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                            }
                            final int _tmpAlbumOrder;
                            _tmpAlbumOrder = _cursor.getInt(_cursorIndexOfAlbumOrder);
                            final String _tmpExt1;
                            if (_cursor.isNull(_cursorIndexOfExt1)) {
                                _tmpExt1 = null;
                            } else {
                                _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
                            }
                            final String _tmpExt2;
                            if (_cursor.isNull(_cursorIndexOfExt2)) {
                                _tmpExt2 = null;
                            } else {
                                _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
                            }
                            final String _tmpExt3;
                            if (_cursor.isNull(_cursorIndexOfExt3)) {
                                _tmpExt3 = null;
                            } else {
                                _tmpExt3 = _cursor.getString(_cursorIndexOfExt3);
                            }
                            // The picture is local to this row and is reachable afterwards only
                            // through the record's album field set below.
                            _item_1 = new PictureData(_tmpId, _tmpName, _tmpDeleted, _tmpNeedsAd, _tmpIsDaily, _tmpIsMystery, _tmpDailyTimestamp, _tmpAlbumId, _tmpAlbumOrder, _tmpExt1, _tmpExt2, _tmpExt3);
                        }
                        final SessionRecord _item;
                        _item = new SessionRecord();
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _item.width = null;
                        } else {
                            _item.width = _cursor.getInt(_cursorIndexOfProgress);
                        }
                        final Integer _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfFinished)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getInt(_cursorIndexOfFinished);
                        }
                        final Boolean _tmpFlag;
                        if (_tmp_4 == null) {
                            _tmpFlag = null;
                        } else {
                            _tmpFlag = _tmp_4 != 0;
                        }
                        _item.flag = _tmpFlag;
                        if (_cursor.isNull(_cursorIndexOfDifficulty)) {
                            _item.height = null;
                        } else {
                            _item.height = _cursor.getInt(_cursorIndexOfDifficulty);
                        }
                        final Integer _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfSubscribed)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getInt(_cursorIndexOfSubscribed);
                        }
                        final Boolean _tmpEnabled;
                        if (_tmp_5 == null) {
                            _tmpEnabled = null;
                        } else {
                            _tmpEnabled = _tmp_5 != 0;
                        }
                        _item.enabled = _tmpEnabled;
                        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        // Each record references its own PictureData instance, so two list
                        // elements never share one, even when the rows hold equal picture values.
                        _item.album = _item_1;
                        _result.add(_item);
                    }
                    // An empty result is an empty list, not null and not an exception, which is
                    // the main contrast with kind 1.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
            // Single-row mode: reads at most the first row and returns its record, or null when
            // the query gave no rows. Further rows are ignored, so the statement should order or
            // limit its rows if a particular one is wanted.
            case 3: {
                // The query may produce many rows, but only the first is read before the cursor is
                // closed.
                Cursor _cursor = ((AppDatabase_Impl) database.value).query(statement);
                try {
                    var _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    var _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    var _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                    var _cursorIndexOfNeedsAd = CursorUtil.getColumnIndexOrThrow(_cursor, "needsAd");
                    var _cursorIndexOfIsDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaily");
                    var _cursorIndexOfIsMystery = CursorUtil.getColumnIndexOrThrow(_cursor, "isMystery");
                    var _cursorIndexOfDailyTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyTimestamp");
                    var _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
                    var _cursorIndexOfAlbumOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "albumOrder");
                    var _cursorIndexOfExt1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext1");
                    var _cursorIndexOfExt2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext2");
                    var _cursorIndexOfExt3 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext3");
                    var _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    var _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
                    var _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
                    var _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribed");
                    var _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    // Declared final with no value, so each path of the if below must assign it
                    // exactly once. The language rejects a path that leaves it unassigned.
                    final SessionRecord _result;
                    // moveToFirst() returns false only for an empty cursor, which is the sole
                    // route to a null result. Otherwise the cursor sits on row 0 for the reads
                    // below.
                    if (_cursor.moveToFirst()) {
                        final PictureData _item;
                        // The embedded picture follows the same all-twelve-null rule as the list
                        // kinds, so a non-null record can still carry album null.
                        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDeleted) && _cursor.isNull(_cursorIndexOfNeedsAd) && _cursor.isNull(_cursorIndexOfIsDaily) && _cursor.isNull(_cursorIndexOfIsMystery) && _cursor.isNull(_cursorIndexOfDailyTimestamp) && _cursor.isNull(_cursorIndexOfAlbumId) && _cursor.isNull(_cursorIndexOfAlbumOrder) && _cursor.isNull(_cursorIndexOfExt1) && _cursor.isNull(_cursorIndexOfExt2) && _cursor.isNull(_cursorIndexOfExt3)) {
                            _item = null;
                        } else {
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final String _tmpName;
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                            }
                            final boolean _tmpDeleted;
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
                            _tmpDeleted = _tmp != 0;
                            final boolean _tmpNeedsAd;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfNeedsAd);
                            _tmpNeedsAd = _tmp_1 != 0;
                            final boolean _tmpIsDaily;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDaily);
                            _tmpIsDaily = _tmp_2 != 0;
                            final boolean _tmpIsMystery;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsMystery);
                            _tmpIsMystery = _tmp_3 != 0;
                            final long _tmpDailyTimestamp;
                            _tmpDailyTimestamp = _cursor.getLong(_cursorIndexOfDailyTimestamp);
                            final Long _tmpAlbumId;
                            if (_cursor.isNull(_cursorIndexOfAlbumId)) {
                                _tmpAlbumId = null;
                            } else {
                                _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                            }
                            final int _tmpAlbumOrder;
                            _tmpAlbumOrder = _cursor.getInt(_cursorIndexOfAlbumOrder);
                            final String _tmpExt1;
                            if (_cursor.isNull(_cursorIndexOfExt1)) {
                                _tmpExt1 = null;
                            } else {
                                _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
                            }
                            final String _tmpExt2;
                            if (_cursor.isNull(_cursorIndexOfExt2)) {
                                _tmpExt2 = null;
                            } else {
                                _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
                            }
                            final String _tmpExt3;
                            if (_cursor.isNull(_cursorIndexOfExt3)) {
                                _tmpExt3 = null;
                            } else {
                                _tmpExt3 = _cursor.getString(_cursorIndexOfExt3);
                            }
                            _item = new PictureData(_tmpId, _tmpName, _tmpDeleted, _tmpNeedsAd, _tmpIsDaily, _tmpIsMystery, _tmpDailyTimestamp, _tmpAlbumId, _tmpAlbumOrder, _tmpExt1, _tmpExt2, _tmpExt3);
                        }
                        final SessionRecord _tmpResult;
                        // The record is created as soon as a row exists. A null return therefore
                        // always means no rows, never a row with empty fields.
                        _tmpResult = new SessionRecord();
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _tmpResult.width = null;
                        } else {
                            _tmpResult.width = _cursor.getInt(_cursorIndexOfProgress);
                        }
                        final Integer _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfFinished)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getInt(_cursorIndexOfFinished);
                        }
                        final Boolean _tmpFlag;
                        if (_tmp_4 == null) {
                            _tmpFlag = null;
                        } else {
                            _tmpFlag = _tmp_4 != 0;
                        }
                        _tmpResult.flag = _tmpFlag;
                        if (_cursor.isNull(_cursorIndexOfDifficulty)) {
                            _tmpResult.height = null;
                        } else {
                            _tmpResult.height = _cursor.getInt(_cursorIndexOfDifficulty);
                        }
                        final Integer _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfSubscribed)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getInt(_cursorIndexOfSubscribed);
                        }
                        final Boolean _tmpEnabled;
                        if (_tmp_5 == null) {
                            _tmpEnabled = null;
                        } else {
                            _tmpEnabled = _tmp_5 != 0;
                        }
                        _tmpResult.enabled = _tmpEnabled;
                        _tmpResult.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        // _item here is the PictureData, not a list element; this block names its
                        // locals differently from the list kinds.
                        _tmpResult.album = _item;
                        _result = _tmpResult;
                    } else {
                        // An empty cursor gives null instead of an exception, which separates
                        // kinds 2 and 3 from kind 1.
                        _result = null;
                    }
                    // Returning from try still runs finally, so the cursor is closed before the
                    // caller gets the record or null.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
            // Same first-row-or-null behavior as kind 3. For the same statement the two kinds
            // produce equal results.
            case 2: {
                Cursor _cursor = ((AppDatabase_Impl) database.value).query(statement);
                try {
                    var _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    var _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    var _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                    var _cursorIndexOfNeedsAd = CursorUtil.getColumnIndexOrThrow(_cursor, "needsAd");
                    var _cursorIndexOfIsDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaily");
                    var _cursorIndexOfIsMystery = CursorUtil.getColumnIndexOrThrow(_cursor, "isMystery");
                    var _cursorIndexOfDailyTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyTimestamp");
                    var _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
                    var _cursorIndexOfAlbumOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "albumOrder");
                    var _cursorIndexOfExt1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext1");
                    var _cursorIndexOfExt2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext2");
                    var _cursorIndexOfExt3 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext3");
                    var _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    var _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
                    var _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
                    var _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribed");
                    var _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final SessionRecord _result;
                    // Trace: three matching rows yield the record built from the first only, and
                    // zero rows yield null. The cursor is never advanced past row 0.
                    if (_cursor.moveToFirst()) {
                        final PictureData _item;
                        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDeleted) && _cursor.isNull(_cursorIndexOfNeedsAd) && _cursor.isNull(_cursorIndexOfIsDaily) && _cursor.isNull(_cursorIndexOfIsMystery) && _cursor.isNull(_cursorIndexOfDailyTimestamp) && _cursor.isNull(_cursorIndexOfAlbumId) && _cursor.isNull(_cursorIndexOfAlbumOrder) && _cursor.isNull(_cursorIndexOfExt1) && _cursor.isNull(_cursorIndexOfExt2) && _cursor.isNull(_cursorIndexOfExt3)) {
                            _item = null;
                        } else {
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final String _tmpName;
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                            }
                            final boolean _tmpDeleted;
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
                            _tmpDeleted = _tmp != 0;
                            final boolean _tmpNeedsAd;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfNeedsAd);
                            _tmpNeedsAd = _tmp_1 != 0;
                            final boolean _tmpIsDaily;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDaily);
                            _tmpIsDaily = _tmp_2 != 0;
                            final boolean _tmpIsMystery;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsMystery);
                            _tmpIsMystery = _tmp_3 != 0;
                            final long _tmpDailyTimestamp;
                            _tmpDailyTimestamp = _cursor.getLong(_cursorIndexOfDailyTimestamp);
                            final Long _tmpAlbumId;
                            if (_cursor.isNull(_cursorIndexOfAlbumId)) {
                                _tmpAlbumId = null;
                            } else {
                                _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                            }
                            final int _tmpAlbumOrder;
                            _tmpAlbumOrder = _cursor.getInt(_cursorIndexOfAlbumOrder);
                            final String _tmpExt1;
                            if (_cursor.isNull(_cursorIndexOfExt1)) {
                                _tmpExt1 = null;
                            } else {
                                _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
                            }
                            final String _tmpExt2;
                            if (_cursor.isNull(_cursorIndexOfExt2)) {
                                _tmpExt2 = null;
                            } else {
                                _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
                            }
                            final String _tmpExt3;
                            if (_cursor.isNull(_cursorIndexOfExt3)) {
                                _tmpExt3 = null;
                            } else {
                                _tmpExt3 = _cursor.getString(_cursorIndexOfExt3);
                            }
                            // Reached whenever at least one picture cell in the first row is
                            // non-null, even if the others are NULL.
                            _item = new PictureData(_tmpId, _tmpName, _tmpDeleted, _tmpNeedsAd, _tmpIsDaily, _tmpIsMystery, _tmpDailyTimestamp, _tmpAlbumId, _tmpAlbumOrder, _tmpExt1, _tmpExt2, _tmpExt3);
                        }
                        final SessionRecord _tmpResult;
                        // A single new record is created per call, so two calls never return the
                        // same instance.
                        _tmpResult = new SessionRecord();
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _tmpResult.width = null;
                        } else {
                            _tmpResult.width = _cursor.getInt(_cursorIndexOfProgress);
                        }
                        final Integer _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfFinished)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getInt(_cursorIndexOfFinished);
                        }
                        final Boolean _tmpFlag;
                        if (_tmp_4 == null) {
                            _tmpFlag = null;
                        } else {
                            _tmpFlag = _tmp_4 != 0;
                        }
                        _tmpResult.flag = _tmpFlag;
                        if (_cursor.isNull(_cursorIndexOfDifficulty)) {
                            _tmpResult.height = null;
                        } else {
                            _tmpResult.height = _cursor.getInt(_cursorIndexOfDifficulty);
                        }
                        final Integer _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfSubscribed)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getInt(_cursorIndexOfSubscribed);
                        }
                        final Boolean _tmpEnabled;
                        if (_tmp_5 == null) {
                            _tmpEnabled = null;
                        } else {
                            _tmpEnabled = _tmp_5 != 0;
                        }
                        _tmpResult.enabled = _tmpEnabled;
                        _tmpResult.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        _tmpResult.album = _item;
                        _result = _tmpResult;
                    } else {
                        // Only reached when moveToFirst() found no row. The column lookups above
                        // still ran, so a wrong projection throws even for an empty result.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
            // List kind 0, with the same mapping as 4, 5, 6 and the default. The returned
            // ArrayList is mutable, and sorting or editing it does not touch the database.
            case 0: {
                Cursor _cursor = ((AppDatabase_Impl) database.value).query(statement);
                try {
                    var _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    var _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    var _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                    var _cursorIndexOfNeedsAd = CursorUtil.getColumnIndexOrThrow(_cursor, "needsAd");
                    var _cursorIndexOfIsDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaily");
                    var _cursorIndexOfIsMystery = CursorUtil.getColumnIndexOrThrow(_cursor, "isMystery");
                    var _cursorIndexOfDailyTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyTimestamp");
                    var _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
                    var _cursorIndexOfAlbumOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "albumOrder");
                    var _cursorIndexOfExt1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext1");
                    var _cursorIndexOfExt2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext2");
                    var _cursorIndexOfExt3 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext3");
                    var _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    var _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
                    var _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
                    var _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribed");
                    var _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    // Capacity comes from the cursor count taken before iteration, and the loop
                    // walks the same cursor, so the two agree.
                    final var _result = new ArrayList<SessionRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PictureData _item_1;
                        // A row with at least one non-null picture cell yields a PictureData whose
                        // nullable fields (name, albumId, ext1 to ext3) are null wherever their
                        // cells are NULL.
                        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDeleted) && _cursor.isNull(_cursorIndexOfNeedsAd) && _cursor.isNull(_cursorIndexOfIsDaily) && _cursor.isNull(_cursorIndexOfIsMystery) && _cursor.isNull(_cursorIndexOfDailyTimestamp) && _cursor.isNull(_cursorIndexOfAlbumId) && _cursor.isNull(_cursorIndexOfAlbumOrder) && _cursor.isNull(_cursorIndexOfExt1) && _cursor.isNull(_cursorIndexOfExt2) && _cursor.isNull(_cursorIndexOfExt3)) {
                            _item_1 = null;
                        } else {
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final String _tmpName;
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                            }
                            final boolean _tmpDeleted;
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
                            _tmpDeleted = _tmp != 0;
                            final boolean _tmpNeedsAd;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfNeedsAd);
                            _tmpNeedsAd = _tmp_1 != 0;
                            final boolean _tmpIsDaily;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDaily);
                            _tmpIsDaily = _tmp_2 != 0;
                            final boolean _tmpIsMystery;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsMystery);
                            _tmpIsMystery = _tmp_3 != 0;
                            final long _tmpDailyTimestamp;
                            _tmpDailyTimestamp = _cursor.getLong(_cursorIndexOfDailyTimestamp);
                            final Long _tmpAlbumId;
                            if (_cursor.isNull(_cursorIndexOfAlbumId)) {
                                _tmpAlbumId = null;
                            } else {
                                _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                            }
                            final int _tmpAlbumOrder;
                            _tmpAlbumOrder = _cursor.getInt(_cursorIndexOfAlbumOrder);
                            final String _tmpExt1;
                            if (_cursor.isNull(_cursorIndexOfExt1)) {
                                _tmpExt1 = null;
                            } else {
                                _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
                            }
                            final String _tmpExt2;
                            if (_cursor.isNull(_cursorIndexOfExt2)) {
                                _tmpExt2 = null;
                            } else {
                                _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
                            }
                            final String _tmpExt3;
                            if (_cursor.isNull(_cursorIndexOfExt3)) {
                                _tmpExt3 = null;
                            } else {
                                _tmpExt3 = _cursor.getString(_cursorIndexOfExt3);
                            }
                            // Constructed after all twelve locals are read, so a failure in any
                            // read leaves no partly built picture.
                            _item_1 = new PictureData(_tmpId, _tmpName, _tmpDeleted, _tmpNeedsAd, _tmpIsDaily, _tmpIsMystery, _tmpDailyTimestamp, _tmpAlbumId, _tmpAlbumOrder, _tmpExt1, _tmpExt2, _tmpExt3);
                        }
                        final SessionRecord _item;
                        _item = new SessionRecord();
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _item.width = null;
                        } else {
                            _item.width = _cursor.getInt(_cursorIndexOfProgress);
                        }
                        final Integer _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfFinished)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getInt(_cursorIndexOfFinished);
                        }
                        final Boolean _tmpFlag;
                        if (_tmp_4 == null) {
                            _tmpFlag = null;
                        } else {
                            _tmpFlag = _tmp_4 != 0;
                        }
                        _item.flag = _tmpFlag;
                        if (_cursor.isNull(_cursorIndexOfDifficulty)) {
                            _item.height = null;
                        } else {
                            _item.height = _cursor.getInt(_cursorIndexOfDifficulty);
                        }
                        final Integer _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfSubscribed)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getInt(_cursorIndexOfSubscribed);
                        }
                        final Boolean _tmpEnabled;
                        if (_tmp_5 == null) {
                            _tmpEnabled = null;
                        } else {
                            _tmpEnabled = _tmp_5 != 0;
                        }
                        _item.enabled = _tmpEnabled;
                        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        // album is the only record field holding an object built here. The others
                        // are boxed or primitive values read straight from the row.
                        _item.album = _item_1;
                        _result.add(_item);
                    }
                    // The list holds one record per row, so its size equals the cursor's row
                    // count.
                    return _result;
                } finally {
                    // Closing happens here for every exit from this branch, normal or exceptional.
                    _cursor.close();
                }
            }
            // Required single row: builds the record from the first row like kinds 2 and 3, but
            // turns an empty result into an exception. A normal return from this kind is never
            // null.
            case 1: {
                Cursor _cursor = ((AppDatabase_Impl) database.value).query(statement);
                try {
                    var _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    var _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    var _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                    var _cursorIndexOfNeedsAd = CursorUtil.getColumnIndexOrThrow(_cursor, "needsAd");
                    var _cursorIndexOfIsDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaily");
                    var _cursorIndexOfIsMystery = CursorUtil.getColumnIndexOrThrow(_cursor, "isMystery");
                    var _cursorIndexOfDailyTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyTimestamp");
                    var _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
                    var _cursorIndexOfAlbumOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "albumOrder");
                    var _cursorIndexOfExt1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext1");
                    var _cursorIndexOfExt2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext2");
                    var _cursorIndexOfExt3 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext3");
                    var _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    var _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
                    var _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
                    var _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribed");
                    var _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final SessionRecord _result;
                    // As in kinds 2 and 3, only row 0 is read. A statement matching several rows
                    // succeeds and silently drops the rest.
                    if (_cursor.moveToFirst()) {
                        final PictureData _item;
                        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDeleted) && _cursor.isNull(_cursorIndexOfNeedsAd) && _cursor.isNull(_cursorIndexOfIsDaily) && _cursor.isNull(_cursorIndexOfIsMystery) && _cursor.isNull(_cursorIndexOfDailyTimestamp) && _cursor.isNull(_cursorIndexOfAlbumId) && _cursor.isNull(_cursorIndexOfAlbumOrder) && _cursor.isNull(_cursorIndexOfExt1) && _cursor.isNull(_cursorIndexOfExt2) && _cursor.isNull(_cursorIndexOfExt3)) {
                            _item = null;
                        } else {
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final String _tmpName;
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                            }
                            final boolean _tmpDeleted;
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
                            _tmpDeleted = _tmp != 0;
                            final boolean _tmpNeedsAd;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfNeedsAd);
                            _tmpNeedsAd = _tmp_1 != 0;
                            final boolean _tmpIsDaily;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDaily);
                            _tmpIsDaily = _tmp_2 != 0;
                            final boolean _tmpIsMystery;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsMystery);
                            _tmpIsMystery = _tmp_3 != 0;
                            final long _tmpDailyTimestamp;
                            _tmpDailyTimestamp = _cursor.getLong(_cursorIndexOfDailyTimestamp);
                            final Long _tmpAlbumId;
                            if (_cursor.isNull(_cursorIndexOfAlbumId)) {
                                _tmpAlbumId = null;
                            } else {
                                _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                            }
                            final int _tmpAlbumOrder;
                            _tmpAlbumOrder = _cursor.getInt(_cursorIndexOfAlbumOrder);
                            final String _tmpExt1;
                            if (_cursor.isNull(_cursorIndexOfExt1)) {
                                _tmpExt1 = null;
                            } else {
                                _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
                            }
                            final String _tmpExt2;
                            if (_cursor.isNull(_cursorIndexOfExt2)) {
                                _tmpExt2 = null;
                            } else {
                                _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
                            }
                            final String _tmpExt3;
                            if (_cursor.isNull(_cursorIndexOfExt3)) {
                                _tmpExt3 = null;
                            } else {
                                _tmpExt3 = _cursor.getString(_cursorIndexOfExt3);
                            }
                            _item = new PictureData(_tmpId, _tmpName, _tmpDeleted, _tmpNeedsAd, _tmpIsDaily, _tmpIsMystery, _tmpDailyTimestamp, _tmpAlbumId, _tmpAlbumOrder, _tmpExt1, _tmpExt2, _tmpExt3);
                        }
                        final SessionRecord _tmpResult;
                        _tmpResult = new SessionRecord();
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _tmpResult.width = null;
                        } else {
                            _tmpResult.width = _cursor.getInt(_cursorIndexOfProgress);
                        }
                        final Integer _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfFinished)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getInt(_cursorIndexOfFinished);
                        }
                        final Boolean _tmpFlag;
                        if (_tmp_4 == null) {
                            _tmpFlag = null;
                        } else {
                            _tmpFlag = _tmp_4 != 0;
                        }
                        _tmpResult.flag = _tmpFlag;
                        if (_cursor.isNull(_cursorIndexOfDifficulty)) {
                            _tmpResult.height = null;
                        } else {
                            _tmpResult.height = _cursor.getInt(_cursorIndexOfDifficulty);
                        }
                        final Integer _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfSubscribed)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getInt(_cursorIndexOfSubscribed);
                        }
                        final Boolean _tmpEnabled;
                        if (_tmp_5 == null) {
                            _tmpEnabled = null;
                        } else {
                            _tmpEnabled = _tmp_5 != 0;
                        }
                        _tmpResult.enabled = _tmpEnabled;
                        _tmpResult.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        _tmpResult.album = _item;
                        // _tmpResult is always non-null here, so _result ends up null only when
                        // moveToFirst() failed.
                        _result = _tmpResult;
                    } else {
                        _result = null;
                    }
                    // Checked while still inside try, so the throw below happens before finally
                    // closes the cursor. The statement's SQL is still readable for the message.
                    if (_result != null) {
                        return _result;
                    } else {
                        // The message is the fixed prefix followed by statement.getSql(), the SQL
                        // text with its placeholders; the bound argument values are not included.
                        // DatabaseException must be unchecked, since call() declares no throws
                        // clause.
                        throw new DatabaseException("Query returned empty result set: " + statement.getSql());
                    }
                } finally {
                    // Runs both after a normal return and after the empty-result throw, so kind 1
                    // never leaks its cursor.
                    _cursor.close();
                }
            }
            // Any kind without its own case, such as 7 or a negative number, ends up here. It
            // returns a list exactly like kinds 0 and 4 to 6, so an unexpected kind takes the list
            // path instead of failing.
            default:
                Cursor _cursor = ((AppDatabase_Impl) database.value).query(statement);
                try {
                    var _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    var _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    var _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                    var _cursorIndexOfNeedsAd = CursorUtil.getColumnIndexOrThrow(_cursor, "needsAd");
                    var _cursorIndexOfIsDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "isDaily");
                    var _cursorIndexOfIsMystery = CursorUtil.getColumnIndexOrThrow(_cursor, "isMystery");
                    var _cursorIndexOfDailyTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyTimestamp");
                    var _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
                    var _cursorIndexOfAlbumOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "albumOrder");
                    var _cursorIndexOfExt1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext1");
                    var _cursorIndexOfExt2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext2");
                    var _cursorIndexOfExt3 = CursorUtil.getColumnIndexOrThrow(_cursor, "ext3");
                    var _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    var _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
                    var _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
                    var _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribed");
                    var _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    // As in the other list kinds, a zero-row cursor gives an empty list of
                    // capacity 0.
                    final var _result = new ArrayList<SessionRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PictureData _item_1;
                        // The picture's presence is decided per row, so one list can mix records
                        // with and without an album.
                        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDeleted) && _cursor.isNull(_cursorIndexOfNeedsAd) && _cursor.isNull(_cursorIndexOfIsDaily) && _cursor.isNull(_cursorIndexOfIsMystery) && _cursor.isNull(_cursorIndexOfDailyTimestamp) && _cursor.isNull(_cursorIndexOfAlbumId) && _cursor.isNull(_cursorIndexOfAlbumOrder) && _cursor.isNull(_cursorIndexOfExt1) && _cursor.isNull(_cursorIndexOfExt2) && _cursor.isNull(_cursorIndexOfExt3)) {
                            _item_1 = null;
                        } else {
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final String _tmpName;
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                            }
                            final boolean _tmpDeleted;
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
                            _tmpDeleted = _tmp != 0;
                            final boolean _tmpNeedsAd;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfNeedsAd);
                            _tmpNeedsAd = _tmp_1 != 0;
                            final boolean _tmpIsDaily;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDaily);
                            _tmpIsDaily = _tmp_2 != 0;
                            final boolean _tmpIsMystery;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsMystery);
                            _tmpIsMystery = _tmp_3 != 0;
                            final long _tmpDailyTimestamp;
                            _tmpDailyTimestamp = _cursor.getLong(_cursorIndexOfDailyTimestamp);
                            final Long _tmpAlbumId;
                            if (_cursor.isNull(_cursorIndexOfAlbumId)) {
                                _tmpAlbumId = null;
                            } else {
                                _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                            }
                            final int _tmpAlbumOrder;
                            _tmpAlbumOrder = _cursor.getInt(_cursorIndexOfAlbumOrder);
                            final String _tmpExt1;
                            if (_cursor.isNull(_cursorIndexOfExt1)) {
                                _tmpExt1 = null;
                            } else {
                                _tmpExt1 = _cursor.getString(_cursorIndexOfExt1);
                            }
                            final String _tmpExt2;
                            if (_cursor.isNull(_cursorIndexOfExt2)) {
                                _tmpExt2 = null;
                            } else {
                                _tmpExt2 = _cursor.getString(_cursorIndexOfExt2);
                            }
                            final String _tmpExt3;
                            if (_cursor.isNull(_cursorIndexOfExt3)) {
                                _tmpExt3 = null;
                            } else {
                                _tmpExt3 = _cursor.getString(_cursorIndexOfExt3);
                            }
                            // Positional arguments again: this call must keep the same parameter
                            // order as in every other branch.
                            _item_1 = new PictureData(_tmpId, _tmpName, _tmpDeleted, _tmpNeedsAd, _tmpIsDaily, _tmpIsMystery, _tmpDailyTimestamp, _tmpAlbumId, _tmpAlbumOrder, _tmpExt1, _tmpExt2, _tmpExt3);
                        }
                        final SessionRecord _item;
                        _item = new SessionRecord();
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _item.width = null;
                        } else {
                            _item.width = _cursor.getInt(_cursorIndexOfProgress);
                        }
                        final Integer _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfFinished)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getInt(_cursorIndexOfFinished);
                        }
                        final Boolean _tmpFlag;
                        if (_tmp_4 == null) {
                            _tmpFlag = null;
                        } else {
                            _tmpFlag = _tmp_4 != 0;
                        }
                        _item.flag = _tmpFlag;
                        if (_cursor.isNull(_cursorIndexOfDifficulty)) {
                            _item.height = null;
                        } else {
                            _item.height = _cursor.getInt(_cursorIndexOfDifficulty);
                        }
                        final Integer _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfSubscribed)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getInt(_cursorIndexOfSubscribed);
                        }
                        final Boolean _tmpEnabled;
                        if (_tmp_5 == null) {
                            _tmpEnabled = null;
                        } else {
                            _tmpEnabled = _tmp_5 != 0;
                        }
                        _item.enabled = _tmpEnabled;
                        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        // Each record is complete, with every field assigned, before it is added
                        // to the list below.
                        _item.album = _item_1;
                        _result.add(_item);
                    }
                    // The default branch returns the same type as the numbered list kinds, so
                    // callers cast the same way.
                    return _result;
                } finally {
                    // Closes the default branch's cursor on every exit, as in each numbered case.
                    _cursor.close();
                }
        }
    }

    /**
     * Called by the garbage collector once this object is unreachable, it returns the statement to
     * Room's shared RoomSQLiteQuery pool. Because release happens only here, the statement stays
     * valid across any number of call() invocations. When release happens depends on garbage
     * collection and cannot be predicted.
     */
    @Override
    public final void finalize() {
        // Every branch, default included, makes the same single release call, so the outcome does
        // not depend on kind.
        switch (kind) {
            case 4:
                statement.release();
                break;
            case 5:
                statement.release();
                break;
            case 6:
                statement.release();
                break;
            case 3:
                statement.release();
                break;
            case 2:
                statement.release();
                break;
            case 0:
                statement.release();
                break;
            case 1:
                statement.release();
                break;
            // Covers every kind outside 0 to 6, so no kind value skips the release.
            default: statement.release();
        }
    }
}
