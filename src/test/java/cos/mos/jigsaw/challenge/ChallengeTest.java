package cos.mos.jigsaw.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static cos.mos.jigsaw.FinishedPictures.settle;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import app.dialog.Home;
import cos.mos.jigsaw.FinishedPictures;
import cos.mos.jigsaw.R;
import cos.mos.jigsaw.dialogs.ChallengeInfoDialogFragment;
import cos.mos.jigsaw.dialogs.PostcardDialogFragment;

/**
 * The challenge screen of the stand-in's challenge album (album_8: two levels of four pictures,
 * 6x6 then 8x8, from the puzzle API's content and challenge answers): its levels, the info dialog,
 * Play, the postcard of a finished level and the move to the next level.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChallengeTest {
    @Rule
    public final FinishedPictures app = new FinishedPictures();

    /** The challenge screen, from the gallery banner's first page: the challenge's countdown. */
    private ChallengeFragment openChallenge() throws InterruptedException {
        assertTrue(Home.runUntil(() -> Home.view(R.id.gallery_banner_page) != null));
        Home.tap(R.id.gallery_banner_page);
        settle(2);
        return (ChallengeFragment) app.current();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private View page(ChallengeFragment fragment, int level) {
        RecyclerView pages = (RecyclerView) fragment.binding.viewPager.getChildAt(0);
        return pages.findViewHolderForAdapterPosition(level).itemView;
    }

    @Test
    public void theChallengeAlbumShowsItsLevelsAndItsInfoAndPlaysTheFirstPictureAsAChallenge() throws Exception {
        ChallengeFragment fragment = openChallenge();
        assertEquals(2, fragment.levelAdapter.getItemCount());
        assertEquals(4, fragment.levelAdapter.getGroup(1).size());
        assertEquals("0/4", text(page(fragment, 0), R.id.level_count));
        assertEquals(View.VISIBLE, page(fragment, 0).findViewById(R.id.level_to_play).getVisibility());
        assertEquals(View.VISIBLE, page(fragment, 1).findViewById(R.id.level_locked).getVisibility());
        assertEquals("Play", fragment.binding.titleText.getText().toString());

        // The first visit explains the challenge: three pages, then the dialog closes for good.
        ChallengeInfoDialogFragment info = fragment.challengeInfoDialog;
        assertNotNull(info);
        assertEquals(app.activity.getString(R.string.challenge_info_title_1), info.binding.titleText.getText().toString());
        for (int i = 0; i < 3; i++) {
            info.binding.countText.performClick();
            settle(1);
        }
        assertNull(fragment.challengeInfoDialog);
        assertFalse(fragment.achievements.prefs.getBoolean("infoCanShow", true));

        // Play loads the level's first picture and opens it as a challenge game at its grid's size.
        fragment.binding.titleText.performClick();
        assertTrue(Home.runUntil(() -> "gameFragment".equals(app.screen())));
        Bundle game = app.nav().getCurrentBackStackEntry().getArguments();
        assertEquals("challenge_1", game.getString("pictureName"));
        assertTrue(game.getBoolean("challenge"));
        assertEquals(6, game.getInt("difficulty"));
    }

    @Test
    public void aFinishedLevelBringsItsPostcardAndThePagerMovesOnToTheNextLevel() throws Exception {
        for (String name : new String[]{"challenge_1", "challenge_2", "challenge_3", "challenge_4"}) {
            app.finish(name);
        }
        fragmentReturnsFromAChallengeGame();
        ChallengeFragment fragment = openChallenge();
        settle(2);

        PostcardDialogFragment postcard = fragment.postcardDialog;
        assertNotNull(postcard);
        assertEquals("album_8_reward_1", postcard.thumbnailName);
        assertEquals(1, fragment.currentLevel);
        assertEquals("4/4", text(page(fragment, 0), R.id.level_count));
        assertEquals(View.VISIBLE, page(fragment, 1).findViewById(R.id.level_to_play).getVisibility());
        assertEquals("Play", fragment.binding.titleText.getText().toString());

        postcard.binding.descText.performClick();
        settle(1);
        assertNull(fragment.postcardDialog);
    }

    /** The game of a challenge picture has ended (the challenge recommendation page marks it so). */
    private void fragmentReturnsFromAChallengeGame() {
        app.modules.animStateProvider.get().started = true;
    }

    @Test
    public void aLevelOpensOnlyWhenThePreviousOneIsFinished() throws Exception {
        for (String name : new String[]{"challenge_1", "challenge_2", "challenge_3"}) {
            app.finish(name);
        }
        ChallengeFragment fragment = openChallenge();
        assertEquals("3/4", text(page(fragment, 0), R.id.level_count));
        fragment.binding.viewPager.setCurrentItem(1, false);
        settle(1);
        assertEquals(View.VISIBLE, page(fragment, 1).findViewById(R.id.level_locked).getVisibility());
        assertEquals("Active Puzzle", fragment.binding.titleText.getText().toString());
        // Active Puzzle goes back to the level that is still open.
        fragment.binding.titleText.performClick();
        settle(1);
        assertEquals(0, fragment.currentLevel);

        app.finish("challenge_4");
        settle(2);
        assertEquals("Next", fragment.binding.titleText.getText().toString());
        fragment.binding.titleText.performClick();
        settle(1);
        assertEquals(1, fragment.currentLevel);
        assertEquals(View.VISIBLE, page(fragment, 1).findViewById(R.id.level_to_play).getVisibility());
        assertTrue(fragment.levelAdapter.getGroup(0).get(3).isComplete());
    }
}
