package app.jigsaw.core;

import android.app.Application;
import android.content.SharedPreferences;

public final class AnimState {
    public final SharedPreferences prefs;
    public final androidx.lifecycle.D_2 finishLive;
    public final androidx.lifecycle.D_2 progressLive;
    public boolean started;
    public boolean finished;

    public AnimState(Application application) {
        this.prefs = application.getSharedPreferences("animPre", 0);
        this.finishLive = new androidx.lifecycle.D_2();
        this.progressLive = new androidx.lifecycle.D_2();
        this.started = false;
        // finished is restored from the stored value and defaults to false. started always begins
        // false and is not persisted here.
        boolean startedPref = prefs.getBoolean("isFinishState", false);
        this.finished = startedPref;
    }

    /**
     * Writes under isFinishState so the constructor restores this value on the next start.
     */
    public final void setFinished(boolean value) {
        finished = value;
        android.support.v4.media.session.a_2.x(prefs, "isFinishState", value);
    }

    public final void setProgress (int value) {
        androidx.lifecycle.D_2 v  = progressLive;
        v.j(value);
    }
}
