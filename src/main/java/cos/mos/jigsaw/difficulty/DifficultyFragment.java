/*
 * Lets the player pick a puzzle's piece count before the game starts. It needs a picture and an ad
 * flag as arguments and sets up a fragment-scoped game view model once. onCreate checks the
 * arguments and seeds the view model's live data with labels, the picture URI and the selected
 * level. onCreateView chooses a phone or tablet layout from an estimated content height, and
 * onViewCreated sizes, binds and wires that layout. onStart registers a back-press listener and
 * onStop removes it, after writing the chosen pieces per edge and the rotation flag back to
 * settings. The view field is null after onDestroyView, and most methods here dereference it
 * without checking.
 */
package cos.mos.jigsaw.difficulty;

import app.dialog.DialogFactory;
import app.dialog.ResultDialogController;

import app.jigsaw.core.AppConfig;
import app.jigsaw.core.GameProgress;
import app.jigsaw.core.InterstitialPolicy;
import app.jigsaw.core.PictureUrlResolver;
import app.jigsaw.core.ScreenMetrics;
import app.jigsaw.core.SoundManager;
import app.jigsaw.core.DifficultySettings;

import app.adapter2.DelegatingAdapter;

import jigsaw.game.DifficultyArgs;
import game.DifficultyClickListener;
import jigsaw.game.DifficultyObserver;
import game.DifficultyPostAction;
import jigsaw.game.DifficultyView;
import jigsaw.game.GameViewModel;
import jigsaw.game.PhoneDifficultyView;
import jigsaw.game.ProgressBridge;
import jigsaw.game.TabletDifficultyView;

import ui.callbacks.LuckyCountdownTimer;

import cos.mos.jigsaw.entity.PictureData;

import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.fragment.NavHostFragment;

import cos.mos.jigsaw.MainActivity;
import cos.mos.jigsaw.customviews.CustomConstraintLayout;
import cos.mos.jigsaw.pojo.PictureInfo;
import cos.mos.jigsaw.utils.CommonFragment;

import androidx.navigation.NavController;

import u6.BackPressHandler;
import u6.ImageUtils;
import u6.MainActivityHost;

import java.io.Serializable;

import io.reactivex.disposables.Disposable;

public class DifficultyFragment extends CommonFragment implements BackPressHandler {

