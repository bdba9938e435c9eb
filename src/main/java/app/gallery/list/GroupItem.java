/*
 * Header item for a FlexibleAdapter list that expands into its children as PictureItem sub-items.
 * Identity rests on number and kind alone, so two groups with the same pair are equal and hash
 * alike whatever their children or expanded state. Binding writes the expanded state into the
 * generated binding, marks it dirty and requests a rebind, then sets the title, icon and label
 * style and runs the pending bindings at once.
 */
package app.gallery.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ImageLabelBindingImpl;
import app.jigsaw.category.CategoryNames;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * A month of daily pictures: the list's header row, which expands to its pictures (children).
 */
public final class GroupItem extends AbstractFlexibleItem<ExpandableViewHolder>
    implements IExpandable<ExpandableViewHolder, PictureItem>, IHeader<ExpandableViewHolder> {
  /**
   * Stays null until assigned; getSubItems returns it as is.
   */
  public ArrayList children;
  public boolean expanded;
  public int number;
  public int kind;
  public int count;
  public int depth;

  @Override
  public final boolean isExpanded() {
    return expanded;
  }

  @Override
  public final void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }

  @Override
  public final int getExpansionLevel() {
    // Fixed at 0 for every group.
    return 0;
  }

  @Override
  public final List<PictureItem> getSubItems() {
    return children;
  }

  public final int getViewType() {
    return 2;
  }

  @Override
  public final int getLayoutRes() {
    return 2131558438;
  }

  @Override
  public final ExpandableViewHolder createViewHolder(View v, FlexibleAdapter<IFlexible> itemLoaderState) {
    return new ExpandableViewHolder(v, (ItemLoaderState) itemLoaderState);
  }

  @Override
  public final boolean shouldNotifyChange(IFlexible other) {
    // Returning true makes the adapter rebind this header on every update, even when equals says
    // nothing changed.
    return true;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof GroupItem) {
      var other = (GroupItem) obj;
      return other.number == number && other.kind == kind;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // kind fills the low 4 bits. For example, number 3 and kind 2 give 48 | 2 = 50. A kind of 16
    // or more overlaps number's bits, which only adds collisions, since equals still compares both
    // fields.
    return (number << 4) | kind;
  }

  @Override
  public final void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ExpandableViewHolder viewHolder, int position, List<Object> payloads) {
    var holder = (ExpandableViewHolder) viewHolder;
    // Store the expanded state in the binding and request a rebind.
    var bindingImpl = (ImageLabelBindingImpl) holder.binding;
    bindingImpl.mSelected = expanded;
    synchronized (bindingImpl) {
      // Setting bit 0 marks the binding dirty, so the rebind requested below reapplies mSelected.
      bindingImpl.mDirtyFlags |= 1L;
    }
    bindingImpl.notifyPropertyChanged(7);
    bindingImpl.requestRebind();

    holder.binding.setTitle(
        CategoryNames.names[kind] + " " + number);
    holder.binding.setIconRes(depth);
    holder.binding.setLabelStyle(count);
    // Applies the values now rather than on the next frame, so the row draws with them straight
    // away.
    holder.binding.executePendingBindings();
  }
}
