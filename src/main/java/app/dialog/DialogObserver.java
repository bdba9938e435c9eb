/*
 * Turns value changes from the picture view model into UI actions. The caseIndex, fixed at
 * construction, chooses one of 24 branches (cases 0 to 22 plus default) for every delivered value.
 * Most branches show or dismiss one child-fragment dialog and keep it in a matching field on the
 * host controller. That field is the shared state that stops a repeated true or non-null value
 * from stacking a second dialog, and lets a false or null value dismiss it and clear the field.
 * Other branches drive MainActivity views, act on OnceConsumer events only while they are
 * unconsumed, or write a neutral value back into view-model state after acting.
 */
package app.dialog;

import app.binding.CoinMoveBinding;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.window.layout.B_2;

import app.jigsaw.category.CategoryNames;
import app.britenor.TaskRunner;
import cos.mos.jigsaw.entity.PictureData;
import app.jigsaw.core.AnimState;
import app.jigsaw.core.AppConfig;
import app.jigsaw.core.CoinManager;
import app.jigsaw.core.ScreenMetrics;
import action.Action;

import u6.ActivityHost;
import u6.ImageUtils;
import u6.OnceConsumer;

import cos.mos.jigsaw.MainActivity;
import cos.mos.jigsaw.customviews.CoinMoveView;
import cos.mos.jigsaw.customviews.CoinRaiseView;
import cos.mos.jigsaw.dialogs.CommonDialogFragment;
import cos.mos.jigsaw.dialogs.DailyCoinDialogFragment;
import cos.mos.jigsaw.dialogs.EarnCoinDialogFragment;
import cos.mos.jigsaw.dialogs.FirstDifficultyDialogFragment;
import cos.mos.jigsaw.dialogs.LoadingDialogFragment;
import cos.mos.jigsaw.dialogs.LuckyDialogFragment;
import cos.mos.jigsaw.dialogs.RecommendDialogFragment;
import cos.mos.jigsaw.dialogs.ShareDialogFragment;
import cos.mos.jigsaw.dialogs.unlock.UnlockFragment;
import cos.mos.jigsaw.pojo.PictureFile;
import cos.mos.jigsaw.pojo.PictureInfo;

import java.util.Objects;

/**
 * The value arrives as Object, so each branch casts it to the type its source carries. A value of
 * another type throws ClassCastException, and a null value where a Boolean is unboxed throws
 * NullPointerException.
 */
public final class DialogObserver implements Observer {
    /**
     * Selects the branch taken in onChanged; being final, it ties each instance to one behaviour
     * for its lifetime.
     */
    public final int caseIndex;
    /**
     * Controller whose dialog fields, callbacks, view model and navigator each branch reads or
     * updates.
     */
    public final ResultDialogController host;

    public DialogObserver(ResultDialogController host, int caseIndex) {
        this.caseIndex = caseIndex;
        this.host = host;
    }

