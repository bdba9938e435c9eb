package themeselect;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.jigsaw.core.BackgroundStore;
import u6.AppViewModel;

import ui.callbacks.LiveDataConsumer;

public final class ThemeViewModel extends AppViewModel {

    public final BackgroundStore component;
    public final MutableLiveData liveData;
    public final K6.b_2 disposables;

    public ThemeViewModel(final @NonNull Application application, final BackgroundStore component) {
        super(application.getApplicationContext());
        this.component = component;
        this.liveData = new MutableLiveData();
        this.disposables = new K6.b_2(0);
        // Forwards each update from the store into liveData.
        I6.d_2 source = ((b7.b_2) component.dataSource.updates).d(J6.b_2.a());
        Q6.e_2 observer = new Q6.e_2(new LiveDataConsumer(liveData, 5), O6.c_2.e, O6.c_2.c);
        source.f(observer);
        // Registered here so that onCleared can end the subscription.
        disposables.a(observer);
    }

    @Override
    public void onCleared() {
        // Stops the store's updates from reaching liveData after the view model is cleared.
        disposables.dispose();
    }

}
