/*
 * Adds horizontal spacing to picture cells in a grid. The cell in span 0 gets it on its left and
 * every other span on its right. Rows held by other view holders get no offset.
 */
package app.gallery.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
  public final int spacing;

  public SpacingItemDecoration(int spacing) {
    this.spacing = spacing;
  }

  @Override
  public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    if (parent.getChildViewHolder(view) instanceof PictureViewHolder) {
      // Requires a GridLayoutManager; other layout params would throw ClassCastException here.
      int spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
      int dp = this.spacing;
      if (spanIndex == 0) {
        outRect.left = dp;
      } else {
        outRect.right = dp;
      }
    }
  }
}
