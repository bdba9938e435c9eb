/*
 * Supplies ViewPager2 with the two My Work pages through FragmentStateAdapter, which creates each
 * page fragment when it is needed.
 */
package app.mywork;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import cos.mos.jigsaw.mywork.MyWorkFragment;
import cos.mos.jigsaw.mywork.album.AlbumFragment;
import cos.mos.jigsaw.mywork.inprogress.InProgressFragment;

/** The two pages of My Work: the pictures in progress, then the albums. */
public final class MyWorkPagerAdapter extends FragmentStateAdapter {

    public MyWorkPagerAdapter(MyWorkFragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Any position other than 0 gets the album page, and since getItemCount returns 2 that is
        // only position 1.
        return position == 0 ? new InProgressFragment() : new AlbumFragment();
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
