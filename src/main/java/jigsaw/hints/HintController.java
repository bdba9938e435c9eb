/*
 * Keeps the hint and ghost counters shown by the game in step with their stores, and pushes them
 * to the GameContext through notifyState. It uses channel 1 for hints, 2 for ghosts and 4 for ad
 * availability. syncState takes each value from its store, swaps an empty store for -1 or 0
 * depending on adReady, and sends a value only when it differs from the last one sent.
 * RewardHandler reads hintMode and pendingStep to choose a reward, then calls syncState or
 * setAdReady so the game sees the change.
 */
package jigsaw.hints;

import androidx.lifecycle.MutableLiveData;

import jigsaw.gdx.observers.GameContext;

import app.jigsaw.core.AnalyticsTracker;
import app.jigsaw.core.AdRevenueTracker;
import app.jigsaw.core.AnalyticsTracker2;
import app.jigsaw.core.GhostStore;
import app.jigsaw.core.HintStore;

/**
 * 提示控制器 (Hint system)
 */
public final class HintController {
    public final AnalyticsTracker2 logger;
    public final HintStore hintState;
    public final GhostStore ghostState;
    public final AnalyticsTracker paints;
    public final AdRevenueTracker analytics;
    public final GameContext game;
    /**
     * Selects the counters syncState refreshes: 0 both, 1 hints only, 2 ghosts only, and any other
     * value none. RewardHandler's onShown also branches on 3 and 4 to pick a reward.
     */
    public int hintMode;
    /**
     * Nonzero means a reward request is outstanding; RewardHandler's callbacks return early on 0
     * and reset it to 0 once they handle it.
     */
    public int pendingStep;
    public boolean adReady;
    public int lastGhostCount;
    public int lastHintCount;

    public final MutableLiveData hintLiveData;
    public final MutableLiveData  ghostLiveData;
    public final MutableLiveData  claimLiveData;
    public final MutableLiveData  paintLiveData;

    public HintController(
            GhostStore ghostState,
            HintStore hintState,
            AnalyticsTracker2 logger,
            AnalyticsTracker paints,
            AdRevenueTracker analytics,
            GameContext game
    ) {
        this.ghostState = ghostState;
        this.hintState = hintState;
        this.logger = logger;
        this.paints = paints;
        this.analytics = analytics;
        this.game = game;

        this.hintLiveData = new MutableLiveData();
        this.ghostLiveData = new MutableLiveData();
        this.claimLiveData = new MutableLiveData();
        this.paintLiveData = new MutableLiveData();

        this.hintMode = 0;
        this.pendingStep = 0;
        this.adReady = false;
        // This sentinel differs from 0, -1 and every ordinary count, so the first syncState always
        // notifies the game; because hintMode starts at 0, that first sync sends both values.
        this.lastGhostCount = Integer.MIN_VALUE;
        this.lastHintCount = Integer.MIN_VALUE;

        this.syncState();
    }

    public final void setAdReady(boolean ready) {
        this.adReady = ready;
        this.syncState();
        // This is sent after syncState, so the game gets the recomputed counts before the
        // availability flag on channel 4.
        int reward = this.adReady ? 1 : 0;
        this.game.notifyState(reward, 4);
    }

    public final void syncState() {
        int count;
        if (this.hintMode == 0) {
            count = this.ghostState.ghostCount;
            if (count == 0) {
                // An empty store shows -1 when an ad can refill it, otherwise 0. For example,
                // ghostCount 0 with adReady true sends -1 on channel 2 once, and an identical
                // repeat call sends nothing.
                count = this.adReady ? -1 : 0;
            }
            if (this.lastGhostCount != count) {
                this.lastGhostCount = count;
                this.game.notifyState(count, 2);
            }
            count = this.hintState.hintCount;
            if (count == 0) {
                count = this.adReady ? -1 : 0;
            }
            if (this.lastHintCount != count) {
                this.lastHintCount = count;
                this.game.notifyState(count, 1);
            }
            return;
        }
        if (this.hintMode == 2) {
            count = this.ghostState.ghostCount;
            if (count == 0) {
                count = this.adReady ? -1 : 0;
            }
            if (this.lastGhostCount != count) {
                this.lastGhostCount = count;
                this.game.notifyState(count, 2);
            }
            return;
        }
        if (this.hintMode == 1) {
            count = this.hintState.hintCount;
            if (count == 0) {
                count = this.adReady ? -1 : 0;
            }
            if (this.lastHintCount != count) {
                this.lastHintCount = count;
                this.game.notifyState(count, 1);
            }
        }
    }
}
