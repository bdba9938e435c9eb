/*
 * Feeds one LiveData stream into GalleryAdapter, with the stream chosen by the target number.
 * Targets 0 to 3 store a single picture or album and refresh one row with PAYLOAD_REFRESH. Target
 * 4 stores the event list, and any other target stores the countdown item; both rebuild the whole
 * list because they change the row count.
 */
package app.jigsaw.viewmodel;

import androidx.lifecycle.Observer;

import cos.mos.jigsaw.entity.AlbumEntity;

import cos.mos.jigsaw.pojo.PictureInfo;

import cos.mos.jigsaw.list.AlbumData;

import java.util.List;

public final class GalleryObserver implements Observer {

    public final int target;
    public final GalleryAdapter adapter;

    public GalleryObserver(final GalleryAdapter adapter, final int target) {
        this.target = target;
        this.adapter = adapter;
    }

    @Override
    public void onChanged(final Object response) {
        switch (target) {
            case 0: {
                adapter.dailyPicture = (PictureInfo)response;
                // The row notified is eventCount plus the target number, using eventCount as it
                // stands when the change arrives.
                adapter.notifyItemChanged(adapter.eventCount + 0, GalleryAdapter.PAYLOAD_REFRESH);
                break;
            }
            case 1: {
                adapter.featuredPicture = (PictureInfo)response;
                adapter.notifyItemChanged(adapter.eventCount + 1, GalleryAdapter.PAYLOAD_REFRESH);
                break;
            }
            case 2: {
                adapter.albumInfo = (AlbumEntity) response;
                final String albumId = ((AlbumEntity) response).albumId;
                adapter.notifyItemChanged(adapter.eventCount + 2, GalleryAdapter.PAYLOAD_REFRESH);
                break;
            }
            case 3: {
                adapter.secretPicture = (PictureInfo)response;
                adapter.notifyItemChanged(adapter.eventCount + 3, GalleryAdapter.PAYLOAD_REFRESH);
                break;
            }
            case 4: {
                final GalleryAdapter adapter = this.adapter;
                adapter.eventList = (List) response;
                // Only the first two events are kept; subList gives a view backed by the list
                // received.
                if (adapter.eventList.size() > 2) {
                    adapter.eventList = adapter.eventList.subList(0, 2);
                }
                adapter.eventCount = adapter.eventList.size();
                adapter.notifyDataSetChanged();
                break;
            }
            default: {
                final GalleryAdapter adapter = this.adapter;
                adapter.countdownItem = (AlbumData) response;
                // A null item removes the countdown row, and any other value adds exactly one.
                if (response == null) {
                    adapter.countdownCount = 0;
                } else {
                    adapter.countdownCount = 1;
                }
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
