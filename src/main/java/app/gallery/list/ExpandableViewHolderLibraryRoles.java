/*
 * Collapses an expanded group row by removing its child rows from the adapter's item list, and
 * expands a collapsed one, in response to the holder's taps. `onClick` and `onLongClick` resolve
 * the holder's position and call `collapseAt`, which notifies the RecyclerView of each change.
 * `collapseAt` also keeps the adapter's `uncollapsedGroups` and `collapsedGroups` sets and the
 * hidden flags of child headers in step.
 */
package app.gallery.list;

import android.view.View;

import app.helpers.ExpandState;
import app.list.holder.BaseViewHolder;
import app.list.item.AbstractListItem;
import app.list.item.ListItem;

/**
 * The parts of ExpandableViewHolder that were FlexibleAdapter's own code, as they stood in it: the
 * library's ExpandableViewHolder click handling and its adapter's collapse, which R8 inlined into
 * the game's holder. The game's holder now extends the library's ExpandableViewHolder, which runs
 * these itself; nothing calls this file, so it stays out of the build.
 */
public abstract class ExpandableViewHolderLibraryRoles extends BaseViewHolder {
    public ItemLoaderState adapter;

  /**
   * Only an expanded GroupItem with children and no selected child is changed. A group at position
   * 4 with 3 children changes row 4 and removes rows 5 to 7.
   */
  public final void collapseAt(int position) {
    var adapter = this.adapter;

    var settings = adapter.settings;

    var item = adapter.getItem(position);
    if (item instanceof GroupItem) {
      var group = (GroupItem) item;
      var childrenToRemove = ItemLoaderState.getChildItems(group, true);

      int childrenSize = childrenToRemove.size();

      adapter.hasSelectedChildren(position, childrenToRemove);

      settings.getClass();
      if (group.expanded && childrenSize > 0) {
        if (!adapter.hasSelectedChildren(position, childrenToRemove)) {
          adapter.items.removeAll(childrenToRemove);

          int childrenNewSize = childrenToRemove.size();

          group.expanded = false;

          adapter.notifyItemChanged(position, ExpandState.COLLAPSED);
          adapter.notifyItemRangeRemoved(position + 1, childrenNewSize);

          // Hide the headers of the removed children.
          if (adapter.headersShown &&
              !ItemLoaderState.isHeader(item)) {
            // The header of each removed child is hidden and its own row removed, unless it is
            // already hidden or absent from the list.
            for (Object child : childrenToRemove) {
              GroupItem groupItem = ItemLoaderState.getHeaderOf((ListItem) child);
              if (groupItem != null) {
                var gi = (AbstractListItem) groupItem;
                if (!gi.hidden) {
                  int genericPos = adapter.getPositionOf(groupItem);
                  if (genericPos >= 0) {
                    gi.hidden = true;
                    adapter.items.remove(genericPos);
                    adapter.notifyItemRemoved(genericPos);
                  }
                }
              }
            }
          }

          // The children are dropped from `uncollapsedGroups` when the group is listed there;
          // otherwise, or when that removal changes nothing, they are dropped from
          // `collapsedGroups` if the group is listed there.
          var uncollapsed = adapter.uncollapsedGroups;
          if (!uncollapsed.contains(group) || !uncollapsed.removeAll(group.children)) {
            var collapsed = adapter.collapsedGroups;
            if (collapsed.contains(group)) {
              collapsed.removeAll(group.children);
            }
          }
        } else {
          // With a selected child, the group stays expanded and the adapter is told the collapse
          // was skipped.
          adapter.onCollapseSkipped(item);
        }
      }
    }

    // A negative x or y means the row lies partly outside the list's top or left edge, so the list
    // scrolls it back into view.
    if (itemView.getX() < 0 || itemView.getY() < 0) {
      adapter.recyclerView.scrollToPosition(position);
    }
  }

  /**
   * An expanded row collapses; a collapsed one expands unless it is selected. Base click handling
   * then runs in every case.
   */
  @Override
  public final void onClick(View v) {
    int p = getItemPosition();
    var adapter = this.adapter;
    if (adapter.getItem(p) != null) {
      int pos = getItemPosition();
      var item = adapter.getItem(pos);
      if (ItemLoaderState.isExpanded(item)) {
        collapseAt(pos);
      } else if (!adapter.isSelected(pos)) {
        adapter.expand(pos, false, true);
      }
    }
    super.onClick(v);
  }

  /**
   * `collapseAt` does nothing for a row that is not an expanded group. This method returns false
   * whatever the base handler returns.
   */
  @Override
  public final boolean onLongClick(View v) {
    int p = getItemPosition();
    var adapter = this.adapter;
    if (adapter.getItem(p) != null) {
      collapseAt(p);
    }
    super.onLongClick(v);
    return false;
  }
}
