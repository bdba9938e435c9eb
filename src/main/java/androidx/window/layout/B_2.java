package androidx.window.layout;

import ads.dispatch.AdPlacementTask;

import jigsaw.hints.HintController;
import jigsaw.hints.RewardHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A rewarded-ad request handed to OnceConsumer.consumeOnce: it shows the ad of the placement the
 * request is for. Kind 3: the game's hint controller asks (its hint mode picks the placement: 1
 * hint, 2 ghost, 3 the finish x3 claim, 4 continue); kind 4: the picture dialogs ask (the value
 * picks it: 0 or 1 a coin picture, 2 an album picture, 3 the daily coins, 4 earned coins, 5 the
 * share watermark). The outcome reaches the AdManager's listeners.
 */
public final class B_2 implements Function1 {
    public final Object target;
    public final int kind;

    public B_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        String placement;
        if (kind == 3) {
            HintController hints = ((RewardHandler) target).hintController;
            switch (hints.hintMode) {
                case 1:
                    placement = "Hint";
                    break;
                case 2:
                    placement = "Ghost";
                    break;
                case 3:
                    placement = "Claim";
                    break;
                default:
                    placement = "Continue";
                    break;
            }
        } else {
            int request = value instanceof Integer ? (Integer) value : 0;
            switch (request) {
                case 2:
                    placement = "AlbumPicture";
                    break;
                case 3:
                    placement = "DailyCoinClaim";
                    break;
                case 4:
                    placement = "EarnCoinClaim";
                    break;
                case 5:
                    placement = "RemoveWatermark";
                    break;
                default:
                    placement = "CoinPicture";
                    break;
            }
        }
        new AdPlacementTask(placement, 2).run();
        return Unit.INSTANCE;
    }
}
