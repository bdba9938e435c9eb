/*
 * Adapter observer that sets its dirty flag on each change callback, whatever the positions or
 * counts passed in.
 */
package app.helpers;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Marks the data as dirty on every adapter change notification.
 */
public final class DirtyDataObserver extends RecyclerView.AdapterDataObserver {

    /**
     * Stays true until code outside clears it; MessageCallback in mode 0 sets it back to false
     * when its handler message arrives.
     */
    public boolean dirty;
    public Handler handler;

    @Override
    public final void onChanged() {
        dirty = true;
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount) {
        dirty = true;
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        dirty = true;
    }

    @Override
    public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        dirty = true;
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        dirty = true;
    }
}
