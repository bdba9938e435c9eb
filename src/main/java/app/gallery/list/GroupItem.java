package app.gallery.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ImageLabelBindingImpl;
import app.jigsaw.category.CategoryNames;
import app.list.item.AbstractListItem;
import app.list.item.ListItem;

import java.util.ArrayList;

public final class GroupItem extends AbstractListItem implements ListItem {
  public ArrayList children;
  public boolean expanded;
  public int number;
  public int kind;
  public int count;
  public int depth;

  @Override
  public final int getViewType() {
    return 2;
  }

  @Override
  public final int getLayoutId() {
    // This is the same layout that ExpandableViewHolder binds against.
    return 2131558438;
  }

  @Override
  public final RecyclerView.ViewHolder createViewHolder(View v, ItemLoaderState itemLoaderState) {
    return new ExpandableViewHolder(v, itemLoaderState);
  }

  @Override
  public final boolean isCompatibleWith(ListItem other) {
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
    // Consistent with equals: number is shifted past four bits and kind sits in the low bits, so
    // number 3 with kind 2 gives 50. Kinds above 15 overlap number bits, which equals still tells
    // apart.
    return (number << 4) | kind;
  }

  @Override
  public final void bind(RecyclerView.ViewHolder viewHolder) {
    var holder = (ExpandableViewHolder) viewHolder;
    // Store the expanded state in the binding and request a rebind.
    var bindingImpl = (ImageLabelBindingImpl) holder.binding;
    bindingImpl.selected = expanded;
    synchronized (bindingImpl) {
      bindingImpl.dirtyFlags |= 1L;
    }
    bindingImpl.notifyPropertyChanged(7);
    bindingImpl.requestRebind();

    holder.binding.setTitle(
        CategoryNames.names[kind] + " " + number);
    holder.binding.setIconRes(depth);
    holder.binding.setLabelStyle(count);
    holder.binding.executePendingBindings();
  }
}
