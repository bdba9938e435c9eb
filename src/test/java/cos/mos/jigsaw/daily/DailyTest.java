package cos.mos.jigsaw.daily;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import app.gallery.list.GroupItem;
import app.gallery.list.PictureItem;

import cos.mos.jigsaw.HomeScreen;
import cos.mos.jigsaw.R;

/**
 * The daily tab: today's picture in the header, and the daily pictures grouped by month, newest
 * first, each month with the count of its finished pictures out of its days.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DailyTest {
    @Rule
    public final HomeScreen screen = new HomeScreen();

    @Test
    public void theDailyPicturesAreGroupedByMonthWithTheirFinishedCount() {
        // A daily picture of 15 November 2025, and daily_1 (16 December) finished.
        screen.sql("INSERT INTO JigsawPicture (name, deleted, needsAd, isDaily, isMystery, dailyTimestamp, albumOrder)"
                + " VALUES ('daily_0', 0, 0, 1, 0, 1763208000, 0)");
        screen.sql("INSERT INTO JigsawSession (pictureId, difficulty, progress, currentSegment, timestamp, finished,"
                + " rotationEnabled, segmented) SELECT id, 36, 100, 0, 1765900000, 1, 0, 0 FROM JigsawPicture WHERE name = 'daily_1'");
        screen.tap(screen.activity().findViewById(R.id.main_tab_daily));
        DailyFragment daily = screen.home().dailyFragment;
        screen.until(() -> daily.sections.size() == 2 && daily.binding.listView.getChildCount() > 2);

        List<String> groups = new ArrayList<>();
        for (Object section : daily.sections) {
            GroupItem group = (GroupItem) section;
            StringBuilder line = new StringBuilder().append(group.number).append('-').append(group.kind + 1)
                    .append(' ').append(group.depth).append('/').append(group.count);
            for (Object child : group.children) {
                line.append(' ').append(((PictureItem) child).info.data.name).append('@').append(((PictureItem) child).day);
            }
            groups.add(line.toString());
        }
        assertEquals(Arrays.asList("2025-12 1/31 daily_2@17 daily_1@16", "2025-11 0/30 daily_0@15"), groups);
        // The list shows the newest month's header over its pictures; the header card today's picture.
        assertEquals(Arrays.asList("December 2025", "1/31", "17", "100%", "16"),
                HomeScreen.texts(daily.binding.listView).subList(0, 5));
        assertEquals("17", daily.binding.amountText.getText().toString());
        assertEquals("December", daily.binding.labelView.getText().toString());

        // A picture of the list goes to the picture-opening flow.
        daily.binding.listView.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("daily_1", daily.viewModel.sessionManager.selection.currentPicture.data.name);
    }
}
