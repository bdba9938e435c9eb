package cos.mos.jigsaw.receivers;

import notification.NotificationBuilder;
import notification.NotificationSender;
import notification.NotifyTask;
import notification.SideChannelManager;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.session.b_2;
import android.util.Log;

import cos.mos.jigsaw.MainActivity;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;

import work.AdHost;

import app.jigsaw.core.BeggarScheduler;
import app.jigsaw.core.NotificationMessages;

public class BeggarAlarmReceiver extends BroadcastReceiver {

    public BeggarScheduler injector;

    /**
     * Resolves the injector from the Application, which must implement HasAndroidInjector or a
     * RuntimeException naming its class is thrown. The provider's result is cast to AdHost, so any
     * other type fails with ClassCastException.
     */
    public final void injectReceiver(Context context, Intent intent) {
        b_2.g(context, "context");
        Application application = (Application) context.getApplicationContext();

        if (!(application instanceof HasAndroidInjector)) {
            throw new RuntimeException(application.getClass().getCanonicalName() + " does not implement " + HasAndroidInjector.class.getCanonicalName());
        }

        HasAndroidInjector contributionHost = (HasAndroidInjector) application;

        AndroidInjector consumer = contributionHost.androidInjector();

        b_2.h(consumer, "%s.androidInjector() returned null", contributionHost.getClass());

        ((AdHost) consumer).inject(this);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        // Injection has to run first, because injector is read right after it and is unset until
        // then.
        this.injectReceiver(context, intent);
        Log.d("test notification", "notification onReceive");

        BeggarScheduler alarm = injector;

        Log.d("test notification", "index is null : " + (intent.getExtras() == null));

        // Stays -1 when the intent has no extras or no "index" entry, and getMessage receives that
        // value as it is.
        int index = -1;

        if (intent.getExtras() != null) {
            index = intent.getExtras().getInt("index", -1);
            Log.d("test notification", "index  : " + index);
        }

        // getClass() only forces a NullPointerException here if deviceState is null.
        alarm.deviceState.getClass();

        NotificationMessages helper = alarm.beggarHelper;

        Intent mainIntent = new Intent(helper.mContext, MainActivity.class);
        mainIntent.setFlags(536870912/*Intent.FLAG_ACTIVITY_SINGLE_TOP*/);

        // Request code 100 is fixed, so every alarm reuses one PendingIntent for MainActivity
        // instead of adding another.
        PendingIntent pendingIntent = Build.VERSION.SDK_INT >= 31
                ? PendingIntent.getActivity(helper.mContext, 100, mainIntent, 67108864)
                : PendingIntent.getActivity(helper.mContext, 100, mainIntent, 134217728/*PendingIntent.FLAG_UPDATE_CURRENT*/);

        NotificationBuilder builder = new NotificationBuilder(helper.mContext, "JIGSAW_CHANNEL");
        builder.contentTitle = NotificationBuilder.limitCharSequenceLength(helper.mContext.getString(2131951646));

        builder.contentText = NotificationBuilder.limitCharSequenceLength(helper.getMessage(index));

        builder.contentIntent = pendingIntent;
        builder.applyDefaults();
        builder.notification.icon = 2131231063;
        builder.setLargeIcon(BitmapFactory.decodeResource(helper.mContext.getResources(), 2131689472));
        Notification build = builder.build();

        NotificationSender sender = helper.channelHelper;

        sender.getClass();

        Bundle extras = build.extras;
        // Side-channel notifications go through the shared manager, and the copy posted directly
        // under id 100 is cancelled instead.
        if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
            NotifyTask task = new NotifyTask(sender.context.getPackageName(), build);

            // The manager is created lazily under the shared lock, so concurrent receivers end up
            // with a single instance.
            synchronized (NotificationSender.lock) {
                if (NotificationSender.sideChannelManager == null) {
                    NotificationSender.sideChannelManager = new SideChannelManager(sender.context.getApplicationContext());
                }
                NotificationSender.sideChannelManager.handler.obtainMessage(0, task).sendToTarget();
            }

            sender.notificationManager.cancel(null, 100);
        } else {
            // The fixed id 100 makes each alarm replace the previous notification rather than
            // stack a new one.
            sender.notificationManager.notify(null, 100, build);
        }

        alarm.deviceState.getClass();
    }
}
