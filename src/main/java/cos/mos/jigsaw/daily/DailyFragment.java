/*
 * Shows the daily pictures as a sticky-header grid of two columns, with a header holding an
 * avatar, a coin counter and an icon button. In onCreate, the first time a given PictureViewModel
 * is seen, it subscribes to a Room query of daily pictures and to repository.observeDaily(). Both
 * streams deliver on the main thread into MonthGroupCallback, and their disposables are kept on
 * the view model. Between onViewCreated and onDestroyView the fragment owns the binding and the
 * ItemLoaderState adapter, and it observes view-model LiveData through the view lifecycle.
 * preloadThumbnails scans the sections list for one month group and requests the thumbnails of its
 * pictures.
 */
package cos.mos.jigsaw.daily;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.gallery.list.DailyClickListener;
import app.gallery.list.DailyObserver;
import app.gallery.list.DailyItemClickListener;
import app.gallery.list.FixedSizeTarget;
import app.gallery.list.FragmentScrollListener;
import app.gallery.list.GroupItem;
import app.gallery.list.ItemLoaderState;
import app.gallery.list.MonthGroupCallback;
import app.gallery.list.PictureItem;
import app.gallery.list.PictureViewModel;
import app.gallery.list.SpacingItemDecoration;
import app.gallery.list.SpanLookup;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import app.binding.CoinPageBinding;

import androidx.lifecycle.ViewModelProvider;
import app.core2.PuzzleQueryCallable;
import app.core2.SessionDao;


import app.adapter2.DelegatingAdapter;

import app.jigsaw.core.AnimState;
import app.jigsaw.core.AppConfig;
import app.jigsaw.core.GameProgress;
import app.jigsaw.core.PictureUrlResolver;
import app.jigsaw.core.ScreenMetrics;
import app.jigsaw.core.SoundManager;
import app.jigsaw.core.SwitchCallback;

import app.jigsaw.picture.PictureRepository2;

import app.dialog.DialogFactory;
import app.dialog.ResultDialogController;

import app.drawables.PlaceholderDrawable;

import u6.ImageUtils;

import app.jigsaw.category.CategoryNames;


import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.db.AppDatabase_Impl;
import cos.mos.jigsaw.utils.CommonFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

public class DailyFragment extends CommonFragment {

    /**
     * This class reads these collaborators but never assigns them, so they must be set before
     * onCreate, which uses viewModelFactory and sessionController at once.
     */
    public DialogFactory sessionController;
    public PictureUrlResolver pictureStore;
    public DelegatingAdapter viewModelFactory;
    public AppConfig layoutHelper;
    public ResultDialogController pageLoader;
    public NavController navController;
    /**
     * Built with the fragment on the looper of the thread that constructs it; onDestroy passes a
     * null token so that every pending callback and message is dropped.
     */
    public final Handler handler = new Handler();
    public GameProgress fileChecker;
    public SoundManager dailyListener;