    public Handler handler;
    public NavController navController;
    public String pendingText = "";
    public DialogFactory managerFactory;
    public ResultDialogController pieceManager;
    public DelegatingAdapter viewModelFactory;
    /**
     * Both flags are set in onCreateView from the space left under the estimated layout height.
     * They are read only for the phone layout.
     */
    public boolean hasRoomForTitle = false;
    public boolean isTight = false;
    public LuckyCountdownTimer luckyTimer;
    public ScreenMetrics screenMetrics;
    public GameProgress luckyStore;
    public InterstitialPolicy pictureStore;
    public SoundManager dpConverter;
    public PictureInfo picture;
    public GameViewModel viewModel;
    public AppConfig progressStore;
    public DifficultyView view;


    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // navController is first set here, and isEnabled depends on it for popping the back stack.
        this.navController = NavHostFragment.findNavController(this);
    }

    @Override
    public final boolean onBackPressed() {
        // Returning false leaves the back press unhandled by this method.
        return false;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change can arrive while there is no view, so sizing is skipped then.
        if (this.view != null) {
            this.applyViewSizes();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.requireArguments();
        DifficultyArgs args=new DifficultyArgs();
        // The class loader has to be set before bundle.get reads the parcelled PictureInfo.
        bundle.setClassLoader(DifficultyArgs.class.getClassLoader());
        // A missing picture or ad flag, or a null picture, throws IllegalArgumentException, so the
        // screen cannot open without both arguments.
        if (!bundle.containsKey("picture")) {
            throw new IllegalArgumentException("Required argument \"picture\" is missing and does not have an android:defaultValue");
        } else if (!Parcelable.class.isAssignableFrom(PictureInfo.class) && !Serializable.class.isAssignableFrom(PictureInfo.class)) {
            throw new UnsupportedOperationException(PictureInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        } else {
            PictureInfo picture = (PictureInfo) bundle.get("picture");
            if (picture == null) {
                throw new IllegalArgumentException("Argument \"picture\" is marked as non-null but was passed a null value.");
            } else {
                args.values.put("picture",picture);
                if (!bundle.containsKey("shouldShowInterstitialAd")) {
                    throw new IllegalArgumentException("Required argument \"shouldShowInterstitialAd\" is missing and does not have an android:defaultValue");
                } else {
                    args.values.put("shouldShowInterstitialAd", bundle.getBoolean("shouldShowInterstitialAd"));
                    this.viewModel = (GameViewModel) new ViewModelProvider(this, this.viewModelFactory).get(GameViewModel.class);
                    // The dialog controller is built around this fragment and the view model's
                    // game loader, and it receives the same picture below.
                    this.pieceManager = this.managerFactory.create(this, this.viewModel.gameLoader);
                    this.pieceManager.bindDialogs();
                    registerViewModel(this.viewModel);
                    // These observers use the fragment lifecycle rather than the view's, so they
                    // stay registered across view recreation. Each one gets its own integer.
                    this.viewModel.gameLive.observe(this, new DifficultyObserver(this,3));
                    this.viewModel.completeLive.observe(this, new DifficultyObserver(this,4));
                    this.viewModel.completedInfoLive.observe(this, new DifficultyObserver(this,5));
                    this.viewModel.currentLive.observe(this, new DifficultyObserver(this,6));
                    this.viewModel.loadingLive.observe(this, new DifficultyObserver(this,7));
                    this.picture = args.getPicture();
                    this.pieceManager.pictureInfo = this.picture;
                    GameViewModel vm=this.viewModel;
                    PictureInfo argPicture = args.getPicture();
                    boolean showAd = args.shouldShowInterstitialAd();
                    DifficultySettings settings = vm.pictureRepo;
                    // The view model survives recreation of the fragment, so this setup runs once
                    // per view model instance. A recreated fragment keeps the copied picture and
                    // the chosen level.
                    if (!vm.initialized) {
                        vm.showInterstitialAd = showAd;
                        vm.currentPicture = argPicture.copy();
                        vm.initialized = true;
                        // The loop below reads six entries, so PIECE_COUNTS must hold at least six
                        // pieces-per-edge values.
                        int[] counts = vm.difficulties = GameViewModel.PIECE_COUNTS;
                        MutableLiveData difficultyLive = vm.difficultyLive;
                        // Labels show the total piece count for each edge size.
                        String[] labels = new String[6];
                        int selected = 0;
                        for (int index = 0; index < 6; index++) {
                            int perEdge = counts[index];
                            // A label is the total piece count: an entry of 6 per edge becomes
                            // "36".
                            labels[index] = Integer.toString(perEdge * perEdge);
                        }
                        difficultyLive.setValue(labels);
                        MutableLiveData progressLive = vm.progressLive;
                        PictureUrlResolver resolver = vm.settings;
                        PictureInfo current = vm.currentPicture;
                        PictureData entity = current.data;
                        // A picture with a local copy resolves to that copy; otherwise the URI
                        // comes from the entity's file name.
                        boolean downloaded = current.hasLocalCopy();
                        String fileName = entity.name;
                        Uri uri;
                        if (downloaded) {
                            uri = resolver.resolvePictureUri(current);
                        } else {
                            uri = resolver.getPictureUri(fileName);
                        }
                        progressLive.setValue(uri);
                        vm.readyLive.setValue(Boolean.TRUE);
                        vm.countLive.setValue(0);
                        // Starts loading the picture file now, so that by the time the player
                        // presses start the file may already be present; the start method checks
                        // this.
                        vm.loadPictureFile(vm.currentPicture, true);
                        // The picture's own order, when present, overrides the stored default
                        // pieces per edge.
                        int piecesPerEdge = settings.piecesPerEdge;
                        Integer savedPiecesPerEdge = argPicture.order;
                        if (savedPiecesPerEdge != null) {
                            piecesPerEdge = savedPiecesPerEdge;
                        }
                        int[] pieceCounts = vm.difficulties;
                        // The slider index is the first entry equal to piecesPerEdge. If nothing
                        // matches, selected stays 0, the first level.
                        for (int index = 0; index < pieceCounts.length; index++) {
                            if (pieceCounts[index] == piecesPerEdge) {
                                selected = index;
                                break;
                            }
                        }
                        vm.levelIndex = selected;
                        vm.pictureLive.setValue(piecesPerEdge);
                        vm.rotationEnabled = settings.rotationEnabled;
                    }
                    // A new Handler is made on every onCreate, even when the view model was
                    // already set up.
                    handler = new Handler();
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DisplayMetrics dm =this.requireContext().getResources().getDisplayMetrics();
        float deviceHeight = dm.heightPixels;
        float deviceWidth = dm.widthPixels;
        // Estimated height of the phone layout; the tablet layout is used when it does not fit.
        float heightTemp = (deviceHeight*0.09375f)+deviceWidth*0.9111f+(deviceHeight*0.040f)+(deviceHeight*0.0375f)+this.screenMetrics.scaleIntToInt(155);
        // Both layouts need the same estimate. With a height of 2000 and a width of 1080 the fixed
        // parts are 187.5 + 983.99 + 80 + 75 = 1326.49, and if scaleIntToInt(155) returns 233 the
        // estimate is 1559.49, which is less than 2000, so the phone layout is chosen.
        this.screenMetrics.getRealHeight();
        this.screenMetrics.getRealHeight();
        this.screenMetrics.scaleIntToInt(39);
        this.screenMetrics.scaleIntToInt(58);
        // In the same example the spare height is 2000 − 1559.49 = 440.51. If scaleIntToInt
        // returns 59 for 39 and 87 for 58, hasRoomForTitle is true and isTight is false.
        this.hasRoomForTitle = deviceHeight-heightTemp>=this.screenMetrics.scaleIntToInt(39);
        this.isTight = deviceHeight-heightTemp<this.screenMetrics.scaleIntToInt(58);
        if (heightTemp<deviceHeight) {
            this.view=new PhoneDifficultyView(inflater,container);
        } else {
            this.view=new TabletDifficultyView(inflater,container);
        }
        return   this.view.getRoot();
    }

    @Override
    public final boolean isEnabled() {
        // Pops this screen off the back stack and reports the event as handled.
        this.navController.popBackStack();
        return true;
    }

    @Override
    public final boolean isFinished() {
        return false;
    }

    @Override
    public final boolean isPaused() {
        GameViewModel vm = this.viewModel;
        MutableLiveData completeLive = vm.completeLive;
        // Every path returns true. When no difficulty prompt is due and the file is still loading
        // or absent, completeLive gets the current picture and waitingForFile is set instead of
        // starting.
        if (!vm.shouldPromptDifficulty()) {
            Disposable loadTask = vm.pendingLoad;
            // A load that is still running is left alone, and only the waiting flag is raised.
            if (loadTask != null && !loadTask.isDisposed()) {
                vm.waitingForFile = true;
                completeLive.setValue(vm.currentPicture);
                return true;
            }
            // With no load running and no file, a new load starts.
            if (vm.currentFile == null) {
                vm.waitingForFile = true;
                completeLive.setValue(vm.currentPicture);
                vm.loadPictureFile(vm.currentPicture, true);
                return true;
            }
            // Both the path with the file present and the prompt path start the game directly.
            vm.startGame();
            return true;
        }
        vm.startGame();
        return true;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.view = null;
        // Cancelling here stops the countdown from reaching a view that no longer exists.
        if (this.luckyTimer != null) {
            this.luckyTimer.cancel();
            this.luckyTimer = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Clears any running animations first, so each resume starts its animations from the
        // beginning.
        this.clearAnimations();
        view.previewView().startAnimation(AnimationUtils.loadAnimation(this.getContext(), 2130772001));
        view.backButton().startAnimation(AnimationUtils.loadAnimation(this.getContext(), 2130771989));
        view.previewCard().startAnimation(AnimationUtils.loadAnimation(this.getContext(), 2130771986));
        view.difficultySlider().startAnimation(AnimationUtils.loadAnimation(this.getContext(), 2130771986));
        view.startButton().startAnimation(AnimationUtils.loadAnimation(this.getContext(), 2130771986));
        // Only the phone layout animates the lucky banner.
        if(view instanceof PhoneDifficultyView) {
            view.luckyBanner().startAnimation(AnimationUtils.loadAnimation(this.getContext(), 2130771986));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        ((MainActivity) (MainActivityHost) requireActivity()).addBackPressListener(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        GameViewModel vm = this.viewModel;
        DifficultySettings settings = vm.pictureRepo;
        // Stores the edge size, not the index: with levelIndex 2 it saves difficulties[2].
        settings.piecesPerEdge = vm.difficulties[vm.levelIndex];
        // apply writes the preference without waiting for the disk write.
        settings.prefs.edit().putInt("piecesPerEdge", settings.piecesPerEdge).apply();
        settings.setRotationEnabled(vm.rotationEnabled);
        ((MainActivity) (MainActivityHost) requireActivity()).backPressListeners.remove(this);
    }

    @Override
    public final void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        applyViewSizes();
        // initViews runs after sizing. The slider is then set to the view model's saved level
        // before the observers below deliver values.
        view.initViews();
        this.view.difficultySlider().setProgress(viewModel.levelIndex);
        this.viewModel.progressLive.observe(this.getViewLifecycleOwner(), new DifficultyObserver(this,10));
        this.viewModel.pictureLive.observe(this.getViewLifecycleOwner(), new DifficultyObserver(this,0));
        this.viewModel.difficultyLive.observe(this.getViewLifecycleOwner(), new DifficultyObserver(this,1));
        this.viewModel.countLive.observe(this.getViewLifecycleOwner(), new DifficultyObserver(this,2));
        // The observers here are tied to the view lifecycle and go away in onDestroyView, unlike
        // those added in onCreate.
        this.view.setLifecycleOwner(this.getViewLifecycleOwner());
        this.view.bindViews();
        this.view.backButton().setOnClickListener(new DifficultyClickListener(this,0));
        this.view.startButton().setOnClickListener(new DifficultyClickListener(this,1));
        // One bridge object is made for progress changes and another for taps; both forward to
        // this fragment.
        this.view.difficultySlider().setProgressListener(new ProgressBridge(this));
        this.view.difficultySlider().setUserInteractedListener(new ProgressBridge(this));
        this.progressStore.getClass();
        view.previewView().setDefaultStyle(screenMetrics);
        this.viewModel.resourceLoader.coinLiveData.observe(this.getViewLifecycleOwner(), new DifficultyObserver(this,8));
        this.viewModel.finishedLive.observe(this.getViewLifecycleOwner(), new DifficultyObserver(this,9));
        // The price shown is the resource loader's multiplier for the current level index.
        view.priceText().setText(String.valueOf(viewModel.resourceLoader.computeMultiplier(viewModel.levelIndex)));
        view.previewView().setCanTouch(false);
        // The lucky banner is checked after all bindings, because it needs the view and the flags
        // from onCreateView.
        this.maybeShowLuckyHint();
    }

    public final void clearAnimations() {
        this.view.previewView().clearAnimation();
        this.view.backButton().clearAnimation();
        this.view.previewCard().clearAnimation();
        view.difficultySlider().clearAnimation();
        view.startButton().clearAnimation();
        view.pieceCountText().clearAnimation();
        if(view instanceof PhoneDifficultyView) {
            view.luckyBanner().clearAnimation();
        }
    }

    public final void maybeShowLuckyHint() {
        // Four checks must all pass: the phone layout, room for the title, the isOpenLucky
        // preference set, and a lucky state of exactly 1.
        if(view instanceof PhoneDifficultyView && this.hasRoomForTitle) {
            GameProgress luckyStore = this.luckyStore;
            if (luckyStore.settingsPrefs.getBoolean("isOpenLucky", false)) {
                luckyStore.channelConfig.getClass();
                if (this.luckyStore.getLuckyState() == 1) {
                    this.view.luckyBanner().setVisibility(View.VISIBLE);
                    // The timer is kept in a field so onDestroyView can cancel it.
                    this.luckyTimer = new LuckyCountdownTimer(this, 1);
                    this.luckyTimer.start();
                }
            }
        }
    }

    /** The lucky time is over: the banner goes. */
    public final void onLuckyTimerFinished() {
        // Guards against a call that comes after the view or the banner is gone.
        if (this.view != null && this.view.luckyBanner() != null) {
            this.view.luckyBanner().clearAnimation();
            this.view.luckyBanner().setVisibility(View.GONE);
        }
    }

    public final void applyViewSizes() {
        // Sizes come from screenMetrics, so this method runs again on every configuration change.
        int paddingSide = this.screenMetrics.scaleIntToInt(4);
        this.view.contentContainer().setPadding(paddingSide,paddingSide,paddingSide,paddingSide);
        this.view.previewCard().setRadius(this.screenMetrics.scaleToFloat(16));
        this.view.panel().setBackgroundDrawable(ImageUtils.createRoundedDrawable(this.screenMetrics.scaleToFloat(12),-1));
        this.view.titleText().setTextSize(0, this.screenMetrics.scaleToFloat(14));
        this.view.subtitleText().setTextSize(0, this.screenMetrics.scaleToFloat(14));
        view.pieceCountText().setTextSize(0, this.screenMetrics.scaleToFloat(20));
        this.view.startButton().setBackgroundDrawable(ImageUtils.createRoundedRipple(this.screenMetrics.scaleToFloat(24), Color.parseColor("#1f000000"),Color.parseColor("#7129E3")));
        this.view.startButton().setTextSize(0, this.screenMetrics.scaleToFloat(20));
        // The tablet layout finishes its sizing in a posted action that runs after the root layout
        // has been laid out.
        if(view instanceof TabletDifficultyView) {
            ((TabletDifficultyView)this.view).binding.rootLayout.post(new DifficultyPostAction(this,0));
        }

        // One radii array is shared by the tag and the completed tag, so both get the same corner
        // shape.
        float[] radii=new float[]{this.screenMetrics.scaleIntToInt(16),this.screenMetrics.scaleIntToInt(16),0.0F,0.0F,this.screenMetrics.scaleIntToInt(16),this.screenMetrics.scaleIntToInt(16),0.0F,0.0F};
        this.view.tagText().setBackgroundDrawable(ImageUtils.createRoundedDrawableRadii(radii,Color.parseColor("#7A000000")));
        this.view.tagText().setTextSize(0, this.screenMetrics.scaleToFloat(11));
        this.view.completedTag().setBackgroundDrawable(ImageUtils.createRoundedDrawableRadii(radii, Color.parseColor("#34C759")));
        if(view instanceof PhoneDifficultyView) {
            CustomConstraintLayout layout = ((PhoneDifficultyView)this.view).binding.panelLayout;
            layout.getClass();
            // The panel shrinks to 0.95 when pressed and grows back to 1.0 when released.
            layout.pressInAnim = ImageUtils.createScaleTopAnimation(1.0F, 0.95F);
            layout.pressOutAnim = ImageUtils.createScaleTopAnimation(0.95F, 1.0F);
            float[] bannerRadii =new float[]{0.0F, 0.0F, 0.0F, 0.0F, this.screenMetrics.scaleIntToInt(8), this.screenMetrics.scaleIntToInt(8), this.screenMetrics.scaleIntToInt(8), this.screenMetrics.scaleIntToInt(8)};
            this.view.luckyBanner().setBackgroundDrawable(ImageUtils.createRoundedDrawableRadii(bannerRadii,Color.parseColor("#E3DEEB")));
            view.luckyTitle().setTextSize(0, this.screenMetrics.scaleToFloat(14));
            view.luckyMessage().setTextSize(0, this.screenMetrics.scaleToFloat(14));
            view.luckyBanner().setOnClickListener(new DifficultyClickListener(this,2));
            // Only a layout with room for the title but little spare height moves the piece count
            // text, by setting its vertical bias to 0.724.
            if(hasRoomForTitle&&isTight) {
                ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) view.pieceCountText().getLayoutParams();
                param.verticalBias = 0.724f;
                view.pieceCountText().setLayoutParams(param);
            }
        }
    }

    public final void startEntryAnimations() {
        // Clearing first replaces the resume animations with these entry animations instead of
        // stacking on top of them.
        this.clearAnimations();
        this.view.previewView().startAnimation(AnimationUtils.loadAnimation(this.getContext(), 2130772002));
        this.view.backButton().startAnimation(AnimationUtils.loadAnimation(this.getContext(), 2130771990));
        this.view.previewCard().startAnimation(AnimationUtils.loadAnimation(this.getContext(), 2130771982));
        this.view.difficultySlider().startAnimation(AnimationUtils.loadAnimation(this.getContext(), 2130771982));
        this.view.startButton().startAnimation(AnimationUtils.loadAnimation(this.getContext(), 2130771982));
        this.view.pieceCountText().startAnimation(AnimationUtils.loadAnimation(this.getContext(), 2130771982));
        if (view instanceof PhoneDifficultyView) {
            view.luckyBanner().startAnimation(AnimationUtils.loadAnimation(this.getContext(), 2130771982));
        }
    }

    /** The seek bar reports taps to this screen under this name (TabSeekBar, through ProgressBridge). */
    public final DifficultyFragment interactionHandler = this;

    /** A tap on the seek bar plays the given sound. */
    public final void onInteraction(int sound) {
        dpConverter.playSound(sound);
    }
}
