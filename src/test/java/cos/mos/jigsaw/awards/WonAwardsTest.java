/*
 * Checks that the awards screen lists a challenge album only once every picture in it is finished.
 * It finishes challenge_1 to challenge_7, opens the awards fragment through the main fragment's
 * action, and expects an empty list and a count of "0". It then finishes challenge_8 on the same
 * fragment and expects one album, "Winter Challenge", with a count of "1" and one adapter row.
 */
package cos.mos.jigsaw.awards;

import static org.junit.Assert.assertEquals;

import static cos.mos.jigsaw.FinishedPictures.settle;

import androidx.navigation.ActionOnlyNavDirections;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import cos.mos.jigsaw.FinishedPictures;
import cos.mos.jigsaw.R;
import cos.mos.jigsaw.list.AlbumData;

/** The awards screen lists the challenge albums whose pictures are all finished. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WonAwardsTest {
    @Rule
    public final FinishedPictures app = new FinishedPictures();

    @Test
    public void awardsListTheChallengeAlbumOnceAllItsPicturesAreFinished() throws Exception {
        // Stopping at 7 leaves one picture unfinished, so no album is complete yet.
        for (int i = 1; i <= 7; i++) {
            app.finish("challenge_" + i);
        }
        // As the categories screen's awards button goes there.
        app.nav().navigate(new ActionOnlyNavDirections(R.id.action_mainFragment_to_awardsFragment));
        settle(2);
        AwardsFragment awards = (AwardsFragment) app.current();
        assertEquals(0, ((List) awards.awardsViewModel.awards.getValue()).size());
        assertEquals("0", awards.binding.countText.getText().toString());

        // The screen stays open here, so the same fragment's list and count text must refresh
        // without reopening.
        app.finish("challenge_8");
        settle(2);
        List won = (List) awards.awardsViewModel.awards.getValue();
        assertEquals(1, won.size());
        assertEquals("Winter Challenge", ((AlbumData) won.get(0)).album.displayName);
        assertEquals("1", awards.binding.countText.getText().toString());
        assertEquals(1, awards.binding.itemList.getAdapter().getItemCount());
    }
}
