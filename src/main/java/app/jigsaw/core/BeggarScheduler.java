/*
 * Gathers what scheduling needs: the system AlarmManager, the "Beggar" preferences, the message
 * and config helpers, and a table of one to seven whole days in milliseconds.
 */
package app.jigsaw.core;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public final class BeggarScheduler {
    public final AlarmManager alarmManager;
    public final AppConfig deviceState;
    public final NotificationMessages beggarHelper;
    public final Context           context;
    public final SharedPreferences prefs;
    public final long[] dayIntervals;

    public BeggarScheduler(Application application,
                           NotificationMessages beggarHelper,
                           AppConfig deviceState) {
        Context appContext = application.getApplicationContext();
        this.context = appContext;

        // "alarm" is the value of Context.ALARM_SERVICE.
        Object service = appContext.getSystemService("alarm");
        this.alarmManager = (AlarmManager) service;

        this.beggarHelper = beggarHelper;
        this.prefs = context.getSharedPreferences("Beggar", 0);
        this.deviceState = deviceState;

        int[] dayIndexes = {1, 2, 3, 4, 5, 6, 7};

        long[] cooldowns = new long[7];

        // whole days in milliseconds
        for (int i = 0; i < dayIndexes.length; i++) {
            // Multiplied as int, then widened: 7 * 86400000 = 604800000 fits, but a day count
            // above 24 would overflow before the widening.
            cooldowns[i] = dayIndexes[i] * 86400000;
        }

        this.dayIntervals = cooldowns;
    }
}
