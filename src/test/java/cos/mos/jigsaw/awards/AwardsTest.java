/*
 * Tests the awards screen, reached from the home screen's gallery through the categories screen.
 * The HomeScreen rule opens the home screen once the content sync is done, and the test then marks
 * pictures finished straight in the database. Room's observers re-query after that change, so the
 * grid, its count and the panel reflect it without a restart.
 */
package cos.mos.jigsaw.awards;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import cos.mos.jigsaw.HomeScreen;
import cos.mos.jigsaw.R;
import cos.mos.jigsaw.albumpiclist.AlbumPicListFragment;
import cos.mos.jigsaw.categories.CategoriesFragment;

/**
 * The awards screen, which the categories screen opens: the grid of the challenge albums won with
 * their count, the panel of the one tapped, and its pictures.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AwardsTest {
    @Rule
    public final HomeScreen screen = new HomeScreen();

    @Test
    public void theAwardsGridShowsTheChallengeAlbumsWonWhoseCardOpensTheirPanelAndPictures() {
        // Every picture of the stand-in's challenge album finished.
        screen.until(() -> screen.query("SELECT id FROM JigsawPicture WHERE name LIKE 'challenge%'").size() == 8);
        // INSERT … SELECT writes one session with finished = 1 and progress 100 for each of the
        // eight challenge pictures counted above.
        screen.sql("INSERT INTO JigsawSession (pictureId, difficulty, progress, currentSegment, timestamp, finished,"
                + " rotationEnabled, segmented) SELECT id, 36, 100, 0, 0, 1, 0, 0 FROM JigsawPicture WHERE name LIKE 'challenge%'");
        screen.tap(screen.home().galleryFragment.binding.arrowImage);
        screen.until(() -> screen.current() instanceof CategoriesFragment);
        screen.tap(((CategoriesFragment) screen.current()).binding.imageView);
        screen.until(() -> screen.current() instanceof AwardsFragment);
        AwardsFragment awards = (AwardsFragment) screen.current();
        // Only one card appears because only the challenge album has all its pictures finished.
        screen.until(() -> awards.binding.itemList.getChildCount() == 1);
        assertEquals(Arrays.asList("Winter Challenge"), HomeScreen.texts(awards.binding.itemList));
        assertEquals("1", awards.binding.countText.getText().toString());

        // Tapping a card opens its info panel without leaving the screen.
        screen.tap(awards.binding.itemList.getChildAt(0).findViewById(R.id.item_categories_view_4));
        assertEquals(View.VISIBLE, awards.binding.infoLayout.getVisibility());
        assertEquals("Winter Challenge", awards.binding.hintText.getText().toString());
        screen.tap(awards.binding.titleText);
        screen.until(() -> screen.current() instanceof AlbumPicListFragment);
        // query returns strings, so the album id is compared as a string; the list that opens must
        // belong to the album named album_8.
        assertEquals(screen.query("SELECT id FROM JigsawAlbum WHERE name = 'album_8'").get(0),
                String.valueOf(((AlbumPicListFragment) screen.current()).albumId));
    }
}
