package com.warm.tablayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tab layout stand-in reports clicks on its tabs and insets its first tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExTabLayoutTest {
    @Test
    public void reportsTabClicksAndSelects() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExTabLayout tabs = new ExTabLayout(new ContextThemeWrapper(activity,
                com.google.android.material.R.style.Theme_MaterialComponents_Light));
        activity.setContentView(tabs);
        List<TabLayout.Tab> clicked = new ArrayList<>();
        tabs.setTabClickListener(clicked::add);
        tabs.addTab(tabs.newTab().setText("one"));
        tabs.addTab(tabs.newTab().setText("two"), false);
        tabs.getTabAt(1).view.performClick();
        assertEquals(1, clicked.size());
        assertSame(tabs.getTabAt(1), clicked.get(0));
        assertTrue(tabs.getTabAt(1).isSelected());

        tabs.setContentStart(42);
        assertEquals(42, ((ViewGroup) tabs.getChildAt(0)).getPaddingStart());
    }
}
