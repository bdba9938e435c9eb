package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import app.jigsaw.core.CoinManager;
import app.jigsaw.core.PictureLoaderFactory;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.daily.DailyFragment;
import cos.mos.jigsaw.dialogs.RecommendDialogFragment;
import cos.mos.jigsaw.entity.AlbumEntity;
import cos.mos.jigsaw.list.AlbumData;
import cos.mos.jigsaw.pojo.PictureInfo;

/**
 * Opening a picture from the home screen: a free one leads to the difficulty screen; loading copies
 * it from the assets or downloads it from the CDN stand-in behind the loading overlay, then the game
 * opens; a failed download says so; a paid one unlocks with coins or a rewarded ad, or with too few
 * coins shows the gold shortage, whose picture with a saved game asks before starting it again.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PictureOpeningTest {
    @Rule
    public final Home home = new Home();

    /** Waits for other threads' work (a Room write) without running the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theDailyPictureOpensTheDifficultyScreen() throws Exception {
        Home.tap(R.id.main_tab_daily);
        Home.idle(1000);
        // Today's picture comes from Room on another thread; the header opens it once it is there.
        DailyFragment daily = FragmentManager.findFragment(Home.view(R.id.avatar_image));
        assertTrue(Home.runUntil(() -> daily.viewModel.pictureInfo != null));
        Home.tap(R.id.avatar_image);
        assertEquals(R.id.difficultyFragment, home.destination());
        assertEquals("daily_2", ((PictureInfo) home.arguments().getParcelable("picture")).data.name);
    }

    @Test
    public void aPictureTheAssetsDoNotHoldIsDownloadedBehindTheOverlayThenTheGameOpens() throws Exception {
        PictureInfo lake = home.picture("lake_1");
        assertNull(home.pictures.repository.findLocalPicture(lake));
        home.pictures.loadPicture(lake);
        assertEquals(View.VISIBLE, home.activity.loadingView.getVisibility());
        assertTrue(Home.runUntil(() -> home.destination() == R.id.gameFragment));
        assertEquals("lake_1", home.arguments().getString("pictureName"));
        assertTrue(home.pictures.repository.getPicsWebpFile("lake_1").exists());
    }

    @Test
    public void theLoaderCopiesFromTheAssetsAndFetchesAMysteryPictureWithItsMysteryImage() {
        PictureLoaderFactory loader = home.pictures.repository;
        // The CDN stand-in holds no meadow_1: it comes from the assets.
        PictureInfo meadow = home.picture("meadow_1");
        loader.createLoader(meadow).blockingSubscribe();
        assertNotNull(loader.findLocalPicture(meadow));

        PictureInfo mystery = home.picture("mystery_1");
        assertTrue(mystery.data.mystery && mystery.shouldShowHint());
        loader.createLoader(mystery).blockingSubscribe();
        assertTrue(loader.getStoredPicture("mystery_1").exists());
        assertNotNull(loader.findLocalPicture(mystery));
    }

    @Test
    public void aFailedDownloadShowsThePictureFailedMessage() throws Exception {
        // The content names lake_3, which the CDN stand-in does not hold: Start on its difficulty screen fails.
        home.pictures.openPicture(home.picture("lake_3"));
        Home.idle(1000);
        Home.tap(R.id.difficulty_start);
        assertTrue(Home.runUntil(() -> home.activity.loadingView.buttonLayout.getVisibility() == View.VISIBLE));
    }

    @Test
    public void aPaidPictureUnlocksWithCoins() throws Exception {
        CoinManager coins = home.pictures.coinRepository;
        coins.addCoins(500);
        int before = coins.coinCount;
        int price = coins.deviceConfig.isBaseVersionChannel() ? 60 : 300;
        assertTrue(home.picture("lake_2").needsPurchase());

        home.pictures.openPicture(home.picture("lake_2"));
        Home.idle(1000);
        assertEquals(String.valueOf(price), ((TextView) Home.view(R.id.unlock_cost)).getText().toString());
        Home.tap(R.id.unlock_coins_button);
        assertEquals(before - price, coins.coinCount);
        assertEquals(R.id.difficultyFragment, home.destination());
        await(() -> !home.picture("lake_2").needsPurchase());
    }

    @Test
    public void aPaidPictureUnlocksThroughTheRewardedAd() throws Exception {
        int before = home.pictures.coinRepository.coinCount;
        home.pictures.openPicture(home.picture("lake_2"));
        Home.idle(1000);
        Home.tap(R.id.unlock_ad_button);
        assertTrue(Home.runUntil(() -> home.destination() == R.id.difficultyFragment));
        assertEquals("lake_2", ((PictureInfo) home.arguments().getParcelable("picture")).data.name);
        assertEquals(before, home.pictures.coinRepository.coinCount);
        await(() -> !home.picture("lake_2").needsPurchase());
    }

    @Test
    public void tooFewCoinsShowTheGoldShortageWhosePictureWithASavedGameAsksBeforeStartingAgain() throws Exception {
        AlbumData paid = new AlbumData(new AlbumEntity("albumSea", "Sea", "sea_cover.jpg", "{\"inTop\":true}", 2L));
        // 20 pages cost 1000 coins; the start gives 200.
        home.pictures.openPageSet(20, home.picture("sea_1"), paid, false);
        Home.idle(1000);
        assertEquals("Gold Shortage", ((TextView) Home.view(R.id.tv_analytic_progress1_value)).getText().toString());

        // The dialog's recommendation, here a picture with a saved game.
        PictureInfo saved = home.picture("meadow_1");
        saved.progress = 40;
        RecommendDialogFragment shortage = home.gallery.sessionTimer.recommendDialog;
        shortage.viewModel.liveData.setValue(Collections.singletonList(saved));
        Home.tap(R.id.pb_analytic_progress2);
        Home.idle(500);
        assertEquals(home.activity.getString(R.string.restart_message),
                ((TextView) Home.view(R.id.title_text_2)).getText().toString());
        Home.tap(R.id.subtitle_text);
        assertTrue(Home.runUntil(() -> home.destination() == R.id.gameFragment));
        assertEquals("meadow_1", home.arguments().getString("pictureName"));
    }
}
