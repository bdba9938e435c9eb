/*
 * Runs the challenge screen for one album: it reads the album id, background color and title from
 * the navigation arguments, builds the view model and dialog controller in onCreate, and styles
 * and wires the views in onViewCreated. It plays entry animations once, shows the info dialog
 * after a short delay once across launches, and loops a Lottie animation. The level pager relies
 * on three methods: updateButtonText picks the action label from piece completion,
 * jumpToUnfinishedPage scrolls to the first unfinished level, and moveToNextPiece selects the next
 * incomplete piece. The back-press listener is held only between onStart and onStop.
 */
package cos.mos.jigsaw.challenge;

import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.airbnb.lottie.LottieAnimationView;

import javax.inject.Inject;

import app.adapter.MultiAdapter;
import app.adapter2.DelegatingAdapter;
import app.binding.BannerLayoutBinding;
import app.britenor.TaskRunner;
import app.dialog.DialogFactory;
import app.dialog.PictureViewModel;
import app.dialog.ResultDialogController;
import app.jigsaw.core.AnimState;
import app.jigsaw.core.AwardsManager;
import app.jigsaw.core.PictureUrlResolver;
import app.jigsaw.core.ScreenMetrics;
import app.jigsaw.core.SoundManager;

import challenge.ChallengeClickListener;
import challenge.ChallengeFragmentArgs;
import challenge.ChallengeObserver;
import challenge.ChallengeRunnable;
import challenge.ChallengeToGameArgs;
import challenge.ChallengeViewModel;
import challenge.LevelAdapter;

import cos.mos.jigsaw.MainActivity;
import cos.mos.jigsaw.R;
import cos.mos.jigsaw.dialogs.ChallengeInfoDialogFragment;
import cos.mos.jigsaw.dialogs.PostcardDialogFragment;
import cos.mos.jigsaw.pojo.PictureInfo;
import cos.mos.jigsaw.utils.CommonFragment;

import app.drawables.PlaceholderDrawable;

import cos.mos.jigsaw.list.AlbumData;

import u6.BackPressHandler;
import u6.ImageUtils;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * MainActivity can consult this as a BackPressHandler while it is registered; onBackPressed
 * returns false, so it never claims the press.
 */
public class ChallengeFragment extends CommonFragment implements BackPressHandler {

    @Inject public SoundManager dataSource;
    @Inject public DelegatingAdapter factory;
    @Inject public DialogFactory pieceRepository;
    @Inject public ScreenMetrics levelRepository;
    @Inject public AnimState puzzleRepository;
    @Inject public PictureUrlResolver progressRepository;
    @Inject public AwardsManager achievements;

    public NavController navController;
    public ChallengeViewModel challengeViewModel;
    public ResultDialogController pieceLoader;

    public BannerLayoutBinding binding;
    public LottieAnimationView lottieView;
    public AlbumData pieceAdapter;
    public LevelAdapter levelAdapter;
    public Handler handler;

    public ChallengeInfoDialogFragment challengeInfoDialog;
    public MultiAdapter challengeInfoDialogListener;
    public PostcardDialogFragment postcardDialog;
    public DelegatingAdapter postcardDialogListener;

