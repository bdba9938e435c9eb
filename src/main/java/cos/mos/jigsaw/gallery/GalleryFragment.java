/*
 * Builds the home gallery screen: a banner carousel with its indicator, a ViewPager2 tied to a tab
 * layout, header buttons and a last-played card. onCreate gets the PuzzleViewModel from the
 * injected factory and creates the dialog controller that onDestroy unregisters. onViewCreated
 * binds the views, attaches the tab mediator and registers LiveData observers against the view
 * lifecycle, pushing model data into the banner adapter. onDestroyView undoes the mediator wiring
 * and drops the binding, so methods that touch views must expect a null binding. One Handler
 * carries delayed view work and is emptied in onStop, and applyLastPlayStyle runs on view creation
 * and on each configuration change.
 */
package cos.mos.jigsaw.gallery;

import app.binding.HomeFragmentBinding;

import androidx.lifecycle.ViewModelProvider;
import app.core2.MultiTaskHandler;

import app.jigsaw.viewmodel.PuzzleViewModel;
import app.jigsaw.viewmodel.GalleryAdapter;
import app.jigsaw.viewmodel.GalleryClickListener;
import app.jigsaw.viewmodel.GalleryObserver2;
import app.jigsaw.viewmodel.GalleryPagerAdapter;
import app.jigsaw.viewmodel.GalleryRunnable;

import app.britenor.AdConfig2;

import app.util.TabMediator;

import action.Action;

import ui.callbacks.PageChangeHandler;

import app.drawables.PlaceholderDrawable;

import u6.ImageUtils;
import u6.TabPageChangeListener;

import androidx.core.content.ContextCompat;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.helpers.AdapterObserver;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;
import com.google.android.material.tabs.TabLayout;
import com.warm.tablayout.ExTabLayout;

import cos.mos.jigsaw.R;
import cos.mos.jigsaw.customviews.LastPlayView;
import cos.mos.jigsaw.utils.CommonFragment;

import app.jigsaw.core.ScreenMetrics;
import app.jigsaw.core.SoundManager;
import app.jigsaw.core.AppConfig;
import app.jigsaw.core.PictureUrlResolver;
import app.jigsaw.core.Assets;
import app.jigsaw.core.AnimState;
import app.jigsaw.core.AnalyticsTracker2;

import app.dialog.DialogFactory;
import app.dialog.ResultDialogController;

import androidx.navigation.NavController;

import app.adapter2.DelegatingAdapter;

import javax.inject.Inject;

public class GalleryFragment extends CommonFragment {

    /**
     * Given to ViewModelProvider as the factory in onCreate, so it has to be injected by then.
     */
    @Inject
    public DelegatingAdapter viewModelFactory;
    /**
     * Builds the ResultDialogController kept in sessionTimer from the view model's presenter.
     */
    @Inject
    public DialogFactory sessionHelper;
    /**
     * Turns base unit counts into pixel sizes through scaledSize and scaledSizeF, for text,
     * padding, radii and the last-played card.
     */
    @Inject
    public ScreenMetrics dimens;
    @Inject
    public AnalyticsTracker2 pageStateHolder;
    @Inject
    public SoundManager appConfig;
    @Inject
    public AppConfig settings;
    @Inject
    public Assets tracker;
    @Inject
    public PictureUrlResolver dataSource;
    /**
     * Its progressLive is observed in onViewCreated with the view lifecycle.
     */
    @Inject
    public AnimState eventHolder;
    public PuzzleViewModel viewModel;
    /**
     * Set in onCreateView and cleared in onDestroyView; outside that window it is null, which
     * applyLastPlayStyle checks for.
     */
    public HomeFragmentBinding binding;
    /**
     * Created in onCreate; the no-argument Handler binds to the calling thread's looper, here the
     * main thread, and onStop removes everything queued on it.
     */
    public Handler handler;
    /**
     * Page request consumed by onViewStateRestored: 1 selects pager item 1, 2 selects item 0, and
     * any other value leaves the restored page alone; it is reset to 0 after each restore.
     */
    public int pendingPage;
    /**
     * Non-null only between onViewCreated and onDestroyView, and only when the layout has a tab
     * layout.
     */
    public MultiTaskHandler tabMediator;
    public GalleryAdapter adapter;
    /**
     * Found in onActivityCreated; handleResult does nothing while it is still null.
     */
    public NavController navController;
    /**
     * Bound with bindDialogs in onCreate and unregistered in onDestroy, so it spans the whole
     * fragment lifetime rather than one view.
     */
    public ResultDialogController sessionTimer;

