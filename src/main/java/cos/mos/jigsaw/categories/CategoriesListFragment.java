/*
 * Lists the pictures and albums of one category tag in a two-column grid with a coin counter, and
 * routes taps on them. onCreate reads the tagId argument and creates a ResultDialogController that
 * onDestroy unregisters. onViewCreated builds the adapter, starts the repository query once per
 * view model, and observes both the item list and the coin count. onItemSelected takes the item at
 * the tapped position from the view model's events list and stores attribution data in the view
 * model's AnalyticsTracker. It then either navigates to an album or asks the coordinator to open a
 * picture.
 */
package cos.mos.jigsaw.categories;

import app.binding.CoinPanelBaseBinding;
import androidx.lifecycle.ViewModelProvider;
import app.adapter2.DelegatingAdapter;
import app.dialog.DialogFactory;
import app.dialog.ResultDialogController;
import app.jigsaw.categories.ActionCategoriesListFragmentToAlbumPicListFragment;
import app.jigsaw.categories.CategoriesListAdapter;
import app.jigsaw.categories.CategoriesListFragmentArgs;
import app.jigsaw.categories.CategoriesListFragmentClickListener;
import app.jigsaw.categories.CategoriesListViewModel;
import app.jigsaw.core.AnalyticsTracker;
import app.jigsaw.core.AppConfig;
import core.ErrorConsumer;
import app.jigsaw.core.PictureUrlResolver;
import app.jigsaw.core.ScreenMetrics;
import app.jigsaw.core.SoundManager;
import core.SuccessConsumer;
import app.jigsaw.picture.PictureRepository;
import ui.callbacks.FragmentObserver;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.pojo.PictureInfo;
import cos.mos.jigsaw.utils.CommonFragment;

import cos.mos.jigsaw.entity.AlbumEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;

import cos.mos.jigsaw.list.AlbumData;
import cos.mos.jigsaw.list.PictureListItem;

import app.util.MathHelper;

import app.jigsaw.category.CategoryNames;

import java.util.List;

import u6.ImageUtils;

public class CategoriesListFragment extends CommonFragment {
    /**
     * Zero means all pictures: onViewCreated then queries the whole repository instead of a single
     * tag.
     */
    public int tagId = 0;
    public CategoriesListViewModel categoriesListViewModel;
    public CoinPanelBaseBinding binding;
    public NavController navController;
    public CategoriesListAdapter adapter;


    public DelegatingAdapter viewModelFactory;

