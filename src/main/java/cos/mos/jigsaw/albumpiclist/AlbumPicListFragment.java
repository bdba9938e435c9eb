/*
 * Shows, in a two-column grid, the pictures of one album or, for an event, the non-deleted
 * pictures that have no album and a non-null ext1. onCreate builds the view model, reads albumId
 * and isEvent from the navigation arguments, and starts two Room observable queries. Their results
 * are delivered on the main thread into the view model and held in its CompositeDisposable.
 * onViewCreated sizes the bars and panels from ScreenMetrics plus the top inset, creates the
 * adapter, and observes LiveData with the view lifecycle, so the queries outlive a view rebuild
 * while UI observers do not. The dialog controller lives from onCreate to onDestroy.
 */
package cos.mos.jigsaw.albumpiclist;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import app.binding.MainPageBinding;

import androidx.lifecycle.ViewModelProvider;
import app.core2.DatabaseQueryCallable;
import app.core2.MultiHelper;
import app.core2.TaggedHolder;
import app.core2.PuzzleQueryCallable;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;

import cos.mos.jigsaw.db.AppDatabase_Impl;
import cos.mos.jigsaw.utils.CommonFragment;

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

import app.gallery.PictureListAdapter;

import app.adapter2.DelegatingAdapter;

import app.jigsaw.category.CategoryNames;

import u6.ImageUtils;

import javax.inject.Inject;

import androidx.navigation.NavController;

import pritato.AlbumPicListClickListener;
import pritato.AlbumPicListConsumer;
import pritato.AlbumPicListFragmentArgs;
import pritato.AlbumPicListObserver;
import pritato.AlbumPicListViewModel;
import pritato.AppBarOffsetListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;

