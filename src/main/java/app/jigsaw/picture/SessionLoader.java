/*
 * Rebuilds a saved puzzle session for one picture as a LevelData object by reading three tables in
 * turn. It reads the session row matching pictureId, then that session's piece rows ordered by
 * ord, then each piece's part rows. A kind-0 instance only starts the load: it hands a kind-1 copy
 * of itself to the owner database's runInTransaction, so all the reads run inside one transaction.
 * The database and DAOs come from the owning SessionSaver, and each query stage calls
 * assertNotMainThread before it reads. The result is null when no session row exists.
 */
package app.jigsaw.picture;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import app.core2.DependencyHolder;
import app.core2.PieceDao;
import app.core2.SessionDao;

import cos.mos.jigsaw.db.AppDatabase_Impl;

import entity.PartRow;
import entity.PieceRow;
import entity.SessionRow;

import app.level.LevelData;
import app.level.PartData;
import app.level.PieceData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

public final class SessionLoader implements Callable {
    public final int kind;
    /**
     * Supplies the database and the session, piece and part DAOs; the nested kind-1 loader is
     * built with this same owner.
     */
    public final SessionSaver owner;
    /**
     * Bound into the session query, and passed unchanged to the nested kind-1 loader.
     */
    public final long pictureId;

    public SessionLoader(SessionSaver sessionSaver, long pictureId, int kind) {
        this.kind = kind;
        this.owner = sessionSaver;
        this.pictureId = pictureId;
    }

