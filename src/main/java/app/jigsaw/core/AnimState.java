/*
 * Keeps an animation's finished flag, persisted in the "animPre" preferences under "isFinishState"
 * so it survives restarts, alongside two LiveData channels; progress is pushed through
 * setProgress, while started lives in memory only.
 */
package app.jigsaw.core;

import android.app.Application;
import android.content.SharedPreferences;

public final class AnimState {
    public final SharedPreferences prefs;
    public final androidx.lifecycle.MutableLiveData finishLive;
    public final androidx.lifecycle.MutableLiveData progressLive;
    public boolean started;
    public boolean finished;

    public AnimState(Application application) {
        this.prefs = application.getSharedPreferences("animPre", 0);
        this.finishLive = new androidx.lifecycle.MutableLiveData();
        this.progressLive = new androidx.lifecycle.MutableLiveData();
        this.started = false;
        boolean startedPref = prefs.getBoolean("isFinishState", false);
        this.finished = startedPref;
    }

    /**
     * Memory and preferences are updated together so isComplete and the next launch agree.
     */
    public final void setFinished(boolean value) {
        finished = value;
        prefs.edit().putBoolean("isFinishState", value).apply();
    }

    /** Whether the finished state is set (the game's touch handler asks under this name). */
    public final boolean isComplete() {
        return finished;
    }

    /**
     * LiveData.setValue must be called on the main thread.
     */
    public final void setProgress (int value) {
        androidx.lifecycle.MutableLiveData v  = progressLive;
        v.setValue(value);
    }
}