    /**
     * Holds GroupItem entries that preloadThumbnails scans; pictureItems ends up pointing at the
     * children of the last matching group.
     */
    public List sections = new ArrayList<>();
    public ArrayList pictureItems = new ArrayList<>();
    public GridLayoutManager gridLayoutManager;
    public PictureViewModel viewModel;
    /**
     * Non-null only from onViewCreated until onDestroyView, like binding, so any use outside the
     * view's life must check for null.
     */
    public ItemLoaderState adapter;
    public AnimState viewState;
    public ScreenMetrics dimens;
    public CoinPageBinding binding;
    public boolean firstLoad = true;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // findNavController throws IllegalStateException when the fragment is not inside a
        // navigation host, so this lookup needs the fragment already placed in one.
        navController = NavHostFragment.findNavController(this);
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The adapter is null when no view exists; otherwise every item is rebound so it picks up
        // values that depend on the configuration.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A provider scoped to this fragment hands back the same PictureViewModel after
        // recreation, which lets the flag below keep subscriptions from being made twice.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(PictureViewModel.class);
        PictureRepository2 repository = viewModel.repository;
        // The daily picture subscriptions are set up only once per view model.
        if (!viewModel.dailyLoaded) {
            // The flag is set before subscribing, so a later onCreate with this view model skips
            // the whole block even while the streams are still live.
            viewModel.dailyLoaded = true;
            app.core2.TaggedHolder dao = repository.pictureDao;
            // Takes no bind arguments; the LEFT JOIN keeps daily, undeleted pictures that have no
            // session (their session columns come back null), and the newest dailyTimestamp comes
            // first.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                    "SELECT JigsawPicture.*, JigsawSession.progress, JigsawSession.finished, JigsawSession.difficulty, 0 as subscribed, JigsawSession.timestamp FROM JigsawPicture LEFT JOIN JigsawSession ON JigsawPicture.id = JigsawSession.pictureId WHERE JigsawPicture.isDaily = 1 AND JigsawPicture.deleted = 0 ORDER BY JigsawPicture.dailyTimestamp DESC", 0);
            // RxRoom re-runs the callable whenever either named table is invalidated, so a
            // progress change in JigsawSession re-emits the whole list; dao.value must be an
            // AppDatabase_Impl or the cast fails.
            Observable source = RxRoom.createObservable((AppDatabase_Impl) dao.value, new String[]{"JigsawPicture", "JigsawSession"},
                    new PuzzleQueryCallable(dao, query, 7));
            SwitchCallback mapper = new SwitchCallback(17);
            Observable dailyPictures = source.map(mapper).observeOn(AndroidSchedulers.mainThread());
            MonthGroupCallback onDailyPictures = new MonthGroupCallback(viewModel, 0);
            Consumer errorConsumer;
            Action completeAction;
            // The same error consumer and empty completion action are reused for the second
            // stream; Functions.ON_ERROR_MISSING hands any stream error to RxJavaPlugins.onError
            // as an OnErrorNotImplementedException.
            Disposable dailyObserver = dailyPictures.subscribe(onDailyPictures, errorConsumer = Functions.ON_ERROR_MISSING, completeAction = Functions.EMPTY_ACTION);
            Observable changes = repository.observeDaily().observeOn(AndroidSchedulers.mainThread());
            MonthGroupCallback onChanges = new MonthGroupCallback(viewModel, 1);
            Disposable changeObserver = changes.subscribe(onChanges, errorConsumer, completeAction);
            // The subscriptions are kept on the view model rather than the fragment, so they
            // survive fragment recreation along with the dailyLoaded flag.
            viewModel.disposables.addAll(dailyObserver, changeObserver);
        }
        // Runs on every onCreate, unlike the one-time block above.
        bindViewModel(viewModel);

