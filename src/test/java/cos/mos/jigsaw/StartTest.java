package cos.mos.jigsaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.bi.BiCollectorServer;
import stubs.puzzle.PuzzleApiServer;

/**
 * The start: CosmosApplication and MainActivity as the manifest names them, the splash and the
 * home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private PuzzleApiServer api;
    private BiCollectorServer bi;

    @Before
    public void setUp() throws Exception {
        api = PuzzleApiServer.start();
        bi = BiCollectorServer.start();
    }

    @After
    public void tearDown() throws Exception {
        api.stop();
        bi.stop();
    }

    @Test
    public void afterTheTutorialTheSplashOpensTheHomeScreen() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("welcomeGuide", 0).edit().putBoolean("canShowGuide", false).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertEquals(R.id.mainFragment, NavHostFragment.findNavController(host).getCurrentDestination().getId());
        MainFragment home = (MainFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertSame(home.galleryFragment, home.currentFragment);

        // Nothing on the home screen takes the back press, so it reaches the platform.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
