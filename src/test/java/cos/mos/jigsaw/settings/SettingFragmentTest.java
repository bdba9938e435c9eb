package cos.mos.jigsaw.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static app.dialog.Home.idle;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;


import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.di.AppComponent;
import app.di.AppModules;
import core.ResourceSource;
import cos.mos.jigsaw.CosmosApplication;
import cos.mos.jigsaw.MainActivity;
import cos.mos.jigsaw.MainFragment;
import cos.mos.jigsaw.R;
import cos.mos.jigsaw.dialogs.CommonDialogFragment;
import cos.mos.jigsaw.dialogs.NotificationDialogFragment;
import host.Servers;
import u6.ImageUtils;

/**
 * The settings screen, opened from the gallery's settings button: each switch persists and
 * changes what the game reads, the notice dialog, the hidden test switch, sharing the game and the
 * rate dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    @Rule
    public final Servers servers = new Servers();
    private Application app;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private AppModules graph;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The gallery's taps are timed from the last one; this test's clock starts again.
        ImageUtils.lastTapTime = 0;
        app.getSharedPreferences("welcomeGuide", 0).edit().putBoolean("canShowGuide", false).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle(5000);
        graph = ((AppComponent) ((CosmosApplication) app).injector.owner).modules;
    }

    @After
    public void tearDown() {
        ImageUtils.lastTapTime = 0;
    }


    private static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment navHost() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    private SettingFragment openSettings() {
        MainFragment home = (MainFragment) navHost().getChildFragmentManager().getPrimaryNavigationFragment();
        // The gallery drops taps that come less than half a second after the one before.
        idle(500);
        click(home.galleryFragment.binding.checkImage);
        assertEquals(R.id.settingFragment, NavHostFragment.findNavController(navHost()).getCurrentDestination().getId());
        return (SettingFragment) navHost().getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The notice dialog on the screen shows the message and its button closes it. */
    private void noticeShowsAndCloses(SettingFragment settings, int message) {
        NotificationDialogFragment notice =
                (NotificationDialogFragment) settings.getChildFragmentManager().findFragmentByTag("notification");
        assertNotNull(notice);
        assertEquals(app.getString(message), ((TextView) notice.binding.titleText).getText().toString());
        click(notice.binding.subtitleText);
        assertNull(settings.getChildFragmentManager().findFragmentByTag("notification"));
        assertEquals(-1, settings.viewModel.statusMessage.getValue());
    }

    @Test
    public void eachSwitchPersistsAndChangesWhatTheGameReads() {
        SettingFragment settings = openSettings();

        // Sound, on at first: the row turns it off; the sound manager plays nothing from now on.
        assertTrue(settings.binding.cacheSwitch.isChecked());
        click(settings.binding.cacheLayout);
        assertFalse(settings.binding.cacheSwitch.isChecked());
        assertFalse(app.getSharedPreferences("sound", 0).getBoolean("soundEnabled", true));
        assertEquals(Boolean.FALSE, graph.soundManagerProvider.get().soundEnabledState.secondary);

        // Vibration, on at first: its switch turns it off for the piece buzz.
        assertTrue(settings.binding.autoPlaySwitch.isChecked());
        click(settings.binding.autoPlaySwitch);
        assertFalse(ResourceSource.getInstance().vibrationEnabled);
        assertFalse(app.getSharedPreferences("Settings", 0).getBoolean("vibration_enable", true));

        // Rotation, off at first: on, it is the difficulty screen's default; a notice says so.
        assertFalse(settings.binding.vibrationSwitch.isChecked());
        click(settings.binding.vibrationLayout);
        assertTrue(settings.binding.vibrationSwitch.isChecked());
        assertTrue(graph.difficultySettingsProvider.get().rotationEnabled);
        assertTrue(app.getSharedPreferences("difficulty", 0).getBoolean("rotationEnabled", false));
        noticeShowsAndCloses(settings, R.string.setting_rotation_on);

        // Divided mode, on at first: its switch turns it off for the next game, with a notice.
        assertTrue(settings.binding.notificationSwitch.isChecked());
        click(settings.binding.notificationSwitch);
        assertFalse(graph.gameProgressProvider.get().isDividedMode());
        noticeShowsAndCloses(settings, R.string.setting_takes_effect_next);

        // The back button returns home; opened again, the screen shows the stored values.
        click(settings.binding.avatarImage);
        assertEquals(R.id.mainFragment, NavHostFragment.findNavController(navHost()).getCurrentDestination().getId());
        settings = openSettings();
        assertFalse(settings.binding.cacheSwitch.isChecked());
        assertFalse(settings.binding.autoPlaySwitch.isChecked());
        assertTrue(settings.binding.vibrationSwitch.isChecked());
        assertFalse(settings.binding.notificationSwitch.isChecked());
    }

    @Test
    public void tenTapsOnTheVersionAndALongPressShowTheTestSwitchWhichPointsTheContentSyncAtTheTestApi()
            throws Exception {
        SettingFragment settings = openSettings();
        View hidden = settings.binding.soundLayout;
        for (int i = 0; i < 9; i++) {
            click(settings.binding.languageText);
        }
        assertTrue(settings.binding.aboutText.performLongClick());
        assertEquals(View.GONE, hidden.getVisibility());
        click(settings.binding.languageText);
        assertTrue(settings.binding.aboutText.performLongClick());
        assertEquals(View.VISIBLE, hidden.getVisibility());

        assertFalse(settings.binding.soundSwitch.isChecked());
        click(hidden);
        assertTrue(settings.binding.soundSwitch.isChecked());
        assertTrue(app.getSharedPreferences("Settings", 0).getBoolean("RemoteIsTest", false));

        // The next content sync asks the test API.
        while (servers.api.takeRequest(0) != null) {
        }
        graph.configManagerProvider.get().loadConfig();
        RecordedRequest request = servers.api.takeRequest(10);
        // The CONNECT of another host's tunnel may come first.
        while (request != null && "CONNECT".equals(request.getMethod())) {
            request = servers.api.takeRequest(10);
        }
        assertNotNull(request);
        assertEquals("/puzzle1", request.getPath());
    }

    @Test
    public void theShareRowSharesTheGameAndTheRateRowShowsTheRateDialogWhichARecreatedActivityKeeps() {
        SettingFragment settings = openSettings();
        click(settings.binding.privacyLayout);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.getString(R.string.share_app_text, app.getPackageName()), share.getStringExtra(Intent.EXTRA_TEXT));

        click(settings.binding.rootLayout);
        CommonDialogFragment rate = (CommonDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("rateDialog");
        assertNotNull(rate);
        assertEquals(app.getString(R.string.rate_dialog_tip), ((TextView) rate.binding.titleView).getText().toString());

        // A recreated activity hands the restored dialog its own controller's listener.
        controller.recreate();
        activity = controller.get();
        idle(1000);
        rate = (CommonDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("rateDialog");
        assertNotNull(rate);
        assertSame(activity.dialogManager.onRateListener, rate.listener);
        assertSame(rate, activity.dialogManager.rateDialog);

        click(rate.binding.subtitleView);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("rateDialog"));
    }
}
