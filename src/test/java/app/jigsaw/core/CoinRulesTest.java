/*
 * Checks the coin rules on Robolectric: the unlock dialog's prices per channel and page,
 * CoinManager's spending, adding and daily earning limit, and GameProgress's lucky countdown with
 * its rollover through ConfigManager. The price test drives the Home helper, which it brings up
 * with before() and tears down with after() around the dialogs it opens. The other two tests build
 * their own objects on the Robolectric application and read back the values stored in their
 * SharedPreferences.
 */
package app.jigsaw.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import app.config.ConfigManager;
import app.dialog.Home;
import app.dialog.PictureViewModel;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.entity.AlbumEntity;
import cos.mos.jigsaw.list.AlbumData;

/**
 * The rules under the coin jobs: prices (300 coins a picture, 60 on the low-end channel, 50 a page
 * for an album, 800 for its first), coin arithmetic and the daily earning limit, and the lucky
 * time's countdown and its daily rollover.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CoinRulesTest {
    /**
     * Reads the text of the view that Home finds under the id; a missing view would end in a
     * NullPointerException on getText rather than in an assertion.
     */
    private static String text(int id) {
        return ((TextView) Home.view(id)).getText().toString();
    }

    /** The home screen, for the price test only. */
    private final Home home = new Home();

    /** Opens the paid picture's dialog on that channel (drawn at the first start; 2 is the low end). */
    private void openPaid(int channel) throws Exception {
        // getField finds only public fields. The channel is written into the config held by the
        // view model's coin repository before the picture is opened, so the dialog opened next is
        // the one for that channel.
        Field id = AppConfig.class.getField("channelId");
        id.setAccessible(true);
        id.setInt(home.pictures.coinRepository.deviceConfig, channel);
        home.pictures.openPicture(home.picture("lake_2"));
        // Lets the dialog that openPicture brings up appear before the test reads its views.
        Home.idle(500);
    }

    /** Closes the unlock dialog (a tap on its picture). */
    private static void close() {
        // The tap has to land before the next dialog opens, so each price check starts from a
        // closed dialog.
        Home.tap(R.id.unlock_picture);
        Home.idle(500);
    }

    @Test
    public void aPictureCostsThreeHundredOrSixtyOnTheLowEndAndAnAlbumFiftyAPage() throws Exception {
        // before() must run first, and the finally block runs after() even when an assertion
        // fails, so no dialog from this test is left open.
        home.before();
        try {
            // With 200 starting coins, the low-end price of 60 is affordable, so the not-enough
            // view is absent. On channel 1 the 300 price is more than 200, so the short-cost view
            // is filled in and the enough view is absent.
            openPaid(2);
            assertEquals("60", text(R.id.unlock_cost));
            assertNull(Home.view(R.id.unlock_not_enough));
            close();
            openPaid(1);
            assertEquals("300", text(R.id.unlock_short_cost));
            assertNull(Home.view(R.id.unlock_enough));
            close();

            AlbumData paid = new AlbumData(new AlbumEntity("albumSea", "Sea", "sea_cover.jpg", "{\"inTop\":true}", 2L));
            PictureViewModel pictures = home.pictures;
            pictures.openPageSet(4, home.picture("sea_1"), paid, false);
            Home.idle(500);
            // Opening from page 4 costs 4 × 50 = 200.
            assertEquals("200", text(R.id.unlock_cost));
            assertEquals("Get This Album", text(R.id.unlock_message));
            close();
            // The first page costs 800, more than the 200 coins: the gold shortage.
            pictures.openPageSet(0, home.picture("sea_1"), paid, false);
            // State 10 is read at once, without idling, right after openPageSet returns.
            assertEquals(10, pictures.state);
        } finally {
            home.after();
        }
    }

    @Test
    public void coinsAreSpentAddedEarnedByDifficultyAndEarnedThreeTimesADay() {
        Application app = RuntimeEnvironment.getApplication();
        // A new CoinManager starts with 200 coins; 200 − 60 + 20 = 160.
        CoinManager coins = new CoinManager(app, new AppConfig(app), new ScreenMetrics(app));
        assertEquals(200, coins.coinCount);
        coins.spendCoins(60);
        coins.addCoins(20);
        assertEquals(160, coins.coinCount);
        // Difficulty 3 gives a multiplier of 50. After earnCoins(3) the count goes from 160 to
        // 310, 150 more. A second manager on the same application also reads 310, so the count is
        // stored and not only kept in the field.
        assertEquals(50, coins.computeMultiplier(3));
        coins.earnCoins(3);
        assertEquals(310, new CoinManager(app, new AppConfig(app), new ScreenMetrics(app)).coinCount);

        assertTrue(coins.canEarnCoins());
        // Writing 3 earnings into coinEarnCount reaches the daily limit.
        coins.prefs.edit().putInt("coinEarnCount", 3).commit();
        assertFalse(coins.canEarnCoins());
        // A new day starts the count again.
        coins.prefs.edit().putInt("coinEarnDay", 20000101).commit();
        assertTrue(coins.canEarnCoins());
        assertEquals(0, coins.prefs.getInt("coinEarnCount", -1));
    }

    @Test
    public void theLuckyTimeLastsTwoHoursAndEachNewDayOpensIt() {
        Application app = RuntimeEnvironment.getApplication();
        GameProgress lucky = new GameProgress(app, new AppConfig(app));
        // Passing true starts the countdown at state 1 with a timer. After one hour the time left
        // is at most 3,600,000 ms and more than 3,590,000 ms, which allows up to 10 s of timer
        // lag. After the second hour the state is 2 and luckyLeftTime is stored as 0.
        lucky.startLuckyCountdown(true);
        assertEquals(1, lucky.getLuckyState());
        assertNotNull(lucky.luckyTimer);
        Home.idle(3600000);
        assertTrue(lucky.luckyLeftTime <= 3600000L && lucky.luckyLeftTime > 3590000L);
        Home.idle(3600000);
        assertEquals(2, lucky.getLuckyState());
        assertEquals(0L, lucky.settingsPrefs.getLong("luckyLeftTime", -1));

        // ConfigManager is built with nulls and given lucky as its prefs, so only
        // updateTodayVersion's changes to GameProgress are checked. Day 1700 leaves the lucky time
        // closed. After 4 finished pictures, day 1701 opens it, moves the 4 into
        // PreDayFinishPicNum, resets today's count and the state to 0, and leaves noLuckyDayCount
        // at 2.
        ConfigManager config = new ConfigManager(null, null, null, null);
        config.prefs = lucky;
        config.updateTodayVersion(1700);
        assertFalse(lucky.settingsPrefs.getBoolean("isOpenLucky", false));
        lucky.settingsPrefs.edit().putInt("TodayFinishPicNum", 4).commit();
        config.updateTodayVersion(1701);
        assertTrue(lucky.settingsPrefs.getBoolean("isOpenLucky", false));
        assertEquals(4, lucky.settingsPrefs.getInt("PreDayFinishPicNum", 0));
        assertEquals(0, lucky.getTodayFinishPicNum());
        assertEquals(0, lucky.getLuckyState());
        assertEquals(2, lucky.settingsPrefs.getInt("noLuckyDayCount", 0));
    }
}
