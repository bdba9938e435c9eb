package app.gallery.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.C_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.Z;

public final class SpacingItemDecoration extends Z {
  public final int spacing;

  public SpacingItemDecoration(int spacing) {
    this.spacing = spacing;
  }

  @Override
  public final void a(Rect outRect, View view, RecyclerView parent) {
    // Only picture rows get insets: span 0 gets left spacing and every other span gets right
    // spacing, in pixels.
    if (parent.J(view) instanceof PictureViewHolder) {
      int spanIndex = ((C_2) view.getLayoutParams()).e;
      int dp = this.spacing;
      if (spanIndex == 0) {
        outRect.left = dp;
      } else {
        outRect.right = dp;
      }
    }
  }
}
