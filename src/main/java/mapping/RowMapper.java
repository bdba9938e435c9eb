package mapping;

import app.core2.SessionRecord;
import app.jigsaw.picture.PictureRepository2;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Maps query rows to pictures: kind 17 a list of SessionRecord rows, kind 18 a single row.
 */
public final class RowMapper implements Function<Object, Object> {
    public final int kind;

    public RowMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object rows) {
        switch (this.kind) {
            case 17:
                return PictureRepository2.toPictureInfos((List<SessionRecord>) rows);
            default:
                return PictureRepository2.toPictureInfo((SessionRecord) rows);
        }
    }
}
