/*
 * Checks two AdManager rules under a bare Application, so none of the app's own start-up runs.
 * placementCode maps fifteen exact placement names to fixed codes and returns zero for anything
 * else. updateHighState derives highState from the comma-separated ecpm list stored in the
 * "adData" preferences. withEcpm builds a manager with null constructor arguments, gives it
 * cleared preferences and a starting state, then runs the update.
 */
package app.jigsaw.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** AdManager's rules: the placement codes that BI records, and the high state from stored ecpm. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdManagerTest {

    @Test
    public void placementsHaveTheirCodesAndAnyOtherNameIsZero() {
        String[] names = {"AppStart", "EnterPuzzle", "PuzzleFinished", "SegmentFinished", "BackPuzzle",
                "AlbumPicture", "NormalPicture", "CoinPicture", "Hint", "Ghost", "Claim", "Continue",
                "DailyCoinClaim", "EarnCoinClaim", "RemoveWatermark"};
        // Codes pair with names by index (1 to 5, then 101 to 110), so both arrays must keep the
        // same length and order.
        int[] codes = {1, 2, 3, 4, 5, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], codes[i], AdManager.placementCode(names[i]));
        }
        // The lowercase "hint" gets 0, so the lookup is case-sensitive.
        assertEquals(0, AdManager.placementCode("hint"));
        assertEquals(0, AdManager.placementCode(""));
    }

    private static AdManager withEcpm(int highState, String ecpm) {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("adData", 0);
        // Clearing first keeps a "highState" written by an earlier call from leaking into the next
        // case, which the contains check below relies on.
        prefs.edit().clear().putString("ecpm", ecpm).commit();
        AdManager ads = new AdManager(null, null, null);
        ads.prefs = prefs;
        ads.highState = highState;
        ads.updateHighState();
        return ads;
    }

    @Test
    public void theHighStateComesFromTheHighestOfTheFirstThreeEcpmsOnlyWhileUnknown() {
        // 99 is the fourth entry, so 3 is the highest and below 50.
        AdManager ads = withEcpm(-1, "1,2,3,99");
        assertEquals(1, ads.highState);
        assertEquals(1, ads.prefs.getInt("highState", 0));

        // With every entry at zero the state stays -1 and no "highState" key is written.
        ads = withEcpm(-1, "0,0,0");
        assertEquals(-1, ads.highState);
        assertFalse(ads.prefs.contains("highState"));

        // -2 (nothing stored yet) and a known state are left as they are.
        assertEquals(-2, withEcpm(-2, "60").highState);
        assertEquals(1, withEcpm(1, "60").highState);
    }
}
