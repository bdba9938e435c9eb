/*
 * Receives the AlbumEntity loaded for a picture and logs the analytics that need the album name.
 * Kind 0 reports a puzzle start; any other kind reports a finish, which PictureFinishedConsumer
 * requests with kind 1.
 */
package app.jigsaw.core;

import android.os.Bundle;

import cos.mos.jigsaw.pojo.PictureInfo;
import cos.mos.jigsaw.entity.AlbumEntity;

import java.util.HashMap;

import io.reactivex.functions.Consumer;

public final class AlbumPictureConsumer implements Consumer {
    public final AnalyticsTracker2 tracker;
    public final PictureInfo info;
    public final int pieces;
    public final boolean rotated;
    public final int kind;

    public AlbumPictureConsumer(AnalyticsTracker2 t, PictureInfo pi, int p, boolean r, int k) {
        kind = k;
        tracker = t;
        info = pi;
        pieces = p;
        rotated = r;
    }

    @Override
    public final void accept(Object obj) {
        AlbumEntity album = (AlbumEntity) obj;
        switch (kind) {
            // Puzzle start: passes the picture name, piece count, album name and rotation flag to
            // logPuzzleStarted.
            case 0: {
                AnalyticsTracker2 t = tracker;
                String puzzleCode = info.data.name;
                String albumCode = album.name;
                t.logPuzzleStarted(puzzleCode, pieces, albumCode, rotated);
                break;
            }
            default: {
                // Puzzle finished: a click event names the album, then the Firebase
                // "PuzzleFinished" event goes out with a bundle built from the same four values as
                // the start event.
                AnalyticsTracker2 t = tracker;
                t.logClickEvent("AlbumPictureFinished", album.name);
                AnalyticsTracker2 t2 = tracker;
                String puzzleCode = info.data.name;
                String albumCode = album.name;
                HashMap<String, Object> map = AnalyticsTracker2.buildParams(puzzleCode, pieces, albumCode, rotated);
                Bundle bundle = AnalyticsTracker2.buildBundle(puzzleCode, pieces, albumCode, rotated);
                map.toString();
                AdRevenueTracker tracker2 = t2.analyticsLogger;
                tracker2.logFirebaseEvent(bundle, "PuzzleFinished");
                break;
            }
        }
    }
}