    @Override
    public final Object call() {
        // kind 0 wraps the load in a transaction; any other kind runs the queries
        switch (this.kind) {
            case 0:
                SessionSaver sessionSaver = this.owner;
                // A fresh loader with kind 1 does the reading, and whatever its call returns (a
                // LevelData or null) passes back out through runInTransaction to this caller.
                return sessionSaver.database.runInTransaction(new SessionLoader(sessionSaver, this.pictureId, 1));
            default:
                SessionSaver saver = this.owner;
                SessionDao sessionDao = saver.sessionDao;
                // Only the first row the cursor returns is read, so if several sessions share a
                // pictureId the rest are ignored.
                RoomSQLiteQuery sessionQuery = RoomSQLiteQuery.acquire("SELECT * FROM JigsawSession WHERE pictureId = ?", 1);
                sessionQuery.bindLong(1, this.pictureId);
                RoomDatabase roomDatabase = (RoomDatabase) sessionDao.database;
                roomDatabase.assertNotMainThread();
                Cursor sessionCursor = roomDatabase.query(sessionQuery);
                SessionRow sessionRow;
                try {
                    // Column indices are resolved before the cursor moves, so a missing column
                    // throws even when no row matches.
                    int idColumn = CursorUtil.getColumnIndexOrThrow(sessionCursor, "id");
                    int pictureIdColumn = CursorUtil.getColumnIndexOrThrow(sessionCursor, "pictureId");
                    int difficultyColumn = CursorUtil.getColumnIndexOrThrow(sessionCursor, "difficulty");
                    int progressColumn = CursorUtil.getColumnIndexOrThrow(sessionCursor, "progress");
                    int currentSegmentColumn = CursorUtil.getColumnIndexOrThrow(sessionCursor, "currentSegment");
                    int timestampColumn = CursorUtil.getColumnIndexOrThrow(sessionCursor, "timestamp");
                    int finishedColumn = CursorUtil.getColumnIndexOrThrow(sessionCursor, "finished");
                    int rotationEnabledColumn = CursorUtil.getColumnIndexOrThrow(sessionCursor, "rotationEnabled");
                    int segmentedColumn = CursorUtil.getColumnIndexOrThrow(sessionCursor, "segmented");
                    int extColumn = CursorUtil.getColumnIndexOrThrow(sessionCursor, "ext");
                    if (sessionCursor.moveToFirst()) {
                        // Booleans are stored as integers, so any non-zero value maps to true; a
                        // NULL ext column becomes a null string.
                        sessionRow = new SessionRow(sessionCursor.getLong(idColumn), sessionCursor.getLong(pictureIdColumn), sessionCursor.getInt(difficultyColumn), sessionCursor.getInt(progressColumn), sessionCursor.getInt(currentSegmentColumn), sessionCursor.getLong(timestampColumn), sessionCursor.getInt(finishedColumn) != 0, sessionCursor.getInt(rotationEnabledColumn) != 0, sessionCursor.getInt(segmentedColumn) != 0, sessionCursor.isNull(extColumn) ? null : sessionCursor.getString(extColumn));
                    } else {
                        sessionRow = null;
                    }
                } finally {
                    // Closing the cursor and releasing the pooled query in finally runs even when
                    // a column lookup throws.
                    sessionCursor.close();
                    sessionQuery.release();
                }
                // With no saved session for this picture, no piece or part query is issued and the
                // load yields null.
                if (sessionRow == null) {
                    return null;
                }
                PieceDao pieceDao = saver.pieceDao;
                long sessionId = sessionRow.id;
                // Pieces are matched by the generated session id, not the picture id, and sorted
                // by ord, so the list keeps the order in which pieces were stored.
                RoomSQLiteQuery pieceQuery = RoomSQLiteQuery.acquire("SELECT * FROM JigsawSessionPiece WHERE sessionId = ? ORDER BY ord", 1);
                pieceQuery.bindLong(1, sessionId);
                RoomDatabase pieceDatabase = (AppDatabase_Impl) pieceDao.database;
                pieceDatabase.assertNotMainThread();
                Cursor pieceCursor = pieceDatabase.query(pieceQuery);
                ArrayList pieceRows;
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(pieceCursor, "id");
                    int sessionIdColumn = CursorUtil.getColumnIndexOrThrow(pieceCursor, "sessionId");
                    int xColumn = CursorUtil.getColumnIndexOrThrow(pieceCursor, "x");
                    int yColumn = CursorUtil.getColumnIndexOrThrow(pieceCursor, "y");
                    int mapXColumn = CursorUtil.getColumnIndexOrThrow(pieceCursor, "mapX");
                    int mapYColumn = CursorUtil.getColumnIndexOrThrow(pieceCursor, "mapY");
                    int stateColumn = CursorUtil.getColumnIndexOrThrow(pieceCursor, "state");
                    int isFixedColumn = CursorUtil.getColumnIndexOrThrow(pieceCursor, "isFixed");
                    int rotationColumn = CursorUtil.getColumnIndexOrThrow(pieceCursor, "rotation");
                    int fixIndexColumn = CursorUtil.getColumnIndexOrThrow(pieceCursor, "fixIndex");
                    int ordColumn = CursorUtil.getColumnIndexOrThrow(pieceCursor, "ord");
                    // Sized from getCount so the list never grows; an empty cursor gives an empty
                    // list, and then an empty pieces list in the result.
                    pieceRows = new ArrayList(pieceCursor.getCount());
                    while (pieceCursor.moveToNext()) {
                        pieceRows.add(new PieceRow(pieceCursor.getLong(idColumn), pieceCursor.getLong(sessionIdColumn), pieceCursor.getFloat(xColumn), pieceCursor.getFloat(yColumn), pieceCursor.getInt(mapXColumn), pieceCursor.getInt(mapYColumn), pieceCursor.getInt(stateColumn), pieceCursor.getInt(isFixedColumn) != 0, pieceCursor.getInt(rotationColumn), pieceCursor.getInt(fixIndexColumn), pieceCursor.getInt(ordColumn)));
                    }
                } finally {
                    pieceCursor.close();
                    pieceQuery.release();
                }
                // One part query runs per piece, so a session with N pieces costs N+2 queries; for
                // example 3 pieces means 1 session query, 1 piece query and 3 part queries.
                ArrayList pieces = new ArrayList(pieceRows.size());
                Iterator it = pieceRows.iterator();
                while (it.hasNext()) {
                    PieceRow pieceRow = (PieceRow) it.next();
                    DependencyHolder dependencyHolder = saver.partDao;
                    long pieceId = pieceRow.id;
                    RoomSQLiteQuery partQuery = RoomSQLiteQuery.acquire("SELECT * FROM JigsawSessionPart WHERE pieceId = ?", 1);
                    partQuery.bindLong(1, pieceId);
                    // The part DAO holder keeps its database in the first slot.
                    RoomDatabase partDatabase = (AppDatabase_Impl) dependencyHolder.first;
                    partDatabase.assertNotMainThread();
                    Cursor partCursor = partDatabase.query(partQuery);
                    ArrayList partRows;
                    try {
                        int idColumn = CursorUtil.getColumnIndexOrThrow(partCursor, "id");
                        int pieceIdColumn = CursorUtil.getColumnIndexOrThrow(partCursor, "pieceId");
                        int dxColumn = CursorUtil.getColumnIndexOrThrow(partCursor, "dx");
                        int dyColumn = CursorUtil.getColumnIndexOrThrow(partCursor, "dy");
                        int topColumn = CursorUtil.getColumnIndexOrThrow(partCursor, "top");
                        int bottomColumn = CursorUtil.getColumnIndexOrThrow(partCursor, "bottom");
                        int leftColumn = CursorUtil.getColumnIndexOrThrow(partCursor, "left");
                        int rightColumn = CursorUtil.getColumnIndexOrThrow(partCursor, "right");
                        // Sized from the row count; a piece with no stored parts ends up with an
                        // empty parts list.
                        partRows = new ArrayList(partCursor.getCount());
                        while (partCursor.moveToNext()) {
                            partRows.add(new PartRow(partCursor.getLong(idColumn), partCursor.getLong(pieceIdColumn), partCursor.getInt(dxColumn), partCursor.getInt(dyColumn), partCursor.getInt(topColumn), partCursor.getInt(bottomColumn), partCursor.getInt(leftColumn), partCursor.getInt(rightColumn)));
                        }
                    } finally {
                        partCursor.close();
                        partQuery.release();
                    }
                    ArrayList parts = new ArrayList(partRows.size());
                    Iterator partIterator = partRows.iterator();
                    while (partIterator.hasNext()) {
                        PartRow partRow = (PartRow) partIterator.next();
                        // Only the geometry fields are copied; the part row's id and pieceId are
                        // not passed on.
                        parts.add(new PartData(partRow.dx, partRow.dy, partRow.top, partRow.bottom, partRow.left, partRow.right));
                    }
                    // The piece row's id and sessionId are not passed on; the parts list built
                    // above is attached, and pieces stay in ord order.
                    pieces.add(new PieceData(pieceRow.x, pieceRow.y, pieceRow.mapX, pieceRow.mapY, pieceRow.state, pieceRow.isFixed, pieceRow.rotation, pieceRow.fixIndex, parts, pieceRow.ord));
                }
                // The session's own id and its ext column are left out of the returned LevelData.
                return new LevelData(sessionRow.difficulty, sessionRow.pictureId, sessionRow.progress, sessionRow.currentSegment, pieces, sessionRow.timestamp, sessionRow.finished, sessionRow.rotationEnabled, sessionRow.segmented);
        }
    }
}