public class AlbumPicListFragment
        extends CommonFragment {

    /**
     * Valid from onCreateView to onDestroyView. onResume uses it without a check, relying on the
     * framework resuming only after the view is created.
     */
    public MainPageBinding binding;

    // * Injected *;
    @Inject public DialogFactory pictureRepository;
    @Inject public GameProgress pictureAdapterSource;
    @Inject public PictureUrlResolver pictureSource;
    @Inject public DelegatingAdapter viewModelFactory;
    @Inject public ScreenMetrics dimens;
    @Inject public AnimState sessionSource;
    @Inject public AppConfig albumDao;
    @Inject public SoundManager albumSource;

    /**
     * Scoped to this fragment by ViewModelProvider, so the same instance and its running queries
     * survive a view rebuild.
     */
    public AlbumPicListViewModel viewModel;
    public NavController navController;
    public ResultDialogController subscription;
    /**
     * Created for each view in onViewCreated and cleared in onDestroyView; onConfigurationChanged
     * rebinds it only while it exists.
     */
    public PictureListAdapter adapter;
    /**
     * Read once in onCreate from the navigation arguments and copied into the view model.
     */
    public long albumId;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.navController = NavHostFragment.findNavController(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (this.adapter != null) this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Init dependent stuff:
        this.viewModel= new ViewModelProvider(this, this.viewModelFactory).get(AlbumPicListViewModel.class);
        // requireArguments throws if the fragment has no arguments, so both albumId and isEvent
        // must come from its navigation arguments.
        this.albumId = AlbumPicListFragmentArgs.fromBundle(this.requireArguments()).getAlbumId();

        boolean isEvent = AlbumPicListFragmentArgs.fromBundle(this.requireArguments()).getIsEvent();

        // Load the album and its pictures into the view model.
        AlbumPicListViewModel model = this.viewModel;
        long id = this.albumId;
        PictureRepository2 repository = model.pictureLoader;
        // albumId is stored on the model before either subscription starts.
        model.albumId = id;
        MultiHelper albumQueries = model.pictureSource.albumDao;
        // The second argument to RoomSQLiteQuery.acquire is the number of ? placeholders. It is 1 here,
        // bound to id by bindLong(1, id).
        RoomSQLiteQuery albumQuery = RoomSQLiteQuery.acquire("SELECT * FROM JigsawAlbum WHERE id = ?", 1);
        albumQuery.bindLong(1, id);
        // RxRoom runs the callable again and emits whenever the JigsawAlbum table changes, so the
        // album row stays live. observeOn moves each result to the main thread before it reaches
        // the consumer.
        Observable albumFlow = RxRoom.createObservable((AppDatabase_Impl) albumQueries.source, new String[]{"JigsawAlbum"},
                new DatabaseQueryCallable(albumQueries, albumQuery, 6)).observeOn(AndroidSchedulers.mainThread());
        // Functions.EMPTY_ACTION is RxJava's no-op, so completion does nothing for either query.
        Action onComplete = Functions.EMPTY_ACTION;
        Disposable albumSubscriber = albumFlow.subscribe(new AlbumPicListConsumer(model, 0), new SwitchCallback(22), onComplete);
        CompositeDisposable disposables = model.disposables;
        // Both subscriptions are kept in the model's CompositeDisposable, so disposing that
        // container stops both queries together.
        disposables.add(albumSubscriber);
        Disposable picturesSubscriber;
        // The event query has no placeholder, so acquire gets 0, nothing is bound, and no ORDER BY
        // is applied. The album query binds id to its single placeholder and orders by albumOrder;
        // for example, id 7 yields only non-deleted rows with albumId 7.
        if (isEvent) {
            TaggedHolder pictureQueries = repository.pictureDao;
            RoomSQLiteQuery picturesQuery = RoomSQLiteQuery.acquire(
                    "SELECT JigsawPicture.*, JigsawSession.progress, JigsawSession.finished, JigsawSession.difficulty, (JigsawPictureSubscription.id IS NOT NULL)  as subscribed, JigsawSession.timestamp FROM JigsawPicture LEFT JOIN JigsawSession ON JigsawPicture.id = JigsawSession.pictureId LEFT JOIN JigsawPictureSubscription ON JigsawPicture.id = JigsawPictureSubscription.pictureId WHERE JigsawPicture.albumId IS NULL AND JigsawPicture.ext1 IS NOT NULL AND JigsawPicture.deleted = 0 ", 0);
            Observable picturesSource = RxRoom.createObservable((AppDatabase_Impl) pictureQueries.value,
                    new String[]{"JigsawPicture", "JigsawSession", "JigsawPictureSubscription"},
                    new PuzzleQueryCallable(pictureQueries, picturesQuery, 5));
            // Both branches watch all three joined tables, so a change to a session or a
            // subscription emits the list again. Because of the LEFT JOIN, subscribed is 1 when a
            // matching subscription row exists and 0 otherwise, and session columns are null for
            // an unplayed picture.
            Observable picturesFlow = picturesSource.map(new SwitchCallback(17)).observeOn(AndroidSchedulers.mainThread());
            picturesSubscriber = picturesFlow.subscribe(new AlbumPicListConsumer(model, 1), new SwitchCallback(22), onComplete);
        } else {
            TaggedHolder pictureQueries = repository.pictureDao;
            RoomSQLiteQuery picturesQuery = RoomSQLiteQuery.acquire(
                    "SELECT JigsawPicture.*, JigsawSession.progress, JigsawSession.finished, JigsawSession.difficulty, (JigsawPictureSubscription.id IS NOT NULL)  as subscribed, JigsawSession.timestamp FROM JigsawPicture LEFT JOIN JigsawSession ON JigsawPicture.id = JigsawSession.pictureId LEFT JOIN JigsawPictureSubscription ON JigsawPicture.id = JigsawPictureSubscription.pictureId WHERE JigsawPicture.albumId = ? AND JigsawPicture.deleted = 0 ORDER BY JigsawPicture.albumOrder ASC", 1);
            picturesQuery.bindLong(1, id);
            Observable picturesSource = RxRoom.createObservable((AppDatabase_Impl) pictureQueries.value,
                    new String[]{"JigsawPicture", "JigsawSession", "JigsawPictureSubscription"},
                    new PuzzleQueryCallable(pictureQueries, picturesQuery, 4));
            Observable picturesFlow = picturesSource.map(new SwitchCallback(17)).observeOn(AndroidSchedulers.mainThread());
            picturesSubscriber = picturesFlow.subscribe(new AlbumPicListConsumer(model, 2), new SwitchCallback(22), onComplete);
        }
        disposables.add(picturesSubscriber);

        this.bindViewModel(viewModel);

        // The dialog controller is created once per fragment instance and unregistered in
        // onDestroy, not onDestroyView, so it spans view rebuilds.
        subscription = this.pictureRepository.create(this, this.viewModel.controller);
        subscription.bindDialogs();

        new Gson();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (MainPageBinding) DataBindingUtil.inflate(inflater, 2131558460, container, false, null);
        return this.binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        this.subscription.unregister();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releasing both lets the old view hierarchy be collected, while the fragment, view model
        // and queries remain.
        this.binding = null;
        this.adapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing first makes the entrance animation restart from its beginning on every resume
        // rather than continue a running one.
        this.binding.recyclerView.clearAnimation();
        this.binding.recyclerView.startAnimation(AnimationUtils.loadAnimation(this.getContext(), 2130771980));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Plugin top-bar padding:
        FrameLayout.LayoutParams lp_tb = (FrameLayout.LayoutParams) this.binding.toolbar.getLayoutParams();
        // The top inset is added to the scaled 60. For example, a scaled 60 of 180 px plus a 72 px
        // inset gives 252 px.
        lp_tb.height = this.dimens.scaleIntToInt(60) + CategoryNames.topInset;
        this.binding.toolbar.setLayoutParams(lp_tb);

        FrameLayout.LayoutParams lp_cs = (FrameLayout.LayoutParams) this.binding.bottomPanel.getLayoutParams();
        lp_cs.leftMargin = this.dimens.scaleIntToInt(4);
        lp_cs.topMargin = this.dimens.scaleIntToInt(2) + CategoryNames.topInset;
        // A square of 48 scaled units, placed 4 units from the left and 2 units below the inset.
        lp_cs.width = lp_cs.height = this.dimens.scaleIntToInt(48);
        this.binding.bottomPanel.setLayoutParams(lp_cs);
        this.binding.bottomPanel.setChildPressed(true);

        // The same scaled padding is reused for the menu and back buttons.
        int pad = this.dimens.scaleIntToInt(4);
        this.binding.menuButton.setPadding(pad, pad, pad, pad);

        // Given the same height as the toolbar, scaled 60 plus the top inset.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.binding.emptyState.getLayoutParams();
        lp.height = this.dimens.scaleIntToInt(60) + CategoryNames.topInset;
        this.binding.emptyState.setLayoutParams(lp);
        this.binding.titleText.setTextSize(0, this.dimens.scaleToFloat(20));
        this.binding.titleText.setPadding(0, this.dimens.scaleIntToInt(9), 0, 0);
        this.binding.backButton.setPadding(pad, pad, pad, pad);

        this.binding.subtitleText.setTextSize(0, this.dimens.scaleToFloat(18));
        AppBarOffsetListener appBarOffsetListener = new AppBarOffsetListener(this.binding.emptyState, this.binding.subtitleText);
        this.binding.appBar.addOnOffsetChangedListener(appBarOffsetListener);

        // Set clicks:
        this.binding.topPanel.setOnClickListener(new AlbumPicListClickListener(this, 0));
        this.binding.bottomPanel.setOnClickListener(new AlbumPicListClickListener(this, 1));

        // Set user interface:
        this.adapter = new PictureListAdapter(this.pictureSource, this.albumDao, this.dimens, this.pictureAdapterSource, this);
        this.binding.recyclerView.setPadding(this.dimens.scaleIntToInt(8), 0, this.dimens.scaleIntToInt(8), this.dimens.scaleIntToInt(64));
        this.binding.recyclerView.setAdapter(adapter);
        this.binding.recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));

        // Every observer uses the view lifecycle owner, so it is removed at onDestroyView and
        // re-added with the new view. LiveData then delivers its latest value to the new observer.
        this.viewModel.pictures.observe(this.getViewLifecycleOwner(), new AlbumPicListObserver(this, 0));
        this.viewModel.difficultyHolder.observe(this.getViewLifecycleOwner(), new AlbumPicListObserver(this, 1));
        this.sessionSource.progressLive.observe(this.getViewLifecycleOwner(), new AlbumPicListObserver(this, 2));
        // On a high-version channel both counters get a white custom style; otherwise only the
        // coin counter is hidden, and the diamond counter is left untouched.
        if (this.albumDao.isHighVersionChannel()) {
            this.binding.coinCount.setCustomStyle(this.dimens, true, true, "#FFFFFF");
            this.binding.diamondCount.setCustomStyle(this.dimens, true, true, "#FFFFFF");
        } else this.binding.coinCount.setVisibility(View.GONE);
        this.viewModel.controller.coinRepository.coinLiveData.observe(this.getViewLifecycleOwner(), new AlbumPicListObserver(this, 3));
        this.binding.coinCount.setOnClickListener(new AlbumPicListClickListener(this, 2));

        this.binding.coinPanel.setBackgroundDrawable(ImageUtils.createRoundedRipple(this.dimens.scaleToFloat(24), Color.parseColor("#1f000000"), Color.parseColor("#7129E3")));
        this.binding.coinPanel.setOnClickListener(new AlbumPicListClickListener(this, 3));
        this.binding.coinsLabel.setTextSize(0, this.dimens.scaleToFloat(18));
    }
}