    public int retryCount;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        navController = NavHostFragment.findNavController(this);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // adapter is null until the first onViewCreated; once set, notifyDataSetChanged makes the
        // banner rebind its items under the new configuration.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        applyLastPlayStyle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment's ViewModelStore, so the same PuzzleViewModel instance survives
        // configuration changes and view recreation.
        viewModel = (PuzzleViewModel) new ViewModelProvider(this, viewModelFactory).get(PuzzleViewModel.class);
        // Reads viewModel.presenter, so it has to follow the provider call.
        sessionTimer = sessionHelper.create(this, viewModel.presenter);
        sessionTimer.bindDialogs();
        bindViewModel(viewModel);

        pendingPage = 0;
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to container
        // itself.
        binding = (HomeFragmentBinding) DataBindingUtil.inflate(inflater, 2131558475, container, false, null);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sessionTimer.unregister();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // tabMediator is null when the layout had no tab layout, and then there is nothing to
        // detach.
        if (tabMediator != null) {
            // Detach the tab mediator from the adapter, tab layout and pager
            TabMediator mediator = (TabMediator) tabMediator.getMediator();
            RecyclerView.Adapter pagerAdapter = (RecyclerView.Adapter) mediator.recyclerAdapter;
            // The data observer is removed from the pager adapter before the reference is cleared,
            // so later adapter changes no longer reach the mediator.
            if (pagerAdapter != null) {
                pagerAdapter.unregisterAdapterDataObserver((AdapterObserver) mediator.adapterDataObserverx);
                mediator.adapterDataObserverx = null;
            }
            ExTabLayout tabLayout = (ExTabLayout) mediator.tabLayout;
            TabLayout.OnTabSelectedListener tabListener = (TabLayout.OnTabSelectedListener) mediator.onTabSelectedListenerx;
            // The tab listener and page callback come off the old tab layout and pager, so neither
            // keeps driving the other through this mediator after the view is gone.
            tabLayout.removeOnTabSelectedListener(tabListener);
            ((ViewPager2) mediator.viewPager).unregisterOnPageChangeCallback((TabPageChangeListener) mediator.pageChangeCallbackx);
            mediator.onTabSelectedListenerx = null;
            mediator.pageChangeCallbackx = null;
            mediator.recyclerAdapter = null;
            mediator.attached = false;
        }

        // Both are dropped on each view destruction; onViewCreated rebuilds them for the next
        // view.
        tabMediator = null;
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on the view model's mainHandler, not on this fragment's handler, so onStop's
        // cleanup does not cancel it; it runs 500 ms after each resume.
        viewModel.mainHandler.postDelayed(new AdConfig2(viewModel, 5), 500L);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Passing null removes every pending callback and message, including the 30-second
        // GalleryRunnable posted in onViewCreated.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.arrowImage.setOnClickListener(new GalleryClickListener(this, 3));
        // The arrow gets its click listener but starts hidden.
        binding.arrowImage.setVisibility(View.GONE);
        binding.coinCountView.setOnClickListener(new GalleryClickListener(this, 0));

        // Takes the binding and this fragment along with the resolver and metrics; it serves the
        // banner and is fed by the six observers below.
        adapter = new GalleryAdapter(binding, dataSource, dimens, this);

        binding.bannerView.setAdapter(adapter);
        // The 5000 ms interval only matters once auto play is turned on; it starts off here.
        binding.bannerView.setAutoTurningTime(5000L);
        binding.bannerView.setAutoPlay(false);

