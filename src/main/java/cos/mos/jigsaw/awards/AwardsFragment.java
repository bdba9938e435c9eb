/*
 * Shows a three-column grid of award items backed by an AwardsViewModel scoped to this fragment,
 * and styles the card, header and footer views around it. onCreate obtains the view model and
 * onCreateView inflates the data-binding layout. onViewCreated then scales every padding, radius
 * and text size through ScreenMetrics, builds the adapter, attaches click listeners and starts
 * observing the view model. The binding exists only between onCreateView and onDestroyView, and
 * every method here that touches it runs inside that window. Click listeners and observers are
 * each given this fragment together with an integer code.
 */
package cos.mos.jigsaw.awards;

import app.binding.PictureCardBaseBinding;
import app.britenor.ClickHandler;
import app.jigsaw.core.PictureUrlResolver;
import app.jigsaw.core.ScreenMetrics;
import app.jigsaw.core.SoundManager;
import androidx.lifecycle.ViewModelProvider;
import app.adapter2.DelegatingAdapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.utils.CommonFragment;

import app.drawables.PlaceholderDrawable;

import u6.ImageUtils;

import app.awards.AwardsAdapter;
import rewards.AwardsClickListener;
import rewards.AwardsObserver;
import app.awards.AwardsViewModel;

public class AwardsFragment extends CommonFragment {

    public AwardsViewModel awardsViewModel;
    public PictureCardBaseBinding binding;
    public NavController navController;
    public AwardsAdapter adapter;
    public DelegatingAdapter viewModelFactory;
    public SoundManager appConfig;
    /**
     * Read throughout onViewCreated to scale sizes; like the other injected fields, nothing in
     * this class assigns it, so it must be set before the view is created.
     */
    public ScreenMetrics dimens;
    public PictureUrlResolver imageCache;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        navController = NavHostFragment.findNavController(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Using this fragment as the owner keeps one view model per fragment across configuration
        // changes, so the award data outlives a recreated view.
        awardsViewModel = (AwardsViewModel) new ViewModelProvider(this, viewModelFactory).get(AwardsViewModel.class);
        bindViewModel(awardsViewModel);
        new Handler();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, 2131558461, container, false);
        return binding.getRoot();

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropped so the destroyed view hierarchy is not kept alive while the fragment waits on
        // the back stack; binding must not be used again until the next onCreateView.
        binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Clearing first cancels any running animation, so the list entry animation restarts from
        // its beginning on each resume.
        binding.itemList.clearAnimation();
        binding.itemList.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.layout_animation_list_item));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int margin = dimens.scaleIntToInt(12);
        binding.backgroundImage.setPadding(margin, margin, margin, margin);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the already scaled value is applied as raw
        // pixels with no second density conversion.
        binding.hintText.setTextSize(0, dimens.scaleToFloat(20));
        binding.labelText.setTextSize(0, dimens.scaleToFloat(16));
        binding.priceText.setTextSize(0, dimens.scaleToFloat(14));
        binding.backgroundImage.setOnClickListener(new AwardsClickListener(this, 4));
        adapter = new AwardsAdapter(imageCache, dimens, this);
        binding.itemList.setPadding(dimens.scaleIntToInt(12), dimens.scaleIntToInt(16), dimens.scaleIntToInt(12), dimens.scaleIntToInt(16));
        binding.itemList.setAdapter(adapter);
        binding.itemList.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        binding.progressView.setOnClickListener(new ClickHandler(4));
        // The first four entries get the scaled 20 and the last four are zero; read as the
        // standard eight-value x/y pairs (top-left, top-right, bottom-right, bottom-left), only
        // the top corners of the shadow view are rounded.
        float[] cornerRadii = {dimens.scaleIntToInt(20), dimens.scaleIntToInt(20), dimens.scaleIntToInt(20), dimens.scaleIntToInt(20), 0f, 0f, 0f, 0f};
        Drawable shadowDrawable = ImageUtils.createRoundedDrawableRadii(cornerRadii, Color.parseColor("#F7F7F7"));
        binding.shadowView.setBackgroundDrawable(shadowDrawable);

        PlaceholderDrawable placeholder = PlaceholderDrawable.create(this.getContext(), R.drawable.ic_new_small, dimens.scaleIntToInt(66));
        binding.coverImage.getHierarchy().setPlaceholderImage(placeholder);
        placeholder.start();
        binding.cardView.setRadius(dimens.scaleToFloat(23));
        int iconPadding = dimens.scaleIntToInt(12);
        binding.badgeImage.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        binding.checkImage.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        binding.badgeImage.setOnClickListener(new AwardsClickListener(this, 0));
        binding.checkImage.setOnClickListener(new AwardsClickListener(this, 1));
        binding.countText.setTextSize(0, dimens.scaleToFloat(20));
        binding.subtitleText.setTextSize(0, dimens.scaleToFloat(16));
        binding.titleText.setBackgroundDrawable(ImageUtils.createRoundedRipple(dimens.scaleToFloat(24), Color.parseColor("#1f000000"), Color.parseColor("#8F3AFF")));
        binding.titleText.setTextSize(0, dimens.scaleToFloat(20));
        binding.titleText.setOnClickListener(new AwardsClickListener(this, 2));
        // A view keeps a single click listener, so this replaces the ClickHandler set on
        // progressView earlier in this method.
        binding.progressView.setOnClickListener(new AwardsClickListener(this, 3));
        binding.footerLayout.setOnClickListener(new ClickHandler(4));
        // Observing with the view lifecycle owner detaches both observers in onDestroyView, so a
        // recreated view registers fresh ones without duplicates.
        awardsViewModel.awards.observe(getViewLifecycleOwner(), new AwardsObserver(this, 0));
        awardsViewModel.selectedAward.observe(getViewLifecycleOwner(), new AwardsObserver(this, 1));
    }
}
