/*
 * Runs the libGDX jigsaw game as the child of a GameFragment. onAttach injects fields and rejects
 * any other parent; onCreate reads the bundle GameFragment built, builds a GameComponent once per
 * GameContext view model, then either starts a new game or loads the saved session on the io
 * scheduler. It links the view model's LiveData to FragmentStateObserver codes and the hint
 * LiveData to a RewardHandler registered with AdManager's listeners, which onDestroy removes
 * again. onCreateView builds JigsawGame from that component; onResume, onPause and onDestroyView
 * switch Gdx rendering on and off; the "clean" dialog reports back through the DialogCallback
 * methods.
 */
package cos.mos.jigsaw.gdx;

import app.adapter2.DelegatingAdapter;
import androidx.lifecycle.ViewModelProvider;
import app.core2.DependencyHolder;
import app.di.AppComponent;
import app.di.AppModules;
import app.di.GameComponent;
import app.di.GameComponentFactory;
import app.di.ProviderFactory;
import app.input.ArtViewModelFactory;
import app.input.GamePresenter;
import app.input.Settings2;
import app.input.GameTask;
import app.jigsaw.JigsawGame;
import app.jigsaw.PuzzleFlags;
import app.jigsaw.core.AdManager;
import app.jigsaw.core.AnalyticsTracker2;
import app.jigsaw.core.GameProgress;
import app.jigsaw.core.MainThreadPoster;
import app.jigsaw.core.InterstitialPolicy;
import app.jigsaw.core.RateDialogController;
import app.jigsaw.picture.SessionLoader;
import app.jigsaw.picture.SessionSaver;
import app.layout.TouchHandlerBase;
import app.layout.EditorProvider;
import app.layout.ServiceFactory;
import app.layout2.LayoutModelFactory;
import config.ConfigModule;
import db.schema.IndexedProvider;
import jigsaw.gdx.observers.FragmentStateObserver;
import jigsaw.gdx.observers.GameContext;
import jigsaw.gdx.observers.GdxRenderTask;
import jigsaw.gdx.observers.ThemeObserver;
import jigsaw.hints.HintController;
import jigsaw.hints.HintEventObserver;
import jigsaw.hints.PuzzleDependencies;
import jigsaw.hints.RewardHandler;
import posts.ViewTask;
import prefs.PrefsModule;
import game.scene.BaseScene;
import ui.callbacks.DialogCallback;
import ui.callbacks.ServiceProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;

import javax.inject.Provider;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidXFragmentApplication;

import cos.mos.jigsaw.MainActivity;
import cos.mos.jigsaw.dialogs.CommonDialogFragment;
import cos.mos.jigsaw.game.GameFragment;
import cos.mos.jigsaw.pojo.PictureFile;

import java.lang.reflect.Field;

import javax.inject.Inject;

import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;
import rx.observers.CallbackObserver;

public class GdxFragment extends AndroidXFragmentApplication implements DialogCallback {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Factory used by ViewModelProvider to create GameContext.
     */
    @Inject public DelegatingAdapter factory;
    public NavController navController;

    public GameFragment gameFragment;
    public GameContext viewModel;

    public String pictureName;
    public PictureFile textureFile;
    public int jigsawSize;
    public boolean rotationEnabled;
    public boolean mystery;
    public boolean challenge;
    public boolean initialized = false;
    /**
     * Rebuilt on each onCreate and removed from the availability listeners in onDestroy.
     */
    public RewardHandler presenter;
    @Inject public GameProgress eventHolder;
    @Inject public RateDialogController gameStateHolder;
    @Inject public AnalyticsTracker2 resourceHolder;
    @Inject public PuzzleDependencies dependencies;
    @Inject public InterstitialPolicy controller;
    public CommonDialogFragment cleanDialog;