        // Despite its name this color becomes the indicator's normal color; the selector color is
        // set separately below.
        int selectedColor = ContextCompat.getColor(requireContext(), R.color.orange_500);
        IndicatorView indicatorView = binding.indicatorView;
        indicatorView.setIndicatorRatio(1.0F);
        indicatorView.setIndicatorRadius(2.0F);
        IndicatorView indicatorView2 = binding.indicatorView;
        indicatorView2.setIndicatorColor(selectedColor);
        indicatorView2.setIndicatorSelectorColor(-1);
        indicatorView2.setIndicatorSpacing(4.0F);
        binding.indicatorView.setIndicatorStyle(1);

        // Replace the banner's current indicator with the layout's indicator view
        Banner banner = binding.bannerView;
        banner.setIndicator(binding.indicatorView, false);
        // Observing with the view lifecycle owner drops these observers at onDestroyView; for a
        // new view, LiveData redelivers its latest values to the new observers and the new
        // adapter.
        viewModel.pictureList.observe(getViewLifecycleOwner(), adapter::pictureList);
        viewModel.albumList.observe(getViewLifecycleOwner(), adapter::albumList);
        viewModel.latestAlbums.observe(getViewLifecycleOwner(), adapter::latestAlbumList);
        viewModel.sessionCount.observe(getViewLifecycleOwner(), adapter::sessionCount);
        viewModel.albumsInOrder.observe(getViewLifecycleOwner(), adapter::albumsInOrderList);
        viewModel.unlockedCount.observe(getViewLifecycleOwner(), adapter::unlockedCount);

        binding.pager.setAdapter(new GalleryPagerAdapter(this, settings));

        // Data binding leaves tabLayout null in a layout that lacks it; then the mediator, its
        // attach and the tab settings are all skipped, and onDestroyView finds tabMediator null.
        if (binding.tabLayout != null) {
            tabMediator = new MultiTaskHandler(binding.tabLayout, binding.pager, settings);
        }

        // onDestroyView reverses this attach by removing the mediator's data observer, tab
        // listener and page callback.
        if (tabMediator != null) {
            ((TabMediator) tabMediator.getMediator()).attach();
        }
        if (binding.tabLayout != null) {
            binding.tabLayout.setTabClickListener(new Action(this, 5));
            // The tab content start offset is 14 base units passed through the screen metrics.
            binding.tabLayout.setContentStart(dimens.scaledSize(14));
        }

        binding.pager.registerOnPageChangeCallback(new PageChangeHandler(this, 1));

        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the already scaled value is applied as raw
        // pixels rather than scaled again as sp.
        binding.captionText.setTextSize(0, dimens.scaledSizeF(16));
        AnimationDrawable animationDrawable = PlaceholderDrawable.create(requireContext(), R.drawable.s1, R.drawable.s2, R.drawable.s3, R.drawable.s4);
        binding.logoImage.setImageDrawable(animationDrawable);
        // An AnimationDrawable stays on its first frame until start is called.
        animationDrawable.start();

        binding.titleText.setTextSize(0, dimens.scaledSizeF(16));
        binding.customTitle.setTextSize(0, dimens.scaledSizeF(16));
        // The ripple's corner radius is 24 scaled units.
        binding.customTitle.setBackgroundDrawable(ImageUtils.createRoundedRipple(dimens.scaledSizeF(24), Color.parseColor("#1f000000"), Color.parseColor("#7129E3")));
        binding.customTitle.setOnClickListener(new GalleryClickListener(this, 1));

        viewModel.pictures.observe(getViewLifecycleOwner(), new GalleryObserver2(this, 2));

        eventHolder.progressLive.observe(getViewLifecycleOwner(), new GalleryObserver2(this, 3));

        // These three observers use the view lifecycle, so they are removed at onDestroyView and
        // registered once per view.
        viewModel.pictureEvents.observe(getViewLifecycleOwner(), new GalleryObserver2(this, 4));

        viewModel.selectedFile.observe(getViewLifecycleOwner(), new GalleryObserver2(this, 5));

        viewModel.selectedPicture.observe(getViewLifecycleOwner(), new GalleryObserver2(this, 6));

        viewModel.nowVersion.observe(getViewLifecycleOwner(), new GalleryObserver2(this, 0));

