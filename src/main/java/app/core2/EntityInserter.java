/*
 * Builds Room insert statements for the jigsaw tables, choosing SQL and binding by the integer
 * kind. Room's EntityInsertionAdapter takes the SQL from createQuery to compile a statement, then
 * calls bind for each entity before running it, so for every kind the placeholder order in
 * createQuery and the index order in bind must match exactly. The two private helpers let nullable
 * strings and longs become SQL NULL. A kind paired with the wrong entity class fails at the cast
 * in bind.
 */
package app.core2;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.TagRecord;

import cos.mos.jigsaw.entity.AlbumEntity;
import cos.mos.jigsaw.entity.PictureData;

import entity.AlbumRow;
import entity.PartRow;
import entity.PictureEvent;
import entity.PictureRange;
import entity.PieceRow;
import entity.SessionRow;

import records.SavedEntity;

/**
 * Insertion adapter of the jigsaw database; kind selects the table. An id of 0 in an
 * auto-generated key lets SQLite choose the id.
 */
public final class EntityInserter extends EntityInsertionAdapter<Object> {
    /**
     * Fixed for the instance's lifetime; every value outside 0 to 8, including negatives, falls
     * through to the Version table.
     */
    public final int kind;

    /**
     * The database goes to the superclass, which compiles the statement against it.
     */
    public EntityInserter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        // Only kinds 0, 3, 4, 8 and the default replace a conflicting row; the rest use OR ABORT.
        switch (this.kind) {
            case 0:
                // A played album keeps one row, whose timestamp each save replaces.
                return "INSERT OR REPLACE INTO `AlbumTimestamp` (`id`,`albumId`,`hidden`,`timestamp`) VALUES (nullif(?, 0),?,?,?)";
            // OR ABORT makes a row that clashes with an existing key or constraint fail the insert
            // with an SQLite constraint error instead of overwriting it.
            case 1:
                return "INSERT OR ABORT INTO `JigsawAlbum` (`id`,`name`,`displayName`,`cover`,`ext1`,`ext2`,`ext3`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            case 2:
                return "INSERT OR ABORT INTO `JigsawPicture` (`id`,`name`,`deleted`,`needsAd`,`isDaily`,`isMystery`,`dailyTimestamp`,`albumId`,`albumOrder`,`ext1`,`ext2`,`ext3`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            case 3:
                // OR REPLACE deletes any row the new one conflicts with, then inserts, so a
                // repeated key leaves one row holding the latest values.
                return "INSERT OR REPLACE INTO `JigsawPictureSubscription` (`id`,`pictureId`,`timestamp`) VALUES (nullif(?, 0),?,?)";
            case 4:
                return "INSERT OR REPLACE INTO `JigsawTagInfo` (`id`,`tagId`,`picId`,`albumId`) VALUES (nullif(?, 0),?,?,?)";
            case 5:
                return "INSERT OR ABORT INTO `JigsawSessionPart` (`id`,`pieceId`,`dx`,`dy`,`top`,`bottom`,`left`,`right`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            case 6:
                return "INSERT OR ABORT INTO `JigsawSession` (`id`,`pictureId`,`difficulty`,`progress`,`currentSegment`,`timestamp`,`finished`,`rotationEnabled`,`segmented`,`ext`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            case 7:
                return "INSERT OR ABORT INTO `JigsawSessionPiece` (`id`,`sessionId`,`x`,`y`,`mapX`,`mapY`,`state`,`isFixed`,`rotation`,`fixIndex`,`ord`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            case 8:
                return "INSERT OR REPLACE INTO `OrderInfo` (`id`,`pictureId`,`albumId`,`version`,`order`) VALUES (nullif(?, 0),?,?,?,?)";
            default:
                // Version rows have fixed ids 1 and 2, so each write replaces the row.
                return "INSERT OR REPLACE INTO `Version` (`id`,`version`,`lastVersion`) VALUES (?,?,?)";
        }
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Object entity) {
        // Indices are 1-based and follow each case's column list in createQuery; adding or
        // reordering a column means changing both switches together.
        switch (this.kind) {
            case 0: {
                AlbumRow row = (AlbumRow) entity;
                stmt.bindLong(1, row.id);
                stmt.bindLong(2, row.albumId);
                // Booleans are stored as 1 or 0 because SQLite has no boolean type.
                stmt.bindLong(3, row.hidden ? 1L : 0L);
                stmt.bindLong(4, row.timestamp);
                return;
            }
            case 1: {
                AlbumEntity album = (AlbumEntity) entity;
                stmt.bindLong(1, album.id);
                bindString(stmt, 2, album.name);
                bindString(stmt, 3, album.displayName);
                bindString(stmt, 4, album.cover);
                // The field settingsJson is written to column ext1, the fifth placeholder, not to
                // a column of its own name.
                bindString(stmt, 5, album.settingsJson);
                bindString(stmt, 6, album.ext2);
                bindString(stmt, 7, album.ext3);
                return;
            }
            case 2: {
                PictureData picture = (PictureData) entity;
                stmt.bindLong(1, picture.id);
                bindString(stmt, 2, picture.name);
                stmt.bindLong(3, picture.deleted ? 1L : 0L);
                stmt.bindLong(4, picture.needsAd ? 1L : 0L);
                stmt.bindLong(5, picture.daily ? 1L : 0L);
                stmt.bindLong(6, picture.mystery ? 1L : 0L);
                stmt.bindLong(7, picture.dailyTimestamp);
                // albumId goes through the null-aware helper, so a picture without an album stores
                // NULL rather than a number.
                bindLong(stmt, 8, picture.albumId);
                stmt.bindLong(9, picture.albumOrder);
                // Index 10 is ext1 in the JigsawPicture column list, so settingsJson again lands
                // in ext1.
                bindString(stmt, 10, picture.settingsJson);
                bindString(stmt, 11, picture.ext2);
                bindString(stmt, 12, picture.ext3);
                return;
            }
            case 3: {
                PictureRange subscription = (PictureRange) entity;
                stmt.bindLong(1, subscription.id);
                stmt.bindLong(2, subscription.pictureId);
                stmt.bindLong(3, subscription.timestamp);
                return;
            }
            case 4: {
                TagRecord tag = (TagRecord) entity;
                stmt.bindLong(1, tag.id);
                stmt.bindLong(2, tag.tagId);
                // Either picId or albumId may be null, so a tag row can point at a picture, at an
                // album, or at both.
                bindLong(stmt, 3, tag.picId);
                bindLong(stmt, 4, tag.albumId);
                return;
            }
            case 5: {
                PartRow part = (PartRow) entity;
                stmt.bindLong(1, part.id);
                stmt.bindLong(2, part.pieceId);
                stmt.bindLong(3, part.dx);
                stmt.bindLong(4, part.dy);
                stmt.bindLong(5, part.top);
                stmt.bindLong(6, part.bottom);
                stmt.bindLong(7, part.left);
                stmt.bindLong(8, part.right);
                return;
            }
            case 6: {
                SessionRow session = (SessionRow) entity;
                stmt.bindLong(1, session.id);
                stmt.bindLong(2, session.pictureId);
                stmt.bindLong(3, session.difficulty);
                stmt.bindLong(4, session.progress);
                stmt.bindLong(5, session.currentSegment);
                stmt.bindLong(6, session.timestamp);
                stmt.bindLong(7, session.finished ? 1L : 0L);
                stmt.bindLong(8, session.rotationEnabled ? 1L : 0L);
                stmt.bindLong(9, session.segmented ? 1L : 0L);
                bindString(stmt, 10, session.ext);
                return;
            }
            case 7: {
                PieceRow piece = (PieceRow) entity;
                stmt.bindLong(1, piece.id);
                stmt.bindLong(2, piece.sessionId);
                // Piece positions are bound with bindDouble as REAL values, while every other
                // piece field is bound as an integer.
                stmt.bindDouble(3, piece.x);
                stmt.bindDouble(4, piece.y);
                stmt.bindLong(5, piece.mapX);
                stmt.bindLong(6, piece.mapY);
                stmt.bindLong(7, piece.state);
                stmt.bindLong(8, piece.isFixed ? 1L : 0L);
                stmt.bindLong(9, piece.rotation);
                stmt.bindLong(10, piece.fixIndex);
                stmt.bindLong(11, piece.ord);
                return;
            }
            case 8: {
                PictureEvent order = (PictureEvent) entity;
                stmt.bindLong(1, order.id);
                // Both link columns accept NULL, matching the delete-by-pictureId and
                // delete-by-albumId statements on OrderInfo.
                bindLong(stmt, 2, order.pictureId);
                bindLong(stmt, 3, order.albumId);
                stmt.bindLong(4, order.version);
                stmt.bindLong(5, order.order);
                return;
            }
            default: {
                SavedEntity version = (SavedEntity) entity;
                // The Version SQL has no nullif, so an id of 0 is stored literally as 0 instead of
                // being auto-assigned.
                stmt.bindLong(1, version.id);
                stmt.bindLong(2, version.version);
                stmt.bindLong(3, version.lastVersion);
            }
        }
    }

    /**
     * A null value is sent to bindNull, so the column receives SQL NULL instead of bindString
     * being called with null.
     */
    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    /**
     * Unboxing happens only after the null check; unboxing a null Long would throw
     * NullPointerException.
     */
    private static void bindLong(SupportSQLiteStatement stmt, int index, Long value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindLong(index, value);
        }
    }
}
