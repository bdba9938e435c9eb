package cos.mos.jigsaw.albumpiclist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import cos.mos.jigsaw.HomeScreen;
import cos.mos.jigsaw.R;
import cos.mos.jigsaw.gallery.GalleryFragment;
import cos.mos.jigsaw.gallery.itemlist.ItemListFragment;
import cos.mos.jigsaw.pojo.PictureInfo;

import pritato.PictureViewHolder;

/**
 * An album's list of pictures, opened from the album's card, with the unlock price of a paid
 * album; and the events' list, opened from the event page of the gallery's banner.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AlbumPicListTest {
    @Rule
    public final HomeScreen screen = new HomeScreen();

    private static List<String> names(AlbumPicListFragment list) {
        List<String> names = new ArrayList<>();
        for (Object picture : list.adapter.getCurrentList()) {
            names.add(((PictureInfo) picture).data.name);
        }
        return names;
    }

    @Test
    public void aPaidAlbumListsItsPicturesWithTheUnlockPriceOf50APictureOr800WhenEmpty() {
        GalleryFragment gallery = screen.home().galleryFragment;
        screen.until(() -> gallery.getChildFragmentManager().findFragmentByTag("f0") instanceof ItemListFragment
                && ((ItemListFragment) gallery.getChildFragmentManager().findFragmentByTag("f0")).recyclerView.getChildCount() > 1);
        RecyclerView all = ((ItemListFragment) gallery.getChildFragmentManager().findFragmentByTag("f0")).recyclerView;
        screen.tap(all.getChildAt(1).findViewById(R.id.item_album_view_10));
        screen.until(() -> screen.current() instanceof AlbumPicListFragment);
        AlbumPicListFragment list = (AlbumPicListFragment) screen.current();
        screen.until(() -> list.binding.recyclerView.getChildCount() == 3 && "Sea".contentEquals(list.binding.titleText.getText()));
        assertEquals(Arrays.asList("sea_1", "sea_2", "sea_3"), names(list));
        assertEquals(View.VISIBLE, list.binding.coinPanel.getVisibility());
        assertEquals("Unlock with 150", list.binding.coinsLabel.getText().toString());
        // The first picture of a paid album is free to play.
        PictureViewHolder first = (PictureViewHolder) list.binding.recyclerView.findViewHolderForAdapterPosition(0);
        PictureViewHolder second = (PictureViewHolder) list.binding.recyclerView.findViewHolderForAdapterPosition(1);
        assertTrue(first.binding.label.isShown());
        assertTrue(!second.binding.label.isShown());
        // The thumbnails load into the cards.
        screen.until(() -> second.binding.selectView1.isShown() && second.binding.selectView1.getDrawable() != null);

        // An album left without pictures costs 800; a free album has no unlock button.
        screen.sql("UPDATE JigsawPicture SET deleted = 1 WHERE name LIKE 'sea_%'");
        screen.until(() -> list.adapter.getCurrentList().isEmpty());
        assertEquals("Unlock with 800", list.binding.coinsLabel.getText().toString());
        screen.sql("UPDATE JigsawAlbum SET ext1 = NULL WHERE name = 'albumSea'");
        screen.until(() -> list.binding.coinPanel.getVisibility() == View.GONE);
    }

    @Test
    public void theBannersEventPageListsTheEventPicturesAndAPictureOpens() {
        screen.sql("UPDATE JigsawAlbum SET ext1 = ? WHERE name = 'albumGarden'", "{\"inTop\":true,\"updated\":true,\"updateVersion\":1700}");
        // Two pictures of no album whose settings name the event album, in their order.
        String garden = screen.query("SELECT id FROM JigsawAlbum WHERE name = 'albumGarden'").get(0);
        screen.sql("UPDATE JigsawPicture SET ext1 = ?, albumOrder = 1 WHERE name = 'meadow_6'", "{\"albumId\":" + garden + "}");
        screen.sql("UPDATE JigsawPicture SET ext1 = ?, albumOrder = 0 WHERE name = 'meadow_4'", "{\"albumId\":" + garden + "}");
        GalleryFragment gallery = screen.home().galleryFragment;
        screen.until(() -> gallery.adapter.getItemCount() == 6);
        // The challenge's countdown, daily, then the event, after the banner's copy of its last page.
        // Under load a later update of the banner's pages can move it again, so it is moved there till the page shows.
        ViewPager2 pager = gallery.binding.bannerView.getViewPager2();
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        screen.until(() -> {
            if (pager.getCurrentItem() != 3) {
                pager.setCurrentItem(3, false);
            }
            return pages.findViewHolderForAdapterPosition(3) != null;
        });
        assertTrue(HomeScreen.texts(pages.findViewHolderForAdapterPosition(3).itemView).containsAll(Arrays.asList("Events", "Garden")));
        screen.tap(pages.findViewHolderForAdapterPosition(3).itemView);

        screen.until(() -> screen.current() instanceof AlbumPicListFragment);
        AlbumPicListFragment list = (AlbumPicListFragment) screen.current();
        assertTrue(list.requireArguments().getBoolean("isEvent"));
        screen.until(() -> list.binding.recyclerView.getChildCount() == 2);
        assertEquals(Arrays.asList("meadow_4", "meadow_6"), names(list));

        list.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_picture_view_11).performClick();
        assertEquals("meadow_6", list.viewModel.controller.selection.currentPicture.data.name);
    }
}
