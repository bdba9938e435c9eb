/*
 * Connects the picture dialogs and the ad callbacks to a PictureViewModel. bindDialogs reattaches
 * callback holders to the dialog fragments found by tag in the fragment's child FragmentManager.
 * It then observes each view-model LiveData with a DialogObserver of its own kind, and finally
 * adds this controller to the AdManager listeners, which unregister undoes. Ad close and failure
 * return the view model's state through onDismissed. onShown grants what the current state is
 * waiting for: coins, a resumed game or a watermark-free share.
 */
package app.dialog;

import app.support.ComponentHolder;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentManager;

import app.adapter2.DelegatingAdapter;

import app.jigsaw.core.AdController;
import app.jigsaw.core.AdManager;
import app.jigsaw.core.AdRevenueTracker;
import app.jigsaw.core.AnalyticsTracker;
import app.jigsaw.core.AnalyticsTracker2;
import app.jigsaw.core.AppConfig;
import app.jigsaw.core.CoinManager;
import app.jigsaw.core.InterstitialPolicy;
import app.jigsaw.core.ScreenMetrics;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.dialogs.CommonDialogFragment;
import cos.mos.jigsaw.dialogs.DailyCoinDialogFragment;
import cos.mos.jigsaw.dialogs.EarnCoinDialogFragment;
import cos.mos.jigsaw.dialogs.FirstDifficultyDialogFragment;
import cos.mos.jigsaw.dialogs.LoadingDialogFragment;
import cos.mos.jigsaw.dialogs.LuckyDialogFragment;
import cos.mos.jigsaw.dialogs.RecommendDialogFragment;
import cos.mos.jigsaw.dialogs.ShareDialogFragment;
import cos.mos.jigsaw.dialogs.unlock.UnlockFragment;
import cos.mos.jigsaw.pojo.PictureInfo;
import cos.mos.jigsaw.utils.CommonFragment;

import u6.ActivityHost;
import u6.ImageUtils;

import ui.callbacks.DialogCallback;

import app.jigsaw.category.CategoryNames;

public final class ResultDialogController implements AdController {

    public final CommonFragment fragment;
    public final AdManager callbackRegistry;
    public final ActivityHost navigator;
    public final PictureViewModel viewModel;
    public final InterstitialPolicy rewardHelper;
    public final CoinManager coinRepository;
    public final AnalyticsTracker2 owner;
    public final ScreenMetrics messenger;
    public final AppConfig statsTracker;
    public final AnalyticsTracker rewardTracker;
    public final AdRevenueTracker unlockManager;

    /**
     * bindDialogs refreshes these references; each stays null when no dialog with its tag is
     * attached.
     */
    public CommonDialogFragment previewDialog;
    public CommonDialogFragment continueDialog;
    public LoadingDialogFragment downloadDialog;
    public UnlockFragment unlockDialog;
    public DailyCoinDialogFragment dailyCoinDialog;
    public EarnCoinDialogFragment earnCoinDialog;
    public RecommendDialogFragment recommendDialog;
    public ShareDialogFragment shareDialog;
    public LuckyDialogFragment luckyDialog;
    public FirstDifficultyDialogFragment firstDifficultyDialog;

    public PictureInfo pictureInfo;

    public final DialogCallback previewCallback;

    public final DialogCallback continueCallback;

    public final ActivityHolder downloadCallback;

    public final ViewHolder unlockCallback;

    public final OwnerHolder dailyCoinCallback;

    public final ViewHolder earnCoinCallback;

    public final OwnerHolder recommendCallback;

    public final ActivityHolder shareCallback;

    public final ComponentHolder luckyCallback;

    public final DelegatingAdapter firstDifficultyCallback;

    public ResultDialogController(
        CommonFragment fragment,
        PictureViewModel viewModel,
        AdManager callbackRegistry,
        ActivityHost navigator,
        InterstitialPolicy rewardHelper,
        AnalyticsTracker2 owner,
        CoinManager coinRepository,
        ScreenMetrics messenger,
        AppConfig statsTracker,
        AnalyticsTracker rewardTracker,
        AdRevenueTracker unlockManager) {
        this.viewModel = viewModel;
        this.owner = owner;
        this.fragment = fragment;
        this.navigator = navigator;
        // previewCallback and continueCallback are the same PictureDialogCallback class, told
        // apart by kind 1 and kind 0.
        this.previewCallback = new PictureDialogCallback(this, 1);
        this.continueCallback = new PictureDialogCallback(this, 0);
        this.downloadCallback = new ActivityHolder(this);
        this.unlockCallback = new ViewHolder(this);
        this.dailyCoinCallback = new OwnerHolder(this);
        this.earnCoinCallback = new ViewHolder(this);
        this.recommendCallback = new OwnerHolder(this);
        this.shareCallback = new ActivityHolder(this);
        this.luckyCallback = new ComponentHolder(this, 22);
        this.firstDifficultyCallback = new DelegatingAdapter(this, 22);
        this.callbackRegistry = callbackRegistry;
        this.rewardHelper = rewardHelper;
        this.coinRepository = coinRepository;
        this.messenger = messenger;
        this.statsTracker = statsTracker;
        this.rewardTracker = rewardTracker;
        this.unlockManager = unlockManager;
    }

