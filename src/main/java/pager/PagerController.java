package pager;

/**
 * A pager owner told by PageChangeHandler kind 3 that the page changed; the flag says whether the
 * change came from the owner itself.
 */
public interface PagerController {
    void onPageChange(boolean fromOwner);
}
