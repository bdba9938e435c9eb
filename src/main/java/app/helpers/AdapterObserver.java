/*
 * Rebuilds a TabMediator's tabs from scratch whenever the adapter this observer is registered on
 * reports any change, whole or ranged.
 */
package app.helpers;

import androidx.recyclerview.widget.RecyclerView;

import app.util.TabMediator;

/**
 * Watches a pager adapter for a TabMediator (kind 3): whatever changes, the tabs are built again
 * from the adapter.
 */
public final class AdapterObserver extends RecyclerView.AdapterDataObserver {
    /**
     * Must be a TabMediator: every callback casts it, so any other object throws
     * ClassCastException on the first change.
     */
    public final Object target;
    public final int kind;

    public AdapterObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged() {
        ((TabMediator) target).populateTabs();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        ((TabMediator) target).populateTabs();
    }

    /**
     * Payload changes also rebuild every tab; the payload is never inspected.
     */
    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        ((TabMediator) target).populateTabs();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        ((TabMediator) target).populateTabs();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        ((TabMediator) target).populateTabs();
    }

    /**
     * Moves change tab order, so they rebuild the tabs fully too.
     */
    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        ((TabMediator) target).populateTabs();
    }
}
