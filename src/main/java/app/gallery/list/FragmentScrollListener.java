/*
 * Scroll listener shared by two fragment screens, chosen by kind: 1 casts the held object to
 * ItemListFragment, 0 to DailyFragment. On a scroll it clears the fragment's one-shot flag and
 * posts a runnable two seconds later on that fragment's handler. When scrolling comes to rest, it
 * asks the fragment to load thumbnails.
 */
package app.gallery.list;

import androidx.recyclerview.widget.RecyclerView;

import app.britenor.AdConfig2;
import cos.mos.jigsaw.daily.DailyFragment;
import cos.mos.jigsaw.gallery.itemlist.ItemListFragment;

//noinspection NullableProblems
public final class FragmentScrollListener extends RecyclerView.OnScrollListener {
  /**
   * Must match mKind, or the casts in both callbacks throw ClassCastException. A kind other than 0
   * or 1 makes both callbacks do nothing.
   */
  public final Object mFragment;
  public final int mKind;

  public FragmentScrollListener(Object fragment, int kind) {
    mKind = kind;
    mFragment = fragment;
  }

  @Override
  public final void onScrolled(RecyclerView view, int dx, int dy) {
    switch (mKind) {
      case 1: {
        var f = (ItemListFragment) mFragment;
        if (f.autoLoad) {
          // The flag is cleared before posting, so the delayed runnable is posted once even though
          // onScrolled fires many times per scroll.
          f.autoLoad = false;
          f.handler.postDelayed(new AdConfig2(this, 7), 2000);
        }
        break;
      }

      case 0: {
        var frag = (DailyFragment) mFragment;
        if (frag.firstLoad) {
          frag.firstLoad = false;
          frag.handler.postDelayed(new AdConfig2(this, 1), 2000);
        }
        break;
      }

    }
  }

  @Override
  public void onScrollStateChanged(RecyclerView view, int newState) {
    switch (mKind) {
      case 1: {
        // Waiting for IDLE means thumbnails are requested only once the list stops moving, not for
        // rows passing by mid-fling.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          ((ItemListFragment) mFragment).loadVisibleThumbnails();
        }
        break;
      }

      case 0: {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          ((DailyFragment) mFragment).preloadThumbnails();
        }
        break;
      }
    }
  }
}
