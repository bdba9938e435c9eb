/*
 * Shows a message dialog whose text comes from the fragment arguments, given either as a string or
 * as a string resource id, together with one clickable subtitle. onCreate resolves the text, and
 * onViewCreated pushes it into the binding, wires the click and sizes the views. onStart and
 * configuration changes re-apply a window 280 scaled units wide. Cancelling it sets a settings
 * screen's status message to -1 through the presenter.
 */
package cos.mos.jigsaw.dialogs;

import app.binding.CaptionBinding;
import app.binding.CaptionBindingImpl;
import app.jigsaw.core.ScreenMetrics;
import app.jigsaw.core.SoundManager;
import u6.ImageUtils;
import app.gallery.list.DispatchingClickListener;
import app.support.ComponentHolder;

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

import cos.mos.jigsaw.settings.SettingFragment;

import dagger.android.support.DaggerAppCompatDialogFragment;

import javax.inject.Inject;

public class NotificationDialogFragment extends DaggerAppCompatDialogFragment {

    /**
     * Text to display, resolved once in onCreate from the arguments.
     */
    public String message;
    public CaptionBinding binding;
    /**
     * Not injected; when assigned, its value must be a SettingFragment or onCancel's cast throws.
     */
    public ComponentHolder presenter;
    @Inject
    public SoundManager settingsSource;
    @Inject
    public ScreenMetrics scaleProvider;

    public NotificationDialogFragment() {
        super();
        setStyle(STYLE_NORMAL, 2132017161);
        // Overridden to false in onViewCreated, so the dialog ends up non-cancellable once its
        // view exists.
        setCancelable(true);
    }

    @Override
    public final void onCancel(@NonNull final DialogInterface dialog) {
        if (presenter != null) {
            ((SettingFragment) presenter.value).viewModel.statusMessage.setValue(-1);
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        configureWindow();
        applyScaledLayout();
    }

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when the fragment was created without arguments, so callers must
        // always supply a Bundle.
        Bundle args = requireArguments();
        // A direct string wins over a resource id when both keys are present.
        if (args.containsKey("MessageString")) {
            message = args.getString("MessageString");
        } else {
            // Without either key, getInt returns 0 and the resource lookup fails with an
            // exception.
            message = requireContext().getString(args.getInt("MessageRes"));
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        binding = DataBindingUtil.inflate(inflater, 2131558487, container, false, null);
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The binding is released with the view, while message survives and is pushed into the
        // next view's binding.
        binding = null;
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
        // Store the message in the binding, mark it dirty and schedule a rebind
        CaptionBindingImpl bindingImpl = (CaptionBindingImpl) binding;
        bindingImpl.mLabel = message;
        synchronized (bindingImpl) {
            bindingImpl.mDirtyFlags |= 1L;
        }
        bindingImpl.notifyPropertyChanged(18);
        bindingImpl.requestRebind();
        // Subtitle taps go to a shared listener selected by the number 4.
        binding.subtitleText.setOnClickListener(new DispatchingClickListener(this, 4));
        applyScaledLayout();
    }

    public final void applyScaledLayout() {
        binding.container.setBackgroundDrawable(ImageUtils.createRoundedDrawable(scaleProvider.scaleToFloat(16), Color.WHITE));
        binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleProvider.scaleToFloat(14));
        // Horizontal padding of 24 scaled units on each side, no vertical padding.
        binding.titleText.setPadding(scaleProvider.scaleIntToInt(24), 0, scaleProvider.scaleIntToInt(24), 0);
        binding.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleProvider.scaleToFloat(16));
    }

    public final void configureWindow() {
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            // Fixed scaled width with content height; dimming is left at the theme's value.
            params.width = scaleProvider.scaleIntToInt(280);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setWindowAnimations(2132017394);
        }
    }
}
