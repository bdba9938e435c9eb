/*
 * Feeds the gallery's ViewPager2, creating a fresh ItemListFragment for each position. Each page
 * receives its category tag id, looked up by position in CategoryNames.tagIds, together with the
 * position itself as arguments.
 */
package app.jigsaw.viewmodel;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.jigsaw.category.CategoryNames;

import app.jigsaw.core.AppConfig;

import cos.mos.jigsaw.gallery.GalleryFragment;
import cos.mos.jigsaw.gallery.itemlist.ItemListFragment;

public final class GalleryPagerAdapter extends FragmentStateAdapter {
    public final AppConfig categories;
    public GalleryPagerAdapter(GalleryFragment ff, AppConfig categories) {
        super(ff);
        this.categories = categories;
    }
    @Override
    public final Fragment createFragment(int index) {
        // Positions run from 0 to 17, so tagIds must hold at least 18 entries or this lookup
        // throws.
        int id = CategoryNames.tagIds[index];
        ItemListFragment page = new ItemListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tagID", id);
        bundle.putInt("index", index);
        page.setArguments(bundle);
        return page;
    }
    @Override
    public final int getItemCount() {
        int count = CategoryNames.count;
        // the pager always shows a fixed number of category pages
        return 18;
    }
}
