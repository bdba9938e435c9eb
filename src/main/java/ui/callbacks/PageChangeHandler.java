/*
 * Reacts to ViewPager2 page events for five screens, choosing the target's type and behavior by
 * kind: 0 a ChallengeInfoDialogFragment, 1 a GalleryFragment, 2 a Banner, 3 a PagerController and
 * 4 a ChallengeFragment. Kinds 0 and 2 forward scrolling and selection to a page indicator, and
 * kind 2 also jumps between the banner's end positions when a drag starts there. Kind 1 posts a
 * scroll event, and kinds 3 and 4 notify their screen. The target is cast only inside each
 * callback, so a kind that does not match the target fails on the first event that casts it.
 */
package ui.callbacks;

import androidx.viewpager2.widget.ViewPager2;

import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.Indicator;
import com.to.aboomy.pager2banner.IndicatorView;

import app.jigsaw.core.AnimState;
import app.jigsaw.core.ScrollEvent;

import cos.mos.jigsaw.challenge.ChallengeFragment;
import cos.mos.jigsaw.dialogs.ChallengeInfoDialogFragment;
import cos.mos.jigsaw.gallery.GalleryFragment;

import pager.PagerController;

public final class PageChangeHandler extends ViewPager2.OnPageChangeCallback {
    /**
     * Fixed at construction; onPageSelected sends every value other than 0 to 3 to the
     * ChallengeFragment branch.
     */
    public final int kind;
    public final Object target;

    public PageChangeHandler(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (this.kind) {
            case 0:
                ChallengeInfoDialogFragment challengeInfoDialogFragment = (ChallengeInfoDialogFragment) this.target;
                IndicatorView indicatorView = challengeInfoDialogFragment.binding.indicator;
                // Scroll position and offsets are passed on unchanged.
                indicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels);
                return;
            case 1:
            default:
                // Kinds 1, 3, 4 and any unlisted kind ignore scroll progress.
                return;
            case 2:
                Banner banner = (Banner) this.target;
                int ignored = Banner.NORMAL_COUNT;
                // The indicator gets the position after banner.toRealPosition maps it, not the raw pager
                // position.
                int indicatorPosition = banner.toRealPosition(position);
                Indicator indicatorView2 = banner.indicator;
                if (indicatorView2 != null) {
                    IndicatorView indicatorView3 = (IndicatorView) indicatorView2;
                    indicatorView3.onPageScrolled(indicatorPosition, positionOffset, positionOffsetPixels);
                    return;
                }
                return;
        }
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public void onPageScrollStateChanged(int state) {
        switch (this.kind) {
            case 0:
                ((ChallengeInfoDialogFragment) this.target).binding.indicator.getClass();
                return;
            case 1:
            default:
                return;
            case 2:
                Banner banner = (Banner) this.target;
                // State 1 is ViewPager2.SCROLL_STATE_DRAGGING; settling and idle leave the banner
                // alone.
                if (state != 1) {
                    return;
                }
                int currentPage = banner.tempPosition;
                // A drag that starts at either end position jumps without animation to the
                // matching position at the other end. banner.isBeginPagerChange is cleared so onPageSelected skips
                // the indicator for that jump.
                if (currentPage == banner.sidePage - 1) {
                    // Example: with sidePage 2 and getRealCount() 5, a drag starting at position 1
                    // jumps to 5 + 1 = 6.
                    banner.isBeginPagerChange = false;
                    banner.getViewPager2().setCurrentItem(banner.getRealCount() + banner.tempPosition, false);
                    return;
                } else if (currentPage == banner.getRealCount() + banner.sidePage) {
                    // With the same numbers, a drag starting at 7 (5 + 2) jumps to 2.
                    banner.isBeginPagerChange = false;
                    banner.getViewPager2().setCurrentItem(banner.sidePage, false);
                    return;
                } else {
                    // A drag from any other position re-enables indicator updates.
                    banner.isBeginPagerChange = true;
                    return;
                }
            // kind 3 calls onPageChange(false) on every state change and again on every page
            // selection.
            case 3:
                ((PagerController) this.target).onPageChange(false);
                return;
            case 4:
                ChallengeFragment challengeFragment = (ChallengeFragment) this.target;
                challengeFragment.binding.indicator.getClass();
                // 0 is ViewPager2.SCROLL_STATE_IDLE: idle calls onScrollIdle, while dragging or
                // settling stops the hint's animation and hides it.
                if (state != 0) {
                    challengeFragment.binding.hintView.clearAnimation();
                    challengeFragment.binding.hintView.setVisibility(8);
                    return;
                }
                challengeFragment.onScrollIdle();
                return;
        }
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int position) {
        switch (this.kind) {
            case 0:
                ChallengeInfoDialogFragment challengeInfoDialogFragment = (ChallengeInfoDialogFragment) this.target;
                // position indexes titleResIds and descResIds, so the pager must have no more
                // pages than those arrays have entries.
                challengeInfoDialogFragment.currentIndex = position;
                IndicatorView indicatorView = challengeInfoDialogFragment.binding.indicator;
                indicatorView.onPageSelected(position);
                challengeInfoDialogFragment.binding.titleText.setText(challengeInfoDialogFragment.getText(ChallengeInfoDialogFragment.titleResIds[position]));
                challengeInfoDialogFragment.binding.descriptionText.setText(challengeInfoDialogFragment.getText(ChallengeInfoDialogFragment.descResIds[position]));
                // Positions 0 and 1 show Continue; 2 and above show OK.
                if (position < 2) {
                    challengeInfoDialogFragment.binding.countText.setText("Continue");
                    return;
                } else {
                    challengeInfoDialogFragment.binding.countText.setText("OK");
                    return;
                }
            case 1:
                GalleryFragment galleryFragment = (GalleryFragment) this.target;
                AnimState animState = galleryFragment.eventHolder;
                // retryCount holds the previously selected page, and the event is posted before it
                // advances; for example, moving from 0 to 2 posts fromIndex 0 and toIndex 2.
                int previous = galleryFragment.retryCount;
                ScrollEvent scrollEvent = new ScrollEvent();
                scrollEvent.toIndex = position;
                scrollEvent.fromIndex = previous;
                animState.finishLive.setValue(scrollEvent);
                galleryFragment.retryCount = position;
                return;
            case 2:
                Banner banner = (Banner) this.target;
                // banner.tempPosition is tracked only when banner.getRealCount() is above 1.
                if (banner.getRealCount() > 1) {
                    banner.tempPosition = position;
                }
                // banner.isBeginPagerChange is false right after an edge jump, which skips the indicator update.
                if (banner.isBeginPagerChange) {
                    // As with scrolling, the indicator gets the mapped position.
                    int indicatorPosition = banner.toRealPosition(position);
                    Indicator indicatorView2 = banner.indicator;
                    if (indicatorView2 != null) {
                        IndicatorView indicatorView3 = (IndicatorView) indicatorView2;
                        indicatorView3.onPageSelected(indicatorPosition);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                ((PagerController) this.target).onPageChange(false);
                return;
            default:
                // Covers kind 4 and any other unlisted kind. The position is stored on the
                // fragment and as the adapter's selectedGroup before the indicator and button text
                // update.
                ChallengeFragment challengeFragment = (ChallengeFragment) this.target;
                challengeFragment.currentLevel = position;
                challengeFragment.levelAdapter.selectedGroup = position;
                IndicatorView indicatorView4 = challengeFragment.binding.indicator;
                indicatorView4.onPageSelected(position);
                challengeFragment.updateButtonText(position);
                return;
        }
    }
}
