/*
 * Seeds JigsawSession and AlbumTimestamp rows with SQL through the HomeScreen rule, opens the My
 * Work tab at one pager page, and checks what the page's list shows and what selection mode leaves
 * in the database. The game helper writes one session row per picture, and open waits until the
 * page's fragment exists and is the selected one before any test reads its binding. The delete
 * helper then drives one whole selection pass: enter selection mode, pick one card, press the
 * enabled title and confirm in the page's dialog. Games are removed as rows, while albums keep
 * their row and are only flagged hidden.
 */
package cos.mos.jigsaw.mywork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import cos.mos.jigsaw.HomeScreen;
import cos.mos.jigsaw.R;
import cos.mos.jigsaw.albumpiclist.AlbumPicListFragment;
import cos.mos.jigsaw.dialogs.CommonDialogFragment;
import cos.mos.jigsaw.mywork.album.AlbumFragment;
import cos.mos.jigsaw.mywork.inprogress.InProgressFragment;

/**
 * My Work: the pictures with a game, unfinished first, with their progress, which resume; the
 * albums played in, which open; and the selection that deletes games or hides albums in Room.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MyWorkTest {
    /**
     * Supplies the activity, SQL access, taps and the waits that both tests use.
     */
    @Rule
    public final HomeScreen screen = new HomeScreen();

    /**
     * The picture id comes from JigsawPicture by name, so an unknown name selects no row and
     * inserts nothing; finished is stored as 1 or 0 and the difficulty is always 36.
     */
    private void game(String picture, int progress, boolean finished, long timestamp) {
        screen.sql("INSERT INTO JigsawSession (pictureId, difficulty, progress, currentSegment, timestamp, finished,"
                + " rotationEnabled, segmented) SELECT id, 36, ?, 0, ?, ?, 0, 0 FROM JigsawPicture WHERE name = ?",
                progress, timestamp, finished ? 1 : 0, picture);
    }

    /**
     * Page 0 is the in-progress games and page 1 the albums; switching without smooth scrolling
     * makes the page current at once, and the wait covers the adapter creating its fragment and
     * the selection LiveData catching up.
     */
    private MyWorkFragment open(int page) {
        screen.tap(screen.activity().findViewById(R.id.main_tab_my_work));
        MyWorkFragment myWork = screen.home().myWorkFragment;
        myWork.binding.viewPager.setCurrentItem(page, false);
        screen.until(() -> myWork.getChildFragmentManager().findFragmentByTag("f" + page) != null
                && myWork.selectedLiveData.getValue() == myWork.getChildFragmentManager().findFragmentByTag("f" + page));
        return myWork;
    }

    /** Selects the item at the position in selection mode, then deletes (or hides) it through the confirmation. */
    private void delete(MyWorkFragment myWork, Fragment page, RecyclerView list, int position, int cardId) {
        // Entering selection mode shows the title but keeps it disabled until at least one item is
        // picked.
        screen.tap(myWork.binding.titleBarIcon);
        assertEquals(View.VISIBLE, myWork.binding.titleBarTitle.getVisibility());
        assertFalse(myWork.binding.titleBarTitle.isEnabled());
        screen.tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(cardId));
        assertEquals("1 selected", myWork.binding.titleBarCount.getText().toString());
        assertTrue(myWork.binding.titleBarTitle.isEnabled());
        // Once enabled, the title acts as the delete action and opens the confirmation.
        screen.tap(myWork.binding.titleBarTitle);
        // The dialog belongs to the page's child fragment manager, not to My Work's, so it is
        // looked up there.
        CommonDialogFragment dialog = (CommonDialogFragment) page.getChildFragmentManager().findFragmentByTag("deleteDialog");
        assertEquals("Delete 1", dialog.binding.subtitleView.getText().toString());
        screen.tap(dialog.binding.subtitleView);
    }

    @Test
    public void theGamesShowTheirProgressResumeAndTheSelectedOnesAreDeleted() {
        // Expected order 40%, 10%, 100%: the unfinished games come first with the newer timestamp
        // (…200 before …100), and the finished one comes last despite having the newest timestamp.
        game("meadow_5", 100, true, 1765900300);
        game("meadow_1", 10, false, 1765900100);
        game("meadow_2", 40, false, 1765900200);
        MyWorkFragment myWork = open(0);
        InProgressFragment page = (InProgressFragment) myWork.getChildFragmentManager().findFragmentByTag("f0");
        RecyclerView list = page.binding.recyclerView;
        screen.until(() -> list.getChildCount() == 3);
        assertEquals(Arrays.asList("40%", "10%", "100%"), HomeScreen.texts(list));

        // Position 0 is meadow_2, the newest unfinished game, so its session row is the one that
        // must disappear.
        delete(myWork, page, list, 0, R.id.item_picture_view_11);
        screen.until(() -> list.getChildCount() == 2);
        assertEquals(Collections.emptyList(), screen.query("SELECT JigsawSession.id FROM JigsawSession JOIN JigsawPicture"
                + " ON JigsawPicture.id = pictureId WHERE name = 'meadow_2'"));
        assertEquals(Arrays.asList("10%", "100%"), HomeScreen.texts(list));
        assertEquals(View.VISIBLE, myWork.binding.tabLayout.getVisibility());

        // A game resumes on the difficulty screen.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_picture_view_11).performClick();
        assertEquals(R.id.difficultyFragment, screen.destination());
    }

    @Test
    public void theAlbumsPlayedInOpenAndTheSelectedOnesAreHidden() {
        // Sea gets the later timestamp, so it is listed before Garden.
        screen.sql("INSERT INTO AlbumTimestamp (albumId, hidden, timestamp) SELECT id, 0, 1765900000 FROM JigsawAlbum WHERE name = 'albumGarden'");
        screen.sql("INSERT INTO AlbumTimestamp (albumId, hidden, timestamp) SELECT id, 0, 1765900100 FROM JigsawAlbum WHERE name = 'albumSea'");
        MyWorkFragment myWork = open(1);
        AlbumFragment page = (AlbumFragment) myWork.getChildFragmentManager().findFragmentByTag("f1");
        RecyclerView list = page.binding.recyclerView;
        screen.until(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("Sea", "Garden"), HomeScreen.texts(list));

        // Position 0 is Sea; the query returns strings, so the fragment's numeric albumId is
        // compared as a string.
        screen.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_album_view_10));
        screen.until(() -> screen.current() instanceof AlbumPicListFragment);
        assertEquals(screen.query("SELECT id FROM JigsawAlbum WHERE name = 'albumSea'").get(0),
                String.valueOf(((AlbumPicListFragment) screen.current()).albumId));

        // Back leaves the album, and the tab is opened again so the album page and its binding are
        // fetched anew before the second selection.
        screen.activity().onBackPressed();
        screen.until(() -> screen.activity().findViewById(R.id.main_tab_my_work) != null);
        MyWorkFragment back = open(1);
        AlbumFragment albums = (AlbumFragment) back.getChildFragmentManager().findFragmentByTag("f1");
        screen.until(() -> albums.binding != null && albums.binding.recyclerView.getChildCount() == 2);
        // Position 1 is Garden; hiding keeps its AlbumTimestamp row and sets hidden to 1 instead
        // of deleting it.
        delete(back, albums, albums.binding.recyclerView, 1, R.id.item_album_view_10);
        screen.until(() -> albums.binding.recyclerView.getChildCount() == 1);
        assertEquals(Collections.singletonList("1"), screen.query("SELECT hidden FROM AlbumTimestamp JOIN JigsawAlbum"
                + " ON JigsawAlbum.id = albumId WHERE name = 'albumGarden'"));
        assertEquals(Collections.singletonList("Sea"), HomeScreen.texts(albums.binding.recyclerView));
    }
}