    public PictureUrlResolver imageCache;
    public ScreenMetrics dimens;
    public SoundManager appConfig;
    public AppConfig resourceHelper;
    public DialogFactory loaderHelper;
    public ResultDialogController lifecycleHelper;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        navController = NavHostFragment.findNavController(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the required "tagId" navigation argument
        Bundle arguments = requireArguments();
        CategoriesListFragmentArgs args = new CategoriesListFragmentArgs();
        // The class loader is set before the bundle is read, so any parcelled values in it can be
        // unpacked.
        arguments.setClassLoader(CategoriesListFragmentArgs.class.getClassLoader());
        // A missing key fails fast here instead of falling back to the field's default of 0, which
        // would load every picture.
        if (!arguments.containsKey("tagId")) {
            throw new IllegalArgumentException("Required argument \"tagId\" is missing and does not have an android:defaultValue");
        }
        int tag = arguments.getInt("tagId");
        // The value goes into the args holder and straight back out, so tagId ends up equal to the
        // raw bundle value.
        args.arguments.put("tagId", tag);
        tagId = args.getTagId();
        categoriesListViewModel = (CategoriesListViewModel) new ViewModelProvider(this, viewModelFactory).get(CategoriesListViewModel.class);
        lifecycleHelper = loaderHelper.create(this, categoriesListViewModel.coordinator);
        lifecycleHelper.bindDialogs();
        bindViewModel(categoriesListViewModel);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, 2131558465, container, false);
        return binding.getRoot();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        lifecycleHelper.unregister();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public final void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        // z is false when the fragment becomes visible again, so the list animation replays only
        // when it is shown, as onResume does for a resumed fragment.
        if (!z) {
            binding.recyclerView.clearAnimation();
            binding.recyclerView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.layout_animation_list_item));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        binding.recyclerView.clearAnimation();
        binding.recyclerView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.layout_animation_list_item));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new CategoriesListAdapter(imageCache, resourceHelper, dimens, this);
        binding.recyclerView.setPadding(dimens.scaleIntToInt(8), 0, dimens.scaleIntToInt(8), 0);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);
        // The adapter's clickListener also serves as the span size lookup, so it decides how many
        // of the two columns each item takes.
        gridLayoutManager.setSpanSizeLookup(adapter.clickListener);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        // The observer is bound to the adapter rather than to the fragment, so list updates go
        // straight to the adapter.
        categoriesListViewModel.events.observe(getViewLifecycleOwner(), new FragmentObserver(adapter, 11));
        // Starts loading the pictures of the tag once per view model
        CategoriesListViewModel viewModel = categoriesListViewModel;
        int tag = tagId;
        PictureRepository pictureRepository = viewModel.picker;
        // Updated on every view creation, even when loading is skipped, because onItemSelected reads
        // it to choose navigation and attribution.
        viewModel.selectedIndex = tag;
        // Because the flag lives on the fragment-scoped view model, a recreated view reuses the
        // running or finished query instead of starting another.
        if (!viewModel.loading) {
            viewModel.loading = true;
            Action onComplete = Functions.EMPTY_ACTION;
            Disposable subscriber;
            if (tag == 0) {
                // observeOn makes the success and error consumers run on the main thread, whatever
                // thread the repository query emits on.
                Observable source = pictureRepository.queryAll().observeOn(AndroidSchedulers.mainThread());
                subscriber = source.subscribe(new SuccessConsumer(viewModel, 7), new ErrorConsumer(22), onComplete);
            } else {
                Observable source = pictureRepository.queryByTag(tag).observeOn(AndroidSchedulers.mainThread());
                subscriber = source.subscribe(new SuccessConsumer(viewModel, 7), new ErrorConsumer(22), onComplete);
            }
            // Storing the subscription in the view model's disposables ties its lifetime to the
            // view model rather than to this view.
            viewModel.disposables.add(subscriber);
        }
        int margin = dimens.scaleIntToInt(4);
        binding.closeIconView.setPadding(margin, margin, margin, margin);
        binding.panelLayout.setOnClickListener(new CategoriesListFragmentClickListener(this, 0));
        // Unlike the other text sizes, this one is rounded to an int before it is applied as
        // pixels (unit 0).
        binding.titleView.setTextSize(0, (float) dimens.scaleIntToInt(18));
        binding.titleView.setText(CategoryNames.getName(tagId));
        binding.coinCountView.setCustomStyle(dimens, resourceHelper.isHighVersionChannel(), resourceHelper.isHighVersionChannel(), "#ffffff");
        categoriesListViewModel.coordinator.coinRepository.coinLiveData.observe(getViewLifecycleOwner(), new FragmentObserver(this, 10));
        binding.coinCountView.setOnClickListener(new CategoriesListFragmentClickListener(this, 1));
    }

    public final void onItemSelected(int position) {
        // Nothing happens, not even the sound, unless ImageUtils.isNotTooFrequent returns true.
        if (ImageUtils.isNotTooFrequent()) {
            CategoriesListViewModel viewModel = categoriesListViewModel;
            AnalyticsTracker settingsRepository = viewModel.prefs;
            List<PictureListItem> value = (List<PictureListItem>) viewModel.events.getValue();
            // Positions past the end of the current list are ignored, though the tap sound below
            // still plays.
            if (value.size() > position) {
                PictureListItem item = value.get(position);
                settingsRepository.startLocation = position;
                if (item.isAlbum) {
                    settingsRepository.fresh = false;
                    AlbumData albumData = item.album;
                    AlbumEntity entity = albumData.album;
                    settingsRepository.abVariant = entity.name;
                    // Attribution is "event_" or "album_" followed by the album name, so an event
                    // album named X is recorded as event_X.
                    if (albumData.isEvent()) {
                        settingsRepository.startAttribution = MathHelper.concat("event_", entity.name);
                    } else {
                        settingsRepository.startAttribution = MathHelper.concat("album_", entity.name);
                    }
                    long j = entity.id;
                    boolean z = false;
                    // The flag passed to the album list is true only when the selected tag is 101,
                    // the id that CategoriesFragment keys as "events".
                    if (viewModel.selectedIndex == 101) {
                        z = true;
                    }
                    viewModel.navigate(new ActionCategoriesListFragmentToAlbumPicListFragment(j, z));
                    viewModel.repository.logAlbumEntered(entity.name);
                } else {
                    // Pictures carry their own new flag, while the album branch always clears it.
                    settingsRepository.fresh = item.isNew;
                    PictureInfo pictureInfo = item.picture;
                    if (pictureInfo != null) {
                        // Mystery pictures are attributed as "secret" whatever the tag.
                        if (pictureInfo.data.mystery) {
                            settingsRepository.startAttribution = "secret";
                        } else {
                            int i = viewModel.selectedIndex;
                            // For tag 6 the attribution keeps whatever an earlier selection
                            // stored; any other tag, say 3, records "category_" followed by
                            // CategoryNames.getName(3).
                            if ((i != 6)) {
                                settingsRepository.startAttribution = MathHelper.concat("category_", CategoryNames.getName(i));
                            }
                        }
                    }
                    viewModel.coordinator.openPicture(pictureInfo);
                }
            }
            appConfig.playSound(5);
        }
    }
}