        // Runs here because binding is only now set; onConfigurationChanged runs it again later.
        applyLastPlayStyle();

        // Both boolean style flags receive the same isHighVersionChannel value.
        binding.coinCountView.setCustomStyle(dimens, settings.isHighVersionChannel(), settings.isHighVersionChannel(), "#ffffff");
        // The coin balance comes from the presenter's coin repository rather than from a LiveData
        // on the view model itself.
        viewModel.presenter.coinRepository.coinLiveData.observe(getViewLifecycleOwner(), new GalleryObserver2(this, 1));

        binding.checkImage.setVisibility(View.VISIBLE);
        int padding = dimens.scaledSize(8);
        binding.checkImage.setPadding(padding, padding, padding, padding);
        binding.checkImage.setOnClickListener(new GalleryClickListener(this, 2));
        // Posted on handler, so onStop cancels it if it has not run within 30 seconds.
        handler.postDelayed(new GalleryRunnable(this, 0), 30000L);

        // Content is shown only after the setup above has finished.
        HomeFragmentBinding homeFragmentBinding = binding;
        if (homeFragmentBinding != null) {
            homeFragmentBinding.contentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Example: pendingPage 2 jumps to item 0 with smooth scrolling off, then the value returns
        // to 0 so a later restore does not repeat the jump.
        if (pendingPage == 1) {
            binding.pager.setCurrentItem(1, false);
        }

        if (pendingPage == 2) {
            binding.pager.setCurrentItem(0, false);
        }
        pendingPage = 0;
    }

    /** Opens the game for a picture the view model prepared (GalleryObserver2 kind 4). */
    public void handleResult(app.main.GameArgs args) {
        if (navController != null) {
            navController.navigate(args);
        }
    }

    /**
     * Sizes and styles the last-played card and hands it this fragment and the metrics; it returns
     * without effect when there is no binding or the layout has no lastPlayView, so
     * onConfigurationChanged can call it at any time.
     */
    public void applyLastPlayStyle() {
        HomeFragmentBinding homeFragmentBinding = binding;
        if (homeFragmentBinding != null) {
            LastPlayView lastPlayView = homeFragmentBinding.lastPlayView;
            if (lastPlayView != null) {
                ScreenMetrics metrics = dimens;
                // The card keeps these references and reads its sizes through dimenConverter
                // below.
                lastPlayView.gallery = this;
                lastPlayView.dimenConverter = metrics;
                float corner = metrics.scaledSizeF(8);
                // Only the left corners are rounded
                float[] radii = {corner, corner, 0.0F, 0.0F, 0.0F, 0.0F, corner, corner};
                lastPlayView.cardLayout.setBackgroundDrawable(ImageUtils.createRoundedRect(radii, Color.parseColor("#1f000000")));
                lastPlayView.cardView.setRadius(lastPlayView.dimenConverter.scaledSizeF(4));
                lastPlayView.titleText.setTextSize(0, lastPlayView.dimenConverter.scaledSizeF(14));
                lastPlayView.timeText.setTextSize(0, lastPlayView.dimenConverter.scaledSizeF(12));
                lastPlayView.countText.setTextSize(0, lastPlayView.dimenConverter.scaledSizeF(16));
                // The thumbnail gets 3 scaled units of padding on each side.
                int iconPadding = lastPlayView.dimenConverter.scaledSize(3);
                lastPlayView.thumbImage.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
                // The cast requires the card's parent to supply CoordinatorLayout.LayoutParams. Other layout
                // params would throw ClassCastException. Size is 250 by 92 units scaled by the
                // screen metrics.
                ViewGroup.MarginLayoutParams margins = (CoordinatorLayout.LayoutParams) binding.lastPlayView.getLayoutParams();
                margins.width = dimens.scaledSize(250);
                margins.height = dimens.scaledSize(92);
                margins.bottomMargin = dimens.scaledSize(20);
                // Setting the params back makes the card lay out again with the new size and
                // margin.
                binding.lastPlayView.setLayoutParams(margins);
            }
        }
    }
}
