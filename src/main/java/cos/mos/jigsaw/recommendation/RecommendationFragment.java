/*
 * Shows recommendations for one picture, in either a challenge or a normal layout. onCreate gets
 * the view model through the injected factory and reads the "picture" id and "challenge" flag from
 * the arguments. It starts a single repository lookup, guarded by the model's started flag, and
 * wires the result dialogs and the restart dialog listener. onViewCreated sizes and styles views
 * in pixels through ScreenMetrics, installs animated placeholders and attaches click listeners
 * numbered 0 to 7. The picture-list LiveData then drives bindLargeItem and bindSmallItem. binding
 * is only valid between onCreateView and onDestroyView.
 */
package cos.mos.jigsaw.recommendation;

import com.bumptech.glide.Glide;
import app.binding.ContentBinding;
import app.binding.ItemCardBinding;
import app.binding.PictureItemBaseBinding;
import app.binding.PictureItemBinding3;

import androidx.lifecycle.ViewModelProvider;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.fragment.NavHostFragment;

import com.airbnb.lottie.LottieAnimationView;

import cos.mos.jigsaw.dialogs.CommonDialogFragment;
import cos.mos.jigsaw.pojo.PictureInfo;
import cos.mos.jigsaw.utils.CommonFragment;

import app.jigsaw.core.ScreenMetrics;
import app.jigsaw.core.SoundManager;
import app.jigsaw.core.PictureUrlResolver;
import app.jigsaw.core.AnalyticsTracker2;

import app.dialog.DialogFactory;
import app.dialog.ResultDialogController;

import app.adapter2.DelegatingAdapter;

import recommendation.RecommendationViewModel;
import recommendation.RecommendationObserver;
import recommendation.RecommendationClickListener;
import recommendation.PictureResultHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import work.AdHost;

import app.drawables.PlaceholderDrawable;

import u6.ImageUtils;

import java.util.List;

public class RecommendationFragment extends CommonFragment {

    public AnalyticsTracker2 pictureAdapterHelper;
    public SoundManager soundManager;
    public DialogFactory dialogFactory;
    public PictureUrlResolver imageLoaderHelper;

    public ScreenMetrics sizes;

    /**
     * Read from the arguments in onCreate and used in onViewCreated; onCreate always runs first,
     * so the layout choice sees the current value.
     */
    public boolean isChallenge;
    public ResultDialogController subscription;
    public RecommendationViewModel viewModel;
    /**
     * Must be assigned before onCreate, which hands it to ViewModelProvider to construct the view
     * model.
     */
    public DelegatingAdapter viewModelFactory;

    public ContentBinding binding;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The NavController is discarded; the lookup still throws IllegalStateException if the
        // fragment is not hosted in a navigation graph.
        NavHostFragment.findNavController(this);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The provider is scoped to this fragment, so the same view model survives configuration
        // changes, which is why its started flag can block a repeated lookup.
        ViewModelProvider provider = new ViewModelProvider(this, viewModelFactory);
        this.viewModel = (RecommendationViewModel) provider.get(RecommendationViewModel.class);
        bindViewModel(this.viewModel);

        RecommendationViewModel model = this.viewModel;

        // Defaults to -1 when "picture" is absent. getArguments() must be non-null, or this line
        // throws NullPointerException.
        long pictureId = getArguments().getLong("picture", -1L);
        isChallenge = getArguments().getBoolean("challenge", false);

        model.challengeMode = isChallenge;

        // If already started, skip
        if (!model.started) {
            // RxJava's ON_ERROR_MISSING reports a lookup failure to RxJavaPlugins as
            // OnErrorNotImplementedException, which by default crashes the app.
            Consumer onError = Functions.ON_ERROR_MISSING;
            // The two branches differ only in the handler's mode code, 0 for challenge and 1
            // otherwise; both set started before subscribing.
            if (model.challengeMode) {
                model.started = true;
                Single observable = model.pictureRepository.findById(pictureId);
                Scheduler scheduler = AndroidSchedulers.mainThread();
                PictureResultHandler handler = new PictureResultHandler(model, 0);
                // The result is delivered on the main thread. The Disposable joins the model's
                // disposables, so the subscription lives as long as the model, not the fragment.
                Disposable disposable = observable.observeOn(scheduler).subscribe(handler, onError);
                model.disposables.add(disposable);
            } else {
                model.started = true;
                Single observable = model.pictureRepository.findById(pictureId);
                Scheduler scheduler = AndroidSchedulers.mainThread();
                PictureResultHandler handler = new PictureResultHandler(model, 1);
                Disposable disposable = observable.observeOn(scheduler).subscribe(handler, onError);
                model.disposables.add(disposable);
            }
        }

