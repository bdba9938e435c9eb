/*
 * Reacts to LiveData values for an ItemListFragment, with kind fixed at construction deciding how
 * each value is read. For kind 0 the value is a ScrollEvent: it acts only when the fragment has a
 * RecyclerView and the event's fromIndex equals the fragment's index. It then clears finishLive
 * and plays an up or down animation on the list. For any other kind the value is a List, which is
 * stored in the fragment's items and submitted to its adapter.
 */
package app.gallery;

import android.view.animation.AnimationUtils;

import androidx.lifecycle.Observer;

import app.jigsaw.core.ScrollEvent;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.gallery.itemlist.ItemListFragment;

import java.util.List;

public final class ItemListObserver implements Observer {
  public final int kind;
  public final ItemListFragment fragment;

  public ItemListObserver(ItemListFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object value) {
    switch (this.kind) {
      case 0:
        {
          ScrollEvent event = (ScrollEvent) value;
          ItemListFragment f = this.fragment;
          if (f.recyclerView != null && event != null) {
            int sourceIndex = event.fromIndex;
            int index = f.index;
            if (sourceIndex == index) {
              f.eventHolder.finishLive.setValue(null);
              int targetIndex = event.toIndex;
              // The direction comes from toIndex against fromIndex: from 5 to 2 plays
              // anim_shark_up, and from 2 to 5 plays anim_shark_down. Equal indices play nothing.
              // clearAnimation runs first so a running animation gives way to the new one.
              if (targetIndex < sourceIndex) {
                f.recyclerView.clearAnimation();
                f.recyclerView.startAnimation(
                    AnimationUtils.loadAnimation(f.getContext(), R.anim.anim_shark_up));
              } else if (targetIndex > sourceIndex) {
                f.recyclerView.clearAnimation();
                f.recyclerView.startAnimation(
                    AnimationUtils.loadAnimation(f.getContext(), R.anim.anim_shark_down));
              }
            }
          }
          return;
        }
      default:
        {
          List list = (List) value;
          ItemListFragment f2 = this.fragment;
          f2.getClass();
          int num = list.size();
          f2.items = list;
          f2.adapter.submitList(list);
          return;
        }
    }
  }
}
