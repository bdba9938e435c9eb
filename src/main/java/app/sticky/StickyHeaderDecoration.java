/*
 * Keeps a copy of the current group header pinned at the top, or left, edge of a RecyclerView
 * while the list scrolls. attachToRecyclerView registers this object as a scroll listener and adds
 * a FrameLayout header container to the list's parent. Each onScrolled then calls updateHeader,
 * which finds the header that owns the first visible item, moves that header's content view from
 * its holder into the container, and offsets the container so the next header pushes it away.
 * restoreHolder and removeHeader put the content back, and adapter must be set before attaching
 * because every path reads it.
 */
package app.sticky;

import app.britenor.LastPlayAnimationListener;

import eu.davidea.flexibleadapter.items.IFlexible;

import androidx.core.view.ViewCompat;

import app.gallery.list.ItemLoaderState;
import app.gallery.list.GroupItem;

import eu.davidea.viewholders.FlexibleViewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class StickyHeaderDecoration extends RecyclerView.OnScrollListener {
    /**
     * Source of items, of header and expansion checks, and of fresh view holders for headers that
     * are not on screen.
     */
    public ItemLoaderState adapter;
    /**
     * Holder whose content view currently sits in headerContainer, or null when no header is
     * pinned; it is kept non-recyclable while pinned.
     */
    public FlexibleViewHolder stickyHolder;
    public ViewGroup headerContainer;
    /**
     * Adapter position of the pinned header, or -1 when there is none; updateHeader compares it
     * with findStickyPosition to decide when to swap holders.
     */
    public int stickyPosition = -1;
    /**
     * Shadow height the container gets while no following header is close; prepareHeaderView reads
     * it from the content view.
     */
    public float elevation;
    /**
     * True while the list is idle. When it is true and a first header is found away from the first
     * visible item, the container fades in instead of appearing at once.
     */
    public boolean settled;
    public RecyclerView recyclerView;

    public final void attachToRecyclerView(RecyclerView recyclerView) {
        // Detaches from any earlier list first, so the listener is not registered twice and a
        // pinned header goes back into its holder.
        RecyclerView previous = this.recyclerView;
        if (previous != null) {
            previous.removeOnScrollListener(this);
            removeHeader();
        }
        if (recyclerView != null) {
            this.recyclerView = recyclerView;
            recyclerView.addOnScrollListener(this);
            // The container is created once and reused across later attaches; -2 is WRAP_CONTENT
            // for both sides until prepareHeaderView copies the content's size.
            if (this.headerContainer == null) {
                ViewGroup parent = (ViewGroup) this.recyclerView.getParent();
                if (parent != null) {
                    FrameLayout newHeaderContainer = new FrameLayout(this.recyclerView.getContext());
                    newHeaderContainer.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
                    this.headerContainer = newHeaderContainer;
                    parent.addView(newHeaderContainer);
                }
            }
            // Marking the list settled before the first update lets a header found away from the
            // first visible item fade in.
            this.settled = true;
            updateHeader(false);
            return;
        }
        // Reached only when a null list is passed; by then any earlier list has already been
        // detached.
        throw new IllegalStateException("Adapter is not attached to RecyclerView. Enable sticky headers after setting adapter to RecyclerView.");
    }

    public final void removeHeader() {
        FlexibleViewHolder holder = this.stickyHolder;
        if (holder != null) {
            // Returns the content view to its holder before the container is hidden and the holder
            // reference is dropped.
            restoreHolder(holder);
            // Alpha 0 plus cancelling any running fade hides the header at once, and clearing the
            // listener means no animation callback reaches this object afterwards.
            this.headerContainer.setAlpha(0.0F);
            this.headerContainer.animate().cancel();
            this.headerContainer.animate().setListener(null);
            this.stickyHolder = null;
            restoreChildViews();
            // Resetting to -1 makes the next updateHeader treat any header it finds as new and
            // build its holder again.
            this.stickyPosition = -1;
        }
    }

    public final void hideHeader() {
        if (this.stickyHolder != null) {
            if (this.stickyPosition != -1) {
                // Only the container's alpha is animated here; stickyHolder and stickyPosition are
                // left as they are.
                this.headerContainer.animate().setListener(new LastPlayAnimationListener(this, 1));
                this.headerContainer.animate().alpha(0.0F).start();
            }
        }
    }

    public final void prepareHeaderView() {
        // Requires stickyHolder to be set; updateHeader calls this right after choosing a holder.
        View content = this.stickyHolder.getContentView();
        // The item view keeps the content's measured size and turns INVISIBLE (4), so the list
        // keeps a gap of the right size while the content lives in the container.
        this.stickyHolder.itemView.getLayoutParams().width = content.getMeasuredWidth();
        this.stickyHolder.itemView.getLayoutParams().height = content.getMeasuredHeight();
        this.stickyHolder.itemView.setVisibility(4);
        ViewGroup.MarginLayoutParams headerLayoutParams = (ViewGroup.MarginLayoutParams) this.headerContainer.getLayoutParams();
        // The container takes the content's layout width and height, which may be match or wrap
        // constants rather than pixels.
        headerLayoutParams.width = content.getLayoutParams().width;
        headerLayoutParams.height = content.getLayoutParams().height;
        // Take over the item's decoration insets as margins unless margins are already set
        if (headerLayoutParams.leftMargin == 0) {
            // A margin is only filled while it is 0, so once set it stays for later headers.
            headerLayoutParams.leftMargin = this.recyclerView.getLayoutManager().getLeftDecorationWidth(this.stickyHolder.itemView);
        }
        if (headerLayoutParams.topMargin == 0) {
            headerLayoutParams.topMargin = this.recyclerView.getLayoutManager().getTopDecorationHeight(this.stickyHolder.itemView);
        }
        if (headerLayoutParams.rightMargin == 0) {
            headerLayoutParams.rightMargin = this.recyclerView.getLayoutManager().getRightDecorationWidth(this.stickyHolder.itemView);
        }
        if (headerLayoutParams.bottomMargin == 0) {
            headerLayoutParams.bottomMargin = this.recyclerView.getLayoutManager().getBottomDecorationHeight(this.stickyHolder.itemView);
        }
        // A view can have only one parent, so the content is detached from its holder before it is
        // added to the container.
        ViewParent parent = content.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(content);
        }
        try {
            this.headerContainer.addView(content);
        } catch (IllegalStateException ignored) {
        }
        this.elevation = ViewCompat.getElevation(this.stickyHolder.getContentView());
        if (this.elevation == 0.0F) {
            // With zero elevation the fallback is the density times 0, so the value stays 0 and
            // the background copy below is skipped.
            this.elevation = this.recyclerView.getContext().getResources().getDisplayMetrics().density * 0;
        }
        if (this.elevation > 0.0F) {
            // The container borrows the content's background only when it casts a shadow, because
            // an elevation shadow follows the background's outline by default.
            this.headerContainer.setBackground(this.stickyHolder.getContentView().getBackground());
        }
    }

    public final FlexibleViewHolder createStickyHolder(int position) {
        boolean vertical;

        ItemLoaderState loaderState = this.adapter;
        // Reuses the on-screen holder when the header is laid out; otherwise a fresh holder is
        // created, bound and measured off-screen.
        FlexibleViewHolder stickyHolder = (FlexibleViewHolder) this.recyclerView.findViewHolderForAdapterPosition(position);
        if (stickyHolder == null) {
            stickyHolder = (FlexibleViewHolder) loaderState.createViewHolder(this.recyclerView, loaderState.getItemViewType(position));
            stickyHolder.setIsRecyclable(false);
            loaderState.bindViewHolder(stickyHolder, position);
            stickyHolder.setIsRecyclable(true);
            // Defaults to vertical (1) when the layout manager is neither linear nor staggered.
            int orientation = 1;
            RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            }
            vertical = orientation == 1;
            int widthSpec;
            int heightSpec;
            // The cross axis is measured EXACTLY at the list's size and the scrolling axis is
            // UNSPECIFIED; for example, a vertical list 1080 px wide gives width EXACTLY 1080, so
            // the header wraps its own height.
            if (vertical) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(this.recyclerView.getWidth(), View.MeasureSpec.EXACTLY);
                heightSpec = View.MeasureSpec.makeMeasureSpec(this.recyclerView.getHeight(), View.MeasureSpec.UNSPECIFIED);
            } else {
                widthSpec = View.MeasureSpec.makeMeasureSpec(this.recyclerView.getWidth(), View.MeasureSpec.UNSPECIFIED);
                heightSpec = View.MeasureSpec.makeMeasureSpec(this.recyclerView.getHeight(), View.MeasureSpec.EXACTLY);
            }

            View content = stickyHolder.getContentView();
            // Padding is subtracted before the content's own layout size is applied: a
            // MATCH_PARENT header in a 1080 px list with 16 px padding on each side measures
            // EXACTLY 1048 px.
            int width = ViewGroup.getChildMeasureSpec(widthSpec, this.recyclerView.getPaddingLeft() + this.recyclerView.getPaddingRight(), content.getLayoutParams().width);
            int height = ViewGroup.getChildMeasureSpec(heightSpec, this.recyclerView.getPaddingTop() + this.recyclerView.getPaddingBottom(), content.getLayoutParams().height);
            content.measure(width, height);
            // Laying the view out at the origin gives the detached content real bounds before
            // prepareHeaderView reads its measured size.
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        }

        stickyHolder.setBackupPosition(position);
        return stickyHolder;
    }

    /**
     * Returns the global position of the header that owns position by walking backwards until an
     * item is a header. For example, with headers at 0 and 5, position 7 checks 7, 6 and 5 and
     * returns the header at 5. It returns -1 when there is no header, when headers are not sticky,
     * or when the group is collapsed.
     */
    public final int findStickyPosition(int position) {
        GroupItem groupItem;

        ItemLoaderState listAdapter = this.adapter;
        // Passing -1 means starting from the first visible item, which is how updateHeader calls
        // it.
        if (position == -1) {
            position = listAdapter.getFlexibleLayoutManager().findFirstVisibleItemPosition();
            if (position == 0) {
                // No sticky header while the first item is shown fully
                RecyclerView.ViewHolder viewHolder = this.recyclerView.findViewHolderForAdapterPosition(0);
                // A holder for position 0 that cannot be found also gives -1; only a negative x or
                // y counts as scrolled past the edge.
                if (viewHolder == null || (!(viewHolder.itemView.getX() < 0.0F) && !(viewHolder.itemView.getY() < 0.0F))) {
                    return -1;
                }
            }
        }
        if (listAdapter.areHeadersSticky()) {
            while (true) {
                // Walking below 0 without meeting a header means the item sits before any group.
                if (position < 0) {
                    groupItem = null;
                    break;
                } else {
                    IFlexible item = listAdapter.getItem(position);
                    if (listAdapter.isHeader(item)) {
                        groupItem = (GroupItem) item;
                        break;
                    }
                    position--;
                }
            }
        } else {
            groupItem = null;
        }
        if (groupItem != null) {
            if (groupItem instanceof GroupItem) {
                // Only an expanded group may pin its header; a collapsed one returns -1, and
                // updateHeader then removes the container's content.
                if (!listAdapter.isExpanded(groupItem)) {
                    return -1;
                }
            }
            return listAdapter.getGlobalPositionOf(groupItem);
        }
        return -1;
    }

    public final void restoreHolder(FlexibleViewHolder holder) {
        // Makes the in-list header views visible again before the content goes back to its holder.
        restoreChildViews();
        View content = holder.getContentView();
        ViewParent parent = content.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(content);
        }
        // Clears any translation so the content sits at its normal place inside the holder.
        content.setTranslationX(0.0F);
        content.setTranslationY(0.0F);
        // When the item view is itself the content, there is no wrapper to re-add it to; otherwise
        // itemView is cast to ViewGroup, so wrapped holders need a ViewGroup item view.
        if (!holder.itemView.equals(content)) {
            try {
                ((ViewGroup) holder.itemView).addView(content);
            } catch (IllegalStateException ignored) {
            }
        }
        holder.setIsRecyclable(true);
        // The item view's size follows the content's layout params again, undoing the fixed
        // measured size set in prepareHeaderView.
        holder.itemView.getLayoutParams().width = content.getLayoutParams().width;
        holder.itemView.getLayoutParams().height = content.getLayoutParams().height;
    }

    public final void restoreChildViews() {
        if (this.recyclerView != null) {
            // Every attached child whose item is a header becomes VISIBLE (0), undoing the
            // INVISIBLE state set on a pinned holder's item view.
            for (int i = 0; i < this.recyclerView.getChildCount(); i++) {
                View child = this.recyclerView.getChildAt(i);
                RecyclerView recyclerView = this.recyclerView;
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);
                int position = -1;
                if (viewHolder != null) {
                    position = viewHolder.getAbsoluteAdapterPosition();
                }
                IFlexible listItem = this.adapter.getItem(position);
                if (this.adapter.isHeader(listItem)) {
                    child.setVisibility(0);
                }
            }
        }
    }

    public final void updateHeader(boolean forceRebind) {
        ItemLoaderState listAdapter = this.adapter;
        // An empty adapter or non-sticky headers only fade the container out; the holder stays
        // pinned until removeHeader runs.
        if (!listAdapter.areHeadersSticky() || listAdapter.getItemCount() == 0) {
            hideHeader();
        } else {
            int newPosition = findStickyPosition(-1);
            if (newPosition >= 0 && this.headerContainer != null) {
                if (this.stickyPosition != newPosition && this.headerContainer != null) {
                    int firstVisiblePosition = listAdapter.getFlexibleLayoutManager().findFirstVisibleItemPosition();
                    // The header appears at once while scrolling, when it replaces another header,
                    // or when it is itself the first visible item. Only a first header found away
                    // from the top while settled fades in, and settled then drops to false.
                    if (!this.settled || this.stickyPosition != -1 || newPosition == firstVisiblePosition) {
                        this.headerContainer.setAlpha(1.0F);
                    } else {
                        this.settled = false;
                        this.headerContainer.setAlpha(0.0F);
                        this.headerContainer.animate().alpha(1.0F).start();
                    }
                    // oldPosition is kept so that the replaced holder goes to onViewRecycled only
                    // when moving to a later header, for example from header 5 to 12 but not from
                    // 12 back to 5.
                    int oldPosition = this.stickyPosition;
                    this.stickyPosition = newPosition;
                    FlexibleViewHolder holderNew = createStickyHolder(newPosition);
                    FlexibleViewHolder oldHolder = this.stickyHolder;
                    if (oldHolder != null) {
                        restoreHolder(oldHolder);
                        if (this.stickyPosition > oldPosition) {
                            listAdapter.onViewRecycled(oldHolder);
                        }
                    }
                    this.stickyHolder = holderNew;
                    // Pinning keeps RecyclerView from recycling the holder while its content sits
                    // in the container.
                    holderNew.setIsRecyclable(false);
                    prepareHeaderView();
                } else if (forceRebind) {
                    // With an unchanged position, forceRebind rebinds in place when the view type
                    // still matches and otherwise builds a new holder.
                    if (this.stickyHolder.getItemViewType() == listAdapter.getItemViewType(newPosition)) {
                        listAdapter.onBindViewHolder(this.stickyHolder, newPosition);
                    } else {
                        restoreHolder(this.stickyHolder);
                        this.stickyHolder = createStickyHolder(newPosition);
                        this.stickyHolder.setIsRecyclable(false);
                    }
                    prepareHeaderView();
                }
                // The next header pushes the sticky one out and removes its elevation
                float newElevation = this.elevation;
                // top and left start at 0 and turn negative only when a following header reaches
                // into the container's space.
                int top = 0;
                int left = 0;
                for (int i = 0; i < this.recyclerView.getChildCount(); i++) {
                    View child = this.recyclerView.getChildAt(i);
                    if (child != null) {
                        RecyclerView recyclerView = this.recyclerView;
                        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);
                        int position = -1;
                        if (viewHolder != null) {
                            position = viewHolder.getAbsoluteAdapterPosition();
                        }
                        // Children of the pinned group are skipped; a child under another header
                        // sets the push offset.
                        if (this.stickyPosition != findStickyPosition(position)) {
                            RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
                            int orientation = 1;
                            if (layoutManager instanceof LinearLayoutManager) {
                                orientation = ((LinearLayoutManager) layoutManager).getOrientation();
                            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                                orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
                            }
                            if (orientation == 0) {
                                if (child.getLeft() > 0) {
                                    int diff = child.getLeft() - this.headerContainer.getMeasuredWidth() - this.recyclerView.getLayoutManager().getLeftDecorationWidth(child);
                                    left = diff - this.recyclerView.getLayoutManager().getRightDecorationWidth(child);
                                    int clampedLeft = Math.min(left, 0);
                                    if (left < 5) {
                                        newElevation = 0.0F;
                                    }
                                    left = clampedLeft;
                                }
                            } else if (child.getTop() > 0) {
                                // For example, a next header at top 40 with a 60 px container and
                                // no decorations gives -20: the elevation drops to 0 and the
                                // container moves up 20 px. At top 63 the result is 3, under 5, so
                                // the shadow goes but nothing moves.
                                int diff2 = child.getTop() - this.headerContainer.getMeasuredHeight() - this.recyclerView.getLayoutManager().getTopDecorationHeight(child);
                                top = diff2 - this.recyclerView.getLayoutManager().getBottomDecorationHeight(child);
                                int clampedTop = Math.min(top, 0);
                                if (top < 5) {
                                    newElevation = 0.0F;
                                }
                                top = clampedTop;
                            }
                            if (top < 0 || left < 0) {
                                // Setting i to the child count ends the loop as soon as a push
                                // offset has been found.
                                i = this.recyclerView.getChildCount();
                            }
                        }
                    }
                }
                ViewGroup viewGroup = this.headerContainer;
                ViewCompat.setElevation(viewGroup, newElevation);
                this.headerContainer.setTranslationX((float) left);
                this.headerContainer.setTranslationY((float) top);
            } else {
                // Having no header position, or no container, removes the pinned header entirely.
                removeHeader();
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        boolean immediateSettle = true;
        RecyclerView attached = this.recyclerView;
        // Scroll state 0 means idle; any other state marks the list unsettled, so a newly found
        // header appears without fading.
        if (attached.getScrollState() != 0) {
            immediateSettle = false;
        }
        this.settled = immediateSettle;
        updateHeader(false);
    }
}
