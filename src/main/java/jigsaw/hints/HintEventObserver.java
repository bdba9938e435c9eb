/*
 * A LiveData Observer whose constant i selects how it reacts to a OnceConsumer event for one
 * RewardHandler. Branch 0 passes a B_2 built from the handler and 3 to consumeOnce. The other
 * branches skip events already marked consumed, act, then set the flag. Branch 1 shows a toast,
 * branch 2 refreshes HintController's ad readiness, and any other i posts GameTask 3 when a
 * rewarded ad is ready or shows the toast otherwise.
 */
package jigsaw.hints;

import app.input.GameTask;

import androidx.lifecycle.Observer;
import androidx.window.layout.B_2;

import jigsaw.gdx.observers.GameContext;

import u6.ImageUtils;

import u6.OnceConsumer;

/**
 * 事件観察者 (Wrapper for ad callbacks)
 */
public final class HintEventObserver implements Observer {
    /**
     * Fixed at construction: 0, 1 and 2 pick their own branches, and every other value takes the
     * default branch.
     */
    public final int i;
    public final RewardHandler handler;

    public HintEventObserver(RewardHandler rewardHandler, int i) {
        this.i = i;
        this.handler = rewardHandler;
    }

    @Override
    public final void onChanged(Object object) {
        OnceConsumer onceConsumer;
        switch (this.i) {
            case 0: {

                onceConsumer = (OnceConsumer) object;
                int n = 3;

                onceConsumer.consumeOnce(new B_2(this.handler, n));
                return;
            }
            case 1: {

                // The consumed flag lives on the event object, not on this observer, so once any
                // observer sharing the event handles it, the others skip it. The flag is set only
                // after the action completes.
                if (((OnceConsumer) object).consumed) return;

                Boolean value = (Boolean) ((OnceConsumer) object).value;
                RewardHandler rewardHandler = this.handler;

                ImageUtils.showToast(rewardHandler.fragment.getContext(), rewardHandler.adConfig, 2131951903);

                ((OnceConsumer) object).consumed = true;
                break;
            }
            case 2: {

                if (((OnceConsumer) object).consumed) return;

                Boolean value = (Boolean) ((OnceConsumer) object).value;
                RewardHandler rewardHandler = this.handler;
                // Readiness is queried again from the AdManager rather than taken from the event's
                // Boolean.
                boolean ready = rewardHandler.availability.hasRewardedReady();
                rewardHandler.hintController.setAdReady(ready);

                ((OnceConsumer) object).consumed = true;
                break;
            }
            default: {

                if (((OnceConsumer) object).consumed) return;

                Boolean value = (Boolean) ((OnceConsumer) object).value;
                RewardHandler rewardHandler = this.handler;
                if (rewardHandler.availability.hasRewardedReady()) {
                    GameContext game = rewardHandler.hintController.game;
                    game.tasks.post(new GameTask(game, 3));
                } else {
                    ImageUtils.showToast(rewardHandler.fragment.getContext(), rewardHandler.adConfig, 2131951903);
                }

                ((OnceConsumer) object).consumed = true;
            }
        }
    }
}
