package ads.dispatch;

import ads.mediation.AdsUtil;

import jigsaw.gdx.observers.GameContext;

/**
 * A posted job with a flag; kind selects it. Kind 4 (RewardHandler, on the game's task queue) ends
 * the double-hint ad: the hint counts are shown again and, when the reward was earned, the hint
 * button bounces. Kind 5 (AdsUtil.postVisibility, on AdsUtil's handler) shows or hides the banner.
 */
public final class PuzzleActionRequest implements Runnable {
    public final Object target;
    public final boolean flag;
    public final int kind;

    public PuzzleActionRequest(Object target, boolean flag, int kind) {
        this.target = target;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            GameContext game = (GameContext) target;
            game.hints.syncState();
            if (flag) {
                game.presenter.boardStore.buttonF.start();
            }
            return;
        }
        ((AdsUtil) target).interstitialHandler.setVisible(flag);
    }
}
