package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import app.jigsaw.core.CoinManager;
import app.jigsaw.core.GameProgress;
import app.jigsaw.core.PictureFinishedConsumer;

import cos.mos.jigsaw.R;

/**
 * The coin dialogs from the home screen: earned coins (+20 through the rewarded ad, once a picture
 * is finished), the daily coins of a new day (x3 through the rewarded ad: +30), and the lucky
 * time, which a finished picture starts on a day that opened it, whose banner on the difficulty
 * screen and dialog count down, the dialog wired again after the activity is recreated.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CoinDialogsTest {
    @Rule
    public final Home home = new Home();

    @Test
    public void theCoinCounterEarnsTwentyCoinsThroughTheRewardedAd() throws Exception {
        // One finished picture is what the earn-coin offer waits for.
        home.gallery.sessionTimer.unlockManager.picFinishCount = 1;
        CoinManager coins = home.pictures.coinRepository;
        int before = coins.coinCount;
        home.gallery.binding.coinCountView.container.performClick();
        Home.idle(500);
        assertEquals("+20", ((TextView) Home.view(R.id.earn_coin_count)).getText().toString());
        Home.tap(R.id.earn_coin_watch);
        assertTrue(Home.runUntil(() -> coins.coinCount == before + 20));
        assertEquals(1, coins.prefs.getInt("coinEarnCount", 0));
        // The coins fly to the counter, then the dialog closes.
        Home.idle(3000);
        assertNull(Home.view(R.id.earn_coin_watch));
    }

    @Test
    public void aNewDayOffersTheDailyCoinsThreeTimesOverThroughTheRewardedAd() throws Exception {
        CoinManager coins = home.pictures.coinRepository;
        coins.prefs.edit().putInt("coinDay", 20000101).commit();
        // The offer comes with the gallery's resume, from 30 s after the start.
        Home.idle(30000);
        home.controller.pause().resume();
        Home.idle(1000);
        int before = coins.coinCount;
        Home.tap(R.id.daily_coin_watch);
        assertTrue(Home.runUntil(() -> coins.coinCount == before + 30));
        Home.idle(3000);
        assertNull(Home.view(R.id.daily_coin_watch));
    }

    @Test
    @Config(qualifiers = "h640dp") // a screen with room for the difficulty screen's lucky banner
    public void theLuckyTimeCountsDownInItsDialogWhichIsWiredAgainAfterRecreation() {
        GameProgress lucky = home.activity.luckyTimer;
        PictureFinishedConsumer finished = new PictureFinishedConsumer(home.gallery.pageStateHolder, 36, false);
        finished.accept(home.picture("lake_1"));
        assertEquals(0, lucky.getLuckyState());
        // A day that opened the lucky time, three days since the last: the day's second finished
        // picture starts it for sure.
        lucky.settingsPrefs.edit().putBoolean("isOpenLucky", true).putInt("noLuckyDayCount", 3).commit();
        finished.accept(home.picture("lake_1"));
        assertEquals(0, lucky.settingsPrefs.getInt("noLuckyDayCount", -1));
        Home.idle(3000);
        assertEquals(1, lucky.getLuckyState());
        // Two hours, less the 3 s gone (the first tick may come a little after the start).
        assertTrue(lucky.luckyLeftTime > 7190000L && lucky.luckyLeftTime <= 7198000L);

        // The banner on a picture's difficulty screen counts down too, and opens the dialog.
        Home.tap(R.id.main_tab_daily);
        Home.idle(1000);
        Home.tap(R.id.avatar_image);
        Home.idle(1000);
        assertTrue(((TextView) Home.view(R.id.lucky_message)).getText().toString().startsWith("01:59:5"));
        Home.tap(R.id.lucky_banner);
        Home.idle(1000);
        assertTrue(((TextView) Home.view(R.id.lockImage)).getText().toString().startsWith("01:59:5"));

        // The activity stops (the time left is kept) and comes back; the countdown goes on.
        home.controller.recreate();
        Home.idle(1000);
        long kept = lucky.settingsPrefs.getLong("luckyLeftTime", 0);
        assertTrue(kept > 7190000L && kept < 7197000L);
        assertTrue(lucky.luckyLeftTime < kept);
        assertNotNull(Home.view(R.id.lockImage));
        Home.tap(R.id.frameContainer);
        Home.idle(500);
        assertNull(Home.view(R.id.lockImage));
    }
}
