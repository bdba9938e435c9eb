/*
 * Runs the two stages of an awards load for AwardsManager. The first records the album on the
 * manager and subscribes a second-stage loader to the unassigned picture stream. The second turns
 * each picture list into grouped ChallengeData on the manager's awardsLive. Both stages observe on
 * the main thread and share the manager's disposables, pictureRecord and timestamp.
 */
package app.jigsaw.core;

import cos.mos.jigsaw.list.AlbumData;
import model.ChallengeData;
import cos.mos.jigsaw.pojo.PictureInfo;
import font.SortComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Kind 0 takes an album row and subscribes to unassigned pictures. Any other kind takes that
 * picture list and publishes ChallengeData.
 */
public final class AwardsLoader implements Consumer {
    /**
     * Shared state: stage 0 writes pictureRecord, and stage 1 reads it together with timestamp.
     */
    public final AwardsManager awards;
    public final int kind;

    public AwardsLoader(AwardsManager awards, int kind) {
        this.kind = kind;
        this.awards = awards;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0: {
                AlbumData row = (AlbumData) o;
                String name = row.album.name;

                AwardsManager manager = awards;

                // Stored before subscribing so every later picture list is paired with this album.
                manager.pictureRecord = row;

                Observable pictures = manager
                        .pictureSource
                        .observeUnassigned()
                        .observeOn(AndroidSchedulers.mainThread());
                // Each album emission adds one more picture subscription; errors go to
                // SwitchCallback(22).
                Disposable observer = pictures.subscribe(new AwardsLoader(manager, 1), new SwitchCallback(22));
                manager.disposables.add(observer);
                break;
            }

            default: {
                List<PictureInfo> results = (List<PictureInfo>) o;
                ArrayList<PictureInfo> filtered = new ArrayList<>();
                ArrayList<List<PictureInfo>> groups = new ArrayList<>();
                ArrayList<PictureInfo> buffer = new ArrayList<>();
                AwardsManager owner = awards;
                Iterator iterator = results.iterator();

                while (iterator.hasNext()) {
                    PictureInfo r = (PictureInfo) iterator.next();
                    long timestamp = r.getSize();
                    // Keeps only pictures whose getSize() equals the id stored by loadAwards in
                    // owner.timestamp, and of those only the ones without a local copy.
                    if (timestamp != owner.timestamp) {
                        continue;
                    }

                    if (!r.hasLocalCopy()) {
                        filtered.add(r);
                    }
                }

                Collections.sort(filtered, new SortComparator(8));

                // split the sorted list into groups wherever the quality goes up
                for (int i = 0; i < filtered.size(); i++) {
                    PictureInfo curr = (PictureInfo) filtered.get(i);
                    if (i > 0) {
                        PictureInfo prev = (PictureInfo) filtered.get(i - 1);
                        long currQ = curr.getQuality();
                        if (currQ > prev.getQuality()) {
                            groups.add(buffer);
                            buffer = new ArrayList<PictureInfo>();
                        }
                    }
                    buffer.add(curr);
                    // The last buffer is added only here, so an empty filtered list yields no
                    // groups at all rather than one empty group.
                    if (i == filtered.size() - 1) {
                        groups.add(buffer);
                    }
                }

                AlbumData selected = owner.pictureRecord;

                ChallengeData payload = new ChallengeData();
                payload.groups = groups;
                payload.album = selected;
                // setValue needs the main thread, which the observeOn calls in this loader
                // provide.
                owner.awardsLive.setValue(payload);
                break;
            }
        }
    }
}
