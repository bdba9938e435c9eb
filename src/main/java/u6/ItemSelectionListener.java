package u6;

import com.google.android.material.tabs.TabLayout;

/** Sets up the tab of a page when TabMediator builds the tabs: its text, icon or view. */
public interface ItemSelectionListener {
    void onItemChanged(TabLayout.Tab tab, int position);
}
