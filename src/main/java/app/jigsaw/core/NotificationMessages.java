/*
 * Maps an index to one of seven localized notification strings, read through the application
 * context. The constructor also obtains the platform notification manager and its compat wrapper.
 */
package app.jigsaw.core;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import cos.mos.jigsaw.R;

import java.util.Random;

/**
 * Provides the texts used for notifications.
 */
public final class NotificationMessages {
    /**
     * Must equal the number of cases in getMessage, so the random fallback always lands on a real
     * message.
     */
    private static final int TOTAL_MESSAGES = 7;

    public final Context mContext;
    public final NotificationManagerCompat mChannelHelper;
    public final NotificationManager mNotificationManager;

    public NotificationMessages(Application app) {
        this.mContext = app.getApplicationContext();
        this.mNotificationManager = (NotificationManager)
                mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        this.mChannelHelper = NotificationManagerCompat.from(this.mContext);
    }

    /** Returns the message for the index, or a random one for an unknown index. */
    public final String getMessage(int index) {
        switch (index) {
            case 0:
                return mContext.getString(R.string.message_01);
            case 1:
                return mContext.getString(R.string.message_02);
            case 2:
                return mContext.getString(R.string.message_03);
            case 3:
                return mContext.getString(R.string.message_04);
            case 4:
                return mContext.getString(R.string.message_05);
            case 5:
                return mContext.getString(R.string.message_06);
            case 6:
                return mContext.getString(R.string.message_07);
            default:
                // nextInt(7) yields 0 to 6, each handled above, so this recursion ends after one
                // call; negative indexes also end up here.
                return getMessage(new Random().nextInt(TOTAL_MESSAGES));
        }
    }
}
