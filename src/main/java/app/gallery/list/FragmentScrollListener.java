package app.gallery.list;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.y_2;

import app.britenor.AdConfig2;
import cos.mos.jigsaw.daily.DailyFragment;
import cos.mos.jigsaw.gallery.itemlist.ItemListFragment;

//noinspection NullableProblems
public final class FragmentScrollListener extends RecyclerView.OnScrollListener {
  public final Object mFragment;
  public final int mKind;

  /**
   * kind picks the cast for fragment: 1 is ItemListFragment, 0 is DailyFragment, and any other
   * value is y_2. A mismatched pair throws ClassCastException on the first event.
   */
  public FragmentScrollListener(Object fragment, int kind) {
    mKind = kind;
    mFragment = fragment;
  }

  @Override
  public final void onScrolled(RecyclerView view, int dx, int dy) {
    switch (mKind) {
      case 1: {
        var f = (ItemListFragment) mFragment;
        // Clearing the flag first means only the first scroll after it is set posts the delayed
        // action. Later scrolls post nothing.
        if (f.autoLoad) {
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

      default: {
        int hOffset = view.computeHorizontalScrollOffset();
        int vOffset = view.computeVerticalScrollOffset();
        var c = (y_2) mFragment;
        int minScrollableLen = c.a;
        int vRange = c.s.computeVerticalScrollRange();
        // The vertical bar applies only when the range exceeds c.r and c.r is at least c.a. The
        // horizontal test mirrors this.
        c.t = vRange - (c.r) > 0 && c.r >= minScrollableLen;
        int hRange = c.s.computeHorizontalScrollRange();
        c.u = hRange - (c.q) > 0 && c.q >= minScrollableLen;
        boolean vertEnabled = c.t;
        boolean horzEnabled = c.u;
        if (!vertEnabled && !horzEnabled) {
          if (c.v != 0) {
            c.h(0);
          }
        } else {
          if (vertEnabled) {
            // Example: height 1000, vRange 4000 and vOffset 500 give a center of
            // (500+500)*1000/4000 = 250 and a length of 250.
            int height = c.r;
            // Vertical thumb center.
            c.l = (int) ((height / 2f + vOffset) * height / vRange);
            // Vertical thumb length.
            c.k = Math.min(height, height * height / vRange);
          }
          if (horzEnabled) {
            int width = c.q;
            // Horizontal thumb center.
            c.o = (int) ((width / 2f + hOffset) * width / hRange);
            // Horizontal thumb length.
            c.n = Math.min(width, width * width / hRange);
          }
          // Only states 0 and 1 move to 1. Any other c.v is left as it is.
          if (c.v == 0 || c.v == 1) {
            c.h(1);
          }
        }
      }
    }
  }

  @Override
  public void onScrollStateChanged(RecyclerView view, int newState) {
    switch (mKind) {
      case 1: {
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