        // A new controller is made on each onCreate and unregistered in onDestroy, so these calls
        // come in matched pairs.
        pageLoader = sessionController.create(this, viewModel.sessionManager);
        pageLoader.bindDialogs();
    }


    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because a fragment must return its view unattached; the container
        // only supplies layout parameters.
        binding = (CoinPageBinding) DataBindingUtil.inflate(inflater, 2131558469, container, false, null);
        return binding.getRoot();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        pageLoader.unregister();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
        adapter = null;
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is rebuilt for each new view, and its item listener ties clicks to the view
        // model and dailyListener.
        adapter = new ItemLoaderState(pictureStore, dimens, fileChecker);
        DailyItemClickListener holder = new DailyItemClickListener(adapter, viewModel, dailyListener);
        adapter.addListener(holder);
        adapter.expandItemsAtStartUp();

        RecyclerView recyclerView = binding.listView;
        int spanCount = 2;
        // SpanLookup supplies, for each position, how many of these two columns it covers.
        gridLayoutManager = new GridLayoutManager(requireContext(), spanCount);
        gridLayoutManager.setSpanSizeLookup(new SpanLookup(this, 0));
        recyclerView.addOnScrollListener(new FragmentScrollListener(this, 0));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setStickyHeaders(true, binding.emptyFrame);


        int space = dimens.scaleIntToInt(8);
        // The spacing is 8 scaled by dimens; the index -1 appends this decoration after any that
        // already exist.
        recyclerView.addItemDecoration(new SpacingItemDecoration(space), -1);

        // Bound to the view lifecycle, these observers are removed in onDestroyView, so a
        // recreated view does not gather duplicates; the integer chosen differs for each source.
        viewModel.updates.observe(getViewLifecycleOwner(), new DailyObserver(this, 1));
        viewModel.messages.observe(getViewLifecycleOwner(), new DailyObserver(this, 2));
        viewState.finishLive.observe(getViewLifecycleOwner(), new DailyObserver(this, 3));

        binding.avatarView.setOnClickListener(new DailyClickListener(this, 1));
        binding.coinCountView.setOnClickListener(new DailyClickListener(this, 2));

        // The placeholder is 33 scaled by dimens, and it is started only after it is attached to
        // the avatar hierarchy.
        PlaceholderDrawable drawable = PlaceholderDrawable.create(requireActivity(), R.drawable.icon_avatar, dimens.scaleIntToInt(33));
        binding.avatarView.getHierarchy().setPlaceholderImage(drawable);
        drawable.start();

        binding.cardView.setRadius(dimens.scaleToFloat(8));
        // The radius is 25 scaled by dimens, used with a fixed background color.
        Drawable roundedDrawable = ImageUtils.createRoundedDrawable(dimens.scaleToFloat(25), Color.parseColor("#8F3AFF"));
        binding.amountText.setBackgroundDrawable(roundedDrawable);
        // The sizes are in raw pixels, so the values already scaled by dimens are applied with no
        // further sp conversion.
        binding.amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.scaleToFloat(16));
        binding.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.scaleToFloat(20));
        binding.coinCountView.setCustomStyle(dimens, layoutHelper.isHighVersionChannel(), layoutHelper.isHighVersionChannel(), "#ffffff");
        // The coin count of the session manager's coin manager, for the header's counter.
        viewModel.sessionManager.coinManager.coinLiveData.observe(getViewLifecycleOwner(), new DailyObserver(this, 0));
        binding.iconView.setVisibility(View.VISIBLE);
        int spaceSize = dimens.scaleIntToInt(8);
        // An equal padding of 8 scaled units on all sides enlarges the icon's touch area around
        // its image.
        binding.iconView.setPadding(spaceSize, spaceSize, spaceSize, spaceSize);
        binding.iconView.setOnClickListener(new DailyClickListener(this, 0));
    }

    /**
     * Finds groups whose number equals CategoryNames.currentYear and whose kind equals
     * currentMonth, then asks for each picture's thumbnail only when
     * fileChecker.markThumbnailShown accepts its name; with three groups and one match, only that
     * group's children are visited.
     */
    public final void preloadThumbnails() {
        gridLayoutManager.findLastVisibleItemPosition();
        int preloadCount = CategoryNames.ALL;
        for (int i = 0; i < sections.size(); i++) {
            if (((GroupItem) sections.get(i)).number == CategoryNames.currentYear && ((GroupItem) sections.get(i)).kind == CategoryNames.currentMonth) {
                // Each matching group replaces the field's list, so after several matches it keeps
                // the children of the last one.
                pictureItems = ((GroupItem) sections.get(i)).children;
                for (int j = 0; j < pictureItems.size(); j++) {
                    String path = ((PictureItem) pictureItems.get(j)).info.data.name;
                    if (fileChecker.markThumbnailShown(path)) {
                        Uri uri = pictureStore.resolveThumbnailUri(((PictureItem) pictureItems.get(j)).info);
                        // Glide.with(this) binds the request to this fragment's lifecycle, and the
                        // target fixes the load at 512 by 512 pixels whatever the view size.
                        RequestBuilder request = Glide.with(this).load(uri);
                        request.into(new FixedSizeTarget(512, 512, 0));
                    }
                }
            }
        }
    }
}