    /**
     * This undoes the registration made at the end of bindDialogs. Until it runs, AdManager keeps
     * delivering events to this controller.
     */
    public void unregister() {
        callbackRegistry.listeners.remove(this);
    }

    /**
     * Rebind all dialog callbacks to the fragment and register as ad listener.
     */
    public void bindDialogs() {
        // Dialogs that the FragmentManager restores after recreation are new objects without
        // callbacks, so each one found by tag gets its holder again.
        FragmentManager fm = fragment.getChildFragmentManager();

        // Rebind dialog callbacks
        continueDialog = (CommonDialogFragment) fm.findFragmentByTag("continue");
        if (continueDialog != null) continueDialog.listener = continueCallback;

        previewDialog = (CommonDialogFragment) fm.findFragmentByTag("preview");
        if (previewDialog != null) previewDialog.listener = previewCallback;

        downloadDialog = (LoadingDialogFragment) fm.findFragmentByTag("download");
        if (downloadDialog != null) downloadDialog.settingsHolder = downloadCallback;

        unlockDialog = (UnlockFragment) fm.findFragmentByTag("unlock");
        if (unlockDialog != null) unlockDialog.host = unlockCallback;

        dailyCoinDialog = (DailyCoinDialogFragment) fm.findFragmentByTag("dailyCoin");
        if (dailyCoinDialog != null) dailyCoinDialog.listener = dailyCoinCallback;

        earnCoinDialog = (EarnCoinDialogFragment) fm.findFragmentByTag("earnCoin");
        if (earnCoinDialog != null) earnCoinDialog.listener = earnCoinCallback;

        recommendDialog = (RecommendDialogFragment) fm.findFragmentByTag("recommend");
        if (recommendDialog != null) recommendDialog.host = recommendCallback;

        shareDialog = (ShareDialogFragment) fm.findFragmentByTag("share");
        if (shareDialog != null) shareDialog.host = shareCallback;

        luckyDialog = (LuckyDialogFragment) fm.findFragmentByTag("lucky");
        if (luckyDialog != null) luckyDialog.presenter = luckyCallback;

        firstDifficultyDialog = (FirstDifficultyDialogFragment) fm.findFragmentByTag("firstDifficulty");
        if (firstDifficultyDialog != null) firstDifficultyDialog.presenter = firstDifficultyCallback;

        fragment.requireContext().getString(R.string.tips_rewarded_failed);
        fragment.requireContext().getString(R.string.str_ad_domain);

// ViewModel observers
        viewModel.processingState.observe(fragment,
                new DialogObserver(this, 0)
        );

        // Observing with the fragment as LifecycleOwner delivers values only while it is started
        // and removes the observer when it is destroyed. Each DialogObserver kind maps one
        // LiveData to one reaction.
        viewModel.busyState.observe(fragment,
                new DialogObserver(this, 2)
        );

        viewModel.pageState.observe(fragment,
                new DialogObserver(this, 7)
        );

        viewModel.finishState.observe(fragment,
                new DialogObserver(this, 8)
        );

        viewModel.openState.observe(fragment,
                new DialogObserver(this, 9)
        );

        viewModel.waitState.observe(fragment,
                new DialogObserver(this, 10)
        );

        viewModel.completeState.observe(fragment,
                new DialogObserver(this, 12)
        );

        viewModel.doneState.observe(fragment,
                new DialogObserver(this, 13)
        );

        viewModel.shareState.observe(fragment,
                new DialogObserver(this, 14)
        );

        viewModel.pendingState.observe(fragment,
                new DialogObserver(this, 15)
        );

        viewModel.confirmState.observe(fragment,
                new DialogObserver(this, 11)
        );

        viewModel.selectState.observe(fragment,
                new DialogObserver(this, 16)
        );

        viewModel.loadingState.observe(fragment,
                new DialogObserver(this, 17)
        );

        viewModel.saveState.observe(fragment,
                new DialogObserver(this, 18)
        );

        viewModel.cancelState.observe(fragment,
                new DialogObserver(this, 19)
        );

        viewModel.lockState.observe(fragment,
                new DialogObserver(this, 20)
        );

        viewModel.readyState.observe(fragment,
                new DialogObserver(this, 21)
        );

        viewModel.missingState.observe(fragment,
                new DialogObserver(this, 22)
        );

        viewModel.failureState.observe(fragment,
                new DialogObserver(this, 23)
        );

        viewModel.progressState.observe(fragment,
                new DialogObserver(this, 1)
        );

        viewModel.dialogState.observe(fragment,
                new DialogObserver(this, 3)
        );

        viewModel.errorState.observe(fragment,
                new DialogObserver(this, 4)
        );

        viewModel.resultState.observe(fragment,
                new DialogObserver(this, 5)
        );

        // Kind 6 receives each share Uri posted by makeShareUri.
        viewModel.uriState.observe(fragment,
                new DialogObserver(this, 6)
        );

        // Registration comes last, so ad events arrive only after every observer is in place.
        callbackRegistry.listeners.add(this);
    }

