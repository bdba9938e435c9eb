/*
 * Checks the reminder alarms and the notifications they lead to. The first test builds
 * MainActivity, pauses and stops it, and reads the scheduled alarms from Robolectric's shadow
 * alarm manager. It then fires one alarm's saved broadcast by hand and reads the posted
 * notification from the shadow notification manager. The second test calls NotificationMessages
 * directly to check how an index maps to a message string.
 */
package cos.mos.jigsaw.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.jigsaw.core.NotificationMessages;
import cos.mos.jigsaw.MainActivity;
import cos.mos.jigsaw.R;
import host.Servers;

/**
 * Reminder notifications: leaving the game sets seven alarms, one for 18:00 of each of the next
 * seven days; an alarm posts notification 100 on the game's channel with its message, and tapping
 * it opens MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * Applied around each test in this class.
     */
    @Rule
    public final Servers servers = new Servers();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Turning the welcome guide off before the activity is built keeps it from covering the
        // start.
        app.getSharedPreferences("welcomeGuide", 0).edit().putBoolean("canShowGuide", false).commit();
    }

    @Test
    public void leavingTheGameSetsSevenEveningAlarmsWhoseNotificationOpensTheGame() {
        // Leaving the activity (pause then stop) is what schedules the alarms; the looper is idled
        // so posted work runs first.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        shadowOf(Looper.getMainLooper()).idle();

        AlarmManager alarms = (AlarmManager) app.getSystemService(AlarmManager.class);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(7, scheduled.size());
        // Counted from 18:00:00 of today, kept as StartTime.
        long start = app.getSharedPreferences("Beggar", 0).getLong("StartTime", 0);
        Calendar evening = Calendar.getInstance();
        evening.setTimeInMillis(start);
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), evening.get(Calendar.DAY_OF_YEAR));
        // 18 × 3600 = 64800 seconds into the day, so the start must be exactly 18:00:00.
        assertEquals(18 * 3600, evening.get(Calendar.HOUR_OF_DAY) * 3600 + evening.get(Calendar.MINUTE) * 60
                + evening.get(Calendar.SECOND));
        List<Long> days = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
            // Every trigger must sit a whole number of days (86,400,000 ms each) after the start;
            // for example, a trigger 259,200,000 ms after the start counts as day 3.
            long after = alarm.getTriggerAtMs() - start;
            assertEquals(0, after % 86_400_000L);
            days.add(after / 86_400_000L);
        }
        // Sorting removes any reliance on the order the alarms were registered in.
        days.sort(null);
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L, 5L, 6L, 7L), days);

        // The alarm of the third day fires: its broadcast reaches the receiver the manifest names.
        PendingIntent third = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            // Day 3's alarm should carry index 2, so the index is the day minus one.
            if (alarm.getTriggerAtMs() - start == 3 * 86_400_000L) {
                third = alarm.operation;
            }
        }
        Intent fired = shadowOf(third).getSavedIntent();
        // Index 2 picks message_03, in line with index i giving the (i+1)-th message in the second
        // test.
        assertEquals(2, fired.getIntExtra("index", -1));
        // Broadcasting the saved intent reaches the manifest receiver, and idling runs it before
        // the notification is read.
        app.sendBroadcast(fired);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel("JIGSAW_CHANNEL"));
        Notification notification = shadowOf(manager).getNotification(100);
        assertNotNull(notification);
        assertEquals("JIGSAW_CHANNEL", notification.getChannelId());
        assertEquals(app.getString(R.string.message_03), shadowOf(notification).getContentText());
        // Auto-cancel removes the notification once it is tapped.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // Checks that the content intent was built to start an activity, not to send a broadcast.
        assertTrue(shadowOf(notification.contentIntent).isActivity());
    }

    @Test
    public void eachAlarmHasItsOwnMessageAndOneWithoutAnIndexGetsOneOfThem() {
        NotificationMessages messages = new NotificationMessages(app);
        int[] ids = {R.string.message_01, R.string.message_02, R.string.message_03, R.string.message_04,
                R.string.message_05, R.string.message_06, R.string.message_07};
        List<String> all = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            assertEquals(app.getString(ids[i]), messages.getMessage(i));
            all.add(app.getString(ids[i]));
        }
        // Only membership is checked for index -1: each of the 20 draws must be one of the seven
        // messages, whichever it is.
        for (int i = 0; i < 20; i++) {
            assertTrue(all.contains(messages.getMessage(-1)));
        }
    }
}
