/*
 * Runs one job per instance. The constructor fixes a task id and an untyped payload, and run()
 * switches on the id, casts the payload to the type that case expects and works on it. The cases
 * cover onboarding state, seeding a 6 by 6 starter puzzle level into the database, the
 * splash-screen interstitial and navigation, and loading or showing ads. Every cast sits outside
 * any try block, so a payload of the wrong type for its id throws ClassCastException out of run().
 * Ids 0, 4 and 5 return at once without touching the payload.
 */
package app.task;

import ads.dispatch.AdPlacementTask;

import android.content.SharedPreferences;

import androidx.navigation.ActionOnlyNavDirections;

import app.helpers.CrashReporter;
import app.index.UiDefaults;
import app.jigsaw.core.AdManager;
import app.jigsaw.core.DeferredAction;
import app.jigsaw.core.GuideComponents;
import app.jigsaw.core.InterstitialPolicy;
import app.jigsaw.core.WelcomeGuide;
import app.layout2.LookupTables;

import com.amazon.aps.ads.activity.ApsInterstitialActivity;
import com.doodlemobile.helper.InterstitialAdmob;
import com.doodlemobile.helper.VideoAdmobSingle;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.loading.LoadingView;
import cos.mos.jigsaw.splash.SplashFragment;

import ads.mediation.AdsUtil;
import ads.mediation.VideoAdsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

// Runs one of several small jobs on the payload, chosen by taskId.
public final class DispatchTask implements Runnable {

    /**
     * Selects the branch of run(); any value other than 0 to 10 goes to the default branch, which
     * expects a CrashReporter payload.
     */
    public final int taskId;
    /**
     * The object handed to the chosen branch; its required type depends on taskId, and it must be
     * non-null for every branch that dereferences it.
     */
    public final Object payload;

