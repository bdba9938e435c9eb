/*
 * Hosts one puzzle screen. onCreate checks the navigation bundle, then either adds a GdxFragment
 * child tagged "gdx" with a copy of the arguments or reattaches the child restored after
 * recreation. The flags started, blocked and recommendationFragmentShowing decide in
 * updateFinishedDialog whether to post a code-21 runnable to the activity, or a code-22 runnable
 * once one was posted and the conditions no longer hold; the lifecycle callbacks and
 * showRecommendation each re-run that check. Back presses arrive through MainActivity's listener
 * list, joined in onStart and left in onStop, and either leave through the NavController, pop a
 * "background" child or fade in the recommendation container.
 */
package cos.mos.jigsaw.game;

import ads.dispatch.SdkStartupTask;
import app.input.GamePresenter;
import app.input.GameTask;
import app.jigsaw.core.AdManager;
import app.jigsaw.core.AnimState;
import app.jigsaw.core.AppConfig;
import app.jigsaw.core.InterstitialPolicy;
import app.jigsaw.game.GameFragmentAnimationListener;
import app.jigsaw.game.GameFragmentArgs;
import u6.BackPressHandler;
import jigsaw.gdx.observers.GameContext;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import cos.mos.jigsaw.MainActivity;
import cos.mos.jigsaw.R;
import cos.mos.jigsaw.gdx.GdxFragment;
import cos.mos.jigsaw.pojo.PictureFile;
import cos.mos.jigsaw.recommendation.RecommendationFragment;

import dagger.android.support.DaggerFragment;

import java.io.Serializable;
import java.util.HashMap;

import javax.inject.Inject;

public class GameFragment extends DaggerFragment implements BackPressHandler {
    public View recommendationView;
    public FrameLayout gdxContainer;
    public NavController navController;
    public GdxFragment gdxFragment;
    public Fragment recommendationFragment;
    /**
     * Guards showRecommendation and continueGame so the panel opens and closes once per cycle;
     * onBackPressed sets it as well.
     */
    public boolean recommendationShown = false;
    /**
     * Saved in onSaveInstanceState and restored in onCreate; while true, the finished-dialog check
     * is skipped and back leaves the screen.
     */
    public boolean recommendationFragmentShowing = false;
    /**
     * Pairs each code-21 post with one later code-22 post, so repeated checks in an unchanged
     * state post nothing.
     */
    public boolean finishedDialogShown = false;
    /**
     * Read only by updateFinishedDialog in this class, where true takes the same branch as a
     * stopped fragment.
     */
    public boolean blocked = false;
    public boolean started = false;

    @Inject public AppConfig puzzleSelector;
    @Inject public AdManager activityHost;
    /**
     * setFinished(false) is called when the panel opens and setFinished(true) when continueGame
     * closes it.
     */
    @Inject public AnimState recommendationController;
    /**
     * Supplies the shared prefs and the premium state read by updateFinishedDialog.
     */
    @Inject public InterstitialPolicy settings;

    /**
     * Copied from the arguments in onCreate and forwarded to RecommendationFragment.
     */
    public long pictureId;
    public boolean challenge;

    /**
     * The loading view was dismissed: not consumed, unlike isPaused and isFinished, which return true.
     */
    @Override public final boolean isEnabled() {
        return false;
    }

    @Override public final boolean isPaused() {
        // Does nothing if the game child is not set yet, but the press is still reported as
        // consumed.
        GdxFragment gdxFragment = this.gdxFragment;
        if (gdxFragment != null) {
            GameContext viewModel = gdxFragment.viewModel;
            // postValue hands the task to the main thread, so it is delivered after this method
            // has returned.
            viewModel.eventSaveLive.postValue(new GameTask(viewModel, 2));
        }
        return true;
    }

    @Override public final boolean isFinished() {
        // Needs onActivityCreated to have run, since navController is assigned there.
        navController.popBackStack();
        return true;
    }

    @Override public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        gdxContainer = view.findViewById(R.id.container);
        recommendationView = view.findViewById(R.id.recommendation_container);

