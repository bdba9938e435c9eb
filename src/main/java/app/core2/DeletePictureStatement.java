package app.core2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared one-argument statement of the jigsaw database; kind selects the SQL. The caller binds the
 * id to index 1.
 */
public final class DeletePictureStatement extends SharedSQLiteStatement {
    public final int kind;

    public DeletePictureStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        switch (this.kind) {
            case 0:
                // My Work hides an album by flagging its row; playing the album again replaces the row.
                return "UPDATE AlbumTimestamp SET hidden = 1 WHERE albumId = ?";
            case 5:
                return "DELETE FROM OrderInfo WHERE albumId = ?";
            case 6:
                return "DELETE FROM OrderInfo WHERE pictureId = ?";
            case 7:
                return "DELETE FROM JigsawSession WHERE pictureId = ?";
            case 8:
                return "DELETE FROM JigsawTagInfo WHERE albumId = ?";
            default:
                return "DELETE FROM JigsawTagInfo WHERE picId = ?";
        }
    }
}
