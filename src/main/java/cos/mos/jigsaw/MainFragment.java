/*
 * Hosts three child tab fragments (gallery, daily, my work) in one content container and switches
 * between them by hiding and showing them, with no replacing. onCreate finds or adds all three as
 * hidden, and records any restored visible tab in currentFragment. onViewCreated then picks the
 * tab to display, defaulting to the gallery, and syncs the tab bar state through
 * updateTabAnimation. showFragment is the only method here that changes currentFragment, and
 * updateTabAnimation compares against it, so callers update the animation before switching. Back
 * presses reach this fragment only between onStart and onStop, while it is registered with
 * MainActivity.
 */
package cos.mos.jigsaw;

import app.gallery.list.DispatchingClickListener;

import app.binding.AnimationGridBinding;
import app.binding.AnimationGridBindingImpl;
import app.binding.HomeFragmentBinding;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.fragment.NavHostFragment;

import cos.mos.jigsaw.daily.DailyFragment;
import cos.mos.jigsaw.gallery.GalleryFragment;
import cos.mos.jigsaw.mywork.MyWorkFragment;

import dagger.android.support.DaggerFragment;

import app.jigsaw.core.AppConfig;
import app.jigsaw.core.CoinManager;
import app.jigsaw.core.ScreenMetrics;
import app.jigsaw.core.SessionHolder;
import app.jigsaw.core.SoundManager;

import app.main.ToggleListener;

import u6.BackPressHandler;

import javax.inject.Inject;

import ui.callbacks.FragmentObserver;

