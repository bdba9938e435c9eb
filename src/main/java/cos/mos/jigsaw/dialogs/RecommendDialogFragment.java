/*
 * Shows a centred recommendation dialog with a message, three tappable views and a picture fetched
 * by id. onCreate reads thumbnailName, message, totalCoin and picId from the arguments or saved
 * state. onViewCreated then sizes the views, wires RecommendClickListener codes 0 to 2, and gets a
 * GalleryViewModel from viewModelFactory. That view model starts a single findById load, delivered
 * on the main thread to SubscriptionConsumer, and its liveData feeds FragmentObserver while the
 * view lives. The host's owner supplies the coin count shown in onResume and the view-model reset
 * done on cancel.
 */
package cos.mos.jigsaw.dialogs;

import app.binding.ListItemBinding;

import ui.callbacks.FragmentObserver;
import ui.callbacks.SubscriptionConsumer;
import ui.callbacks.GalleryViewModel;
import ui.callbacks.RecommendClickListener;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.Disposable;

import android.content.DialogInterface;
import android.content.res.Configuration;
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
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import cos.mos.jigsaw.MainActivity;
import cos.mos.jigsaw.pojo.PictureInfo;

import dagger.android.support.DaggerAppCompatDialogFragment;

import app.jigsaw.core.ScreenMetrics;
import app.jigsaw.core.SoundManager;
import app.jigsaw.core.PictureUrlResolver;

import app.dialog.OwnerHolder;
import app.dialog.ResultDialogController;

import u6.ImageUtils;

import app.adapter2.DelegatingAdapter;

public class RecommendDialogFragment extends DaggerAppCompatDialogFragment {

    public PictureUrlResolver resourceHelper;
    /**
     * Passed to ViewModelProvider as its factory, so it is what creates the GalleryViewModel.
     */
    public DelegatingAdapter viewModelFactory;
    public SoundManager scaleHelper;
    public GalleryViewModel viewModel;
    public ScreenMetrics screenMetrics;
    public ListItemBinding binding;
    public int totalCoin;
    public Long picId;
    public String message;
    public String thumbnailName;
    public OwnerHolder host;
    /**
     * Card size multiplier. It is lowered below 1 on short screens by applySizes and
     * updateWindowLayout.
     */
    public float scale = 1f;
    public PictureInfo pictureInfo;

    {
        // Instance initializer, so the style is set before onCreate for every instance.
        setStyle(DialogFragment.STYLE_NORMAL, 2132017161);
    }