        // Swallows clicks so they do not reach the views underneath.
        recommendationView.setOnClickListener(v -> {

        });
    }

    @Override public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        navController = NavHostFragment.findNavController(this);
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads and validates the navigation arguments.
        Bundle bundle = requireArguments();
        // Keys difficulty, pictureId, pictureName, file, mystery and newGame must be present, or
        // an IllegalArgumentException is thrown; pictureName and file must also be non-null, while
        // challenge and rotationEnabled default to false.
        GameFragmentArgs args = new GameFragmentArgs();
        bundle.setClassLoader(GameFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("difficulty")) {
            throw new IllegalArgumentException("Required argument \"difficulty\" is missing and does not have an android:defaultValue");
        }
        HashMap arguments = args.arguments;
        arguments.put("difficulty", bundle.getInt("difficulty"));
        if (!bundle.containsKey("pictureId")) {
            throw new IllegalArgumentException("Required argument \"pictureId\" is missing and does not have an android:defaultValue");
        }
        arguments.put("pictureId", bundle.getLong("pictureId"));
        if (!bundle.containsKey("pictureName")) {
            throw new IllegalArgumentException("Required argument \"pictureName\" is missing and does not have an android:defaultValue");
        }
        String pictureNameArg = bundle.getString("pictureName");
        if (pictureNameArg == null) {
            throw new IllegalArgumentException("Argument \"pictureName\" is marked as non-null but was passed a null value.");
        }
        arguments.put("pictureName", pictureNameArg);
        if (!bundle.containsKey("file")) {
            throw new IllegalArgumentException("Required argument \"file\" is missing and does not have an android:defaultValue");
        }
        // Checks the PictureFile class itself, not the value, so it fails the same way for every
        // bundle.
        if (!Parcelable.class.isAssignableFrom(PictureFile.class)
                && !Serializable.class.isAssignableFrom(PictureFile.class)) {
            throw new UnsupportedOperationException(PictureFile.class.getName()
                    .concat(" must implement Parcelable or Serializable or must be an Enum."));
        }
        PictureFile fileArg = (PictureFile) bundle.get("file");
        if (fileArg == null) {
            throw new IllegalArgumentException("Argument \"file\" is marked as non-null but was passed a null value.");
        }
        arguments.put("file", fileArg);
        if (!bundle.containsKey("mystery")) {
            throw new IllegalArgumentException("Required argument \"mystery\" is missing and does not have an android:defaultValue");
        }
        arguments.put("mystery", bundle.getBoolean("mystery"));
        if (!bundle.containsKey("newGame")) {
            throw new IllegalArgumentException("Required argument \"newGame\" is missing and does not have an android:defaultValue");
        }
        arguments.put("newGame", bundle.getBoolean("newGame"));
        if (bundle.containsKey("challenge")) {
            arguments.put("challenge", bundle.getBoolean("challenge"));
        } else {
            arguments.put("challenge", Boolean.FALSE);
        }
        if (bundle.containsKey("rotationEnabled")) {
            arguments.put("rotationEnabled", bundle.getBoolean("rotationEnabled"));
        } else {
            arguments.put("rotationEnabled", Boolean.FALSE);
        }

        pictureId = args.getPictureId();
        challenge = args.getChallenge();

        args.getPictureName();

        // After recreation the child fragment manager restores the "gdx" child, so this lookup
        // keeps a second game view from being added to the container.
        Fragment existing = getChildFragmentManager().findFragmentByTag("gdx");

        if ( existing == null ) {
            var file = args.getFile();
            var jigsawSize = args.getDifficulty();
            var pictureId = args.getPictureId();
            var pictureName = args.getPictureName();
            var newGame = args.getNewGame();
            var rotationEnabled = args.getRotationEnabled();
            var mystery = args.getMystery();
            var challenge = args.getChallenge();

            gdxFragment = new GdxFragment();
            var gdxArguments = new Bundle();
            // The game child uses other key names: the file goes under "textureFile" and the
            // difficulty under "jigsawSize".
            gdxArguments.putParcelable("textureFile", file);
            gdxArguments.putInt("jigsawSize", jigsawSize);
            gdxArguments.putLong("pictureId", pictureId);
            gdxArguments.putBoolean("newGame", newGame);
            gdxArguments.putBoolean("rotationEnabled", rotationEnabled);
            gdxArguments.putBoolean("mystery", mystery );
            gdxArguments.putBoolean("challenge", challenge);
            gdxArguments.putString("pictureName", pictureName);
            gdxFragment.setArguments(gdxArguments);

            getChildFragmentManager()
                .beginTransaction()
                .add(R.id.container, gdxFragment,"gdx")
                .commit();

        } else if (gdxFragment == null) {
            // A field that is already set is kept; only a null field is pointed at the restored
            // child.
            gdxFragment = (GdxFragment) existing;
        }

        if (savedInstanceState != null) {
            recommendationFragmentShowing = savedInstanceState.getBoolean("recommendationFragmentShowing");
            if (recommendationFragment == null) {
                // Reusing the restored child keeps showRecommendation from adding a second
                // "recommendation" fragment.
                recommendationFragment = getChildFragmentManager().findFragmentByTag("recommendation");
            }
        } else {
            recommendationFragmentShowing = false;
        }
        // started is still false here, so only the else branch can run, and it acts only if
        // finishedDialogShown was set.
        updateFinishedDialog();
    }


    @Override public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game, container, false);
    }

    @Override public final void onStart() {
        super.onStart();
        // Set before the check so that the check can pass while the fragment is visible.
        started = true;
        updateFinishedDialog();
        ((MainActivity) requireActivity()).addBackPressListener(this);
    }

    @Override public final void onStop() {
        super.onStop();
        // Cleared first so the check takes the else branch and withdraws a posted dialog with code
        // 22.
        started = false;
        updateFinishedDialog();
        ((MainActivity) requireActivity()).backPressListeners.remove(this);
    }

    /**
     * The picture is finished: the recommendation page (RecommendationFragment, tagged
     * "recommendation", for this picture and whether it is a challenge's) fades in over the game and
     * stays. Runs at most once while recommendationShown stays true.
     */
    public final void showRecommendation() {
        if (recommendationShown) return;
        recommendationController.setFinished(false);
        recommendationShown = true;
        // The child fragment is created once and then reused when the panel opens again.
        if (recommendationFragment == null) {
            Bundle args = new Bundle();
            args.putLong("picture", pictureId);
            args.putBoolean("challenge", challenge);
            recommendationFragment = new RecommendationFragment();
            recommendationFragment.setArguments(args);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.recommendation_container, recommendationFragment, "recommendation").commit();
        }
        recommendationFragmentShowing = true;
        // From now on the interstitials and the finished dialog may show.
        settings.prefs.edit().putBoolean("anyPuzzleFinished", true).apply();
        // recommendationFragmentShowing is now true, so this call can only post code 22, and only
        // if code 21 was posted before.
        updateFinishedDialog();
        // The container must be visible before the fade-in starts, or the animation would not be
        // seen.
        recommendationView.setVisibility(View.VISIBLE);
        recommendationView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.jigsaw_fade_in));
    }

    /** The recommendation panel's "continue": the panel closes and the game goes on. */
    public final void continueGame() {
        if (!recommendationShown) return;
        recommendationShown = false;
        // Only the container's visibility and recommendationShown change; the child fragment stays
        // attached and recommendationFragmentShowing keeps its value.
        recommendationView.setVisibility(View.GONE);
        recommendationController.setFinished(true);
    }

    /**
     * Example: started, not blocked, no page shown, phase 3, not premium, anyPuzzleFinished true,
     * not yet shown, posts code 21 and sets the flag; after onStop the next call posts code 22 and
     * clears it.
     */
    public final void updateFinishedDialog() {
        if ( started && !blocked && !recommendationFragmentShowing) {
            InterstitialPolicy gs = settings;
            // Needs gdxFragment and its view model's modules to exist; the presenter is fetched
            // again on every call.
            GamePresenter gamePresenter = (GamePresenter) this.gdxFragment.viewModel.modules.presenterProvider.get();
            // In phase 5 nothing is posted and the flag is left unchanged.
            if (gamePresenter.phase == 5) {
                return;
            }
            if ( !gs.premium.isActive() && gs.prefs.getBoolean("anyPuzzleFinished", false) && !finishedDialogShown) {
                finishedDialogShown = true;
                activityHost.activity.runOnUiThread(new SdkStartupTask(21));
                return;
            }
        } else if (finishedDialogShown) {
            finishedDialogShown = false;
            activityHost.activity.runOnUiThread(new SdkStartupTask(22));
        }
    }

    @Override public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only this flag is kept across recreation; recommendationShown starts false again.
        outState.putBoolean("recommendationFragmentShowing", recommendationFragmentShowing);
    }

    /**
     * Always consumes the back press. Over the recommendation page it leaves the game; otherwise, while
     * the presenter state is 4, it does nothing else.
     */
    @Override public final boolean onBackPressed() {
        // Over the recommendation page (back, or its More), the finished game is left.
        if (recommendationFragmentShowing) return isFinished();
        GdxFragment gdxFragment = this.gdxFragment;
        GameContext viewModel = gdxFragment.viewModel;
        GamePresenter gamePresenter = (GamePresenter) viewModel.modules.presenterProvider.get();
        // In phase 4 the press is consumed and nothing else happens.
        boolean finished = gamePresenter.phase == 4;

        if (finished) return true;

        Fragment paint = getChildFragmentManager().findFragmentByTag("background");
        // An open "background" child is closed by popping the child back stack before any panel
        // logic runs.
        if (paint != null) {
            getChildFragmentManager().popBackStack();
        }
        else if (!recommendationShown) {
            // Unlike showRecommendation, this adds no fragment, writes no pref and does not
            // re-check the dialog; GameFragmentAnimationListener receives the fade-in's callbacks.
            recommendationController.setFinished(false);
            recommendationShown = true;
            recommendationView.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.jigsaw_fade_in);
            anim.setAnimationListener(new GameFragmentAnimationListener(this, 0));
            recommendationView.startAnimation(anim);
        }
        return true;
    }

    /** The background choice shows over the game, which hides its bottom panel meanwhile. */
    public boolean panelShown;

    /**
     * Before onViewCreated the container is null and the call does nothing.
     */
    public final void refreshPanelState() {
        View container = gdxContainer;
        if (container != null) {
            // While panelShown is true, accessibility services skip the game view and all its
            // descendants, so only the panel over it is read.
            container.setImportantForAccessibility(panelShown
                    ? View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS : View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        }
    }
}