        // Created on each onCreate and unregistered in onDestroy, so the two calls stay paired.
        subscription = this.dialogFactory.create(this, viewModel.pictureLoader);
        subscription.bindDialogs();

        restartListener = new AdHost(this, 20);

        // After recreation the FragmentManager restores the "restart" dialog by tag; the new
        // listener is attached to it here. With no such dialog, restartDialog is null.
        CommonDialogFragment oldDialog = (CommonDialogFragment) getChildFragmentManager().findFragmentByTag("restart");
        restartDialog = oldDialog;
        if (oldDialog != null) {
            oldDialog.listener = restartListener;
        }

        bindViewModel(viewModel);
        // Observed with the fragment's own lifecycle, so it keeps firing while no view exists.
        viewModel.showRestart.observe(this, new RecommendationObserver(this, 1));
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned root view to the
        // container itself.
        binding = (ContentBinding) DataBindingUtil.inflate(inflater, 2131558490, container, false, null);
        return binding.getRoot();
    }

    public LottieAnimationView lottieView;

    public CommonDialogFragment restartDialog;

    public AdHost restartListener;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        subscription.unregister();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // lottieView may be null if no animation was ever assigned, so cancelAnimation runs only
        // when one exists.
        LottieAnimationView lottie = this.lottieView;
        if (lottie != null) {
            lottie.cancelAnimation();
        }
        // Dropping the binding lets the old view tree be collected; any later access before
        // onCreateView throws NullPointerException.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Challenge mode hides leftPanel and shows header; normal mode does the reverse.
        if (isChallenge) {
            binding.leftPanel.setVisibility(View.GONE);
            binding.header.setVisibility(View.VISIBLE);
        } else {
            binding.leftPanel.setVisibility(View.VISIBLE);
            binding.header.setVisibility(View.GONE);
        }

        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so every size passed this way is a raw pixel value
        // already scaled by ScreenMetrics.
        binding.countText.setTextSize(0, sizes.scaleToFloat(20));

        binding.overlayLayout.setBackgroundDrawable(
                ImageUtils.createRoundedRipple(sizes.scaleToFloat(8), Color.parseColor("#1f000000"), Color.parseColor("#E6E1EF"))
        );

        binding.statusText.setTextSize(0, sizes.scaleToFloat(24));

        binding.itemOne.cardView.setRadius(sizes.scaleToFloat(8));
        binding.itemTwo.cardView.setRadius(sizes.scaleToFloat(8));

        // The eight values are x/y radius pairs, one pair per corner. Alternating scaled 8 and 0
        // rounds the first and third corners and leaves the second and fourth square.
        float[] floats = new float[]{
                sizes.scaleIntToInt(8), sizes.scaleIntToInt(8),
                0.0f, 0.0f,
                sizes.scaleIntToInt(8), sizes.scaleIntToInt(8),
                0.0f, 0.0f
        };

        binding.itemOne.titleText.setBackgroundDrawable(
                ImageUtils.createRoundedDrawableRadii(floats, Color.parseColor("#7A000000"))
        );
        binding.itemOne.titleText.setTextSize(0, sizes.scaleToFloat(11));

        binding.itemTwo.titleText.setBackgroundDrawable(ImageUtils.createRoundedDrawableRadii(floats, Color.parseColor("#7A000000")));
        binding.itemTwo.titleText.setTextSize(0, sizes.scaleToFloat(11));

        binding.subtitleText.setTextSize(0, sizes.scaleToFloat(16));
        binding.titleText.setTextSize(0, sizes.scaleToFloat(18));
        binding.titleText.setBackgroundDrawable(ImageUtils.createRoundedRipple(sizes.scaleToFloat(24), Color.parseColor("#1f000000"), Color.parseColor("#8F3AFF")));

        binding.labelText.setTextSize(0, sizes.scaleToFloat(18));
        binding.valueText.setTextSize(0, sizes.scaleToFloat(18));
        binding.valueText.setBackgroundDrawable(ImageUtils.createRoundedRipple(sizes.scaleToFloat(24), Color.parseColor("#1f000000"), Color.parseColor("#F4EBFF")));

        binding.rowOne.cardView.setRadius(sizes.scaleToFloat(8));
        binding.rowTwo.cardView.setRadius(sizes.scaleToFloat(8));
        binding.rowThree.cardView.setRadius(sizes.scaleToFloat(8));

        binding.rowOne.titleText.setTextSize(0, sizes.scaleToFloat(11));
        binding.rowTwo.titleText.setTextSize(0, sizes.scaleToFloat(11));
        binding.rowThree.titleText.setTextSize(0, sizes.scaleToFloat(11));

        // Placeholders are installed before any image arrives, so the cards animate until Glide
        // replaces their content.
        loadLargePlaceholder(binding.itemOne);
        loadLargePlaceholder(binding.itemTwo);

        loadSmallPlaceholder(binding.rowOne);
        loadSmallPlaceholder(binding.rowTwo);
        loadSmallPlaceholder(binding.rowThree);

        // Each listener's code, 0 to 7, tells the shared click class which view was tapped; the
        // codes must stay unique.
        binding.itemOne.cardView.setOnClickListener(new RecommendationClickListener(this, 0));
        binding.itemTwo.cardView.setOnClickListener(new RecommendationClickListener(this, 1));
        binding.overlayLayout.setOnClickListener(new RecommendationClickListener(this, 2));

        binding.rowOne.cardView.setOnClickListener(new RecommendationClickListener(this, 3));
        binding.rowTwo.cardView.setOnClickListener(new RecommendationClickListener(this, 4));
        binding.rowThree.cardView.setOnClickListener(new RecommendationClickListener(this, 5));
        binding.titleText.setOnClickListener(new RecommendationClickListener(this, 6));
        binding.valueText.setOnClickListener(new RecommendationClickListener(this, 7));

        // Uses the view lifecycle owner, so the observer stops before onDestroyView nulls binding,
        // and a new view registers a fresh one.
        viewModel.pictureListLiveData.observe(getViewLifecycleOwner(), new RecommendationObserver(this, 0));
    }

    /**
     * Each call builds its own drawable, sized at 33 scaled to pixels, and starts it, so every
     * card animates independently.
     */
    public final void loadSmallPlaceholder(ItemCardBinding item) {

        PlaceholderDrawable placeholder = PlaceholderDrawable.create(requireContext(), 2131231106, sizes.scaleIntToInt(33));

        item.photo.getHierarchy().setPlaceholderImage(placeholder);
        placeholder.start();
    }

    public final void loadLargePlaceholder(PictureItemBaseBinding item) {

        PlaceholderDrawable placeholder = PlaceholderDrawable.create(requireContext(), 2131231106, sizes.scaleIntToInt(33));

        item.coverImage.getHierarchy().setPlaceholderImage(placeholder);
        placeholder.start();
    }

    /**
     * Indexes past the end of the list are skipped silently. The title shows the width squared: a
     * width of 6 gives "36".
     */
    public final void bindSmallItem(List pictures, int index, ItemCardBinding item) {

        if (pictures.size() > index) {
            PictureInfo info = (PictureInfo) pictures.get(index);
            Uri uri = imageLoaderHelper.resolveThumbnailUri(info);

            Glide.with(this).load(uri).into(item.iconImage);
            int width = info.getWidth();
            item.titleText.setText(String.valueOf(width * width));
        }
    }

    /**
     * The cast fails with ClassCastException for any PictureItemBaseBinding that is not a
     * PictureItemBinding3. Setting dirty bit 1 under the binding's lock, notifying, then
     * requesting a rebind makes data binding re-evaluate its expressions for the new pictureInfo.
     */
    public final void bindLargeItem(List pictures, int index, PictureItemBaseBinding item) {

        if (pictures.size() > index) {
            PictureInfo info = (PictureInfo) pictures.get(index);
            Uri uri = imageLoaderHelper.resolveThumbnailUri(info);

            Glide.with(this).load(uri).into(item.iconImage);
            PictureItemBinding3 itemBinding = (PictureItemBinding3) item;
            itemBinding.pictureInfo = info;
            synchronized (itemBinding) {
                itemBinding.dirtyFlags |= 1L;
            }
            itemBinding.notifyPropertyChanged(23);
            itemBinding.requestRebind();
        }
    }
}