    @Override
    public final void onCancel(@NonNull DialogInterface dialog) {
        if (host != null) {
            // Resets the owner's view model; with no host, nothing happens on cancel.
            host.owner.viewModel.reset();
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateWindowLayout();
        applySizes();

    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = requireArguments();
        // Saved state takes precedence over the arguments. getInt and getLong return 0 for a
        // missing key, so totalCoin and picId are never null here.
        if (savedInstanceState != null) {
            thumbnailName = savedInstanceState.getString("thumbnailName");
            message = savedInstanceState.getString("message");
            totalCoin = savedInstanceState.getInt("totalCoin");
            picId = savedInstanceState.getLong("picId");
        } else {
            thumbnailName = bundle.getString("thumbnailName");
            message = bundle.getString("message");
            totalCoin = bundle.getInt("totalCoin");
            picId = bundle.getLong("picId");
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // A transparent window background leaves only the rounded white layouts from
            // applySizes visible.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        binding = DataBindingUtil.inflate(inflater, 2131558489, container, false);
        return binding.getRoot();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (host != null) {
            // On each resume, the owner's navigator is cast to MainActivity and asked to show the
            // coin raise for the repository's current coinCount. Any other navigator type throws
            // ClassCastException.
            ResultDialogController owner = host.owner;
            ((MainActivity) owner.navigator).showCoinRaise(owner.coinRepository.coinCount);
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("thumbnailName", thumbnailName);
        outState.putString("message", message);
        outState.putInt("totalCoin", totalCoin);
        outState.putLong("picId", picId);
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
        applySizes();
        binding.labelText.setText(message);
        // Each view gets its own listener code, bound to this fragment: 0 for subtitleText, 1 for
        // titleText and 2 for iconView.
        binding.subtitleText.setOnClickListener(new RecommendClickListener(this, 0));
        binding.titleText.setOnClickListener(new RecommendClickListener(this, 1));
        binding.iconView.setOnClickListener(new RecommendClickListener(this, 2));
        // The view model is scoped to this fragment, so it survives view recreation and keeps its
        // loading flag.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(GalleryViewModel.class);
        long id = picId;
        // the picture is loaded only once per view model
        if (!viewModel.loading) {
            // The flag is set before subscribing, so a later onViewCreated on the same view model
            // skips the query. The subscription is held in the view model's disposables, not in
            // the view.
            viewModel.loading = true;
            Single source = viewModel.repository.findById(id);
            Scheduler scheduler = AndroidSchedulers.mainThread();
            // The result moves to the main thread before SubscriptionConsumer code 0 handles it
            // together with the view model.
            Disposable observer = source.observeOn(scheduler).subscribe(new SubscriptionConsumer(viewModel, 0));
            viewModel.disposables.add(observer);
        }
        // Observing with the view lifecycle owner drops this observer when the view is destroyed.
        // A recreated view registers a fresh FragmentObserver.
        viewModel.liveData.observe(getViewLifecycleOwner(), new FragmentObserver(this, 0));
    }

    /**
     * scale is computed here as well, with the 642 threshold and a 312:462 ratio (462 = 642 -
     * 180), so sizing does not depend on updateWindowLayout having run. Each size is a base unit
     * times scale times the screen scale factor. For example, with scale 0.8 and factor 2,
     * labelText is 24*0.8*2 = 38.4 px.
     */
    public final void applySizes() {
        int defaultWidth = screenMetrics.scaleIntToInt(312);
        if (screenMetrics.scaleToFloat(642) > screenMetrics.getRealHeight()) {
            scale = ((screenMetrics.getRealHeight() - screenMetrics.scaleToFloat(180)) * 312f / 462f) / defaultWidth;
        }
        binding.container.setBackgroundDrawable(ImageUtils.createRoundedDrawable(screenMetrics.getScaleFactor() * (16 * scale), Color.WHITE));
        int iconSize = screenMetrics.scaleToInt(8 * scale);
        binding.iconView.setPadding(iconSize, iconSize, iconSize, iconSize);
        binding.labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24 * scale * screenMetrics.getScaleFactor());
        binding.contentLayout.setBackgroundDrawable(ImageUtils.createRoundedDrawable(screenMetrics.getScaleFactor() * (12 * scale), Color.WHITE));
        binding.cardView.setRadius(screenMetrics.getScaleFactor() * (10 * scale));
        binding.subtitleText.setBackgroundDrawable(ImageUtils.createRoundedRipple(screenMetrics.getScaleFactor() * (24 * scale), Color.parseColor("#1f000000"), Color.parseColor("#7129E3")));
        binding.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18 * scale * screenMetrics.getScaleFactor());
        binding.titleText.setBackgroundDrawable(
                ImageUtils.createRoundedRipple(screenMetrics.getScaleFactor() * (24 * scale), Color.parseColor("#1f000000"),
                        Color.parseColor("#F7F7F7")));
        binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18 * scale * screenMetrics.getScaleFactor());
    }

    /**
     * Uses the same threshold and formula as applySizes, so both agree on scale. With made-up
     * metrics of width 624, scaleToFloat(180) 360 and height 1100, scale = (740*312/462)/624 ≈
     * 0.801 and the window is 499 px wide.
     */
    public final void updateWindowLayout() {
        if (getDialog() == null) return;
        final Window window = getDialog().getWindow();
        final WindowManager.LayoutParams window_params = window.getAttributes();
        final int gravity = Gravity.CENTER;
        final int width = screenMetrics.scaleIntToInt(312);
        // shrink the dialog when the screen is too short for it
        if (screenMetrics.scaleToFloat(642) > screenMetrics.getRealHeight()) {
            scale = ((screenMetrics.getRealHeight() - screenMetrics.scaleToFloat(180)) * 312f / 462f) / width;
        }
        window_params.gravity = gravity;
        window_params.width = (int) (width * scale);
        window_params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A dim amount of 0 leaves the screen behind the dialog undarkened.
        window_params.dimAmount = 0.0f;
        window.setAttributes(window_params);
        window.setWindowAnimations(2132017394);
    }

}
