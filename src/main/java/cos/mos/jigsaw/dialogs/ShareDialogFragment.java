/*
 * Shows a fixed-size share dialog for a picture id, with an image chosen by difficulty and three
 * tappable views. onCreate reads picId and difficulty from the arguments or saved state.
 * onViewCreated styles the views, picks the image, wires ShareDialogClickListener codes 0 to 2,
 * and gets a ProgressViewModel from viewModelFactory. That view model starts a single findById
 * load, whose main-thread result goes to a LiveDataConsumer built on its liveData, and
 * FragmentObserver code 1 watches that liveData while the view lives. Because scale is fixed at 1,
 * the window width is always 312 scaled units.
 */
package cos.mos.jigsaw.dialogs;

import ui.callbacks.LiveDataConsumer;

import app.binding.ItemCardBaseBinding;

import ui.callbacks.FragmentObserver;
import ui.callbacks.ShareDialogClickListener;
import ui.callbacks.ProgressViewModel;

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

import dagger.android.support.DaggerAppCompatDialogFragment;

import app.jigsaw.core.ScreenMetrics;
import app.jigsaw.core.SoundManager;
import app.jigsaw.core.PictureUrlResolver;

import app.dialog.ActivityHolder;

import u6.ImageUtils;

import app.adapter2.DelegatingAdapter;

public class ShareDialogFragment extends DaggerAppCompatDialogFragment {

    public PictureUrlResolver fileResolver;
    /**
     * Passed to ViewModelProvider as its factory, so it is what creates the ProgressViewModel.
     */
    public DelegatingAdapter viewModelFactory;
    public SoundManager imageLoader;
    public ProgressViewModel viewModel;
    public ScreenMetrics screenMetrics;
    public ItemCardBaseBinding binding;
    public Long picId;
    public int difficulty;
    /**
     * A constant 1, so nothing in this dialog shrinks on short screens.
     */
    public final float scale = 1f;
    public ActivityHolder host;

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
        // Saved state takes precedence over the arguments. A missing difficulty key reads as 0.
        if (savedInstanceState != null) {
            picId = savedInstanceState.getLong("picId");
            difficulty = savedInstanceState.getInt("difficulty");
        } else {
            picId = bundle.getLong("picId");
            difficulty = bundle.getInt("difficulty");
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // A transparent window background leaves only the rounded rootLayout from applySizes
            // visible.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        binding = DataBindingUtil.inflate(inflater, 2131558494, container, false);
        return binding.getRoot();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("picId", picId);
        outState.putInt("difficulty", difficulty);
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

        // Only difficulties 4, 6, 8, 10, 12, 15 and 20 map to an image. Any other value, including
        // 0, leaves avatarView without one. Each resource id is turned into a URI by
        // getResourceUri, so avatarView loads it the same way as a file.
        switch (difficulty) {
            case 4:
                binding.avatarView.setImageURI(fileResolver.getResourceUri(2131689477));
                break;
            case 6:
                binding.avatarView.setImageURI(fileResolver.getResourceUri(2131689478));
                break;
            case 8:
                binding.avatarView.setImageURI(fileResolver.getResourceUri(2131689479));
                break;
            case 10:
                binding.avatarView.setImageURI(fileResolver.getResourceUri(2131689473));
                break;
            case 12:
                binding.avatarView.setImageURI(fileResolver.getResourceUri(2131689474));
                break;
            case 15:
                binding.avatarView.setImageURI(fileResolver.getResourceUri(2131689475));
                break;
            case 20:
                binding.avatarView.setImageURI(fileResolver.getResourceUri(2131689476));
                break;
        }

        // Listener codes bound to this fragment: 0 for subtitleView, 1 for customLayout and 2 for
        // iconView.
        binding.subtitleView.setOnClickListener(new ShareDialogClickListener(this, 0));
        binding.customLayout.setOnClickListener(new ShareDialogClickListener(this, 1));
        binding.iconView.setOnClickListener(new ShareDialogClickListener(this, 2));
        // The view model is scoped to this fragment, so it survives view recreation and keeps its
        // loading flag.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(ProgressViewModel.class);
        long id = picId;
        // the picture is loaded only once per view model
        if (!viewModel.loading) {
            // The flag is set before subscribing, so a later onViewCreated on the same view model
            // skips the query. The subscription lives in the view model's disposables.
            viewModel.loading = true;
            Single source = viewModel.repository.findById(id);
            Scheduler scheduler = AndroidSchedulers.mainThread();
            // The result moves to the main thread before LiveDataConsumer code 0 receives it along
            // with the view model's liveData.
            Disposable observer = source.observeOn(scheduler).subscribe(new LiveDataConsumer(viewModel.liveData, 0));
            viewModel.disposables.add(observer);
        }
        // Observing with the view lifecycle owner drops this observer when the view is destroyed.
        viewModel.liveData.observe(getViewLifecycleOwner(), new FragmentObserver(this, 1));
    }

    /**
     * Each size is a base unit times the constant scale times the screen scale factor. For
     * example, with factor 2, rootLayout corners are 16*2 = 32 px, the button corners 24*2 = 48
     * px, and titleView text 16*2 = 32 px.
     */
    public final void applySizes() {
        screenMetrics.scaleIntToInt(312);
        binding.rootLayout.setBackgroundDrawable(ImageUtils.createRoundedDrawable(screenMetrics.getScaleFactor() * (16 * scale), Color.WHITE));
        int iconSize = screenMetrics.scaleToInt(8 * scale);
        binding.iconView.setPadding(iconSize, iconSize, iconSize, iconSize);
        binding.cardView.setRadius(screenMetrics.getScaleFactor() * (8 * scale));
        binding.subtitleView.setBackgroundDrawable(ImageUtils.createRoundedRipple(screenMetrics.getScaleFactor() * (24 * scale), Color.parseColor("#1f000000"), Color.parseColor("#7129E3")));
        binding.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18 * scale * screenMetrics.getScaleFactor());
        binding.customLayout.setBackgroundDrawable(ImageUtils.createRoundedRipple(screenMetrics.getScaleFactor() * (24 * scale), Color.parseColor("#1f000000"), Color.parseColor("#F7F7F7")));
        binding.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16 * scale * screenMetrics.getScaleFactor());
    }

    /**
     * There is no height check here. The width is scaleIntToInt(312) times the constant scale, for
     * example 624 px if that call returns 624. The height wraps the content, and the window is
     * centred.
     */
    public final void updateWindowLayout() {
        if (getDialog() == null) return;
        final Window window = getDialog().getWindow();
        final WindowManager.LayoutParams window_params = window.getAttributes();
        final int gravity = Gravity.CENTER;
        final int width = screenMetrics.scaleIntToInt(312);
        window_params.gravity = gravity;
        window_params.width = (int) (width * scale);
        window_params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(window_params);
        window.setWindowAnimations(2132017394);
    }

}
