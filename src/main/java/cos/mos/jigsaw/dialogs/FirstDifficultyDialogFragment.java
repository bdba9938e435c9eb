/*
 * Shows a full-screen picker that cannot be dismissed by back press or outside tap. A seek bar
 * chooses one of six puzzle sizes, from 6x6 (36 pieces) to 20x20 (400 pieces), and an image and an
 * animated title preview the choice. onViewCreated sets the starting index and a fixed picture
 * record, then applyScaledLayout sizes every view from the screen's aspect ratio, fills the seek
 * bar and wires its listeners and click handlers. updateDifficultyView redraws the preview from
 * selectedIndex and runs again when the seek bar reports a change through updateSelection. onStart
 * and configuration changes re-apply the window attributes, and configuration changes also rebuild
 * the layout.
 */
package cos.mos.jigsaw.dialogs;

import app.adapter2.DelegatingAdapter;
import app.binding.TabSeekBarBinding;
import ui.callbacks.FirstDifficultyClickListener;
import ui.callbacks.FirstDifficultyHolder;
import app.jigsaw.core.CoinManager;
import app.jigsaw.core.DifficultySettings;
import app.jigsaw.core.PictureLoaderFactory;
import app.jigsaw.core.PictureUrlResolver;
import app.jigsaw.core.ScreenMetrics;
import app.jigsaw.core.SoundManager;
import u6.ImageUtils;
import androidx.constraintlayout.widget.ConstraintLayout;
import cos.mos.jigsaw.entity.PictureData;
import app.dialog.ResultDialogController;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;

import cos.mos.jigsaw.CosmosApplication;
import cos.mos.jigsaw.pojo.PictureFile;
import cos.mos.jigsaw.pojo.PictureInfo;

import dagger.android.support.DaggerAppCompatDialogFragment;

import javax.inject.Inject;

// First Difficulty Dialog

public class FirstDifficultyDialogFragment extends DaggerAppCompatDialogFragment {

    /**
     * Grid side lengths; selectedIndex points into this array and into pieceCounts at the same
     * position, so the two must keep the same length and order.
     */
    public static final int[] gridSizes = {6, 8, 10, 12, 15, 20};
    /**
     * Seek bar tab labels, each the square of the grid size at the same index, e.g. index 4 is 15
     * x 15 = 225.
     */
    public static final String[] pieceCounts = {"36", "64", "100", "144", "225", "400"};

    @Inject
    public ScreenMetrics scaleProvider;
    @Inject
    public SoundManager manager;
    @Inject
    public PictureUrlResolver uriResolver;
    @Inject
    public PictureLoaderFactory pictureRepository;
    @Inject
    public DifficultySettings settingsHolder;
    /**
     * Supplies the value shown in the title text through computeMultiplier(selectedIndex).
     */
    @Inject
    public CoinManager labelFormatter;
    /**
     * Not injected; when nothing assigns it, onCancel does nothing.
     */
    public DelegatingAdapter presenter;

    /**
     * Index into gridSizes and pieceCounts, also used as the seek bar's progress; onViewCreated
     * starts it at the position of size 6.
     */
    public int selectedIndex;
    public PictureInfo pictureInfo;
    public PictureFile pictureFile;
    /**
     * Layout shrink factor, reset to 1 and recomputed from the screen ratio on each
     * applyScaledLayout call.
     */
    public float scale = 1;
    /**
     * Holds the inflated views; set in onCreateView and cleared in onDestroy, so the layout
     * methods may only run in between.
     */
    public TabSeekBarBinding binding;

    public FirstDifficultyDialogFragment() {
        super();
        // The style has to be in place before the dialog is created, which is why it is set in the
        // constructor.
        setStyle(STYLE_NORMAL, 2132017161);
    }

