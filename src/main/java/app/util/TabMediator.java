/*
 * Two roles, chosen by constructor. The asset constructor keeps an executor, an ItemCallback, an
 * entry name, a target file and API-dependent header bytes. openAssetStream reports compressed
 * assets to the callback, and dispatchTask queues a kind 0 CacheWriteTask that calls
 * callback.onResult on the executor. The tab constructor links an ExTabLayout to a ViewPager2.
 * attach() needs the pager to have an adapter, may run only once, registers three listeners and
 * builds one tab per adapter item.
 */
package app.util;

import android.content.res.AssetManager;
import android.os.Build;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.helpers.AdapterObserver;

import com.google.android.material.tabs.TabLayout;
import com.warm.tablayout.ExTabLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

import app.pager.PagerPageSelector;

import u6.ItemSelectionListener;
import u6.TabPageChangeListener;

public final class TabMediator {
    public File target;
    public Executor executor;
    public ItemCallback callback;
    public String entryName;
    // Header bytes chosen by API level
    public byte[] magic;

    public TabMediator(final AssetManager asset, final Executor executor, final ItemCallback callback, final String key, final File target) {
        this.executor = executor;
        this.callback = callback;
        this.entryName = key;
        this.target = target;

        final int api = Build.VERSION.SDK_INT;
        byte[] versionBytes = null;
        // Every level from 24 through 33 has a case, so magic is null only below API 24 or above
        // API 33; for example, API 29 falls in the P–R group.
        if (api >= Build.VERSION_CODES.N && api <= Build.VERSION_CODES.TIRAMISU) {
            switch (api) {
                case Build.VERSION_CODES.N:
                case Build.VERSION_CODES.N_MR1:
                    versionBytes = new byte[]{'0', '0', '1', 0};
                    break;
                case Build.VERSION_CODES.O:
                    versionBytes = new byte[]{'0', '0', '5', 0};
                    break;
                case Build.VERSION_CODES.O_MR1:
                    versionBytes = new byte[]{'0', '0', '9', 0};
                    break;
                case Build.VERSION_CODES.P:
                case Build.VERSION_CODES.Q:
                case Build.VERSION_CODES.R:
                    versionBytes = new byte[]{'0', '1', '0', 0};
                    break;
                case Build.VERSION_CODES.S:
                case Build.VERSION_CODES.S_V2:
                case Build.VERSION_CODES.TIRAMISU:
                    versionBytes = new byte[]{'0', '1', '5', 0};
                    break;
                default:
                    break;
            }
        }

        this.magic = versionBytes;
    }

    public ViewPager2 viewPager;
    public ItemSelectionListener tabConfigurator;
    public ExTabLayout tabLayout;
    /**
     * Set by attach() and checked at its start, so a second attach() throws.
     */
    public boolean attached = false;
    public RecyclerView.Adapter<?> recyclerAdapter;
    public TabPageChangeListener pageChangeCallbackx;
    public PagerPageSelector onTabSelectedListenerx;
    public AdapterObserver adapterDataObserverx;

    public TabMediator(ExTabLayout tabLayout, ViewPager2 viewPager, ItemSelectionListener tabConfigurator) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.tabConfigurator = tabConfigurator;
    }

    public void attach() {
        if (attached) {
            throw new IllegalStateException("TabLayoutMediator is already attached");
        } else {
            // The adapter is read once here; populateTabs later uses this stored reference, not
            // the pager's current adapter.
            this.recyclerAdapter = viewPager.getAdapter();
            if (recyclerAdapter == null) {
                throw new IllegalStateException(
                        "TabLayoutMediator attached before ViewPager2 has an adapter");
            } else {
                attached = true;

                pageChangeCallbackx = new TabPageChangeListener(tabLayout);
                viewPager.registerOnPageChangeCallback(pageChangeCallbackx);

                onTabSelectedListenerx = new PagerPageSelector(viewPager, 1);
                // Registers the selection listener once; a second add of the same one is ignored.
                tabLayout.addOnTabSelectedListener(onTabSelectedListenerx);

                adapterDataObserverx = new AdapterObserver(this, 3);
                recyclerAdapter.registerAdapterDataObserver(adapterDataObserverx);

                populateTabs();
                // Moves the indicator and the selected tab view to the pager's current page, with
                // no offset.
                tabLayout.setScrollPosition(viewPager.getCurrentItem(), 0f, true, true);
            }
        }
    }

    // Opens the asset directly; on failure returns null and reports a compressed asset to the callback
    public FileInputStream openAssetStream(AssetManager am, String key) throws IOException {
        try {
            // openFd cannot open a compressed asset, and the FileNotFoundException message says
            // so. Other FileNotFoundExceptions also return null but do not notify the callback,
            // and other IOExceptions propagate.
            final FileInputStream s = am.openFd(key).createInputStream();
            return s;
        } catch (FileNotFoundException e) {
            final String msg = e.getMessage();
            if (msg != null && msg.contains("compressed")) callback.onCompressedFile();
            return null;
        }
    }

    public void populateTabs() {
        // Rebuilds every tab from scratch, so this can run again whenever the adapter's contents
        // change.
        tabLayout.removeAllTabs();

        if (recyclerAdapter != null) {
            int adapterCount = recyclerAdapter.getItemCount();
            for (int i = 0; i < adapterCount; i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                // Each tab is configured before it is added, and it is added unselected so that
                // selection is settled once after the loop.
                tabConfigurator.onItemChanged(tab, i);
                tabLayout.addTab(tab, false);
            }
            // Make sure we reflect the currently set ViewPager item
            if (adapterCount > 0) {
                int lastItem = tabLayout.getTabCount() - 1;
                // Clamps the pager position to the last tab; for example, 3 tabs with current item
                // 5 select tab 2.
                int currItem = Math.min(viewPager.getCurrentItem(), lastItem);
                if (currItem != tabLayout.getSelectedTabPosition()) {
                    tabLayout.selectTab(tabLayout.getTabAt(currItem), true);
                }
            }
        }
    }

    public void dispatchTask(int code, Serializable data) {
        // Builds a kind 0 task with this mediator as owner, so run() calls callback.onResult(code,
        // data) on an executor thread.
        executor.execute(new CacheWriteTask(this, code, data, 0));
    }
}
