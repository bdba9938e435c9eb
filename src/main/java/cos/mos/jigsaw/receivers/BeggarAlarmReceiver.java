/*
 * Posts a reminder notification when an alarm broadcast arrives. onReceive first injects
 * dependencies through the application's injector. It then reads an optional "index" extra and
 * asks the scheduler's message helper for the text that matches that index. The result is a
 * notification on the "JIGSAW_CHANNEL" channel whose tap opens MainActivity. Injection must run
 * before the scheduler field is read, or the helper lookups dereference null.
 */
package cos.mos.jigsaw.receivers;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import cos.mos.jigsaw.MainActivity;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.internal.Preconditions;

import work.AdHost;

import app.jigsaw.core.BeggarScheduler;
import app.jigsaw.core.NotificationMessages;

public class BeggarAlarmReceiver extends BroadcastReceiver {

    /**
     * Set by injectReceiver at the start of each onReceive and read right after it; before that
     * call it is null.
     */
    public BeggarScheduler injector;

    /**
     * Resolves the injector from the Application, which must implement HasAndroidInjector or a
     * RuntimeException naming its class is thrown. The provider's result is cast to AdHost, so any
     * other type fails with ClassCastException.
     */
    public final void injectReceiver(Context context, Intent intent) {
        Preconditions.checkNotNull(context, "context");
        Application application = (Application) context.getApplicationContext();

        if (!(application instanceof HasAndroidInjector)) {
            throw new RuntimeException(application.getClass().getCanonicalName() + " does not implement " + HasAndroidInjector.class.getCanonicalName());
        }

        HasAndroidInjector contributionHost = (HasAndroidInjector) application;

        AndroidInjector consumer = contributionHost.androidInjector();

        Preconditions.checkNotNull(consumer, "%s.androidInjector() returned null", contributionHost.getClass());

        ((AdHost) consumer).inject(this);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        this.injectReceiver(context, intent);
        Log.d("test notification", "notification onReceive");

        BeggarScheduler alarm = injector;

        Log.d("test notification", "index is null : " + (intent.getExtras() == null));

        // Stays -1 both when the intent has no extras and when the extras lack "index"; getMessage
        // receives that value unchanged.
        int index = -1;

        if (intent.getExtras() != null) {
            index = intent.getExtras().getInt("index", -1);
            Log.d("test notification", "index  : " + index);
        }

        // Calling getClass() throws NullPointerException when deviceState is null; the returned
        // class is discarded.
        alarm.deviceState.getClass();

        NotificationMessages helper = alarm.beggarHelper;

        Intent mainIntent = new Intent(helper.mContext, MainActivity.class);
        mainIntent.setFlags(536870912/*Intent.FLAG_ACTIVITY_SINGLE_TOP*/);

        // Request code 100 and an intent for the same activity address one PendingIntent slot, so
        // each alarm reuses it. Below API 31, FLAG_UPDATE_CURRENT refreshes that slot's extras;
        // API 31 and above pass a different flag value.
        PendingIntent pendingIntent = Build.VERSION.SDK_INT >= 31
                ? PendingIntent.getActivity(helper.mContext, 100, mainIntent, 67108864)
                : PendingIntent.getActivity(helper.mContext, 100, mainIntent, 134217728/*PendingIntent.FLAG_UPDATE_CURRENT*/);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(helper.mContext, "JIGSAW_CHANNEL");
        builder.setContentTitle(helper.mContext.getString(2131951646));

        builder.setContentText(helper.getMessage(index));

        builder.setContentIntent(pendingIntent);
        // Auto-cancel removes the notification once the user taps it and the content intent fires.
        builder.setAutoCancel(true);
        builder.setSmallIcon(2131231063);
        builder.setLargeIcon(BitmapFactory.decodeResource(helper.mContext.getResources(), 2131689472));
        Notification build = builder.build();

        // The compat manager comes from the helper, so it posts with the helper's context rather
        // than the receiver's.
        NotificationManagerCompat sender = helper.mChannelHelper;

        sender.getClass();

        // The fixed id 100 makes each alarm replace the previous notification rather than stack a
        // new one; NotificationManagerCompat hands side-channel notifications to its own manager.
        sender.notify(null, 100, build);

        alarm.deviceState.getClass();
    }
}
