/*
 * Drives the home screen through the categories flow. It taps the gallery's arrow and waits for
 * the categories fragment with its 24 items and six known leading labels. It then opens Nature and
 * checks its tag, title and three rows, and opens the album row into its picture list. After going
 * back, it clicks a picture and checks that it became the selection's current picture. Each step
 * waits with until, because lists fill and fragment changes land asynchronously.
 */
package cos.mos.jigsaw.categories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import app.jigsaw.categories.CategoryViewHolder;
import app.jigsaw.categories.PictureViewHolder;

import cos.mos.jigsaw.HomeScreen;
import cos.mos.jigsaw.R;
import cos.mos.jigsaw.albumpiclist.AlbumPicListFragment;
import cos.mos.jigsaw.list.PictureListItem;

/**
 * The categories screen, which the gallery's categories button opens, and a category's list of
 * albums and pictures, which open their album's list or the picture.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CategoriesTest {
    @Rule
    public final HomeScreen screen = new HomeScreen();

    @Test
    public void theCategoriesOpenTheirListsWhoseAlbumsAndPicturesOpen() {
        // The gallery keeps its categories button hidden; its click is the way in.
        screen.tap(screen.home().galleryFragment.binding.arrowImage);
        screen.until(() -> screen.current() instanceof CategoriesFragment);
        CategoriesFragment categories = (CategoriesFragment) screen.current();
        // Waiting for more than six laid-out children ensures the six texts read by subList(0, 6)
        // are on screen.
        screen.until(() -> categories.binding.coinList.getChildCount() > 6);
        assertEquals(24, categories.adapter.getItemCount());
        assertEquals(Arrays.asList("Albums", "Events", "Animals", "Nature", "Flowers", "Food"),
                HomeScreen.texts(categories.binding.coinList).subList(0, 6));

        // Adapter position 3 is "Nature", the fourth of the labels above; its list is expected to
        // carry tag id 2.
        CategoryViewHolder nature = (CategoryViewHolder) categories.binding.coinList.findViewHolderForAdapterPosition(3);
        screen.tap(nature.binding.itemLayout);
        screen.until(() -> screen.current() instanceof CategoriesListFragment);
        CategoriesListFragment list = (CategoriesListFragment) screen.current();
        assertEquals(2, list.tagId);
        assertEquals("Nature", list.binding.titleView.getText().toString());
        // Three rows are expected: the two tagged pictures first, then the album.
        screen.until(() -> list.binding.recyclerView.getChildCount() == 3);
        List<String> names = new ArrayList<>();
        for (Object item : list.adapter.getCurrentList()) {
            PictureListItem row = (PictureListItem) item;
            // A row holds either an album or a picture, chosen by isAlbum, so the name comes from
            // the matching field.
            names.add(row.isAlbum ? row.album.album.name : row.picture.data.name);
        }
        assertEquals(Arrays.asList("meadow_2", "meadow_3", "albumGarden"), names);

        // The album opens its list.
        screen.tap(((PictureViewHolder) list.binding.recyclerView.findViewHolderForAdapterPosition(2)).itemView
                .findViewById(R.id.item_album_view_10));
        screen.until(() -> screen.current() instanceof AlbumPicListFragment);
        AlbumPicListFragment album = (AlbumPicListFragment) screen.current();
        // The album's id is looked up by name rather than fixed, and query returns text, so the
        // fragment's id is compared as a string.
        assertEquals(screen.query("SELECT id FROM JigsawAlbum WHERE name = 'albumGarden'").get(0), String.valueOf(album.albumId));
        assertFalse(album.requireArguments().getBoolean("isEvent"));
        screen.until(() -> "Garden".contentEquals(album.binding.titleText.getText()));

        // Back on the list, a picture goes to the picture-opening flow.
        screen.activity().onBackPressed();
        // After back, the list's binding can be null until its view returns, so the wait checks it
        // before counting its three rows.
        screen.until(() -> screen.current() == list && list.binding != null && list.binding.recyclerView.getChildCount() == 3);
        ((PictureViewHolder) list.binding.recyclerView.findViewHolderForAdapterPosition(1)).itemView
                .findViewById(R.id.item_picture_view_11).performClick();
        // The click is judged only by the selection: the second row's picture, meadow_3, becomes
        // current.
        assertEquals("meadow_3", list.categoriesListViewModel.coordinator.selection.currentPicture.data.name);
    }
}
