/*
 * Builds the settings screen with five toggle rows and several action rows. onCreate gets
 * SettingViewModel through the injected factory and reattaches a listener to a restored
 * "notification" dialog. It also observes statusMessage for the fragment's whole lifetime.
 * onViewCreated gives rows rounded ripple backgrounds in scaled pixels, then wires each toggle the
 * same way. The toggle's sync flag is reset, its LiveData is observed with the view lifecycle, and
 * click, checked-change and row-click listeners are attached. onResume replays the entry animation
 * on the scroll container each time the screen returns.
 */
package cos.mos.jigsaw.settings;

import app.binding.SettingsBaseBinding;

import androidx.lifecycle.ViewModelProvider;

import app.support.ComponentHolder;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.fragment.NavHostFragment;

import cos.mos.jigsaw.dialogs.NotificationDialogFragment;
import cos.mos.jigsaw.utils.CommonFragment;

import app.jigsaw.core.RateDialogController;
import app.jigsaw.core.ScreenMetrics;
import app.jigsaw.core.SoundManager;
import app.jigsaw.core.AppConfig;
import app.jigsaw.core.AdManager;
import app.jigsaw.core.Assets;

import androidx.navigation.NavController;

import app.settings.SettingClickListener;
import app.settings.SettingViewModel;
import app.settings.SettingObserver;
import app.settings.SettingCheckListener;
import app.settings.BuildInfoLongClickListener;

import app.adapter2.DelegatingAdapter;

import u6.ImageUtils;

public class SettingFragment extends CommonFragment {

    public AdManager billingHelper;

    public RateDialogController languageHelper;

    public SoundManager preferences;

    public ScreenMetrics sizes;

    public AppConfig adHelper;

    // NavController is non-null after onActivityCreated
    public NavController navController;

    public SettingViewModel viewModel;

    /**
     * Must be set before onCreate, which passes it to ViewModelProvider.
     */
    public DelegatingAdapter viewModelFactory;

    public SettingsBaseBinding binding;

    public NotificationDialogFragment notificationDialog;

    public ComponentHolder dialogListener;

    /**
     * onViewCreated sets each flag to false right before its toggle's observer is registered; only
     * the first flag is also reset in onDestroyView.
     */
    public boolean isSwitchSyncing;
    public boolean isSwitchSyncing2;
    public boolean isSwitchSyncing3;
    public boolean isSwitchSyncing4;
    public boolean  isSwitchSyncing5;

    /**
     * Reset to 0 on every onViewCreated, so it does not carry over from a previous view.
     */
    public int selectedIndex = 0;

    public Assets themeHelper;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        NavController controller = NavHostFragment.findNavController(this);
        navController = controller;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Create ViewModel
        ViewModelProvider provider = new ViewModelProvider(this, viewModelFactory);
        viewModel = (SettingViewModel) provider.get(SettingViewModel.class);

        // A new listener is made on each onCreate; a dialog restored after recreation gets it,
        // because the old instance belonged to the destroyed fragment.
        dialogListener = new ComponentHolder(this, 25);

        notificationDialog = (NotificationDialogFragment) getChildFragmentManager().findFragmentByTag("notification");

        // Bind listener if dialog already exists
        if (notificationDialog != null) {
            notificationDialog.presenter = dialogListener;
        }

        // observe status message
        bindViewModel(viewModel);

        // Registered with the fragment lifecycle, so it is added once per onCreate instead of once
        // per view.
        viewModel.statusMessage.observe(this, new SettingObserver(this, 0));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false; the fragment framework attaches the returned root to the
        // container.
        binding = (SettingsBaseBinding) DataBindingUtil.inflate(inflater, 2131558493, container, false, null);
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        isSwitchSyncing = false;
        // binding stays null until the next onCreateView; onResume and onViewCreated assume it is
        // set.
        this.binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Clearing first restarts the animation from its start on every resume, even if a previous
        // run has not finished.
        binding.scrollContainer.clearAnimation();