    @Override
    public final void onAttach(Activity context) {
        // Injection comes before super.onAttach so the @Inject fields are set before any lifecycle
        // code uses them.
        dagger.android.support.AndroidSupportInjection.inject(this);
        super.onAttach(context);

        if ( context instanceof MainActivity ) {
            ((MainActivity) context).gdxFragment = this;
        }

        // Any parent other than GameFragment throws, so gameFragment is never null after attach.
        if ( getParentFragment() instanceof GameFragment) {
            gameFragment = (GameFragment) getParentFragment();
        } else {
            throw new RuntimeException();
        }
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        cleanDialog = (CommonDialogFragment) getChildFragmentManager().findFragmentByTag("clean");
        // A dialog restored after recreation is pointed back at this instance so its callbacks
        // arrive here.
        if (cleanDialog != null) {
            cleanDialog.listener = this;
        }

        // These keys match the bundle that GameFragment.onCreate fills in.
        boolean newGame = requireArguments().getBoolean("newGame" );
        int jigsawSize = this.jigsawSize = requireArguments().getInt("jigsawSize");
        long pictureId = requireArguments().getLong("pictureId");
        boolean rotationEnabled = this.rotationEnabled = requireArguments().getBoolean("rotationEnabled");
        this.mystery = requireArguments().getBoolean("mystery");
        boolean challenge = this.challenge = requireArguments().getBoolean("challenge");
        this.textureFile = (PictureFile) requireArguments().getParcelable("textureFile");
        this.pictureName = requireArguments().getString("pictureName");

        // The view model is scoped to this fragment and outlives configuration changes, so modules
        // stays set and the graph build and session load below are skipped.
        GameContext model = (GameContext) new ViewModelProvider(this, factory).get(GameContext.class);
        this.viewModel = model;

        // Builds the game's dependency graph once per view model.
        if (model.modules == null) {
            PuzzleFlags flags = new PuzzleFlags(true, challenge);
            GameComponentFactory componentFactory = model.componentFactory;
            AppComponent app = componentFactory.appComponent;
            GameComponent component = GameComponent.create(flags, app.modules, model);
            model.modules = component;
            model.presenter = (GamePresenter) component.presenterProvider.get();

            // A new game starts only when newGame is set and there is no saved state; after
            // process recreation the saved session is loaded instead of starting over.
            if (newGame && savedInstanceState == null) {
                model.eventSaveLive.postValue(new GdxRenderTask(model, jigsawSize, pictureId, rotationEnabled));
            } else {
                // Loads the saved session on the io scheduler.
                SessionSaver sessionSaver = model.sessionSaver;
                // Loads the session for pictureId and hands the result to ThemeObserver with code
                // 2.
                SessionLoader loader = new SessionLoader(sessionSaver, pictureId, 0);
                Maybe source = Maybe.fromCallable(loader);
                Scheduler scheduler = Schedulers.io();
                ObjectHelper.requireNonNull(scheduler, "scheduler is null");
                CallbackObserver observer = new CallbackObserver(new ThemeObserver(model, 2), Functions.EMPTY_ACTION);
                source.subscribeOn(scheduler).subscribe(observer);
                // Tying the subscription to the view model's disposables bounds it by the view
                // model's lifetime, not the fragment's.
                model.disposables.add(observer);
            }
        }

        // Each code selects a handler in FragmentStateObserver; code 8 is registered later, in
        // onViewCreated, with the view's lifecycle.
        model.stateLive.observe ( this , new FragmentStateObserver ( this , 0 ) ) ;

        model.blockedLive.observe ( this , new FragmentStateObserver ( this , 1 ) ) ;
        model.progressLive.observe ( this , new FragmentStateObserver ( this , 2 ) ) ;
        model.pausedLive.observe ( this , new FragmentStateObserver ( this , 3 ) ) ;
        model.settingsLive.observe ( this , new FragmentStateObserver ( this , 4 ) ) ;
        model.finishLive.observe ( this , new FragmentStateObserver ( this , 5 ) ) ;
        model.coinLive.observe ( this , new FragmentStateObserver ( this , 6 ) ) ;
        model.luckyLive.observe ( this , new FragmentStateObserver ( this , 7 ) ) ;
        model.events.observe(this, new FragmentStateObserver(this, 9));

        PuzzleDependencies deps = dependencies;
        HintController hints = model.hints;
        AdManager availability = deps.availability;
        this.presenter = new RewardHandler (
                availability,
                this ,
                deps.logger ,
                hints ,
                deps.adConfig ,
                deps.paints ,
                deps.analytics
        );
        // The picture name is given to the handler as its pendingTag.
        presenter.pendingTag = pictureName;
        hints.hintLiveData.observe ( this , new HintEventObserver ( presenter , 0 ) ) ;
        hints.ghostLiveData.observe ( this , new HintEventObserver ( presenter , 1 ) ) ;
        hints.paintLiveData.observe ( this , new HintEventObserver ( presenter , 2 ) ) ;
        hints.claimLiveData.observe ( this , new HintEventObserver ( presenter , 3 ) ) ;
        // The handler hears ad availability changes until onDestroy removes it.
        availability.listeners.add(presenter);
        // Passes the current rewarded-ad readiness on at once, so the hints do not wait for the
        // first change.
        hints.setAdReady(availability.hasRewardedReady());
    }

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Accelerometer and compass are turned off; the surface asks for 2 multisample samples and
        // 8 bits per red, green and blue channel.
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useAccelerometer = false;
        cfg.useCompass = false;
        cfg.numSamples = 2;
        cfg.r = 8;
        cfg.g = 8;
        cfg.b = 8;
        // Needs onCreate to have set viewModel.modules, which the game is built from.
        return initializeForView(new JigsawGame(textureFile, viewModel.modules, mystery, jigsawSize, rotationEnabled), cfg);
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        navController = NavHostFragment.findNavController(this);
    }

    @Override public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view's lifecycle owner removes this observer when the view is destroyed, so a
        // recreated view does not observe twice.
        viewModel.eventSaveLive.observe ( getViewLifecycleOwner ( ) , new FragmentStateObserver ( this , 8 ) ) ;
    }

    @Override public final void onDestroyView() {
        Graphics graphics = Gdx.graphics;
        // Continuous rendering is turned off before the GL view is torn down.
        if ( graphics != null ) graphics.setContinuousRendering(false);
        super.onDestroyView();
    }

    @Override public final void onResume() {
        super.onResume();
        Graphics graphics = Gdx.graphics;
        if ( graphics != null ) {
            graphics.setContinuousRendering(true);
            // Asks for a frame at once instead of waiting for the next scheduled one.
            Gdx.graphics.requestRendering();
        }
        View view = getView();
        // Posted so it runs after the view's pending layout work.
        if ( view != null ) view.post(new ViewTask(view, 19));
    }

    @Override public final void onPause() {
        Application app = Gdx.app;
        if ( app != null && app.getApplicationListener() != null ) {
            try {
                // Errors are printed and not rethrown, so the render stop and super.onPause still
                // run.
                Gdx.app.getApplicationListener().pause();
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }
        Graphics graphics = Gdx.graphics;
        if ( graphics != null ) {
            try {
                // Stops the render loop without waiting for the GL thread.
                Field f = graphics.getClass().getDeclaredField("running");
                f.setAccessible(true);
                f.setBoolean(Gdx.graphics, false);
            } catch ( NoSuchFieldException e ) {
                e.printStackTrace();
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }
        super.onPause();
    }


    @Override public final void onDestroy() {
        super.onDestroy();
        RewardHandler presenter = this.presenter;
        // Matches the add in onCreate, so the destroyed fragment is not kept as a listener.
        presenter.availability.listeners.remove(presenter);
    }

    @Override public final void onCancel() {
        // Cancel and dismiss both only mark the settings as closed.
        viewModel.settingsLive.setValue(Boolean.FALSE);
    }

    @Override public final void onDismiss(CommonDialogFragment infoFragment) {
        viewModel.settingsLive.setValue(Boolean.FALSE);
    }

    @Override public final void onConfirm(CommonDialogFragment fragment) {
        GameContext viewModel = this.viewModel;
        // postValue delivers later while setValue delivers at once, so observers see settingsLive
        // false before the code-4 task reaches them.
        viewModel.eventSaveLive.postValue(new GameTask(viewModel, 4));
        viewModel.settingsLive.setValue(Boolean.FALSE);
    }
}