    /**
     * The argument order is payload first, then the id.
     */
    public DispatchTask(Object payload, int taskId) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (taskId) {
            case 0:
            {
                // The transport runtime's upload scheduling (its event store, scheduler and guard
                // in TaskDependencies) is no library of this build.
                return;
            }
            case 1:
            {
                WelcomeGuide welcomeGuide = (WelcomeGuide) payload;
                // Once the guide has been shown, the deferred action is started at most once,
                // because a non-null subscription means it was already started and further
                // dispatches skip it.
                if (welcomeGuide.guideShown) {
                    if (welcomeGuide.subscription == null) {
                        DeferredAction deferredAction = new DeferredAction(welcomeGuide, 0);
                        io.reactivex.Completable eventObservable =
                                io.reactivex.Completable.fromAction(deferredAction);
                        // subscribeOn runs the DeferredAction on the RxJava io scheduler, and the
                        // returned Disposable is kept so that the null check above sees it next
                        // time.
                        welcomeGuide.subscription = eventObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
                    }
                } else {
                    // Before the guide is shown, only a flag is recorded; apply() writes it to
                    // disk asynchronously.
                    welcomeGuide.prefs.edit().putBoolean("pendingInsert", true).apply();
                }
                return;
            }
            case 2:
            {
                ((LoadingView) payload).container.setVisibility(8);
                return;
            }
            case 3:
            {
                GuideComponents components = (GuideComponents) payload;
                // The level is built only when the album named transport_437 exists; otherwise
                // nothing is inserted.
                cos.mos.jigsaw.entity.PictureData pictureData =
                        components.database.albumDao().findByName("transport_437");
                if (pictureData != null) {
                    long pictureId = pictureData.id;
                    int gridSize = 6;
                    ArrayList list = new ArrayList(gridSize * gridSize);
                    // A 2160-unit board split into 6 cells gives 360 units per cell.
                    float cellSize = 2160.0f / gridSize;
                    // Each piece takes its bottom and right edges from the table; its top and left
                    // edges are the matching shapes of the neighbours above and to the left.
                    for (int row = 0; row < gridSize; row++) {
                        for (int col = 0; col < gridSize; col++) {
                            // Piece ids run 0 to 35 row by row, so the table is read at indexes 0
                            // to 71; for example row 2, col 3 gives id 15 and reads entries 30 and
                            // 31.
                            int id = (row * gridSize) + col;
                            // Edges on the outer border take the fixed value 4 instead of a table
                            // entry.
                            int bottomEdge = (row == gridSize - 1) ? 4 : LookupTables.betaTable[id * 2];
                            int rightEdge = (col == gridSize - 1) ? 4 : LookupTables.betaTable[(id * 2) + 1];
                            // For row 2, col 3 this is order[betaTable[18]], the bottom edge of
                            // piece 9 directly above.
                            int topEdge = (row == 0) ? 4 : UiDefaults.order[LookupTables.betaTable[(((row - 1) * gridSize) + col) * 2]];
                            // For row 2, col 3 this is order[betaTable[29]], the right edge of
                            // piece 14 to the left.
                            int leftEdge = (col == 0) ? 4 : UiDefaults.order[LookupTables.betaTable[(((row * gridSize) + col - 1) * 2) + 1]];
                            app.level.PartData partData = new app.level.PartData(0, 0, bottomEdge, topEdge, leftEdge, rightEdge);
                            float halfCell = cellSize / 2.0f;
                            List<app.level.PartData> parts = Collections.singletonList(partData);
                            // Centres are shifted by half the board so the grid sits around the
                            // origin: column 0 gives 0 + 180 - 1080 = -900 and column 5 gives 1800
                            // + 180 - 1080 = 900.
                            app.level.PieceData pieceData = new app.level.PieceData((col * cellSize) + halfCell - 1080.0f, (row * cellSize) + halfCell - 1080.0f,
                                    col, row,
                                    2, true, 0, id, parts, id);
                            list.add(pieceData);
                        }
                    }
                    // getClass() throws NullPointerException when session is null, which stops the
                    // insert below.
                    components.session.getClass();
                    long currentTimeMillis = System.currentTimeMillis();
                    // The level holds all 36 pieces and is stamped with the current time.
                    app.level.LevelData levelData =
                            new app.level.LevelData(gridSize, pictureId, 100, 0, list, currentTimeMillis, true, false, false);
                    components.config.insertSession(levelData);
                }
                return;
            }
            case 4:
            {
                return;
            }
            case 5:
            {
                return;
            }
            case 6:
            {
                SplashFragment splashFragment = (SplashFragment) payload;
                WelcomeGuide welcomeGuide = splashFragment.welcomeGuide;
                // The first-launch flag defaults to true and is cleared at the end of this branch,
                // so this check passes only until one run reaches that point.
                if (welcomeGuide.prefs.getBoolean("firstLaunch", true)) {
                    welcomeGuide.deviceState.getClass();
                }
                InterstitialPolicy policy = splashFragment.interstitialPolicy;
                SharedPreferences sharedPreferences = policy.prefs;
                AdManager adManager = policy.adLoader;
                if (policy.canShowInterstitial()) {
                    // Interstitials alternate across launches: the default true blocks the first
                    // run, and an ad is shown only if the previous run showed none and one is
                    // ready. For example, the first run stores false, the next run with an ad
                    // ready shows it and stores true, and the run after skips.
                    boolean lastMainInterstitial = sharedPreferences.getBoolean("lastMainInterstitial", true);
                    boolean showInterstitial = !lastMainInterstitial && adManager.hasInterstitialReady();

                    if (showInterstitial) {
                        policy.puzzleState.adPoint = "app_start";
                        adManager.activity.runOnUiThread(new AdPlacementTask("AppStart", 1));
                        // Analytics are logged only if an interstitial is still reported ready
                        // after the placement has been posted.
                        if (adManager.hasInterstitialReady()) {
                            policy.analytics.logClickEvent("InterstitialAd", "AppStart");
                            policy.analytics.logClickEvent("InterstitialAd", "All");
                        }
                    }
                    // This is written only when the policy allowed an interstitial, so a blocked
                    // run leaves the previous value in place.
                    sharedPreferences.edit().putBoolean("lastMainInterstitial", showInterstitial).apply();
                }
                // Navigation to the main screen happens on every path, whether or not an ad was
                // shown.
                splashFragment.navigate(new ActionOnlyNavDirections(R.id.action_splashFragment_to_mainFragment));
                splashFragment.welcomeGuide.prefs.edit().putBoolean("firstLaunch", false).apply();
                return;
            }
            case 7:
            {
                ApsInterstitialActivity.b((ApsInterstitialActivity) payload);
                return;
            }
            case 8:
            {
                AdsUtil adsUtil = (AdsUtil) payload;
                adsUtil.getClass();
                // Any Exception from showing the video is printed and swallowed, and run() still
                // returns normally.
                try {
                    adsUtil.rewardedManager.showVideoAds();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 9:
            {
                InterstitialAdmob interstitialAdmob = (InterstitialAdmob) payload;
                // state is set before the load is attempted, so it stays 1 even if the request throws.
                interstitialAdmob.state = 1;
                // The inner catch handles Exceptions from building or loading the request and the
                // outer one handles Errors; both only print the stack trace.
                try {
                    try {
                        interstitialAdmob.provider.getClass();
                        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
                        AdManagerAdRequest adRequest = builder.build();
                        // Results arrive through loadCallback; the debug log below runs only if
                        // this call returned without throwing.
                        AdManagerInterstitialAd.load(((AdManager) interstitialAdmob.provider.adManager).activity,
                                (String) interstitialAdmob.ad.adUnitId, adRequest, interstitialAdmob.loadCallback);
                        ExecutorService executorService = AdsUtil.executor;
                        AdsUtil.logDebug("InterstitialAdmob", "loadAdRequest" + interstitialAdmob.order);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Error e) {
                    e.printStackTrace();
                }
                return;
            }
            case 10:
            {
                ((VideoAdmobSingle) payload).requestAd();
                return;
            }
            default:
            {
                CrashReporter reporter = (CrashReporter) payload;
                try {
                    // Codes 1 to 5 are logged with their text from errorMessages, for example code
                    // 3 logs errorMessages[3]; 0, negative values and 6 or more are ignored.
                    int errorCode = VideoAdsManager.createVideoAds((VideoAdsManager) reporter.target);
                    if (errorCode > 0) {
                        String[] messages = VideoAdsManager.errorMessages;
                        if (errorCode < 6) {
                            String msg = messages[errorCode];
                            try {
                                AdsUtil.logError("toast error: ", msg);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                    }
                    return;
                } catch (Throwable t) {
                    t.printStackTrace();
                    return;
                }
            }
        }
    }
}
