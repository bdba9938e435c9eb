/*
 * Holds the settings screen's state as LiveData fields, each seeded in the constructor from its
 * store: vibration from the ResourceSource singleton, divided mode and RemoteIsTest from
 * GameProgress, and rotation from DifficultySettings. soundsOff is instead fed by a subscription
 * to the sound manager's state stream on the main thread, which goes into a CompositeDisposable
 * that onCleared disposes. The listeners in this package write to those stores and then set these
 * fields, and SettingObserver reads them to update switches and the notification dialog.
 */
package app.settings;

import ui.callbacks.LiveDataConsumer;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import u6.AppViewModel;

import core.ResourceSource;

import app.jigsaw.core.AnalyticsTracker;
import app.jigsaw.core.Assets;
import app.jigsaw.core.DifficultySettings;
import app.jigsaw.core.GameProgress;
import app.jigsaw.core.SoundManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

public final class SettingViewModel extends AppViewModel {

    public final SoundManager component;
    public final GameProgress prefs;
    public final DifficultySettings rotationSetting;
    public final MutableLiveData soundsOff;
    public final MutableLiveData vibration;
    public final MutableLiveData rotation;
    public final MutableLiveData divided;
    public final MutableLiveData remoteTest;
    /**
     * Holds a string resource id for the notification dialog, where a negative value means the
     * dialog should be closed.
     */
    public final MutableLiveData statusMessage;

    public final AnalyticsTracker eventLogger;
    public final CompositeDisposable disposables;

    public SettingViewModel(Application application,
                            SoundManager component,
                            GameProgress prefs,
                            DifficultySettings rotationSetting,
                            Assets resourceHelper,
                            AnalyticsTracker eventLogger) {
        super(application.getApplicationContext());
        this.component = component;
        this.prefs = prefs;
        this.rotationSetting = rotationSetting;
        this.eventLogger = eventLogger;
        this.disposables = new CompositeDisposable();
        this.soundsOff = new MutableLiveData();
        this.vibration = new MutableLiveData();
        new MutableLiveData();
        new MutableLiveData();
        this.rotation = new MutableLiveData();
        this.divided = new MutableLiveData();
        this.remoteTest = new MutableLiveData();
        // Starting at -1 means the observer's first delivery neither opens nor dismisses a dialog.
        this.statusMessage = new MutableLiveData(Integer.valueOf(-1));

        // Feed the sound state stream into soundsOff
        Observable observable = ((BehaviorSubject) component.soundEnabledState.primary).observeOn(AndroidSchedulers.mainThread());
        LiveDataConsumer consumer = new LiveDataConsumer(this.soundsOff, 4);
        // Because the stream is a BehaviorSubject, it replays its latest value on subscription, so
        // soundsOff is filled right away if a state was already emitted.
        Disposable disposable = observable.subscribe(consumer);

        boolean currentState = ResourceSource.getInstance().vibrationEnabled;
        // LiveData.setValue must run on the main thread, so this constructor has to be called
        // there.
        this.vibration.setValue(currentState);

        boolean currentState2 = prefs.isDividedMode();
        this.divided.setValue(currentState2);
        boolean currentState3 = rotationSetting.rotationEnabled;
        this.rotation.setValue(currentState3);

        SharedPreferences sharedPreferences = prefs.settingsPrefs;
        boolean currentState4 = sharedPreferences.getBoolean("RemoteIsTest", false);
        this.remoteTest.setValue(currentState4);

        // Tracking the subscription here lets onCleared stop sound updates once the view model is
        // cleared.
        disposables.add(disposable);
    }

    @Override
    public final void onCleared() {
        this.disposables.dispose();
    }
}