public class MainFragment
        extends DaggerFragment
        implements ToggleListener, BackPressHandler {

    /**
     * Null outside the view lifecycle: set in onCreateView and cleared in onDestroyView. onToggle
     * and onConfigurationChanged skip their work while it is null.
     */
    public AnimationGridBinding binding;

    /**
     * The three tab fragments are assigned in onCreate, either restored by tag or newly created,
     * so they are non-null from then on.
     */
    public DailyFragment dailyFragment;
    public MyWorkFragment myWorkFragment;
    public GalleryFragment galleryFragment;
    @Inject public CoinManager mainViewModel;

    @Inject public AppConfig settings;
    @Inject public SessionHolder tabInfo;
    @Inject public ScreenMetrics dimens;
    @Inject public SoundManager tracker;

    /**
     * The visible tab, or null until one is shown; it is compared by identity with the three tab
     * fields.
     */
    public Fragment currentFragment;


    /**
     * These three ToggleListener queries always answer false from this class.
     */
    @Override
    public boolean isPaused() { return false; }

    @Override
    public boolean isEnabled() { return false; }

    @Override
    public boolean isFinished() { return false; }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        NavHostFragment.findNavController(this);
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only when the my-work tab is showing and its title-bar arrow is
        // visible; the arrow's own click handler does the work. In every other case false is
        // returned and the press is left unhandled here.
        if (currentFragment != null && currentFragment == myWorkFragment) {
            if (myWorkFragment.binding.titleBarArrow != null && myWorkFragment.binding.titleBarArrow.getVisibility() == View.VISIBLE) {
                myWorkFragment.binding.titleBarArrow.performClick();
                return true;
            }
        }

        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // updateTextSizes dereferences binding without a null check, so it runs only while the
        // view exists.
        if (binding != null) {
            this.updateTextSizes();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the child fragments come back by tag, so each tab is looked up first.
        // Only a missing tab is created, added, and given the same hide call that showFragment
        // applies to the outgoing tab. A restored tab that is not hidden becomes currentFragment.
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();

        galleryFragment = ((GalleryFragment) getChildFragmentManager().findFragmentByTag("gallery"));
        if (galleryFragment == null) {
            galleryFragment = new GalleryFragment();
            transaction.add(R.id.content, galleryFragment, "gallery");
            // Hiding in the same transaction as the add keeps a new tab invisible until
            // showFragment shows it.
            transaction.hide(galleryFragment);
        } else if (!galleryFragment.isHidden()) {
            currentFragment = galleryFragment;
        }

        dailyFragment = ((DailyFragment) getChildFragmentManager().findFragmentByTag("daily"));
        if (dailyFragment == null) {
            dailyFragment = new DailyFragment();
            transaction.add(R.id.content, dailyFragment, "daily");
            transaction.hide(dailyFragment);
        } else if (!dailyFragment.isHidden()) {
            currentFragment = dailyFragment;
        }

        myWorkFragment = ((MyWorkFragment) getChildFragmentManager().findFragmentByTag("myWork"));
        if (myWorkFragment == null) {
            myWorkFragment = new MyWorkFragment();
            transaction.add(R.id.content, myWorkFragment, "myWork");
            transaction.hide(myWorkFragment);
        } else if (!myWorkFragment.isHidden()) {
            currentFragment = myWorkFragment;
        }

        // Commits even when nothing was added. For example, after a restore where daily was
        // visible, gallery and myWork are found hidden and left alone, daily becomes
        // currentFragment, and the transaction is empty.
        transaction.commit();
    }

    @Override
    public void onStart() {
        // Registration follows super, and onStop removes this same instance, so back presses are
        // offered only while the fragment is started.
        super.onStart();

        ((MainActivity) this.requireActivity()).addBackPressListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.overlayView.setOnClickListener(new DispatchingClickListener(this, 18));
        binding.successDivider.setOnClickListener(new DispatchingClickListener(this, 18));
        binding.errorDivider.setOnClickListener(new DispatchingClickListener(this, 18));

        // No visible tab after onCreate means a fresh start, so the gallery is shown. A restored
        // tab is already visible in the child manager and only needs its tab index re-applied,
        // without animation.
        if (currentFragment == null) {
            updateTabAnimation(0, false);
            showFragment(galleryFragment);
        } else if (currentFragment == galleryFragment) {
            this.updateTabAnimation(0, false);
        } else if (currentFragment == dailyFragment) {
            this.updateTabAnimation(1, false);
        } else if (currentFragment == myWorkFragment) {
            this.updateTabAnimation(2, false);
        }
        // The observer is tied to the view lifecycle, so it is dropped at onDestroyView and added
        // again on the next onViewCreated without duplicates.
        mainViewModel.earnLiveData.observe(this.getViewLifecycleOwner(), new FragmentObserver(this, 8));

        this.updateTextSizes();
    }

    @Override
    public void onStop() {
        super.onStop();

        ((MainActivity) this.requireActivity()).backPressListeners.remove(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment framework adds the returned
        // root itself.
        binding = (AnimationGridBinding) DataBindingUtil.inflate(inflater, 2131558484, container, false, null);
        return binding.getRoot();
    }

    @Override
    public void onToggle(boolean showMine) {
        // Does nothing without a view, because updateTabAnimation uses binding unchecked.
        if (binding == null) {
            return;
        }

        // The tab state is updated before showFragment so its comparison still sees the previous
        // tab. For example, coming from the daily tab, currentFragment != galleryFragment holds
        // and the gallery animation restarts from 0.
        this.updateTabAnimation(0, true);
        this.showFragment(galleryFragment);
        if (galleryFragment != null) {
            // Without a view yet, the gallery remembers the page to open later.
            HomeFragmentBinding galleryBinding = galleryFragment.binding;
            // pendingPage 0 means nothing pending. Without a gallery view, 1 is stored for pager
            // page 1 and 2 for pager page 0.
            if (showMine) {
                if (galleryBinding == null) {
                    galleryFragment.pendingPage = 1;
                    return;
                }
                // With a view, the pending value is reset to 0 so a later view creation does not
                // apply an old choice, and the pager jumps without a scroll animation.
                galleryFragment.pendingPage = 0;
                galleryBinding.pager.setCurrentItem(1, false);
            } else {
                if (galleryBinding == null) {
                    galleryFragment.pendingPage = 2;
                    return;
                }
                galleryFragment.pendingPage = 0;
                galleryBinding.pager.setCurrentItem(0, false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clearing the binding here is what lets the null checks in onToggle and
        // onConfigurationChanged detect that no view exists.
        binding = null;
    }

    /**
     * Does nothing if next is already current. Otherwise it hides the previous tab, if any, and
     * shows next in one transaction, then records next.
     */
    public void showFragment(Fragment next) {
        if (currentFragment != next) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.show(next);
            transaction.commit();

            currentFragment = next;
        }
    }

    /**
     * Index 0 to 2 selects the gallery, daily or my-work tab and 3 a success state; other values
     * only update the binding's tab index. An animation plays from 0 only when withAnimation is
     * set and that tab is not already current; otherwise it jumps to progress 1. The cast and
     * field access are unchecked, so binding must be non-null.
     */
    public void updateTabAnimation(int index, boolean withAnimation)
    {
        final int HOME_INDEX = 0, DAILY_INDEX = 1, MY_WORK_INDEX = 2, SUCCESS_INDEX = 3;

        // Store the tab index in the binding, mark it dirty and request a rebind.
        AnimationGridBindingImpl bindingImpl = (AnimationGridBindingImpl) binding;
        bindingImpl.tabIndex = index;
        // dirtyFlags is updated inside a lock on the binding object, and the OR keeps any other
        // pending bits set.
        synchronized (bindingImpl) {
            bindingImpl.dirtyFlags |= 1L;
        }
        bindingImpl.notifyPropertyChanged(22);
        bindingImpl.requestRebind();
        switch (index) {
            case HOME_INDEX:
                // Each animation view is null-checked before use; when it is null, that case does
                // nothing beyond the binding update.
                if (binding.loadingAnim != null) {
                    if (withAnimation && currentFragment != galleryFragment) {
                        binding.loadingAnim.setProgress(0f);
                        binding.loadingAnim.resumeAnimation();
                    } else {
                        binding.loadingAnim.setProgress(1f);
                    }
                }
                break;
            case DAILY_INDEX:
                if (binding.errorAnim != null) {
                    if (withAnimation && currentFragment != dailyFragment) {
                        binding.errorAnim.setProgress(0f);
                        binding.errorAnim.resumeAnimation();
                    } else {
                        binding.errorAnim.setProgress(1f);
                    }
                }
                break;
            case MY_WORK_INDEX:
                if (binding.retryAnim != null) {
                    if (withAnimation && currentFragment != myWorkFragment) {
                        binding.retryAnim.setProgress(0f);
                        binding.retryAnim.resumeAnimation();
                    } else {
                        binding.retryAnim.setProgress(1f);
                    }
                }
                break;
            case SUCCESS_INDEX:
                if (binding.successAnim != null) {
                    // Unlike the tab cases, the success animation replays whenever any tab is
                    // current, whichever tab that is.
                    if (withAnimation && currentFragment != null) {
                        binding.successAnim.setProgress(0f);
                        binding.successAnim.resumeAnimation();
                    } else {
                        binding.successAnim.setProgress(1f);
                    }
                }
                break;
        }
    }

    /**
     * Unit 0 is pixels, so the values are already scaled by dimens. This also runs on every
     * configuration change while the view exists.
     */
    public void updateTextSizes() {
        this.binding.loadingText.setTextSize(0, this.dimens.scaleToFloat(12));
        this.binding.errorText.setTextSize(0, this.dimens.scaleToFloat(12));
        this.binding.retryText.setTextSize(0, this.dimens.scaleToFloat(12));
    }
}