        binding.scrollContainer.startAnimation(AnimationUtils.loadAnimation(this.getContext(), 2130771980));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        float radius = sizes.scaleToFloat(16);
        // radii rounds all four corners, floats only the first two and floats2 only the last two;
        // floats3 is all zero, giving square corners.
        float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};

        float[] floats = new float[]{radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f};
        float[] floats2 = new float[]{0.0f, 0.0f, 0.0f, 0.0f, radius, radius, radius, radius};
        float[] floats3 = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};

        int padding = sizes.scaleIntToInt(12);

        binding.avatarImage.setPadding(padding, padding, padding, padding);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so text sizes are pixel values from ScreenMetrics.
        binding.aboutText.setTextSize(0, sizes.scaleToFloat(20));

        // -1 is the int form of opaque white (0xFFFFFFFF).
        binding.themeLayout.setBackgroundDrawable(ImageUtils.createRoundedDrawable(sizes.scaleToFloat(16), -1));

        binding.cacheLayout.setBackgroundDrawable(ImageUtils.createRoundedRippleRadii(radii, Color.parseColor("#1f000000")));
        binding.cacheText.setTextSize(0, sizes.scaleToFloat(16));
        binding.autoPlayLayout.setBackgroundDrawable(ImageUtils.createRoundedRippleRadii(floats3, Color.parseColor("#1f000000")));

        binding.privacyText.setTextSize(0, sizes.scaleToFloat(16));

        binding.vibrationLayout.setBackgroundDrawable(ImageUtils.createRoundedRippleRadii(floats2, Color.parseColor("#1f000000")));

        // getClass() throws NullPointerException if adHelper is null; its result is unused. The
        // later calls on adHelper and themeHelper behave the same way.
        adHelper.getClass();

        binding.feedbackText.setTextSize(0, sizes.scaleToFloat(16));

        binding.soundLayout.setBackgroundDrawable(ImageUtils.createRoundedRippleRadii(floats2, Color.parseColor("#1f000000")));

        binding.themeText.setTextSize(0, sizes.scaleToFloat(16));

        binding.notificationDivider.setBackgroundDrawable(ImageUtils.createRoundedDrawable(sizes.scaleToFloat(16), -1));

        binding.notificationLayout.setBackgroundDrawable(ImageUtils.createRoundedRippleRadii(floats, Color.parseColor("#1f000000")));

        binding.notificationText.setTextSize(0, sizes.scaleToFloat(16));

        binding.languageText.setTextSize(0, sizes.scaleToFloat(12));

        binding.headerDivider.setBackgroundDrawable(ImageUtils.createRoundedDrawable(sizes.scaleToFloat(16), -1));

        binding.rootLayout.setBackgroundDrawable(ImageUtils.createRoundedRippleRadii(floats, Color.parseColor("#1f000000")));

        binding.nameText.setTextSize(0, sizes.scaleToFloat(16));

        binding.privacyLayout.setBackgroundDrawable(ImageUtils.createRoundedRippleRadii(floats2, Color.parseColor("#1f000000")));

        binding.themeText.setTextSize(0, sizes.scaleToFloat(16));

        this.isSwitchSyncing = false;

        // The view lifecycle owner drops this observer when the view is destroyed, so each new
        // view registers exactly one.
        viewModel.soundsOff.observe(this.getViewLifecycleOwner(), new SettingObserver(this, 2));

        binding.cacheSwitch.setOnClickListener(new SettingClickListener(this, 5));

        binding.cacheSwitch.setOnCheckedChangeListener(new SettingCheckListener(this, 1));

        binding.cacheLayout.setOnClickListener(new SettingClickListener(this, 6));

        this.isSwitchSyncing2 = false;

        viewModel.vibration.observe(this.getViewLifecycleOwner(), new SettingObserver(this, 5));

        binding.autoPlaySwitch.setOnClickListener(new SettingClickListener(this, 13));

        binding.autoPlaySwitch.setOnCheckedChangeListener(new SettingCheckListener(this, 4));
        binding.autoPlayLayout.setOnClickListener(new SettingClickListener(this, 0));
        adHelper.getClass();

        // Replaces the all-corner background set on cacheLayout earlier: only the last assignment
        // counts, so cacheLayout ends with its first two corners rounded.
        float radius2 = sizes.scaleToFloat(16);
        float[] radii2 = new float[]{radius2, radius2, radius2, radius2, 0.0f, 0.0f, 0.0f, 0.0f};

        // vibrationLayout is forced visible on every view creation, whatever state the layout file
        // gives it.
        binding.vibrationLayout.setVisibility(View.VISIBLE);
        binding.cacheLayout.setBackgroundDrawable(ImageUtils.createRoundedRippleRadii(radii2, Color.parseColor("#1f000000")));

        this.isSwitchSyncing3 = false;

        viewModel.rotation.observe(this.getViewLifecycleOwner(), new SettingObserver(this, 1));

        binding.vibrationSwitch.setOnClickListener(new SettingClickListener(this, 3));

        binding.vibrationSwitch.setOnCheckedChangeListener(new SettingCheckListener(this, 0));

        binding.vibrationLayout.setOnClickListener(new SettingClickListener(this, 4));

        adHelper.getClass();
        this.isSwitchSyncing4 = false;

        viewModel.divided.observe(this.getViewLifecycleOwner(), new SettingObserver(this, 4));

        binding.notificationSwitch.setOnClickListener(new SettingClickListener(this, 11));
        binding.notificationSwitch.setOnCheckedChangeListener(new SettingCheckListener(this, 3));
        binding.notificationLayout.setOnClickListener(new SettingClickListener(this, 12));

        adHelper.getClass();

        binding.rootLayout.setOnClickListener(new SettingClickListener(this, 2));

        binding.privacyLayout.setOnClickListener(new SettingClickListener(this, 10));
        binding.avatarImage.setOnClickListener(new SettingClickListener(this, 1));

        selectedIndex = 0;

        binding.languageText.setOnClickListener(new SettingClickListener(this, 7));
        this.isSwitchSyncing5 = false;

        viewModel.remoteTest.observe(this.getViewLifecycleOwner(), new SettingObserver(this, 3));

        binding.soundSwitch.setOnClickListener(new SettingClickListener(this, 8));

        binding.soundSwitch.setOnCheckedChangeListener(new SettingCheckListener(this, 2));

        binding.soundLayout.setOnClickListener(new SettingClickListener(this, 9));

        themeHelper.getClass();

        // Only aboutText gets a long-click listener; a normal tap on it does nothing here.
        binding.aboutText.setOnLongClickListener(new BuildInfoLongClickListener(this));

        themeHelper.getClass();
    }
}
