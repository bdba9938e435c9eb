package cos.mos.jigsaw;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import app.dialog.Home;
import app.di.AppComponent;
import app.di.AppModules;
import app.jigsaw.viewmodel.TaskRunnable;
import app.level.LevelData;

/**
 * For the tests of what follows a finished puzzle (a rule): the home screen (Home, with the
 * stand-in servers) once the stand-in's content is synced, the challenge album's grids included;
 * the application graph, and the game's own save of a finished picture.
 */
public final class FinishedPictures extends ExternalResource {
    public final Home home = new Home();
    public MainActivity activity;
    public AppModules modules;

    @Override
    protected void before() throws Exception {
        home.before();
        activity = home.activity;
        modules = ((AppComponent) ((CosmosApplication) RuntimeEnvironment.getApplication()).injector.owner).modules;
        for (int i = 0; i < 200 && (count("ext1 LIKE '%\"pieces\":64%'") < 4 || !"mainFragment".equals(screen())); i++) {
            settle(0);
        }
    }

    @Override
    protected void after() {
        home.after();
    }

    /** Lets the main looper and the database's threads run for a while (at least 100 ms). */
    public static void settle(int seconds) throws InterruptedException {
        for (int i = 0; i < Math.max(1, seconds * 10); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    public int count(String where) {
        try (Cursor c = modules.databaseProvider.get().query("SELECT COUNT(*) FROM JigsawPicture WHERE " + where, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    public long id(String table, String name) {
        try (Cursor c = modules.databaseProvider.get().query("SELECT id FROM " + table + " WHERE name = ?", new Object[]{name})) {
            return c.moveToFirst() ? c.getLong(0) : 0;
        }
    }

    public NavController nav() {
        return home.navigation();
    }

    /** The screen the navigation shows now, by its destination's id name. */
    public String screen() {
        return nav().getCurrentDestination() == null ? null
                : activity.getResources().getResourceEntryName(nav().getCurrentDestination().getId());
    }

    public Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The game's save of a finished picture (GamePresenter.onShow), on the database's thread. */
    public void finish(String name) {
        Completable.fromAction(new TaskRunnable(6, modules.sessionSaverProvider.get(),
                new LevelData(36, id("JigsawPicture", name), 100, 0, new ArrayList(), System.currentTimeMillis(), true, false, false)))
                .subscribeOn(Schedulers.io()).blockingAwait();
    }
}
