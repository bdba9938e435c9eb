/*
 * Handles rewarded-ad callbacks for the hint system and grants the reward chosen by
 * HintController.hintMode. onShown credits ghosts (mode 2), one hint (1), coins (3) or two hints
 * (4). onLoaded marks an ad as available. onFailed and onClosed drop the request. Each of these
 * three callbacks that finds pendingStep nonzero resets it to 0, so later callbacks for the same
 * ad return early. Mode 4 also reports the outcome to the game as a PuzzleActionRequest, with true
 * on success and false otherwise.
 */
package jigsaw.hints;

import ads.dispatch.PuzzleActionRequest;

import app.input.GamePresenter;

import android.content.SharedPreferences;
import android.os.Bundle;

import cos.mos.jigsaw.gdx.GdxFragment;

import jigsaw.gdx.observers.GameContext;

import app.jigsaw.core.AdController;
import app.jigsaw.core.AdManager;
import app.jigsaw.core.AdRevenueTracker;
import app.jigsaw.core.AnalyticsTracker;
import app.jigsaw.core.AnalyticsTracker2;
import app.jigsaw.core.AppConfig;
import app.jigsaw.core.CoinManager;
import app.jigsaw.core.GhostStore;
import app.jigsaw.core.HintStore;
import app.jigsaw.core.ScreenMetrics;

import game.scene.GameBoard;

import u6.ImageUtils;

import java.util.Arrays;
import java.util.HashMap;
import com.appsflyer.AppsFlyerLib;

/**
 * 獎勵處理器 (Reward logic)
 */
public final class RewardHandler implements AdController {
    public String pendingTag;
    public final AdManager availability;
    public final GdxFragment fragment;
    public final AnalyticsTracker2 logger;
    public final HintController hintController;
    public final ScreenMetrics adConfig;
    public final AnalyticsTracker paints;
    public final AdRevenueTracker analytics;

    public RewardHandler(
            AdManager availability,
            GdxFragment fragment,
            AnalyticsTracker2 logger,
            HintController hintController,
            ScreenMetrics adConfig,
            AnalyticsTracker paints,
            AdRevenueTracker analytics) {
        this.availability = availability;
        this.fragment = fragment;
        this.logger = logger;
        this.hintController = hintController;
        this.adConfig = adConfig;
        this.paints = paints;
        this.analytics = analytics;
    }

