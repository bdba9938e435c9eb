/*
 * Runs the daily-coin dialog as a full-screen, transparent window that back and outside taps
 * cannot cancel. onCreate reads totalCoin, onViewCreated styles the text with screen-scaled sizes
 * and attaches the three click listeners, and animateCoins later turns the view into the coin
 * flight. onSaveInstanceState stores totalCoin, so a recreated dialog starts its counter from the
 * same balance. The flow ends through the owner's view model when listener is set, or else by the
 * dialog dismissing itself.
 */
package cos.mos.jigsaw.dialogs;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import app.binding.GameSceneBinding;
import app.britenor.TaskRunner;
import app.dialog.OwnerHolder;
import app.jigsaw.core.AppConfig;
import app.jigsaw.core.ScreenMetrics;
import app.jigsaw.core.SoundManager;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.customviews.CoinMoveView;

import dagger.android.support.DaggerAppCompatDialogFragment;

import u6.ImageUtils;

import ui.callbacks.DailyCoinClickListener;

/**
 * The daily-coin dialog: claim the daily 10 coins (DailyCoinClickListener kind 2), or watch a
 * rewarded ad for three times as many (kind 1); the close view and a cancel go through kind 0.
 * animateCoins flies the granted coins over coinView.
 */
public class DailyCoinDialogFragment extends DaggerAppCompatDialogFragment {

    public OwnerHolder listener;
    public SoundManager sizeHelper;
    public ScreenMetrics screenMetrics;
    public AppConfig appConfig;
    public GameSceneBinding binding;
    /**
     * The coin balance the counter shows before the flight starts.
     */
    public int totalCoin;

    {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CommonDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment reads what onSaveInstanceState stored; a new one needs arguments,
        // or requireArguments throws. A missing key reads as 0.
        Bundle args = savedInstanceState != null ? savedInstanceState : requireArguments();
        totalCoin = args.getInt("totalCoin");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_daily_coin_dialog, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(false);
        binding.scoreText.setText("+10");
        // A rounded ripple for the ad button, with its corner radius of 24 scaled to the screen.
        binding.subtitleText.setBackgroundDrawable(ImageUtils.createRoundedRipple(screenMetrics.scaleToFloat(24),
                Color.parseColor("#1f000000"), Color.parseColor("#7129E3")));
        // scaleToFloat gives pixels, hence COMPLEX_UNIT_PX: 20 for the title, 18 for the ad button
        // and 16 for the claim button, before scaling.
        binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics.scaleToFloat(20));
        binding.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics.scaleToFloat(18));
        binding.hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics.scaleToFloat(16));
        // Stays hidden until animateCoins shows it.
        binding.coinView.setVisibility(View.GONE);
        binding.iconImage.setOnClickListener(new DailyCoinClickListener(this, 0));
        binding.subtitleText.setOnClickListener(new DailyCoinClickListener(this, 1));
        binding.hintText.setOnClickListener(new DailyCoinClickListener(this, 2));
    }

    /**
     * Flies coins from the dialog to the coin counter, which climbs by count; the buttons take no
     * more taps meanwhile.
     */
    public final void animateCoins(int count) {
        // After onDestroyView the binding is null, so a late call does nothing.
        if (binding == null) {
            return;
        }
        // Both buttons are disabled so that neither listener runs again during the flight.
        binding.subtitleText.setEnabled(false);
        binding.hintText.setEnabled(false);
        CoinMoveView moveView = binding.coinView;
        moveView.pendingCount = count;
        moveView.dimenConverter = screenMetrics;
        moveView.moveConfig = appConfig;
        moveView.countView.setDefaultStyle(screenMetrics);
        // The counter starts at totalCoin and climbs by count: with 50 coins and a count of 30, it
        // ends at 80.
        moveView.countView.setCount(totalCoin);
        moveView.countView.setCanTouch(false);
        // When the coins have landed, the flow ends and the dialog goes with it.
        moveView.setMoveListener(() -> {
            if (listener != null) {
                listener.owner.viewModel.reset();
            } else if (isAdded()) {
                // Without a listener the dialog closes itself if it is still attached; the
                // state-loss variant does not throw when the activity has already saved its state.
                dismissAllowingStateLoss();
            }
        });
        moveView.setVisibility(View.VISIBLE);
        // The run starts 300 ms after the coin view becomes visible.
        moveView.countView.postDelayed(new TaskRunner(moveView, count, 0), 300L);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            // No dimming, so the screen behind stays as bright as before while the coins fly.
            params.dimAmount = 0f;
            window.setAttributes(params);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by onCreate when the fragment is recreated.
        outState.putInt("totalCoin", totalCoin);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        if (listener != null) {
            listener.owner.viewModel.reset();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
