package cos.mos.jigsaw.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import app.jigsaw.viewmodel.BannerViewHolder;
import app.jigsaw.viewmodel.GalleryAdapter;

import com.airbnb.lottie.LottieAnimationView;

import cos.mos.jigsaw.HomeScreen;
import cos.mos.jigsaw.customviews.LastPlayView;
import cos.mos.jigsaw.gallery.itemlist.ItemListFragment;
import cos.mos.jigsaw.list.PictureListItem;

/**
 * The gallery on the puzzle API stand-in's content: the banner's pages, the category pages' cards
 * in the order of the content, and the last-play card of an unfinished game.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GalleryTest {
    @Rule
    public final HomeScreen screen = new HomeScreen();

    private ItemListFragment page(GalleryFragment gallery, int index) {
        gallery.binding.pager.setCurrentItem(index, false);
        screen.until(() -> gallery.getChildFragmentManager().findFragmentByTag("f" + index) instanceof ItemListFragment
                && !((ItemListFragment) gallery.getChildFragmentManager().findFragmentByTag("f" + index)).items.isEmpty());
        ItemListFragment page = (ItemListFragment) gallery.getChildFragmentManager().findFragmentByTag("f" + index);
        screen.until(() -> page.recyclerView.getChildCount() > 0);
        return page;
    }

    private static List<String> names(ItemListFragment page) {
        List<String> names = new ArrayList<>();
        for (Object item : page.items) {
            PictureListItem row = (PictureListItem) item;
            names.add(row.isAlbum ? row.album.album.name : row.picture.data.name);
        }
        return names;
    }

    @Test
    public void theBannerShowsItsPagesAndEachCategoryPageItsAlbumsAndPictures() {
        GalleryFragment gallery = screen.home().galleryFragment;
        GalleryAdapter banner = gallery.adapter;
        screen.until(() -> banner.albumInfo != null && banner.featuredPicture != null && banner.secretPicture != null);
        // The challenge's countdown, daily, the editor's pick, the newest album and the mystery
        // picture; no event.
        assertEquals(5, banner.getItemCount());
        assertEquals("daily_2", banner.dailyPicture.data.name);
        assertEquals("albumSea", banner.albumInfo.name);
        assertEquals("album_8", banner.countdownItem.album.name);

        // All: the content's order, newest first; daily pictures and album pictures stay out.
        ItemListFragment all = page(gallery, 0);
        assertEquals(Arrays.asList("meadow_7", "albumSea", "meadow_1", "meadow_2", "meadow_3", "albumGarden",
                "meadow_4", "meadow_5", "meadow_6", "meadow_8", "lake_1", "lake_2", "mystery_1", "lake_3"), names(all));
        RecyclerView list = all.recyclerView;
        // A picture card is half the width; an album card fills the row, with its name (once the list has settled).
        screen.until(() -> !list.isAnimating() && list.findViewHolderForAdapterPosition(1) != null
                && HomeScreen.texts(list.findViewHolderForAdapterPosition(1).itemView).contains("Sea"));
        View picture = list.findViewHolderForAdapterPosition(0).itemView;
        View album = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(picture.getWidth() > 0 && picture.getWidth() == picture.getHeight());
        assertTrue(album.getWidth() > picture.getWidth() * 3 / 2 && album.getTop() >= picture.getBottom());

        // Nature (tag 2): the album and the pictures that carry the tag.
        assertEquals(Arrays.asList("meadow_2", "meadow_3", "albumGarden"), names(page(gallery, 2)));
    }

    @Test
    public void theCountdownPageKeepsOneAnimationWhenItsRowIsBoundAgainOrReused() {
        GalleryFragment gallery = screen.home().galleryFragment;
        GalleryAdapter banner = gallery.adapter;
        screen.until(() -> banner.countdownItem != null && banner.dailyPicture != null);
        BannerViewHolder row = (BannerViewHolder) banner.createViewHolder(gallery.binding.bannerView, 0);
        banner.bindViewHolder(row, 0);
        banner.bindViewHolder(row, 0);
        assertEquals(1, animations(row.binding.frame));
        banner.bindViewHolder(row, 1);
        assertEquals(0, animations(row.binding.frame));
        assertEquals(View.VISIBLE, row.binding.coverImage.getVisibility());
    }

    private static int animations(ViewGroup frame) {
        int count = 0;
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof LottieAnimationView) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void aPictureWhoseTagIsEmptyStaysListedAndTheListGoesOnFollowingTheDatabase() {
        ItemListFragment all = page(screen.home().galleryFragment, 0);
        screen.sql("UPDATE JigsawPicture SET ext1 = '' WHERE name = ?", "meadow_1");
        screen.sql("UPDATE JigsawPicture SET deleted = 1 WHERE name = ?", "meadow_2");
        screen.until(() -> !names(all).contains("meadow_2"));
        assertTrue(names(all).contains("meadow_1"));
    }

    @Test
    public void anUnfinishedGameShowsTheLastPlayCardWhichContinuesItOrIsDismissed() throws Exception {
        screen.sql("INSERT INTO JigsawSession (pictureId, difficulty, progress, currentSegment, timestamp, finished,"
                + " rotationEnabled, segmented) SELECT id, 36, 40, 0, 1765900000, 0, 0, 0 FROM JigsawPicture WHERE name = ?",
                "meadow_2");
        // The card is offered when the gallery starts with the game in the database.
        screen.activity().finish();
        screen.launch();
        GalleryFragment gallery = screen.home().galleryFragment;
        LastPlayView card = gallery.binding.lastPlayView;
        screen.until(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("40%", card.countText.getText().toString());

        // The card itself dismisses it: it slides out and stays out.
        screen.tap(card.cardLayout);
        screen.until(() -> card.getVisibility() == View.INVISIBLE);
        assertSame(Boolean.TRUE, gallery.viewModel.loading.getValue());

        // Play hands the game's picture to the picture-opening flow.
        card.playButton.performClick();
        assertEquals("meadow_2", gallery.viewModel.presenter.selection.currentPicture.data.name);
    }
}