    @Override
    public final void onShown() {
        HintController hintController = this.hintController;
        GameContext game = hintController.game;
        HintStore hintStore = hintController.hintState;
        AnalyticsTracker2 logger = hintController.logger;

        // With no request pending, a shown ad grants nothing.
        if (hintController.pendingStep == 0) return;

        int mode = hintController.hintMode;
        // The default 2 is the ghost reward, and it is also mode 3's base coin amount outside the
        // base-version channel.
        int amount = 2;

        if (mode == 2) {
            GhostStore ghostStore = hintController.ghostState;
            ghostStore.ghostCount += amount;
            // The new total is persisted right after the in-memory increment, so the stored value
            // matches; apply writes asynchronously.
            ghostStore.prefs.edit().putInt("ghostCount", ghostStore.ghostCount).apply();
            logger.logClickEvent("Ghost", "Increased");
            hintController.syncState();
        } else if (mode == 1) {
            hintStore.hintCount++;
            hintStore.prefs.edit().putInt("hintCount", hintStore.hintCount).apply();

            AnalyticsTracker paints = hintController.paints;
            // The per-picture collect event is sent only while a picture is active; the counters
            // below still update without one.
            if (paints.currentPicture != null) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("paintID", paints.currentPicture.data.id);
                params.put("paint_is_top", paints.isTopPaint(paints.currentPicture));
                params.put("paint_is_famous", paints.currentPicture.isFamous());
                params.put("paint_is_fresh", paints.fresh);
                params.put("paint_is_daily", paints.currentPicture.data.daily);
                params.put("paint_is_video", paints.currentPicture.isVideo());
                params.put("paint_is_mystery", paints.currentPicture.data.mystery);
                params.put("piece_count", paints.pieceCount);
                params.put("paint_album", paints.getPaintAlbum(paints.currentPicture));
                params.put("collect_amount", 1);
                params.put("collect_attribution", "hint_video");
                params.put("hint_count", paints.hints.hintCount);
                AnalyticsTracker.logEvent2("hint_collect", params);

                params.toString();
            }
            logger.logClickEvent("Hint", "Increased");

            AdRevenueTracker revenueTracker = logger.analyticsLogger;
            String key = "getHintCount";
            SharedPreferences prefs = revenueTracker.prefs;
            // A lifetime count of hint rewards is kept in the revenue tracker's preferences. It
            // defaults to 0, so the first reward stores 1.
            int count = prefs.getInt(key, 0);
            count++;
            prefs.edit().putInt(key, count).apply();

            // A milestone event named after the count, such as "dd_get_hint_5", fires only when
            // the new count is listed in dailyPicFinishCounts.
            if (Arrays.asList(AdRevenueTracker.dailyPicFinishCounts).contains(count)) {
                HashMap<String, Object> params2 = new HashMap<>();
                params2.put("count", count);
                AppsFlyerLib.getInstance()
                        .logEvent(revenueTracker.appContext, "dd_get_hint_" + count, params2);
                Bundle bundle = new Bundle();
                bundle.putString("count", "" + count);
                revenueTracker.analytics.logEvent("dd_get_hint_" + count, bundle);
            }

            hintController.syncState();
        } else if (mode == 3) {
            GamePresenter presenter = game.presenter;
            GameBoard board = presenter.boardStore;
            CoinManager coins = presenter.coins;
            AppConfig config = presenter.config;

            // Example: a wheel multiplier of 3 gives amount 2, and a small puzzle doubles it to 4.
            if (config.isBaseVersionChannel()) {
                amount = coins.wheelMultiplier - 1;
            }
            if (presenter.isSmallPuzzle) {
                amount *= 2;
            }

            coins.earnCoins(amount);
            // The logged amount is one more than the coins earned, times the multiplier. For
            // example, amount 4 with multiplier 1 logs 5.
            presenter.analyticsTracker.trackCoinCollect((amount + 1) * coins.multiplier, "completeX3", false);

            GameContext gameContext = presenter.gameContext;
            int pieceCount = presenter.pieceCount;
            AnalyticsTracker2 tracker = gameContext.tracker2;
            new HashMap<>().put("Claim", String.valueOf(pieceCount));
            Bundle bundle = new Bundle();
            bundle.putString("Claim", String.valueOf(pieceCount));
            tracker.analyticsLogger.logFirebaseEvent(bundle, "PuzzleFinished");

            // Both board controls are disabled once the claim is credited.
            board.setEnabledA(false);
            board.setEnabledB(false);

            // The base-version channel moves the wheel to index 1; other channels mark the board's
            // reward as claimed instead.
            if (config.isBaseVersionChannel()) {
                presenter.game.boardRenderer.wheel.selectedIndex = 1;
            } else {
                board.rewardClaimed = true;
            }
        } else if (mode == 4) {
            // Mode 4 adds two hints and logs the new total. For example, 3 hints become 5 and
            // "HintTotal_5" is logged, before the game is told of the success.
            hintStore.hintCount += 2;
            hintStore.prefs.edit().putInt("hintCount", hintStore.hintCount).apply();
            logger.logClickEvent("Hint", "IncreasedDouble");
            logger.logClickEvent("Hint", "HintTotal_" + hintStore.hintCount);
            game.tasks.post(new PuzzleActionRequest(game, true, 4));
        }
        hintController.pendingStep = 0;
    }

    @Override
    public final void onLoaded() {
        HintController hintController = this.hintController;

        // Through setAdReady, this recomputes the counts so empty stores now show -1, then sends 1
        // on channel 4.
        hintController.setAdReady(true);
    }

    @Override
    public final void onFailed() {
        // The toast is shown before the pending check, so it appears even when no request is
        // outstanding.
        ImageUtils.showToast(this.fragment.getContext(), this.adConfig, 2131951903);

        HintController hintController = this.hintController;
        if (hintController.pendingStep == 0) return;

        // Only mode 4 reports the failure to the game; every other mode just clears the request.
        if (hintController.hintMode == 4) {
            GameContext game = hintController.game;
            game.tasks.post(new PuzzleActionRequest(game, false, 4));
        }
        hintController.pendingStep = 0;
    }

    @Override
    public final void onClosed() {
        HintController hintController = this.hintController;
        // Same handling as onFailed, without the toast.
        if (hintController.pendingStep == 0) return;

        if (hintController.hintMode == 4) {
            GameContext game = hintController.game;
            game.tasks.post(new PuzzleActionRequest(game, false, 4));
        }
        hintController.pendingStep = 0;
    }
}
