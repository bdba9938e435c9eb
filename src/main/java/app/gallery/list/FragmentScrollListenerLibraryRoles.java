package app.gallery.list;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.y_2;

/**
 * The role of FragmentScrollListener that only a library ran, as it stood in it: recyclerview's
 * FastScroller (y_2) updating its thumbs on scroll, which R8 merged in as the default kind. The
 * real recyclerview runs its own FastScroller and nothing in the game builds this kind, so this
 * file stays out of the build.
 */
public final class FragmentScrollListenerLibraryRoles extends RecyclerView.OnScrollListener {
  public final Object mFragment;
  public final int mKind;

  public FragmentScrollListenerLibraryRoles(Object fragment, int kind) {
    mKind = kind;
    mFragment = fragment;
  }

  @Override
  public final void onScrolled(RecyclerView view, int dx, int dy) {
    switch (mKind) {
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
}
