/*
 * Relays observed values to an album adapter. Kind 0 casts each value to an AlbumEvent and applies
 * it; any other kind treats the value as a Boolean selection flag.
 */
package app.jigsaw.list;

import androidx.lifecycle.Observer;

import app.jigsaw.items.AlbumEvent;
import app.jigsaw.items.AlbumListAdapterBase;

import album.AlbumAdapter;

/**
 * Forwards observed values to the adapter; {@code kind} selects how a value is handled.
 */
public final class AdapterChangeObserver implements Observer {

	public final AlbumAdapter adapter;
	public final int kind;

	public AdapterChangeObserver(AlbumAdapter adapter, int kind) {
		this.kind = kind;
		this.adapter = adapter;
	}

	@Override
	public final void onChanged(Object value) {
		switch (kind) {
			case 0: {
				AlbumEvent event = (AlbumEvent) value;
				adapter.applyEvent(event);
				break;
			}
			default: {
				boolean enabled = (Boolean) value;
				// Comparing first skips a full-range rebind when the flag is unchanged.
				if (adapter.selectable != enabled) {
					adapter.selectable = enabled;
					// Every row from 0 to the item count is marked changed with the FLAG_CHANGED
					// payload.
					adapter.notifyItemRangeChanged(0, adapter.getItemCount(), AlbumListAdapterBase.FLAG_CHANGED);
				}
				break;
			}
		}
	}
}
