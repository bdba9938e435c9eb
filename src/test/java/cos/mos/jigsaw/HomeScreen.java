package cos.mos.jigsaw;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ads.mediation.AdsUtil;

import app.di.AppComponent;
import app.dialog.Home;

import cos.mos.jigsaw.db.AppDatabase;

import u6.ImageUtils;

import work.AdHost;

/**
 * The home screen as the tests of the browse screens reach it: app.dialog.Home's start (the
 * stand-ins of the servers, MainActivity past the splash, the tutorial done before), the game's
 * database, and waits that let the game's own background work (the content sync, Room's queries)
 * run out. As a rule of a test, it starts before the test and stops the servers after it.
 */
public final class HomeScreen extends ExternalResource {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Home start = new Home();
    public ActivityController<MainActivity> controller;

    @Override
    protected void before() throws Exception {
        // Statics that an earlier test's activity may have left: the ads, the last tap's time.
        AdsUtil.instance = null;
        ImageUtils.lastTapTime = 0;
        start.before();
        controller = start.controller;
        waitForHome();
    }

    /** Starts MainActivity again and waits for its home screen. */
    public void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitForHome();
    }

    private void waitForHome() {
        until(() -> current() instanceof MainFragment && home().galleryFragment.binding != null
                && home().galleryFragment.adapter.dailyPicture != null);
        // The content sync has written the stand-in's answer, which a test's change then outlasts.
        until(() -> query("SELECT version FROM Version WHERE id = 1").contains("1700"));
    }

    @Override
    protected void after() {
        worker.shutdown();
        start.after();
    }

    public MainActivity activity() {
        return controller.get();
    }

    /** The screen that the navigation shows. */
    public Fragment current() {
        Fragment host = activity().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public MainFragment home() {
        return (MainFragment) current();
    }

    public int destination() {
        Fragment host = activity().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return NavHostFragment.findNavController(host).getCurrentDestination().getId();
    }

    /** Lets real and the main looper's time pass, 50 ms at a time, until the condition holds (20 s at most). */
    public void until(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        throw new AssertionError("The screen did not come to the expected state");
    }

    /** Taps the view, then lets the tap throttle's half second pass. */
    public void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    public AppDatabase db() {
        return ((AppComponent) ((AdHost) ((CosmosApplication) RuntimeEnvironment.getApplication()).injector).owner)
                .modules.databaseProvider.get();
    }

    private <T> T off(Callable<T> work) {
        try {
            return worker.submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Changes the database in a transaction of Room's, whose end tells Room's observers. */
    public void sql(String sql, Object... args) {
        off(() -> {
            db().runInTransaction(() -> db().getOpenHelper().getWritableDatabase().execSQL(sql, args));
            return null;
        });
    }

    /** The first column of the query's rows, as strings. */
    public List<String> query(String sql, Object... args) {
        return off(() -> {
            List<String> rows = new ArrayList<>();
            try (Cursor cursor = db().getOpenHelper().getReadableDatabase().query(sql, args)) {
                while (cursor.moveToNext()) {
                    rows.add(cursor.getString(0));
                }
            }
            return rows;
        });
    }

    /** The texts of the shown text views under the view, in drawing order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
