/*
 * Reads the first visible adapter position and the span count from a RecyclerView's layout
 * manager. It prefers the recyclerView's current manager and falls back to the layoutManager field
 * when no view is set.
 */
package ui.recycler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class LayoutManagerHelper {
  public RecyclerView recyclerView;
  public RecyclerView.LayoutManager layoutManager;

  public int getFirstVisiblePosition() {
    RecyclerView.LayoutManager layoutManager = getLayoutManager();
    if (layoutManager instanceof StaggeredGridLayoutManager) {
      StaggeredGridLayoutManager lm = (StaggeredGridLayoutManager) layoutManager;
      int firstVisibleItemPosition = lm.findFirstVisibleItemPositions(null)[0];
      // For staggered grids the smallest first-visible position across all spans wins; for
      // example, spans showing 7 and 5 give 5.
      for (int i = 1; i < getSpanCount(); i++) {
        int pos = lm.findFirstVisibleItemPositions(null)[i];
        if (pos < firstVisibleItemPosition) firstVisibleItemPosition = pos;
      }
      return firstVisibleItemPosition;
    } else {
      // Any other manager must be a LinearLayoutManager, which GridLayoutManager is, or the cast
      // throws; a null manager throws NullPointerException.
      LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
      return lm.findFirstVisibleItemPosition();
    }
  }

  public RecyclerView.LayoutManager getLayoutManager() {
    if (recyclerView != null) {
      return recyclerView.getLayoutManager();
    }
    return layoutManager;
  }

  public int getSpanCount() {
    RecyclerView.LayoutManager layoutManager = getLayoutManager();
    if (layoutManager instanceof GridLayoutManager) {
      return ((GridLayoutManager) layoutManager).getSpanCount();
    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
      return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
    }
    // Any other manager, or none, counts as a single span.
    return 1;
  }
}
