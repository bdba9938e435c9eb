/*
 * Drives the recommendation page that a finished game shows, through the FinishedPictures rule's
 * home, activity and modules. play loads a picture the way the picture dialogs do and waits for
 * the game destination. game waits until the gdx fragment and its view model exist, taps the
 * loading overlay away and settles. finish calls showCompletion directly, without playing every
 * piece, and returns the child fragment tagged "recommendation". The tests check the
 * recommendations and the request sent for them, the difficulty screen one of them opens, leaving
 * through the page, and the next challenge picture, which is started as a challenge.
 */
package cos.mos.jigsaw.recommendation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static cos.mos.jigsaw.FinishedPictures.settle;

import android.os.Bundle;
import android.view.View;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import okhttp3.mockwebserver.RecordedRequest;

import app.dialog.Home;
import app.input.GamePresenter;
import cos.mos.jigsaw.FinishedPictures;
import cos.mos.jigsaw.R;
import cos.mos.jigsaw.game.GameFragment;
import cos.mos.jigsaw.pojo.PictureInfo;

/**
 * The recommendation page over a finished game: the pictures picked for it (with the
 * recommendation service's stand-in asked), one of which opens; after a challenge picture, the
 * challenge's next pictures, one of which is played next as a challenge.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RecommendationTest {
    @Rule
    public final FinishedPictures app = new FinishedPictures();

    /** The game of the picture at its arrival, as the picture dialogs open it, past its loading overlay. */
    private GameFragment play(PictureInfo picture) throws Exception {
        app.home.pictures.loadPicture(picture);
        assertTrue(Home.runUntil(() -> "gameFragment".equals(app.screen())));
        return game();
    }

    private GameFragment game() throws Exception {
        // The presenter is reached through gdxFragment.viewModel, so the wait needs both to be
        // non-null as well as the game screen.
        assertTrue(Home.runUntil(() -> app.current() instanceof GameFragment && app.activity.gdxFragment != null
                && app.activity.gdxFragment.viewModel != null));
        GameFragment game = (GameFragment) app.current();
        // A tap on the overlay's content dismisses the loading screen; settle then lets the game
        // start.
        app.activity.loadingView.contentLayout.performClick();
        settle(1);
        return game;
    }

    /** The end of the finish: the reward view's continue shows the completion (GamePresenter.showCompletion). */
    private RecommendationFragment finish(GameFragment game) throws Exception {
        GamePresenter presenter = app.activity.gdxFragment.viewModel.presenter;
        presenter.showCompletion();
        // The page is only usable once the recommendation view is visible; the fragment lookup can
        // return null, which the tests check.
        settle(3);
        assertEquals(View.VISIBLE, game.recommendationView.getVisibility());
        return (RecommendationFragment) game.getChildFragmentManager().findFragmentByTag("recommendation");
    }

    @Test
    public void aFinishedPictureShowsItsRecommendationsWhichTheServiceIsAskedForAndOneOpens() throws Exception {
        RecommendationFragment page = finish(play(app.home.picture("meadow_1")));
        assertNotNull(page);
        assertEquals(2, page.viewModel.pictureInfos.size());
        assertEquals(View.VISIBLE, page.binding.leftPanel.getVisibility());
        // Other calls may reach the server first, so requests are taken until one to /recommend
        // arrives or none is left (null).
        RecordedRequest asked = app.home.servers.api.takeRequest(5);
        while (asked != null && !"/recommend".equals(asked.getPath())) {
            asked = app.home.servers.api.takeRequest(5);
        }
        assertNotNull(asked);
        // The request body is JSON whose query_pic_key is the finished picture's name.
        assertEquals("meadow_1", new JSONObject(asked.getBody().readUtf8()).getString("query_pic_key"));

        PictureInfo first = (PictureInfo) page.viewModel.pictureInfos.get(0);
        page.binding.itemOne.cardView.performClick();
        settle(2);
        assertEquals("difficultyFragment", app.screen());
        // The difficulty screen receives the tapped picture as its "picture" parcelable argument.
        assertEquals(first.data.name, ((PictureInfo) app.nav().getCurrentBackStackEntry().getArguments()
                .getParcelable("picture")).data.name);
    }

    @Test
    public void moreOnTheRecommendationPageLeavesTheFinishedGame() throws Exception {
        RecommendationFragment page = finish(play(app.home.picture("meadow_1")));
        // The overlay's click leaves the finished game and returns to the main screen.
        page.binding.overlayLayout.performClick();
        assertTrue(Home.runUntil(() -> "mainFragment".equals(app.screen())));
    }

    @Test
    public void afterAChallengePictureTheChallengesNextPicturesShowAndTheNextIsPlayedAsAChallenge() throws Exception {
        assertTrue(Home.runUntil(() -> Home.view(R.id.gallery_banner_page) != null));
        // The banner page opens the challenge, and its action text starts the challenge's first
        // game.
        Home.tap(R.id.gallery_banner_page);
        settle(2);
        Home.tap(R.id.challenge_action_text);
        assertTrue(Home.runUntil(() -> "gameFragment".equals(app.screen())));
        // The game was reached by taps, not by loadPicture, so game() takes over from the loading
        // step.
        RecommendationFragment page = finish(game());
        assertTrue(page.isChallenge);
        assertEquals(View.VISIBLE, page.binding.header.getVisibility());
        // The challenge's other pictures of the same album still to play.
        assertEquals("challenge_2", ((PictureInfo) page.viewModel.filteredPictures.get(0)).data.name);
        // The animation state from the modules must report started once the challenge page shows.
        assertTrue(app.modules.animStateProvider.get().started);

        // The first row is challenge_2, the wait checks that the game screen's pictureName
        // argument names it.
        page.binding.rowOne.cardView.performClick();
        assertTrue(Home.runUntil(() -> "gameFragment".equals(app.screen())
                && "challenge_2".equals(app.nav().getCurrentBackStackEntry().getArguments().getString("pictureName"))));
        Bundle next = app.nav().getCurrentBackStackEntry().getArguments();
        assertTrue(next.getBoolean("challenge"));
        // A difficulty of 6 means 6 pieces per edge, the 36-piece size that GameTest's first
        // slider tab plays.
        assertEquals(6, next.getInt("difficulty"));
    }
}
