/*
 * Shows a centred postcard dialog whose cover image is loaded from a JPG URI built from
 * thumbnailName, with a gift-opening Lottie animation laid over the card. onCreate reads
 * thumbnailName, onCreateView inflates the binding, and onViewCreated styles the views through
 * applySizes and adds the animation view. updateWindowLayout resets and computes the shared scale
 * field, and applySizes reads it for corners, text sizes and the placeholder. onResume hides the
 * content and queues PostcardRunnable steps on handler, which onDestroyView clears.
 */
package cos.mos.jigsaw.dialogs;

import app.binding.CardItemBinding2;

import ui.callbacks.PostcardRunnable;

import app.gallery.list.DispatchingClickListener;

import app.drawables.PlaceholderDrawable;

import u6.ImageUtils;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;

import cos.mos.jigsaw.challenge.ChallengeFragment;

import dagger.android.support.DaggerAppCompatDialogFragment;

import app.jigsaw.core.ScreenMetrics;
import app.jigsaw.core.SoundManager;
import app.jigsaw.core.PictureUrlResolver;

import app.adapter2.DelegatingAdapter;

public class PostcardDialogFragment extends DaggerAppCompatDialogFragment {

    public PictureUrlResolver fileResolver;
    public SoundManager viewModel;
    public ScreenMetrics screenMetrics;
    public DelegatingAdapter host;
    public CardItemBinding2 binding;
    public Handler handler;
    public LottieAnimationView giftAnimation;
    public String thumbnailName;
    /**
     * Size multiplier for the card: 1 is full size, and it drops below 1 when updateWindowLayout
     * shrinks the dialog for a short screen.
     */
    public float scale = 1f;

    {
        // Instance initializer, so the style is set before onCreate runs for every instance.
        setStyle(DialogFragment.STYLE_NORMAL, 2132017161);
    }

    @Override
    public final void onCancel(@NonNull DialogInterface dialog) {
        // Clears the challenge progress value through the host's delegate, which must be a
        // ChallengeFragment or the cast throws ClassCastException. With no host, cancelling does
        // nothing here.
        if (host != null) {
            ((ChallengeFragment) host.delegate).challengeViewModel.progress.setValue(null);
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The window layout runs first because it resets and recalculates scale, which applySizes
        // then reads.
        updateWindowLayout();
        applySizes();

    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException without arguments, even when restoring
        // from saved state.
        Bundle bundle = requireArguments();
        // Saved state takes precedence over the arguments, so a recreated dialog keeps its
        // thumbnail.
        if (savedInstanceState != null) {
            thumbnailName = savedInstanceState.getString("thumbnailName");
        } else {
            thumbnailName = bundle.getString("thumbnailName");
        }
        handler = new Handler();
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // A transparent window background leaves only the rounded card from applySizes
            // visible.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        binding = DataBindingUtil.inflate(inflater, 2131558488, container, false);
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
        if (giftAnimation != null) {
            // A null token matches every queued message, so PostcardRunnable tasks posted in
            // onResume are dropped once the view is gone.
            giftAnimation.cancelAnimation();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // giftAnimation exists only if onViewCreated had a context; without it the content is
        // shown at once.
        final boolean hasAnimation = giftAnimation != null;
        if (hasAnimation) {
            // Posts PostcardRunnable code 0 after 400 ms and code 1 after 1200 ms, and meanwhile
            // clears the running view animations and hides the avatar and content.
            handler.postDelayed(new PostcardRunnable(this, 0), 400);
            binding.avatarImage.clearAnimation();
            binding.contentLayout.clearAnimation();
            binding.avatarImage.setVisibility(View.GONE);
            binding.contentLayout.setVisibility(View.GONE);
            handler.postDelayed(new PostcardRunnable(this, 1), 1200);
        } else {
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.avatarImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("thumbnailName", thumbnailName);
    }

    @Override
    public final void onStart() {
        super.onStart();
        updateWindowLayout();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back presses and outside taps do not dismiss this dialog.
        setCancelable(false);
        binding.descText.setOnClickListener(new DispatchingClickListener(this, 5));
        applySizes();

        if (getContext() != null) {
            // The animation view fills binding.container. It is added after that container's
            // existing children, so a FrameLayout draws it above them.
            giftAnimation = new LottieAnimationView(getContext());
            giftAnimation.setScaleType(ImageView.ScaleType.CENTER_CROP);
            giftAnimation.setAnimation("lottie/gift_open.zip");
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            giftAnimation.setLayoutParams(layoutParams);
            binding.container.addView(giftAnimation);
        }
    }

    /**
     * Every size is a base unit times scale times the screen scale factor. For example, with scale
     * 0.8 and factor 2, nameText is 24*0.8*2 = 38.4 px and the card corners are 16*0.8*2 = 25.6
     * px. Each call also restarts the placeholder and sets coverImage to the URI from
     * thumbnailName.
     */
    public final void applySizes() {
        binding.cardLayout.setBackgroundDrawable(
                ImageUtils.createRoundedDrawable(screenMetrics.getScaleFactor() * (16 * scale), Color.WHITE)
        );
        binding.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24 * scale * screenMetrics.getScaleFactor());
        binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16 * scale * screenMetrics.getScaleFactor());
        binding.descText.setBackgroundDrawable(
                ImageUtils.createRoundedRipple(
                        screenMetrics.getScaleFactor() * (24 * scale),
                        Color.parseColor("#1f000000"),
                        Color.parseColor("#8F3AFF")
                )
        );
        binding.descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20 * scale * screenMetrics.getScaleFactor());
        PlaceholderDrawable placeholderDrawable = PlaceholderDrawable.create(
                getContext(),
                2131231106,
                screenMetrics.scaleToInt(33 * scale)
        );
        binding.coverImage.getHierarchy().setPlaceholderImage(placeholderDrawable);
        placeholderDrawable.start();
        binding.cardView.setRadius(screenMetrics.getScaleFactor() * (11f * scale));
        Uri photoUri = fileResolver.getJpgUri(thumbnailName);
        binding.coverImage.setImageURI(photoUri);
    }

    /**
     * Resetting scale to 1 first keeps repeated calls from compounding. When 594 scaled units
     * exceed the real height, the height left after a 180-unit margin maps to width at 312:414
     * (414 = 594 - 180). With made-up metrics of width 624, scaleToFloat(180) 360 and height 1000,
     * scale = (640*312/414)/624 ≈ 0.773 and the window is 482 px wide.
     */
    public final void updateWindowLayout() {
        if (getDialog() == null) return;
        final Window window = getDialog().getWindow();
        final WindowManager.LayoutParams window_params = window.getAttributes();
        final int gravity = Gravity.CENTER;
        final int width = screenMetrics.scaleIntToInt(312);
        scale = 1f;
        // shrink the dialog when the screen is too short for it
        if (screenMetrics.scaleToFloat(594) > screenMetrics.getRealHeight()) {
            scale = ((screenMetrics.getRealHeight() - screenMetrics.scaleToFloat(180)) * 312f / 414f) / width;
        }
        window_params.gravity = gravity;
        window_params.width = (int) (width * scale);
        window_params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(window_params);
        window.setWindowAnimations(2132017394);
    }

}
