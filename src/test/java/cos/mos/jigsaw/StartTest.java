/*
 * Tests that start MainActivity under Robolectric and drive it through the splash, the tutorial,
 * the home screen's tabs, the back press, the volume keys and window focus. Before building the
 * activity, each test chooses whether the tutorial shows by leaving or setting the "canShowGuide"
 * preference. It then advances the main looper five seconds so that the splash's delayed work runs
 * before any screen is checked.
 */
package cos.mos.jigsaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Servers;
import host.Start;

/**
 * The start: CosmosApplication and MainActivity as the manifest names them, the splash, the
 * tutorial, the home screen and its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * As a JUnit rule, its setup runs before each test and its teardown after it.
     */
    @Rule
    public final Servers servers = new Servers();

    /**
     * idle() runs everything already queued on the main looper without moving its clock, so the
     * fragment transactions a click posts are done before the caller asserts. The view with that
     * id must be in the activity at that moment, or the click throws.
     */
    private static void tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The preferences are left untouched here, so the app starts with the tutorial.
     */
    @Test
    public void theFirstStartPlaysTheTutorialWhoseFinishOpensTheHomeScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertEquals(R.id.guideFragment, NavHostFragment.findNavController(host).getCurrentDestination().getId());
        // The finish button only exists once the puzzle is complete, so it must be absent before
        // the drags.
        assertNull(activity.findViewById(R.id.fragment_guide_finish_play_more));

        // The tray's three pieces, each pulled up out of the tray and dropped on its cell (the
        // finger stays under the lifted piece), on Robolectric's 320x470 screen.
        View screen = activity.getWindow().getDecorView();
        // Each drag starts at the tray's row (y 436), lifts straight up to y 400 at the same x,
        // then moves to its target, so the three pieces end at three different points.
        Start.drag(screen, 109, 436, 109, 400, 26, 394);
        Start.drag(screen, 134, 436, 134, 400, 80, 394);
        Start.drag(screen, 160, 436, 160, 400, 26, 347);
        // One second of looper time lets the work posted after the last drop run, so the finish
        // button exists for the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        tap(activity, R.id.fragment_guide_finish_play_more);
        assertEquals(R.id.mainFragment, NavHostFragment.findNavController(host).getCurrentDestination().getId());
        // The value is read with a default of true, so false means the finished tutorial wrote it.
        assertFalse(activity.getSharedPreferences("welcomeGuide", 0).getBoolean("canShowGuide", true));
    }

    @Test
    public void afterTheTutorialTheSplashOpensTheHomeScreenWhoseTabsSwitch() {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the value is stored before the activity reads it.
        context.getSharedPreferences("welcomeGuide", 0).edit().putBoolean("canShowGuide", false).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertEquals(R.id.mainFragment, NavHostFragment.findNavController(host).getCurrentDestination().getId());
        MainFragment home = (MainFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // The gallery tab is the one selected first.
        assertSame(home.galleryFragment, home.currentFragment);

        tap(activity, R.id.main_tab_daily);
        assertSame(home.dailyFragment, home.currentFragment);
        tap(activity, R.id.main_tab_my_work);
        assertSame(home.myWorkFragment, home.currentFragment);
        tap(activity, R.id.main_tab_gallery);
        assertSame(home.galleryFragment, home.currentFragment);

        // Nothing on the home screen takes the back press, so it reaches the platform.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // isFinishing() being true shows the back press reached the platform and closed the
        // activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backPressGoesToTheOverlayThenToTheNewestListenerFirstVolumeKeysAreTakenAndFocusHidesTheBars() {
        RuntimeEnvironment.getApplication().getSharedPreferences("welcomeGuide", 0).edit()
                .putBoolean("canShowGuide", false).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        List<String> asked = new ArrayList<>();
        // ArrayList.add returns true, so this older listener takes the press and the newer one
        // below, which returns false, passes it on.
        activity.addBackPressListener(() -> asked.add("older"));
        activity.addBackPressListener(() -> !asked.add("newer"));

        activity.overlayImage.setVisibility(View.VISIBLE);
        // While the overlay is shown, the back press only hides it and asks no listener.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.overlayImage.getVisibility());
        assertTrue(asked.isEmpty());

        activity.onBackPressed();
        // The newest listener is asked first; it returns false, so the older one is asked and
        // consumes the press, and the activity stays open.
        assertEquals(Arrays.asList("newer", "older"), asked);
        assertFalse(activity.isFinishing());

        // True means the activity consumes the volume key.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

        // Immersive: hide the navigation and status bars, stable layout, sticky.
        activity.onWindowFocusChanged(true);
        int immersive = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Masking with the three flags checks that all of them are set, whatever other flags the
        // decor view has.
        assertEquals(immersive, activity.getWindow().getDecorView().getSystemUiVisibility() & immersive);
    }
}
