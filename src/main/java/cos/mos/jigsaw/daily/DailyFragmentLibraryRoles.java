package cos.mos.jigsaw.daily;

import app.adapter.AdapterTask;
import app.gallery.list.ItemLoaderState;
import app.list.ListHeader;
import app.list.ListItem;
import app.viewholder.ClickableViewHolder;

import java.util.Collections;
import java.util.Iterator;

/**
 * The parts of DailyFragment.onViewCreated that were FlexibleAdapter's own code, as they stood in
 * it: the adapter's addListener (the click listener and the bound holders' content views), its
 * expandItemsAtStartUp loop and its setStickyHeaders (the sticky container and the post that
 * attaches the sticky header helper), which R8 inlined into the fragment. DailyFragment now calls
 * these methods of the library's adapter; nothing calls this file, so it stays out of the build.
 */
public abstract class DailyFragmentLibraryRoles extends DailyFragment {
    public final void libraryRoles(ItemLoaderState adapter, Object holder) {
        adapter.itemClickListener = holder;
        // Walks a read-only view of the holders already bound and points each content view's
        // clicks back at its own holder.
        for (Iterator iterator = Collections.unmodifiableSet(adapter.boundHolders).iterator(); iterator.hasNext();) {
            ClickableViewHolder viewHolder = (ClickableViewHolder) iterator.next();
            viewHolder.getContentView().setOnClickListener(viewHolder);
        }
        // Expand every expandable item up front, stepping over the children it adds.
        int position = 0;
        while (position < adapter.items.size()) {
            ListItem item = adapter.getItem(position);
            // headersShown only ever goes from false to true here, on the first header that is not
            // hidden.
            if (!adapter.headersShown && ItemLoaderState.isHeader(item) && !((ListHeader) item).hidden) {
                adapter.headersShown = true;
            }
            if (ItemLoaderState.isExpanded(item)) {
                // The value returned by expand is added to position, and the item there is
                // examined again without the usual increment. A return of 0 for an item that stays
                // expanded would keep the loop on the same position.
                position = adapter.expand(position, true, false) + position;
                continue;
            }
            position++;
        }
        adapter.frameContainer = binding.emptyFrame;
        // Posted rather than called directly. By the time it is posted, the empty frame, layout
        // manager and adapter above are already assigned.
        adapter.handler.post(new AdapterTask(adapter, 0));
    }
}
