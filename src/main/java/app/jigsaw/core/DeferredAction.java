/*
 * Rx Action that runs one of two deferred steps chosen by kind: kind 0 finishes a WelcomeGuide
 * pending insert, and any other kind publishes a RecommendationViewModel's picture list.
 */
package app.jigsaw.core;

import app.task.DispatchTask;
import recommendation.RecommendationViewModel;

import io.reactivex.functions.Action;

public final class DeferredAction implements Action {

    public final Object payload;
    public final int   kind;

    public DeferredAction(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override public final void run() {
        switch (kind) {
            case 0: {
                WelcomeGuide owner = (WelcomeGuide) payload;
                // The pending flag is cleared before the transaction runs, so it is already false
                // even if the transaction fails.
                owner.prefs.edit().putBoolean("pendingInsert", false).apply();
                GuideComponents db2 = owner.components;
                db2.database.runInTransaction(new DispatchTask(db2, 3));
                break;
            }
            default: {
                RecommendationViewModel owner2 = (RecommendationViewModel) payload;
                // setValue requires the main thread.
                owner2.pictureListLiveData.setValue(owner2.pictureInfos);
                break;
            }
        }
    }
}
