package app.gallery.list;

import androidx.recyclerview.widget.GridLayoutManager;

import app.gallery.PictureListAdapter;

import cos.mos.jigsaw.daily.DailyFragment;
import cos.mos.jigsaw.list.PictureListItem;

/**
 * Column spans of the two-column picture grids. kind 0: the daily list, where a month header fills
 * the row. kind 1: the gallery's item list, and kind 2: a category's list, where an album card fills
 * the row.
 */
public final class SpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final Object target;
    public final int kind;

    public SpanLookup(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public int getSpanSize(int position) {
        switch (kind) {
            case 0: {
                ItemLoaderState adapter = ((DailyFragment) target).adapter;
                return adapter != null && adapter.getItem(position) instanceof GroupItem ? 2 : 1;
            }
            case 2: {
                app.jigsaw.categories.CategoriesListAdapter adapter = (app.jigsaw.categories.CategoriesListAdapter) target;
                if (position < 0 || position >= adapter.getItemCount()) {
                    return 1;
                }
                return ((PictureListItem) adapter.getCurrentList().get(position)).isAlbum ? 2 : 1;
            }
            default: {
                PictureListAdapter adapter = (PictureListAdapter) target;
                if (position < 0 || position >= adapter.getItemCount()) {
                    return 1;
                }
                return ((PictureListItem) adapter.getCurrentList().get(position)).isAlbum ? 2 : 1;
            }
        }
    }
}