    @Override
    public final void onCancel(@NonNull final DialogInterface dialog) {
        // Resets the view model reached through the presenter's delegate, which must be a
        // ResultDialogController or the cast throws.
        if (presenter != null) {
            ((ResultDialogController) presenter.delegate).viewModel.reset();
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Screen size and ratio may have changed, so both the window attributes and the
        // ratio-based sizes are rebuilt.
        configureWindow();
        applyScaledLayout();
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        if (getDialog() != null) {
            // A transparent window background lets the layout's own rounded drawables define the
            // visible shape.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        binding = DataBindingUtil.inflate(inflater, 2131558474, container, false, null);
        return binding.getRoot();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the view references; any later call to applyScaledLayout or updateDifficultyView
        // would fail on the null binding.
        binding = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Window attributes are applied on every start, after the dialog and its window exist.
        configureWindow();
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Blocks back-press and outside-tap dismissal from here on.
        setCancelable(false);
        // Finds the index whose grid size is 6; with the current array this is index 0, and if no
        // entry matched, selectedIndex would keep its previous value.
        for (int i = 0; i < 6; i++) {
            if (gridSizes[i] == 6) {
                selectedIndex = i;
                break;
            }
        }
        // A fixed picture record with id 1 serves as the thumbnail source; it must be set before
        // applyScaledLayout, which resolves its thumbnail URI.
        pictureInfo = new PictureInfo(new PictureData(1L, "scenery_2024120701_high_quality", false, false, false, false, 0L, null, 0, null), 0, false, 8, false);
        pictureFile = pictureRepository.findLocalPicture(pictureInfo);
        applyScaledLayout();
    }

    public final void updateDifficultyView() {
        // Picks the preview image by grid size, not by index; a size with no matching case leaves
        // the previous image in place.
        switch (gridSizes[selectedIndex]) {
            case 4:
                binding.avatar.setImageURI(uriResolver.getResourceUri(2131689477));
                break;
            case 6:
                binding.avatar.setImageURI(uriResolver.getResourceUri(2131689478));
                break;
            case 8:
                binding.avatar.setImageURI(uriResolver.getResourceUri(2131689479));
                break;
            case 10:
                binding.avatar.setImageURI(uriResolver.getResourceUri(2131689473));
                break;
            case 12:
                binding.avatar.setImageURI(uriResolver.getResourceUri(2131689474));
                break;
            case 15:
                binding.avatar.setImageURI(uriResolver.getResourceUri(2131689475));
                break;
            case 20:
                binding.avatar.setImageURI(uriResolver.getResourceUri(2131689476));
                break;
        }
        // The title shows the value computed for the current index, e.g. index 0 for the 6 x 6
        // grid.
        binding.titleText.setText(String.valueOf(labelFormatter.computeMultiplier(selectedIndex)));
        // Clears any running animation before starting it again, so each change replays it from
        // the start.
        binding.titleText.clearAnimation();
        binding.titleText.startAnimation(AnimationUtils.loadAnimation(getContext(), 2130771986));
    }

    /**
     * With 1080x1920 the ratio equals 16:9, so only the second branch runs and scale becomes 0.95.
     * With 1080x1800 (ratio about 1.667), scale is 0.9375 and then 0.890625. Taller screens keep
     * scale at 1.
     */
    public final void applyScaledLayout() {
        // Reads the application's display metrics, so the ratio is height over width in the
        // current orientation.
        DisplayMetrics metrics = CosmosApplication.appContext.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        float ratio = (metrics.heightPixels + 0f) / screenWidth;
        scale = 1;
        if (ratio < (16f / 9f)) {
            scale = ratio / (16f / 9f);
        }
        if (ratio <= (16f / 9f)) {
            scale *= 0.95f;
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.panel.getLayoutParams();
        // The panel's width percentage shrinks with scale, e.g. 0.0888 x 0.95 = 0.08436 of the
        // parent width.
        params.matchConstraintPercentWidth = 0.0888f * scale;
        binding.panel.setLayoutParams(params);
        ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) binding.controlLayout.getLayoutParams();
        // The control area takes scale itself as its width fraction, so at scale 1 it spans the
        // full parent width.
        params1.matchConstraintPercentWidth = scale;
        binding.controlLayout.setLayoutParams(params1);
        // Text sizes and radii are base values times the device scale factor times scale, e.g. 30
        // x 0.95 = 28.5 before the device factor.
        binding.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleProvider.getScaleFactor() * (scale * 30));
        binding.card.setRadius(scaleProvider.getScaleFactor() * (scale * 12));
        binding.footer.setBackgroundDrawable(ImageUtils.createRoundedDrawable(scaleProvider.getScaleFactor() * (scale * 12), Color.WHITE));
        binding.hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleProvider.getScaleFactor() * (scale * 14));
        binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleProvider.getScaleFactor() * (scale * 14));
        binding.valueText.setBackgroundDrawable(ImageUtils.createRoundedRipple(scaleProvider.getScaleFactor() * (scale * 24), Color.parseColor("#1f000000"), Color.parseColor("#ffffff")));
        binding.valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleProvider.getScaleFactor() * (scale * 20));
        Uri uri = uriResolver.resolveThumbnailUri(pictureInfo);
        uri.getPath();
        // Glide loads the thumbnail asynchronously, tied to this fragment's lifecycle.
        Glide.with(this).load(uri).into(binding.icon);
        // Tabs, progress and listeners are set on every call, so a configuration change replaces
        // the listeners with new instances that point at this dialog.
        binding.seekBar.setTabs(pieceCounts);
        binding.seekBar.setProgress(selectedIndex);
        binding.seekBar.setProgressListener(new FirstDifficultyHolder(this));
        binding.seekBar.setUserInteractedListener(new FirstDifficultyHolder(this));
        // Refreshes the preview to match the progress just set.
        updateDifficultyView();
        // Both click listeners share one class and are told apart by the number passed in.
        binding.valueText.setOnClickListener(new FirstDifficultyClickListener(this, 0));
        binding.panel.setOnClickListener(new FirstDifficultyClickListener(this, 1));
    }

    public final void configureWindow() {
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Full-screen with no dimming, so the dialog's own layout covers the whole screen.
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.dimAmount = 0f;
            window.setAttributes(params);
            window.setWindowAnimations(2132017394);
        }
    }

    /** The seek bar reports taps to this dialog under this name (TabSmallSeekBar). */
    public final FirstDifficultyDialogFragment interactionHandler = this;

    /** A tap on the seek bar plays the given sound. */
    public final void onInteraction(int sound) {
        // Forwards the sound id unchanged to the injected SoundManager.
        manager.playSound(sound);
    }

    /** The seek bar's selection changed (TabSmallSeekBar): the preview follows it. */
    public final void updateSelection() {
        // Reads selectedIndex at call time, so the index has to be updated before this runs for
        // the preview to match.
        updateDifficultyView();
    }
}
