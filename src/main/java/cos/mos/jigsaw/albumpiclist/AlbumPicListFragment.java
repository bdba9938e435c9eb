package cos.mos.jigsaw.albumpiclist;

import C0.s_2;
import C0.v_2;

import app.binding.MainPageBinding;

import app.core2.AlbumDao;
import app.core2.DatabaseQueryCallable;
import app.core2.JigsawAlbumQueries;
import app.core2.JigsawPictureQueries;
import app.core2.PuzzleQueryCallable;

import J6.b_2;

import O6.a_2;

import T6.o_2;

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

import app.screen.CategoryNames;

import u6.ImageUtils;

import javax.inject.Inject;

import r0.NavController;

import pritato.AlbumPicListClickListener;
import pritato.AlbumPicListConsumer;
import pritato.AlbumPicListFragmentArgs;
import pritato.AlbumPicListObserver;
import pritato.AlbumPicListViewModel;
import pritato.AppBarOffsetListener;

/**
 * Lists one album's pictures in a two-column grid, or event pictures when the isEvent argument is
 * set.
 */
public class AlbumPicListFragment
        extends CommonFragment {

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

    public AlbumPicListViewModel viewModel;
    public NavController navController;
    public ResultDialogController subscription;
    public PictureListAdapter adapter;
    public long albumId;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.navController = NavHostFragment.r(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // adapter is null between onDestroyView and the next onViewCreated, so a configuration
        // change in that gap is skipped.
        if (this.adapter != null) this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Init dependent stuff:
        this.viewModel= new AlbumDao(this, this.viewModelFactory).get(AlbumPicListViewModel.class);
        // albumId and isEvent come from the navigation arguments. requireArguments throws if none
        // were passed.
        this.albumId = AlbumPicListFragmentArgs.fromBundle(this.requireArguments()).getAlbumId();

        boolean isEvent = AlbumPicListFragmentArgs.fromBundle(this.requireArguments()).getIsEvent();

        // Load the album and its pictures into the view model.
        AlbumPicListViewModel model = this.viewModel;
        long id = this.albumId;
        PictureRepository2 repository = model.pictureRepository;
        model.albumId = id;
        JigsawAlbumQueries albumQueries = model.albumRepository.albumQueries;
        // The first argument to s_2.a is the number of ? placeholders. It is 1 here, bound to id
        // by l(1, id).
        s_2 albumQuery = s_2.a(1, "SELECT * FROM JigsawAlbum WHERE id = ?");
        albumQuery.l(1, id);
        I6.d_2 albumFlow = v_2.a((AppDatabase_Impl) albumQueries.database, new String[]{"JigsawAlbum"},
                new DatabaseQueryCallable(albumQueries, albumQuery, 6)).d(b_2.a());
        a_2 onComplete = O6.c_2.c;
        // Consumer index 0 handles the album row. Indices 1 and 2 below handle event pictures and
        // album pictures, so each query lands in its own handler.
        Q6.e_2 albumSubscriber = new Q6.e_2(new AlbumPicListConsumer(model, 0), new SwitchCallback(22), onComplete);
        albumFlow.f(albumSubscriber);
        K6.b_2 disposables = model.disposables;
        // Subscribers are added to the model's disposables, so their lifetime follows the view
        // model rather than the view.
        disposables.a(albumSubscriber);
        Q6.e_2 picturesSubscriber;
        if (isEvent) {
            JigsawPictureQueries pictureQueries = repository.pictureQueries;
            // Event pictures belong to no album and must have ext1 set. The query has no
            // placeholders, hence 0, and no ORDER BY.
            s_2 picturesQuery = s_2.a(0,
                    "SELECT JigsawPicture.*, JigsawSession.progress, JigsawSession.finished, JigsawSession.difficulty, (JigsawPictureSubscription.id IS NOT NULL)  as subscribed, JigsawSession.timestamp FROM JigsawPicture LEFT JOIN JigsawSession ON JigsawPicture.id = JigsawSession.pictureId LEFT JOIN JigsawPictureSubscription ON JigsawPicture.id = JigsawPictureSubscription.pictureId WHERE JigsawPicture.albumId IS NULL AND JigsawPicture.ext1 IS NOT NULL AND JigsawPicture.deleted = 0 ");
            // The table list names every table the query reads, including the two LEFT JOIN tables
            // that supply progress, finished, difficulty, timestamp and subscribed.
            o_2 picturesSource = v_2.a((AppDatabase_Impl) pictureQueries.database,
                    new String[]{"JigsawPicture", "JigsawSession", "JigsawPictureSubscription"},
                    new PuzzleQueryCallable(pictureQueries, picturesQuery, 5));
            I6.d_2 picturesFlow = new o_2(picturesSource, new SwitchCallback(17), 1).d(b_2.a());
            picturesSubscriber = new Q6.e_2(new AlbumPicListConsumer(model, 1), new SwitchCallback(22), onComplete);
            picturesFlow.f(picturesSubscriber);
        } else {
            JigsawPictureQueries pictureQueries = repository.pictureQueries;
            // One placeholder for albumId, with rows in albumOrder. Deleted pictures are excluded
            // in both branches.
            s_2 picturesQuery = s_2.a(1,
                    "SELECT JigsawPicture.*, JigsawSession.progress, JigsawSession.finished, JigsawSession.difficulty, (JigsawPictureSubscription.id IS NOT NULL)  as subscribed, JigsawSession.timestamp FROM JigsawPicture LEFT JOIN JigsawSession ON JigsawPicture.id = JigsawSession.pictureId LEFT JOIN JigsawPictureSubscription ON JigsawPicture.id = JigsawPictureSubscription.pictureId WHERE JigsawPicture.albumId = ? AND JigsawPicture.deleted = 0 ORDER BY JigsawPicture.albumOrder ASC");
            picturesQuery.l(1, id);
            o_2 picturesSource = v_2.a((AppDatabase_Impl) pictureQueries.database,
                    new String[]{"JigsawPicture", "JigsawSession", "JigsawPictureSubscription"},
                    new PuzzleQueryCallable(pictureQueries, picturesQuery, 4));
            I6.d_2 picturesFlow = new o_2(picturesSource, new SwitchCallback(17), 1).d(b_2.a());
            picturesSubscriber = new Q6.e_2(new AlbumPicListConsumer(model, 2), new SwitchCallback(22), onComplete);
            picturesFlow.f(picturesSubscriber);
        }
        disposables.a(picturesSubscriber);

        this.bindViewModel(viewModel);

        // Created in onCreate and unregistered in onDestroy, so the dialog binding outlives
        // individual views.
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

        this.binding = null;
        this.adapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any running animation is cleared first, so each resume restarts the entrance animation
        // from its beginning.
        this.binding.recyclerView.clearAnimation();
        this.binding.recyclerView.startAnimation(AnimationUtils.loadAnimation(this.getContext(), 2130771980));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Plugin top-bar padding:
        FrameLayout.LayoutParams lp_tb = (FrameLayout.LayoutParams) this.binding.toolbar.getLayoutParams();
        // The toolbar height is the scaled 60 plus the status bar offset. For example, a scaled 60
        // px and a 24 px offset give 84 px.
        lp_tb.height = this.dimens.scaleIntToInt(60) + CategoryNames.statusBarOffset;
        this.binding.toolbar.setLayoutParams(lp_tb);

        FrameLayout.LayoutParams lp_cs = (FrameLayout.LayoutParams) this.binding.bottomPanel.getLayoutParams();
        lp_cs.leftMargin = this.dimens.scaleIntToInt(4);
        // The square button, 48 scaled on each side, also clears the status bar through the offset
        // in its top margin.
        lp_cs.topMargin = this.dimens.scaleIntToInt(2) + CategoryNames.statusBarOffset;
        lp_cs.width = lp_cs.height = this.dimens.scaleIntToInt(48);
        this.binding.bottomPanel.setLayoutParams(lp_cs);
        this.binding.bottomPanel.setChildPressed(true);

        int pad = this.dimens.scaleIntToInt(4);
        this.binding.menuButton.setPadding(pad, pad, pad, pad);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.binding.emptyState.getLayoutParams();
        // Matches the toolbar height computed above.
        lp.height = this.dimens.scaleIntToInt(60) + CategoryNames.statusBarOffset;
        this.binding.emptyState.setLayoutParams(lp);
        this.binding.titleText.setTextSize(0, this.dimens.scaleToFloat(20));
        this.binding.titleText.setPadding(0, this.dimens.scaleIntToInt(9), 0, 0);
        this.binding.backButton.setPadding(pad, pad, pad, pad);

        this.binding.subtitleText.setTextSize(0, this.dimens.scaleToFloat(18));
        AppBarOffsetListener appBarOffsetListener = new AppBarOffsetListener(this.binding.emptyState, this.binding.subtitleText);
        this.binding.appBar.a(appBarOffsetListener);

        // Set clicks:
        this.binding.topPanel.setOnClickListener(new AlbumPicListClickListener(this, 0));
        this.binding.bottomPanel.setOnClickListener(new AlbumPicListClickListener(this, 1));

        // Set user interface:
        this.adapter = new PictureListAdapter(this.pictureSource, this.albumDao, this.dimens, this.pictureAdapterSource, this);
        // The bottom padding (64 scaled) is larger than the side padding (8 scaled), leaving room
        // below the last row.
        this.binding.recyclerView.setPadding(this.dimens.scaleIntToInt(8), 0, this.dimens.scaleIntToInt(8), this.dimens.scaleIntToInt(64));
        this.binding.recyclerView.setAdapter(adapter);
        this.binding.recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));

        // All observers use the view lifecycle owner, so they stop with the view and do not pile
        // up across view recreations.
        this.viewModel.pictures.e(this.getViewLifecycleOwner(), new AlbumPicListObserver(this, 0));
        this.viewModel.difficultyHolder.e(this.getViewLifecycleOwner(), new AlbumPicListObserver(this, 1));
        this.sessionSource.progressLive.e(this.getViewLifecycleOwner(), new AlbumPicListObserver(this, 2));
        // The coin and diamond counters are styled only on this channel. Otherwise just the coin
        // counter is hidden, and the diamond counter stays as laid out.
        if (this.albumDao.isHighVersionChannel()) {
            this.binding.coinCount.g(this.dimens, true, true, "#FFFFFF");
            this.binding.diamondCount.g(this.dimens, true, true, "#FFFFFF");
        } else this.binding.coinCount.setVisibility(View.GONE);
        this.viewModel.controller.state.updates.e(this.getViewLifecycleOwner(), new AlbumPicListObserver(this, 3));
        this.binding.coinCount.setOnClickListener(new AlbumPicListClickListener(this, 2));

        // The ripple uses a scaled corner radius of 24 and the two given colors.
        this.binding.coinPanel.setBackgroundDrawable(ImageUtils.createRoundedRipple(this.dimens.scaleToFloat(24), Color.parseColor("#1f000000"), Color.parseColor("#7129E3")));
        this.binding.coinPanel.setOnClickListener(new AlbumPicListClickListener(this, 3));
        this.binding.coinsLabel.setTextSize(0, this.dimens.scaleToFloat(18));
    }
}
