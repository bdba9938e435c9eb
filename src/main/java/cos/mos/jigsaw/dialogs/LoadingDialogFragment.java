/*
 * Shows a small dialog with a title, a subtitle and one button; back presses and outside taps do
 * not close it. It is 280 scaled units wide and as tall as its content. onViewCreated wires the
 * button and applies the scaled text sizes and rounded background. onStart re-applies the window
 * attributes, and configuration changes re-apply both the window attributes and the sizes.
 */
package cos.mos.jigsaw.dialogs;

import app.binding.SummaryBinding;
import app.jigsaw.core.ScreenMetrics;
import app.jigsaw.core.SoundManager;
import u6.ImageUtils;
import app.gallery.list.DispatchingClickListener;
import app.dialog.ActivityHolder;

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

import cos.mos.jigsaw.R;

import dagger.android.support.DaggerAppCompatDialogFragment;

import javax.inject.Inject;

public class LoadingDialogFragment extends DaggerAppCompatDialogFragment {
    @Inject
    public SoundManager presenter;
    @Inject
    public ScreenMetrics scaleProvider;
    @Inject
    public ActivityHolder settingsHolder;
    public SummaryBinding binding;

    public LoadingDialogFragment() {
        super();
        setStyle(STYLE_NORMAL, 2132017161);
        // Cancellation is turned off here and again in onViewCreated, so back presses and outside
        // taps do not close the dialog.
        setCancelable(false);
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
        binding = DataBindingUtil.inflate(inflater, 2131558482, container, false, null);
        return binding.getRoot();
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
        // The button is found by id rather than through the binding, and its click goes to a
        // shared listener selected by the number 2.
        view.findViewById(R.id.button).setOnClickListener(new DispatchingClickListener(this, 2));
        applyScaledLayout();
    }

    public final void applyScaledLayout() {
        // Sizes come straight from the device scale, with no aspect-ratio shrink factor applied.
        binding.footerCard.setBackgroundDrawable(ImageUtils.createRoundedDrawable(scaleProvider.scaleToFloat(16), Color.WHITE));
        binding.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleProvider.scaleToFloat(14));
        binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleProvider.scaleToFloat(16));
    }

    public final void configureWindow() {
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            // Width is fixed in scaled units, e.g. 840 px if scaleIntToInt multiplied by 3, while
            // height follows the content; dimming stays at the theme's value.
            params.width = scaleProvider.scaleIntToInt(280);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setWindowAnimations(2132017394);
        }
    }
}
