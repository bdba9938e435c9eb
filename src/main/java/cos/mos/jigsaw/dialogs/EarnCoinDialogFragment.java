/*
 * Runs the earn-coin dialog as a full-screen, transparent window that back and outside taps cannot
 * cancel. onCreate takes totalCoin from the saved state or the arguments, onViewCreated labels the
 * reward, styles the watch button and attaches the two click listeners, and onStart widens the
 * window and removes the dim. The coin view starts hidden. onSaveInstanceState keeps totalCoin
 * across recreation, and a cancel resets the owner's view model when listener is set.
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

import app.binding.CoinMoveBinding;
import app.dialog.ViewHolder;
import app.jigsaw.core.AnimState;
import app.jigsaw.core.AppConfig;
import app.jigsaw.core.ScreenMetrics;
import app.jigsaw.core.SoundManager;

import cos.mos.jigsaw.R;

import dagger.android.support.DaggerAppCompatDialogFragment;

import u6.ImageUtils;

import ui.callbacks.EarnCoinClickListener;

/**
 * The earn-coin dialog: a rewarded ad earns rewardCoins coins. The watch button goes through
 * EarnCoinClickListener kind 1, the close view and a cancel through kind 0. When the reward is
 * granted, DialogObserver flies the coins over coinMoveView.
 */
public class EarnCoinDialogFragment extends DaggerAppCompatDialogFragment {

    public ViewHolder listener;
    public SoundManager sizeHelper;
    public ScreenMetrics screenMetrics;
    public AppConfig appConfig;
    public AnimState coinAnimState;
    public CoinMoveBinding binding;
    /** Coins one rewarded ad earns. */
    public int rewardCoins = 20;
    /**
     * The balance before the reward, from the "totalCoin" argument or from the saved state.
     */
    public int totalCoin;

    {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CommonDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved state wins on recreation; a new fragment without arguments throws in
        // requireArguments, and a missing key gives 0.
        Bundle args = savedInstanceState != null ? savedInstanceState : requireArguments();
        totalCoin = args.getInt("totalCoin");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_earn_coin_dialog, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(false);
        // The label follows rewardCoins, so 20 gives "+20"; a new value must be set before this
        // runs for the label to change.
        binding.countText.setText("+" + rewardCoins);
        // A rounded ripple with a screen-scaled radius of 24 on the watch button, which kind 1
        // handles.
        binding.gameLayout.setBackgroundDrawable(ImageUtils.createRoundedRipple(screenMetrics.scaleToFloat(24),
                Color.parseColor("#1f000000"), Color.parseColor("#7129E3")));
        binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics.scaleToFloat(20));
        // Pixel sizes from scaleToFloat: 20 for the title and 18 for the hint.
        binding.hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics.scaleToFloat(18));
        // Hidden until the coin flight needs it.
        binding.coinMoveView.setVisibility(View.GONE);
        binding.coinImage.setOnClickListener(new EarnCoinClickListener(this, 0));
        binding.gameLayout.setOnClickListener(new EarnCoinClickListener(this, 1));
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The full-screen height and zero dim let the flight cover the whole window without
            // darkening what lies behind it.
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.dimAmount = 0f;
            window.setAttributes(params);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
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
        // Releases the views; later code that reads binding must check it for null.
        binding = null;
    }
}