    @Override
    public final void onChanged(Object o) {
        switch (caseIndex) {
            // Preview prompt: true shows a CommonDialogFragment only when none is tracked. False
            // dismisses the tracked one and sets the field back to null, so a later true can show
            // a fresh dialog.
            case 0: {
                if ((Boolean) o) {
                    if (host.previewDialog == null) {
                        CommonDialogFragment dialog = new CommonDialogFragment();
                        Bundle args = new Bundle();
                        args.putString("message", null);
                        args.putString("secondary", null);
                        args.putString("primary", null);
                        args.putInt("messageRes", 2131951838);
                        args.putInt("secondaryRes", 2131951837);
                        args.putInt("primaryRes", 2131951866);
                        args.putBoolean("closeEnabled", true);
                        args.putBoolean("dangerous", true);
                        dialog.setArguments(args);
                        // The listener is attached and the dialog stored in previewDialog before
                        // show, so a repeated true while it is showing takes the null check and
                        // does nothing.
                        dialog.listener = host.previewCallback;
                        host.previewDialog = dialog;
                        dialog.show(host.fragment.getChildFragmentManager(), "preview");
                    }
                } else if (host.previewDialog != null) {
                    host.previewDialog.dismiss();
                    host.previewDialog = null;
                }
                break;
            }

            case 1: {
                // The value is scaled by 0.008, so 50 gives 0.4 and 125 gives 1.0. Updates are
                // dropped while the loading view is not visible.
                float progress = (Integer) o;
                MainActivity activity = (MainActivity) host.navigator;
                if (activity.loadingView.getVisibility() == View.VISIBLE) {
                    activity.loadingView.setDownloadProgress(progress * 0.008F);
                }
                break;
            }

            // Continue prompt, following the same show-once and dismiss-and-clear pattern as case
            // 0, but with its own field, tag, button resources and callback.
            case 2: {
                if ((Boolean) o) {
                    if (host.continueDialog == null) {
                        CommonDialogFragment dialog = new CommonDialogFragment();
                        Bundle args = new Bundle();
                        args.putString("message", null);
                        args.putString("secondary", null);
                        args.putString("primary", null);
                        args.putInt("messageRes", 2131951838);
                        args.putInt("secondaryRes", 2131951863);
                        args.putInt("primaryRes", 2131951682);
                        args.putBoolean("closeEnabled", true);
                        args.putBoolean("dangerous", true);
                        dialog.setArguments(args);
                        dialog.listener = host.continueCallback;
                        host.continueDialog = dialog;
                        dialog.show(host.fragment.getChildFragmentManager(), "continue");
                    }
                } else if (host.continueDialog != null) {
                    host.continueDialog.dismiss();
                    host.continueDialog = null;
                }
                break;
            }

            case 3: {
                // True starts the activity's coin raise from the coin manager's current count.
                // False winds down a visible raise; nothing happens when the raise view is already
                // hidden.
                boolean show = (Boolean) o;
                ActivityHost navigator = host.navigator;
                if (show) {
                    int coins = host.coinRepository.coinCount;
                    ((MainActivity) navigator).showCoinRaise(coins);
                } else {
                    CoinRaiseView raiseView = ((MainActivity) navigator).coinView;
                    if (raiseView.getVisibility() == View.VISIBLE) {
                        AnimState animState = raiseView.raiseListener;
                        if (animState != null) {
                            // Forcing the animation state to progress 1 happens only when a raise
                            // listener is set.
                            animState.setProgress(1);
                        }
                        // Clearing first stops any running animation on the tap target, so the
                        // fade-out starts from its beginning, while the count view is hidden at
                        // once without a fade.
                        raiseView.tapTarget.clearAnimation();
                        raiseView.tapTarget.startAnimation(raiseView.fadeOutAnim);
                        raiseView.countView.clearAnimation();
                        raiseView.countView.setVisibility(View.GONE);
                    }
                }
                break;
            }

            case 4: {
                // Any non-negative value only sets errorState to -1; negative values, including
                // that -1, do nothing here.
                if ((Integer) o >= 0) {
                    host.viewModel.errorState.setValue(-1);
                }
                break;
            }

            case 5: {
                // A non-negative value plays coin rewards in whichever of the earn-coin and
                // daily-coin dialogs is open, then sets resultState to -1.
                if ((Integer) o >= 0) {
                    EarnCoinDialogFragment earnDialog = host.earnCoinDialog;
                    // Each link of dialog, binding and move view is null-checked, so an earn
                    // dialog without a bound move view is skipped silently.
                    if (earnDialog != null) {
                        CoinMoveBinding binding = earnDialog.binding;
                        if (binding != null) {
                            CoinMoveView moveView = binding.coinMoveView;
                            if (moveView != null) {
                                int reward = earnDialog.rewardCoins;
                                ScreenMetrics metrics = earnDialog.screenMetrics;
                                AppConfig config = earnDialog.appConfig;
                                // The move view receives the reward count, metrics and config
                                // before its listener and visibility are set, because the check
                                // below reads those same fields.
                                moveView.pendingCount = reward;
                                moveView.dimenConverter = metrics;
                                moveView.moveConfig = config;
                                moveView.countView.setDefaultStyle(metrics);
                                moveView.countView.setCount(reward);
                                moveView.countView.setCanTouch(false);
                                earnDialog.binding.coinMoveView.setMoveListener(new Action(earnDialog, 3));
                                earnDialog.binding.coinMoveView.setVisibility(View.VISIBLE);
                                CoinMoveView shownView = earnDialog.binding.coinMoveView;
                                // The coin flight needs both metrics and config to be set
                                if (shownView.dimenConverter != null && shownView.moveConfig != null) {
                                    // The TaskRunner is posted on the count view to run 300 ms
                                    // later.
                                    shownView.countView.postDelayed(new TaskRunner(shownView, 20, 0), 300L);
                                }
                                // Progress 3 is set whether or not the delayed task was posted.
                                earnDialog.coinAnimState.setProgress(3);
                            }
                        }
                    }
                    DailyCoinDialogFragment dailyDialog = host.dailyCoinDialog;
                    if (dailyDialog != null) {
                        int defaultIndex = CategoryNames.DEFAULT_INDEX;
                        // The daily dialog always animates a fixed 30 coins, whatever reward the
                        // earn dialog used.
                        dailyDialog.animateCoins(30);
                    }
                    host.viewModel.resultState.setValue(-1);
                }
                break;
            }

            case 6: {
                // A non-null Uri is shared as an image through the system chooser. uriState is
                // cleared to null first, and null values, including that cleared one, are ignored
                // by this branch.
                Uri uri = (Uri) o;
                if (uri != null) {
                    host.viewModel.uriState.setValue(null);
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    intent.setType("image/*");
                    Intent chooser = Intent.createChooser(intent, "Share To");
                    host.fragment.startActivity(chooser);
                }
                break;
            }

            case 7: {
                if ((Boolean) o) {
                    // The daily-coin dialog is shown once with the view model's coin total as
                    // totalCoin, then the activity's coin raise starts from the coin manager's
                    // count.
                    if (host.dailyCoinDialog == null) {
                        int totalCoins = host.viewModel.coinRepository.coinCount;
                        DailyCoinDialogFragment dialog = new DailyCoinDialogFragment();
                        Bundle args = new Bundle();
                        args.putInt("totalCoin", totalCoins);
                        dialog.setArguments(args);
                        dialog.listener = host.dailyCoinCallback;
                        host.dailyCoinDialog = dialog;
                        dialog.show(host.fragment.getChildFragmentManager(), "dailyCoin");
                        ((MainActivity) host.navigator).showCoinRaise(host.coinRepository.coinCount);
                    }
                } else if (host.dailyCoinDialog != null) {
                    host.dailyCoinDialog.dismiss();
                    host.dailyCoinDialog = null;
                }
                break;
            }

            case 8: {
                if ((Boolean) o) {
                    // Same pattern as case 7, but for the earn-coin dialog, with its own field,
                    // tag and callback.
                    if (host.earnCoinDialog == null) {
                        int totalCoins = host.viewModel.coinRepository.coinCount;
                        EarnCoinDialogFragment dialog = new EarnCoinDialogFragment();
                        Bundle args = new Bundle();
                        args.putInt("totalCoin", totalCoins);
                        dialog.setArguments(args);
                        dialog.listener = host.earnCoinCallback;
                        host.earnCoinDialog = dialog;
                        dialog.show(host.fragment.getChildFragmentManager(), "earnCoin");
                        ((MainActivity) host.navigator).showCoinRaise(host.coinRepository.coinCount);
                    }
                } else if (host.earnCoinDialog != null) {
                    host.earnCoinDialog.dismiss();
                    host.earnCoinDialog = null;
                }
                break;
            }

            case 9: {
                PictureInfo info = (PictureInfo) o;
                CoinManager coinManager = host.coinRepository;
                if (info != null) {
                    if (host.unlockDialog == null) {
                        PictureViewModel vm = host.viewModel;
                        // Base price is 60 on the base-version channel, otherwise 300.
                        int cost = coinManager.deviceConfig.isBaseVersionChannel() ? 60 : 300;
                        boolean album = info.hasLocalCopy();
                        PictureData data = info.data;
                        if (album) {
                            // Albums cost 50 per page index, 800 when no index is set
                            int pageIndex = vm.pageIndex;
                            int defaultIndex = CategoryNames.DEFAULT_INDEX;
                            // Example: a pageIndex of 4 gives 4 * 50 = 200, and a pageIndex of 0
                            // or below gives 800.
                            cost = pageIndex > 0 ? pageIndex * 50 : 800;
                        }
                        String thumbnail = data.name;
                        String costText = String.valueOf(cost);
                        String message = info.hasLocalCopy() ? "Get This Album" : "Get This Puzzle";
                        // For albums, enough is always true. For single puzzles it compares the
                        // coin count with the same 60 or 300 base price, so 299 coins against 300
                        // gives false.
                        boolean enough = info.hasLocalCopy()
                                || vm.coinRepository.coinCount >= (coinManager.deviceConfig.isBaseVersionChannel() ? 60 : 300);
                        int coins = vm.coinRepository.coinCount;
                        boolean isAlbum = info.hasLocalCopy();
                        long picId = data.id;
                        UnlockFragment dialog = new UnlockFragment();
                        Bundle args = new Bundle();
                        args.putString("thumbnailName", thumbnail);
                        args.putString("cost", costText);
                        args.putString("message", message);
                        args.putBoolean("enough", enough);
                        args.putInt("totalCoin", coins);
                        args.putBoolean("isAlbum", isAlbum);
                        args.putLong("picId", picId);
                        dialog.setArguments(args);
                        dialog.host = host.unlockCallback;
                        host.unlockDialog = dialog;
                        dialog.show(host.fragment.getChildFragmentManager(), "unlock");
                        ((MainActivity) host.navigator).showCoinRaise(coinManager.coinCount);
                    }
                } else if (host.unlockDialog != null) {
                    host.unlockDialog.dismiss();
                    host.unlockDialog = null;
                }
                break;
            }

            case 10: {
                PictureInfo info2 = (PictureInfo) o;
                if (info2 != null) {
                    // A non-null picture shows the recommend dialog once, with the fixed "Gold
                    // Shortage" message, the coin total and the picture id; null dismisses it.
                    if (host.recommendDialog == null) {
                        PictureData data2 = info2.data;
                        String thumb2 = data2.name;
                        int coins = host.viewModel.coinRepository.coinCount;
                        long picId = data2.id;
                        RecommendDialogFragment dialog = new RecommendDialogFragment();
                        Bundle args = new Bundle();
                        args.putString("thumbnailName", thumb2);
                        args.putString("message", "Gold Shortage");
                        args.putInt("totalCoin", coins);
                        args.putLong("picId", picId);
                        dialog.setArguments(args);
                        dialog.host = host.recommendCallback;
                        host.recommendDialog = dialog;
                        dialog.show(host.fragment.getChildFragmentManager(), "recommend");
                    }
                } else if (host.recommendDialog != null) {
                    host.recommendDialog.dismiss();
                    host.recommendDialog = null;
                }
                break;
            }

            case 11: {
                OnceConsumer once = (OnceConsumer) o;
                once.consumeOnce(new B_2(host, 4));
                break;
            }

            case 12: {
                PictureInfo info3 = (PictureInfo) o;
                if (info3 != null) {
                    // The share dialog gets the picture id and the view model's difficulty as read
                    // at show time; its arguments are not updated afterwards.
                    if (host.shareDialog == null) {
                        long picId2 = info3.data.id;
                        int difficulty2 = host.viewModel.difficulty;
                        ShareDialogFragment dialog = new ShareDialogFragment();
                        Bundle args = new Bundle();
                        args.putLong("picId", picId2);
                        args.putInt("difficulty", difficulty2);
                        dialog.setArguments(args);
                        dialog.host = host.shareCallback;
                        host.shareDialog = dialog;
                        dialog.show(host.fragment.getChildFragmentManager(), "share");
                    }
                } else if (host.shareDialog != null) {
                    host.shareDialog.dismiss();
                    host.shareDialog = null;
                }
                break;
            }

            case 13: {
                if ((Boolean) o) {
                    // The lucky and first-difficulty dialogs take no arguments; only the presenter
                    // callback is attached before show.
                    if (host.luckyDialog == null) {
                        LuckyDialogFragment dialog = new LuckyDialogFragment();
                        dialog.presenter = host.luckyCallback;
                        host.luckyDialog = dialog;
                        dialog.show(host.fragment.getChildFragmentManager(), "lucky");
                    }
                } else if (host.luckyDialog != null) {
                    host.luckyDialog.dismiss();
                    host.luckyDialog = null;
                }
                break;
            }

            case 14: {
                if ((Boolean) o) {
                    if (host.firstDifficultyDialog == null) {
                        FirstDifficultyDialogFragment dialog = new FirstDifficultyDialogFragment();
                        dialog.presenter = host.firstDifficultyCallback;
                        host.firstDifficultyDialog = dialog;
                        dialog.show(host.fragment.getChildFragmentManager(), "firstDifficulty");
                    }
                } else if (host.firstDifficultyDialog != null) {
                    host.firstDifficultyDialog.dismiss();
                    host.firstDifficultyDialog = null;
                }
                break;
            }

            case 15: {
                // Any Integer, including 0 or a negative value, shows the download dialog; only
                // null dismisses it.
                if ((Integer) o != null) {
                    if (host.downloadDialog == null) {
                        LoadingDialogFragment dialog = new LoadingDialogFragment();
                        host.downloadDialog = dialog;
                        dialog.settingsHolder = host.downloadCallback;
                        dialog.show(host.fragment.getChildFragmentManager(), "download");
                    }
                } else if (host.downloadDialog != null) {
                    host.downloadDialog.dismiss();
                    host.downloadDialog = null;
                }
                break;
            }

            case 16: {
                // Logs the Coin/Unlock click once per delivered value and ignores the value
                // itself.
                host.owner.logClickEvent("Coin", "Unlock");
                break;
            }

            case 17: {
                OnceConsumer once2 = (OnceConsumer) o;
                // Cases 17 to 20 check consumed and then set it, so the same event delivered
                // again, for example to a newly attached observer, does nothing.
                if (!once2.consumed) {
                    PictureInfo info4 = host.pictureInfo;
                    // An empty thumbnail name is passed when the host has no picture info.
                    String thumbnailName = info4 != null ? info4.data.name : "";
                    host.rewardHelper.onPuzzleEntered(thumbnailName, true);
                    once2.consumed = true;
                }
                break;
            }

            case 18: {
                OnceConsumer once3 = (OnceConsumer) o;
                if (!once3.consumed) {
                    // Cases 18 and 19 each show a toast with a different string resource, once per
                    // event.
                    ImageUtils.showToast(host.fragment.getContext(), host.messenger, 2131951903);
                    once3.consumed = true;
                }
                break;
            }

            case 19: {
                OnceConsumer once4 = (OnceConsumer) o;
                if (!once4.consumed) {
                    ImageUtils.showToast(host.fragment.getContext(), host.messenger, 2131951728);
                    once4.consumed = true;
                }
                break;
            }

            case 20: {
                OnceConsumer once5 = (OnceConsumer) o;
                ActivityHost nav = host.navigator;
                // The navigator check runs before the consumed test, so a null navigator throws
                // even for an event that is already consumed.
                Objects.requireNonNull(nav);
                if (!once5.consumed) {
                    // The payload is cast to PictureFile, and its image is loaded into the
                    // activity's overlay view, which is then made visible.
                    PictureFile file = (PictureFile) once5.value;
                    MainActivity activity = (MainActivity) nav;
                    activity.overlayImage.setImageURI(file.image.toUri());
                    activity.overlayImage.setVisibility(View.VISIBLE);
                    once5.consumed = true;
                }
                break;
            }

            case 21: {
                PictureInfo info5 = (PictureInfo) o;
                if (info5 != null) {
                    ((MainActivity) host.navigator).showPictureProgress(info5);
                    // Setting readyState to null after showing progress means the next null
                    // delivery is skipped; case 22 does the same with missingState.
                    host.viewModel.readyState.setValue(null);
                }
                break;
            }

            case 22: {
                PictureInfo info6 = (PictureInfo) o;
                if (info6 != null) {
                    ((MainActivity) host.navigator).showPictureLoading(info6);
                    host.viewModel.missingState.setValue(null);
                }
                break;
            }

            default: {
                // Default serves every caseIndex outside 0 to 22. True shows the failure view and
                // sets failureState to false, which this branch then ignores.
                if ((Boolean) o) {
                    ((MainActivity) host.navigator).showPictureFailed();
                    host.viewModel.failureState.setValue(Boolean.FALSE);
                }
                break;
            }
        }
    }
}
