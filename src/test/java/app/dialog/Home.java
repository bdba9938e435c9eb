package app.dialog;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSystemClock;

import cos.mos.jigsaw.MainActivity;
import cos.mos.jigsaw.MainFragment;
import cos.mos.jigsaw.R;
import cos.mos.jigsaw.gallery.GalleryFragment;
import cos.mos.jigsaw.pojo.PictureInfo;

import host.Servers;

import stubs.cdn.CdnServer;

import u6.ImageUtils;

/**
 * The home screen after the tutorial, with the stand-ins of the puzzle API, the BI collectors and
 * the picture CDN running: where the tests of opening pictures and of coins start (a test rule).
 */
public final class Home extends ExternalResource {
    public final Servers servers = new Servers();
    private CdnServer cdn;
    public ActivityController<MainActivity> controller;
    public MainActivity activity;
    public GalleryFragment gallery;
    /** The gallery's picture dialogs' view model. */
    public PictureViewModel pictures;

    @Override
    public void before() throws Exception {
        servers.before();
        cdn = CdnServer.start();
        // A new process has had no tap yet; the clock starts again with each test.
        ImageUtils.lastTapTime = 0L;
        RuntimeEnvironment.getApplication().getSharedPreferences("welcomeGuide", 0).edit()
                .putBoolean("canShowGuide", false).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle(5000);
        gallery = (GalleryFragment) ((MainFragment) host().getChildFragmentManager().getPrimaryNavigationFragment()).galleryFragment;
        pictures = gallery.viewModel.presenter;
    }

    @Override
    public void after() {
        servers.after();
        try {
            cdn.stop();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private Fragment host() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    public NavController navigation() {
        return NavHostFragment.findNavController(host());
    }

    public int destination() {
        return navigation().getCurrentDestination().getId();
    }

    public Bundle arguments() {
        return navigation().getCurrentBackStackEntry().getArguments();
    }

    /** The picture of that name as Room holds it now. */
    public PictureInfo picture(String name) {
        for (PictureInfo info : (List<PictureInfo>) gallery.viewModel.repository.getPictures().blockingFirst()) {
            if (info.data.name.equals(name)) {
                return info;
            }
        }
        throw new AssertionError("no picture " + name);
    }

    /** The shown view of that id in any window, dialogs included, or null. */
    public static View view(int id) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View view = windows.getRootView(name).findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    public static void tap(int id) {
        view(id).performClick();
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Runs the main looper one task at a time (letting time pass and other threads work when it has
     * none due) until done holds, so that the test stops right where it does; false after 20 s.
     */
    public static boolean runUntil(BooleanSupplier done) throws InterruptedException {
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        for (int waited = 0; !done.getAsBoolean(); ) {
            if (!looper.isIdle()) {
                looper.runOneTask();
            } else if (waited < 20000) {
                Thread.sleep(10);
                waited += 10;
                ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            } else {
                return false;
            }
        }
        return true;
    }
}
