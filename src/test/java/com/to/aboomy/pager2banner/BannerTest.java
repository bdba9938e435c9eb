package com.to.aboomy.pager2banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The banner stand-in pages round in a loop and keeps its indicator on the real page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerTest {
    static final class Pages extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final int count;

        Pages(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("page " + position);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    /** Remembers what the banner told it. */
    static final class Recorder implements Indicator {
        final View view;
        int count = -1;
        int selected = -1;

        Recorder(View view) {
            this.view = view;
        }

        @Override
        public void initIndicatorCount(int pagerCount) {
            count = pagerCount;
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public android.widget.RelativeLayout.LayoutParams getParams() {
            return new android.widget.RelativeLayout.LayoutParams(10, 10);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            selected = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    @Test
    public void loopsThePagesAndTellsTheIndicatorTheRealOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Banner banner = new Banner(activity);
        activity.setContentView(banner, new ViewGroup.LayoutParams(400, 200));
        banner.setAdapter(new Pages(3));
        banner.setAutoPlay(false);
        Recorder recorder = new Recorder(new View(activity));
        banner.setIndicator(recorder, true);
        assertSame(banner, recorder.view.getParent());
        assertEquals(3, recorder.count);
        assertEquals(3, banner.getRealCount());
        assertEquals(5, banner.getViewPager2().getAdapter().getItemCount());
        // The copy of the last page comes first, then the real pages, then a copy of the first.
        assertEquals(2, banner.toRealPosition(0));
        assertEquals(0, banner.toRealPosition(1));
        assertEquals(0, banner.toRealPosition(4));
        assertEquals(1, banner.getViewPager2().getCurrentItem());

        banner.getViewPager2().setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, recorder.selected);
        // Coming to rest on the copy of the first page jumps to the first page itself.
        banner.getViewPager2().setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, recorder.selected);

        IndicatorView dots = new IndicatorView(activity);
        dots.setIndicatorRatio(1.0F).setIndicatorRadius(2.0F).setIndicatorSpacing(4.0F).setIndicatorStyle(1);
        banner.setIndicator(dots, false);
        assertEquals(null, recorder.view.getParent());
        assertEquals(View.VISIBLE, dots.getVisibility());
    }
}
