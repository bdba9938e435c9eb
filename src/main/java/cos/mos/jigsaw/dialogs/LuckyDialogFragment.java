/*
 * Shows a reward dialog that back presses and outside taps do not close. When a context is
 * available, it plays a one-shot intro Lottie animation and places a looping one in the same frame
 * but hidden; a countdown timer starts as soon as the view exists. The window is 360 scaled units
 * wide, shrunk by scale when the screen is too short for 612 scaled units, and the same factor
 * scales its texts and corners. show() posts a delayed task 150 ms later on the handler. onDestroy
 * cancels the animations, the timer and the handler's pending tasks.
 */
package cos.mos.jigsaw.dialogs;

import app.britenor.AdConfig2;
import app.binding.AvatarBinding;
import ui.callbacks.LuckyCountdownTimer;
import ui.callbacks.LuckyDialogCallback;
import app.jigsaw.core.GameProgress;
import app.jigsaw.core.ScreenMetrics;
import app.jigsaw.core.SoundManager;
import u6.ImageUtils;
import app.gallery.list.DispatchingClickListener;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;

import dagger.android.support.DaggerAppCompatDialogFragment;

import javax.inject.Inject;

// Lucky Dialog

public class LuckyDialogFragment extends DaggerAppCompatDialogFragment {

    /**
     * Not injected; onCancel only notifies it when it has been assigned.
     */
    public LuckyDialogCallback presenter;

    @Inject
    public SoundManager settingsSource;
    @Inject
    public ScreenMetrics scaleProvider;
    @Inject
    public GameProgress layoutSource;

    /**
     * One-shot intro animation, created in onViewCreated only when a context is available.
     */
    public LottieAnimationView luckyInAnimation;
    /**
     * Looping animation added on top of the intro in the same container but left hidden.
     */
    public LottieAnimationView luckyShowAnimation;
    /**
     * Started in onViewCreated, then cancelled and cleared in onDestroy.
     */
    public LuckyCountdownTimer countDownTimer;
    /**
     * Shrink factor for short screens; the height checks only ever lower it from 1 and never reset
     * it.
     */
    public float scale = 1;
    public String message = "";
    /**
     * Bound to the looper of the thread that constructs the fragment; nulled in onDestroy after
     * its pending tasks are removed.
     */
    public Handler handler = new Handler();

    public AvatarBinding binding;

    public LuckyDialogFragment() {
        super();
        setStyle(STYLE_NORMAL, 2132017161);
    }

    @Override
    public final void onCancel(@NonNull final DialogInterface dialog) {
        if (presenter != null) {
            // Hands this dialog back to the callback.
            presenter.onRetry(this);
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        configureWindow();
        applyScaledLayout();
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        binding = DataBindingUtil.inflate(inflater, 2131558483, container, false, null);
        return binding.getRoot();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        binding = null;
        if (luckyInAnimation != null) {
            luckyInAnimation.cancelAnimation();
        }
        if (luckyShowAnimation != null) {
            luckyShowAnimation.cancelAnimation();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Removing all callbacks keeps the delayed task posted by show() from running after
        // destroy; the handler is then released.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        configureWindow();
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(false);
        applyScaledLayout();
        if (getContext() != null) {
            // The static avatar is hidden and replaced by the two animations layered in
            // frameContainer.
            binding.avatarImage.setVisibility(View.GONE);
            luckyInAnimation = new LottieAnimationView(getContext());
            luckyInAnimation.setScaleType(ImageView.ScaleType.CENTER_CROP);
            luckyInAnimation.setAnimation("lottie/lucky_in.zip");
            luckyInAnimation.playAnimation();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            luckyInAnimation.setLayoutParams(params);
            binding.frameContainer.addView(luckyInAnimation);
            luckyShowAnimation = new LottieAnimationView(getContext());
            // A repeat count of -1 loops the animation indefinitely, restarting from the first
            // frame each time.
            luckyShowAnimation.setRepeatCount(-1);
            luckyShowAnimation.setRepeatMode(ValueAnimator.RESTART);
            luckyShowAnimation.setAnimation("lottie/lucky_show.zip");
            luckyShowAnimation.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            luckyShowAnimation.setLayoutParams(params1);
            binding.frameContainer.addView(luckyShowAnimation);
            // Kept in the layout but invisible.
            luckyShowAnimation.setVisibility(View.GONE);
        }
        // The timer starts even if the animations were skipped for lack of a context.
        countDownTimer = new LuckyCountdownTimer(this, 0);
        countDownTimer.start();
        binding.nameView.setOnClickListener(new DispatchingClickListener(this, 3));
    }

    public final void applyScaledLayout() {
        int defaultWidth = scaleProvider.scaleIntToInt(360);
        // Shrinks only when 612 scaled units exceed the real screen height; otherwise scale keeps
        // its current value.
        if (scaleProvider.scaleToFloat(612) > scaleProvider.getRealHeight()) {
            // Fits 552 units of content into the height left after a 60-unit margin: with 360
            // units = 1080 px, 60 units = 180 px, 612 units = 1836 px and a height of 1700 px,
            // scale = 360 x 1520 / 552 / 1080 ≈ 0.918.
            scale = 360f * (scaleProvider.getRealHeight() - scaleProvider.scaleToFloat(60)) / 552 / defaultWidth;
        }
        // Text sizes and corner radii are base values times the device scale factor times scale.
        binding.levelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleProvider.getScaleFactor() * (scale * 18));
        binding.statusLayout.setBackgroundDrawable(ImageUtils.createRoundedDrawable(scaleProvider.getScaleFactor() * (scale * 20), Color.parseColor("#33ffffff")));
        binding.labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleProvider.getScaleFactor() * (scale * 20));
        binding.nameView.setBackgroundDrawable(ImageUtils.createRoundedRipple(scaleProvider.getScaleFactor() * (scale * 24), Color.parseColor("#1f000000"), Color.parseColor("#ffffff")));
        binding.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleProvider.getScaleFactor() * (scale * 20));
    }

    @Override
    public final void show(@NonNull final FragmentManager manager, @Nullable final String tag) {
        super.show(manager, tag);
        // The task goes through the handler, so onDestroy can remove it if the dialog closes
        // within 150 ms.
        handler.postDelayed(new AdConfig2(this, 3), 150);
    }

    public final void configureWindow() {
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            int defaultWidth = scaleProvider.scaleIntToInt(360);
            // Repeats the height check, so the window width uses the same factor as the views
            // whichever method runs first.
            if (scaleProvider.scaleToFloat(612) > scaleProvider.getRealHeight()) {
                scale = 360f * (scaleProvider.getRealHeight() - scaleProvider.scaleToFloat(60)) / 552 / defaultWidth;
            }
            // Window width follows the shrink, e.g. 1080 px x 0.918 ≈ 991 px; the int cast
            // truncates.
            params.width = (int) (defaultWidth * scale);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Strongly dims the content behind the dialog.
            params.dimAmount = 0.85f;
            window.setAttributes(params);
            window.setWindowAnimations(2132017394);
        }
    }
}