    @Override
    public void onClosed() {
        // An ad closed without a reward reverts a waiting state; for example, 9 goes back to 8.
        viewModel.onDismissed();
    }

    @Override
    public void onLoaded() {
    }

    @Override
    public void onFailed() {
        // getContext is null once the fragment is detached, and the toast is skipped then; the
        // state is still reverted.
        Context context = fragment.getContext();
        if (context != null) ImageUtils.showToast(context, messenger, R.string.tips_rewarded_failed);
        viewModel.onDismissed();
    }

    @Override
    public void onShown() {

        // Each case handles a state the view model entered before the ad was shown; any other
        // state ignores the event.
        switch (viewModel.state) {
            // Resumes the game without a new start (false), records a session with the picture id
            // and the current time, and ends the flow.
            case 3:
                ((PictureListener) viewModel.listener).openPicture(
                    viewModel.picture, false
                );

                long pictureId = viewModel.picture.data.id;
                long currentTime = System.currentTimeMillis();
                viewModel.analytics.getClass();

                // The session insert runs as its own subscription held in disposables, so
                // onCleared can stop it.
                viewModel.disposables.add(
                    viewModel.fileStore.insertSession(pictureId, currentTime).subscribe()
                );

                viewModel.reset();
                break;
            case 11:
                ((PictureListener) viewModel.listener).openPicture(
                    viewModel.picture, false
                );

                long pictureId2 = viewModel.picture.data.id;
                long currentTime2 = System.currentTimeMillis();
                viewModel.analytics.getClass();

                viewModel.disposables.add(
                    viewModel.fileStore.insertSession(pictureId2, currentTime2).subscribe()
                );

                viewModel.state = 5;
                viewModel.reset();
                break;
            // resultState receives the balance from before the 30 coins are added; for example,
            // 100 is posted and 130 is then stored.
            case 7:
                viewModel.state = 6;
                viewModel.resultState.setValue(
                    viewModel.coinRepository.coinCount
                );

                viewModel.purchases.getClass();
                int amount = CategoryNames.baseCoins;
                viewModel.coinRepository.addCoins(30);

                viewModel.selection.trackCoinCollect(
                    30,
                        "dailyRewardX3",
                        true
                );
                break;
            case 9:
                viewModel.state = 8;
                viewModel.resultState.setValue(
                    viewModel.coinRepository.coinCount
                );

                // Adds 20 coins, and the coinEarnCount preference counts each such reward,
                // starting from 0 when unset.
                viewModel.coinRepository.addCoins(20);
                SharedPreferences prefs = viewModel.coinRepository.prefs;
                int count = prefs.getInt("coinEarnCount", 0);
                prefs.edit().putInt("coinEarnCount", count + 1).apply();

                viewModel.selection.trackCoinCollect(20, "earn", true);
                break;
            case 13:
                viewModel.state = 12;

                String image = viewModel.picture.data.name;

                // Saves the watermark-free choice for this image name, then shares the local
                // picture without a watermark and ends the flow.
                boolean b = true;
                viewModel.selection.prefs.edit().putBoolean(
                    "is_remove_watermark_" + image, b
                ).apply();

                viewModel.selection.trackInteraction(
                    viewModel.interactionType,
                    "remove_watermark",
                    false
                );

                viewModel.makeShareUri(
                    viewModel.picture.data.name, b
                );

                viewModel.reset();
                break;
            default:
                break;
        }
    }

}
