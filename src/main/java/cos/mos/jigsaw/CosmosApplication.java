/*
 * Sets up the app process: lazy Dagger injection of its public fields, then the attribution and BI
 * SDKs, Fresco, an RxJava error hook, a notification channel and the permission helper's context.
 * Injection happens once under a lock, triggered either by onCreate through performCreate or by an
 * earlier androidInjector call, and onCreate then reads the injected fields. SDK calls that may
 * throw are caught and logged so startup continues.
 */
package cos.mos.jigsaw;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.doodlemobile.doodle_bi.DoodleBI;
import com.facebook.drawee.backends.pipeline.Fresco;

import app.jigsaw.core.AnalyticsTracker;
import app.jigsaw.core.AnalyticsTracker2;
import app.jigsaw.core.ApiCompat;
import app.jigsaw.core.CallbackAdapter;
import app.jigsaw.core.NotificationMessages;
import app.jigsaw.core.SwitchCallback;

import app.core3.MultiDelegate;

import app.di.AppComponentFactory;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;

import app.main.AttributionListener;

import androidx.multidex.MultiDex;

import pl.tajchert.nammu.Nammu;

import io.reactivex.plugins.RxJavaPlugins;

import work.AdHost;

import java.io.File;
import java.util.HashSet;

public class CosmosApplication extends Application implements HasAndroidInjector {

    public static Context appContext;

    /**
     * Volatile so the unlocked null check in injectIfNeeded sees a value fully published by
     * another thread.
     */
    public volatile AdHost injector;
    public AnalyticsTracker2 analyticsHelper;
    public AnalyticsTracker serviceHolder;
    public NotificationMessages channelSupport;
    public boolean initialized = true;

    @Override
    public final AndroidInjector<Object> androidInjector() {
        injectIfNeeded();
        return injector;
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed as soon as the base context is attached, before onCreate, so classes in
        // secondary dex files can load during the rest of startup.
        MultiDex.install(this);
    }

    public final void injectIfNeeded() {
        // Double-checked locking: the outer check skips the lock once injected, and the inner one
        // stops two threads that both saw null from injecting twice.
        if (injector == null) {
            synchronized (this) {
                if (injector == null) {
                    AppComponentFactory.createAppComponent(this).inject(this);
                    // The component's inject call is expected to assign injector; if it stays
                    // null, this throws instead of androidInjector returning null.
                    if (injector == null) {
                        throw new IllegalStateException(
                                "The AndroidInjector returned from applicationInjector() did not inject the "
                                        + "DaggerApplication");
                    }
                }
            }
        }
    }
    public final void performCreate() {
        super.onCreate();
        injectIfNeeded();
    }

    @Override
    public final void onCreate() {
        // Injection must finish before the reads of channelSupport and analyticsHelper below,
        // which nothing here assigns.
        performCreate();
        appContext = this.getBaseContext();
        try {
            AttributionListener conversionDataListener = new AttributionListener();
            AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionDataListener, this);
            AppsFlyerLib.getInstance().start(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Fresco.initialize(this);
        // Undeliverable RxJava errors go to this handler instead of the thread's
        // uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(new SwitchCallback(19));
        Context context = channelSupport.mContext;
        NotificationManager notificationManager = channelSupport.mNotificationManager;
        // Channels exist only from API 26 onward, and the id lookup skips creation when the
        // channel is already registered.
        if (Build.VERSION.SDK_INT >= 26 && notificationManager.getNotificationChannel("JIGSAW_CHANNEL") == null) {
            String name = context.getString(2131951686);
            String description = context.getString(2131951685);
            NotificationChannel channel = ApiCompat.createChannel(name);
            channel.setDescription(description);
            ApiCompat.setHighImportance(channel);
            ApiCompat.enableLights(channel);
            notificationManager.createNotificationChannel(channel);
        }
        try {
            analyticsHelper.getPuzzleCode();
            DoodleBI.onCreate(this, AppsFlyerLib.getInstance().getAppsFlyerUID(getBaseContext()),
                    analyticsHelper.getPuzzleCode(), new CallbackAdapter(this, 4));
            DoodleBI.getInstance().setAf7DaysAdLoggingBehavior(new int[]{48,30,20,15,11,8,4,3,2}, false, true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (MultiDelegate.sFallback == null) {
            MultiDelegate.sFallback = new MultiDelegate(17);
        }
        this.initialized = true;
        Context previousInstance = Nammu.context;
        getSharedPreferences("permissions", 0);
        // Registers this application as the context of the permission helper.
        Nammu.context = this;
    }

}
