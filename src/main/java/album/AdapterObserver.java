/*
 * LiveData observer that forwards changes to an AlbumAdapter, with its behavior fixed by the kind
 * given at construction. Kind 0 expects AlbumEvent values and passes them to applyEvent. Any other
 * kind expects Boolean values that switch the adapter's selectable mode.
 */
package album;

import androidx.lifecycle.Observer;

import app.jigsaw.items.AlbumEvent;
import app.jigsaw.items.AlbumListAdapterBase;

public final class AdapterObserver implements Observer {
    public final AlbumAdapter adapter;
    public final int kind;

    public AdapterObserver(AlbumAdapter albumAdapter, int kind) {
        this.kind = kind;
        this.adapter = albumAdapter;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                AlbumEvent albumEvent = (AlbumEvent) obj;
                adapter.applyEvent(albumEvent);
                return;
            default:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                AlbumAdapter albumAdapter = adapter;
                // Only a real change of selectable causes a repaint. The FLAG_CHANGED payload lets
                // bound rows update their footer without a full rebind.
                if (albumAdapter.selectable != booleanValue) {
                    albumAdapter.selectable = booleanValue;
                    albumAdapter.notifyItemRangeChanged(0, albumAdapter.getItemCount(), AlbumListAdapterBase.FLAG_CHANGED);
                    return;
                }
                return;
        }
    }
}
