package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.ads.rewarded.ScarRewardedAdController;
import app.jigsaw.core.RateDialogController;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import cos.mos.jigsaw.dialogs.CommonDialogFragment;

import java.util.concurrent.Callable;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import ui.callbacks.DialogCallback;

/**
 * Multipurpose adapter; kind selects its role. 1: the source of a Single that runs the query
 * callable when subscribed and emits its result, or its failure. 15: a ScarRewardedAdController's
 * reward listener, which tells its handler that the reward was earned. 20: the buttons of the rate
 * dialog of a RateDialogController: rating opens the game's store page, either button closes it.
 * 24: the ChallengeFragment that its challenge-info dialog reports to (target).
 */
public final class MultiAdapter implements SingleOnSubscribe, DialogCallback, OnUserEarnedRewardListener {
    public final Object target;
    public final int kind;

    public MultiAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        try {
            emitter.onSuccess(((Callable) target).call());
        } catch (Exception e) {
            emitter.tryOnError(e);
        }
    }

    @Override
    public void onConfirm(CommonDialogFragment dialog) {
        dialog.dismiss();
        FragmentActivity activity = ((RateDialogController) target).activity;
        String page = "details?id=" + activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + page)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + page)));
        }
    }

    @Override
    public void onDismiss(CommonDialogFragment dialog) {
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        ((ScarRewardedAdController) target).scarRewardedAdHandler.onUserEarnedReward();
    }
}