    /**
     * Album id from the navigation arguments; onCreate also passes it to the awards manager.
     */
    public long challengeId;
    public int currentLevel;
    /**
     * animationsPlayed lives on the fragment, not the view, so the slide-in animations run on the
     * first onResume of this instance only. isPaused then reloads the selected picture when an
     * adapter exists, and returns true either way.
     */
    public boolean animationsPlayed = false;   @Override public final boolean isPaused(){
        if(levelAdapter != null) challengeViewModel.loadPicture(levelAdapter.getSelectedPicture());
        return true;
    }  @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The controller is looked up here and later used by openTarget, so navigation must not
        // happen before this callback.
        navController = NavHostFragment.findNavController(this);
    } @Override public final boolean isEnabled(){
        PictureViewModel presenter = challengeViewModel.presenter;
        // The fetching flag is cleared before the subscription is disposed, so the presenter is
        // marked idle even if no task is running.
        presenter.fetching = false;
        // cancel the running task, if any
        Disposable task = presenter.loadSubscription;
        if (task != null) task.dispose();
        return true;
    }   @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        challengeId = ChallengeFragmentArgs.fromBundle(requireArguments()).getAlbumId();

        // The provider is scoped to this fragment with the injected factory, so the same view
        // model survives configuration changes.
        challengeViewModel = new ViewModelProvider(this, factory).get(ChallengeViewModel.class);
        pieceLoader = pieceRepository.create(this, challengeViewModel.presenter);
        // Dialog bindings made here are paired with unregister() in onDestroy.
        pieceLoader.bindDialogs();

        achievements.loadAwards(challengeId);
        registerViewModel(challengeViewModel);
        // Observed with the fragment itself as owner, not the view lifecycle, because it is
        // registered before any view exists.
        challengeViewModel.navigationEvents.observe(this, (new ChallengeObserver(this, 3)));

        // The listeners must exist before the lookups below, so dialogs restored after recreation
        // can be re-attached to them.
        challengeInfoDialogListener = new MultiAdapter(this, 24);
        postcardDialogListener = new DelegatingAdapter(this, 26);

        // Created on the main thread in onCreate, so delayed runnables run on it; onDestroy drops
        // any that are still pending.
        handler = new Handler();

        // After recreation the child fragment manager restores the dialog by tag, but its host
        // field is not restored, so it is set again here.
        challengeInfoDialog = (ChallengeInfoDialogFragment)getChildFragmentManager().findFragmentByTag("info");
        if (challengeInfoDialog != null) challengeInfoDialog.host = challengeInfoDialogListener;

        postcardDialog = (PostcardDialogFragment)getChildFragmentManager().findFragmentByTag("postcard");
        if (postcardDialog != null) postcardDialog.host = postcardDialogListener;
    }  @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container; onDestroyView sets the binding to null, so view code must
        // not run after that.
        binding = BannerLayoutBinding.inflate(inflater, container, false); return binding.getRoot();
    }  @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes the pending info-dialog runnable and any other posted callbacks so none run
        // against a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
        pieceLoader.unregister();
    }  @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
        // The Lottie view belongs to the destroyed view hierarchy; a fresh one is built in the
        // next onViewCreated.
        if (lottieView != null) lottieView.cancelAnimation();
    } @Override public final boolean onBackPressed(){ return false; } @Override
    public final void onResume() {

        super.onResume();
        if (!animationsPlayed) {
            animationsPlayed = true;
            // Each view's running animation is cleared before a new slide-in starts, so the four
            // start from a clean state together.
            binding.contentPanel.clearAnimation();
            binding.actionLayout.clearAnimation();
            binding.viewPager.clearAnimation();
            binding.titleText.clearAnimation();
            binding.contentPanel.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom2));
            binding.actionLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom2));
            binding.viewPager.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom2));
            binding.titleText.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom2));
        }
        // Paired with the cancel in onDestroyView, so the loop continues whenever the screen
        // returns.
        if (lottieView != null) lottieView.resumeAnimation();

        SharedPreferences pref = achievements.prefs;

        // the info dialog is shown only once
        boolean ok = pref.getBoolean("infoCanShow", true);
        // The flag is written before the dialog is posted. If the fragment is destroyed within the
        // 500 ms, the runnable is removed and the dialog is not shown on later visits either.
        if (ok) pref.edit().putBoolean("infoCanShow", false).apply();

        if(ok) handler.postDelayed(new ChallengeRunnable(this, 0), 500);
    }  @Override
    public final void onStart() {
        // Registered here and removed in onStop, so the activity only asks this fragment about
        // back presses while it is visible.
        super.onStart();
        ((MainActivity) requireActivity()).addBackPressListener(this);
    }   @Override
    public final void onStop() {
        super.onStop();
        ((MainActivity) requireActivity()).backPressListeners.remove(this);
    }
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The color string is semicolon-separated hex without the leading "#". For example
        // "ff8800;aa00ff" gives "#ff8800" for the background. An empty string is skipped. ";;"
        // splits to an empty array and is skipped too. A bad token such as "" from ";ff" fails to
        // parse, is caught, and leaves the background unchanged.
        String colorStr = ChallengeFragmentArgs.fromBundle(requireArguments()).getColorStr();

        if(colorStr.length() > 0) {
            String[] tok = colorStr.split(";");
            if (tok.length > 0){
                String firstColor = tok[0];
                try {
                    int col = Color.parseColor("#" + firstColor);

                    binding.frameContainer.setBackgroundColor(col);
                }
                catch (Exception e) { e.printStackTrace(); }
            }
        }

        String title = ChallengeFragmentArgs.fromBundle(requireArguments()).getTitle();
        binding.countText.setText(title);

        // Every size below comes from the injected metrics helper and is applied in raw pixels,
        // which is why the text sizes use COMPLEX_UNIT_PX.
        binding.coverImage.setPadding(levelRepository.scaleIntToInt(4), levelRepository.scaleIntToInt(4), levelRepository.scaleIntToInt(4), levelRepository.scaleIntToInt(4));

        binding.countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, levelRepository.scaleToFloat(20));
        binding.titleText.setBackgroundDrawable(ImageUtils.createRoundedRipple(levelRepository.dpToPx(24), Color.parseColor("#1f000000"), Color.WHITE));
        binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, levelRepository.scaleToFloat(20));
        binding.priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, levelRepository.scaleToFloat(14));
        binding.actionLayout.setBackgroundDrawable(ImageUtils.createRoundedDrawable(levelRepository.scaleToFloat(16), Color.WHITE));
        binding.badgeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, levelRepository.scaleToFloat(16));
        binding.cardView.setRadius(levelRepository.scaleToFloat(9));
        binding.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, levelRepository.scaleToFloat(11));

        PlaceholderDrawable drawable = PlaceholderDrawable.create(getContext(), R.drawable.ic_baseline_person_24, levelRepository.scaleIntToInt(22));
        binding.previewImage.getHierarchy().setPlaceholderImage(drawable);
        drawable.start();

        binding.contentLayout.setOnClickListener(new ChallengeClickListener(this, 0));
        binding.bannerLayout.setOnClickListener(new ChallengeClickListener(this, 1));
        binding.titleText.setOnClickListener(new ChallengeClickListener(this, 2));

        // These observers follow the view lifecycle, so they detach in onDestroyView and are added
        // again with each new view.
        challengeViewModel.showInfo.observe(getViewLifecycleOwner(), new ChallengeObserver(this, 0));
        challengeViewModel.progress.observe(getViewLifecycleOwner(), new ChallengeObserver(this, 1));
        achievements.awardsLive.observe(getViewLifecycleOwner(), new ChallengeObserver(this, 2));

        // The static icon is hidden with INVISIBLE, which keeps its layout space. A Lottie view
        // loaded from the app assets, looping endlessly and filling the container, is added in its
        // place.
        if(getContext() != null) {

            binding.iconImage.setVisibility(View.INVISIBLE);
            lottieView = new LottieAnimationView(getContext());
            lottieView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            lottieView.setRepeatCount(ValueAnimator.INFINITE);
            lottieView.setRepeatMode(ValueAnimator.RESTART);
            lottieView.setAnimation("lottie/time.zip");
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            lottieView.setLayoutParams(layoutParams);
            binding.lottieContainer.addView(lottieView);
        }
    }  @Override public final boolean isFinished(){
        return false;
    }

    /**
     * Picks the action label for a level. If the previous level has any incomplete piece the label
     * is "Active Puzzle". Otherwise a fully complete level shows "Next", or "Go To Library" when
     * it is the last. Any other level shows "Play". Example: level 0 has 3 of 3 complete and level
     * 1 has 2 of 4, so the label is "Play". With level 0 at 2 of 3 instead, the label is "Active
     * Puzzle".
     */
    public final void updateButtonText(int levelIndex){

        List<PictureInfo> pieces = levelAdapter.getGroup(levelIndex);
        // An unknown level leaves the current label untouched.
        if(pieces == null) return;
        int items = pieces.size(),
        noneIndex=-1;
        float completeCount=0;

        for(int j = 0; j < pieces.size(); j++){
            PictureInfo piece = pieces.get(j);
            if(piece.isComplete()) { completeCount++; }
            else{
                if(noneIndex < 0) noneIndex = j;
            }
        }

        // the previous level has to be finished first
        if(levelIndex - 1 >= 0){
            List<PictureInfo> prevItems = levelAdapter.getGroup(levelIndex - 1);
            int prevItems2 = prevItems.size(); float prevItemsCount = 0;
            for(PictureInfo pieceAdapter2 : prevItems) { if(pieceAdapter2.isComplete()) { prevItemsCount++; } }
            if(prevItemsCount != prevItems2){
                binding.titleText.setText("Active Puzzle");
                return;
            }
        }

        // Counts are floats compared with the int size, which is exact at these magnitudes. An
        // empty level counts as complete because 0 equals 0.
        if(completeCount == items){
            binding.titleText.setText("Next");
            if(levelIndex == levelAdapter.itemCount - 1){
                binding.titleText.setText("Go To Library");
            }
        }
        else{
            binding.titleText.setText("Play");
        }
    }

    /**
     * Scans levels in order for the first one with an incomplete piece and moves the pager there
     * only if it is not already shown. It returns true only when it moved and smoothScroll was
     * true. Example: levels at 3/3, 4/4 and 2/5 with the pager on 0 give setCurrentItem(2,
     * smooth), which returns smooth.
     */
    public final boolean jumpToUnfinishedPage(boolean smoothScroll){
        if(levelAdapter.groups == null) return false;
        int firstIncomplete = -1;
        for(int i = 0; i < levelAdapter.groups.size(); i++){

            List<PictureInfo> items = (List<PictureInfo>) levelAdapter.groups.get(i);
            int items2 = items.size(); float completeCount = 0;
            for(PictureInfo pictureAdapter : items){ if(pictureAdapter.isComplete()) { completeCount++; } }

            // An empty level gives 0 < 0, so it is treated as finished and skipped.
            if(completeCount < items2){
                firstIncomplete = i;
                break;
            }
        }

        if(firstIncomplete >= 0){
            int prevItem = binding.viewPager.getCurrentItem();
            if(prevItem != firstIncomplete){
                binding.viewPager.setCurrentItem(firstIncomplete, smoothScroll);
                return smoothScroll;
            }
        }
        return false;
    }

    public final boolean moveToNextPiece(){
        int previousLevel = currentLevel - 1;
        // Level 0 has no previous level, so the completion gate is skipped for it.
        if(previousLevel >= 0 && levelAdapter.getGroup(previousLevel) != null){
            float completeCount = 0;
            int items = levelAdapter.getGroup(currentLevel - 1).size();
            for(PictureInfo PictureInfo : levelAdapter.getGroup(previousLevel)) { if(PictureInfo.isComplete()) { completeCount++; } }
            if(completeCount != items){
                return false;
            }
        }

        if(levelAdapter.getGroup(currentLevel) != null){

            List<PictureInfo> pieceAdapters = levelAdapter.getGroup(currentLevel);

            int selected = levelAdapter.selectedPosition;
            // A selection of -1 or past the end skips this branch and falls through to the search
            // for the first incomplete piece.
            if(selected >= 0 && selected < pieceAdapters.size()){
                if(!pieceAdapters.get(levelAdapter.selectedPosition).isComplete()){
                    int currentPiece = levelAdapter.selectedPosition;
                    // Posting to the pager defers the runner until after the current pass on the
                    // main thread.
                    binding.viewPager.post(new TaskRunner(this, currentPiece, 11));
                    return false;
                }
            }

            int firstIncomplete = -1;
            for(int i = 0; i < pieceAdapters.size(); i++){
                if(!pieceAdapters.get(i).isComplete()) { firstIncomplete = i; break; }
            }

            if(firstIncomplete >= 0){
                levelAdapter.selectedPosition = firstIncomplete;
                // refresh every item with the lock payload
                for(int i = 0; i < levelAdapter.itemCount; i++) {
                    // Notifying with a payload lets RecyclerView rebind only part of each item
                    // instead of the whole item.
                    levelAdapter.notifyItemChanged(i, LevelAdapter.lock);
                }

                int nextPiece = levelAdapter.selectedPosition;
                binding.viewPager.post(new TaskRunner(this, nextPiece, 11));
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * The pager has settled on a level (PageChangeHandler kind 4): the preview card over the
     * level's active picture comes back, as after a refresh.
     */
    public final void onScrollIdle() {
        // The boolean result is ignored here; only the selection side effects matter.
        moveToNextPiece();
    }

    /** Opens the game for the picture that the view model has made ready. */
    public final void openTarget(ChallengeToGameArgs target) {
        // Uses the controller set in onActivityCreated.
        navController.navigate(target);
    }
}
