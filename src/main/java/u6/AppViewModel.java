package u6;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.navigation.NavDirections;

/**
 * Base of the screens' view models: holds the application context and posts navigation requests,
 * each wrapped in a OnceConsumer, that the bound fragment carries out.
 */
public class AppViewModel extends ViewModel {
    public final Context context;
    public final MutableLiveData navigation = new MutableLiveData();

    public AppViewModel(Context context) {
        this.context = context;
    }

    public final void navigate(NavDirections directions) {
        navigation.setValue(new OnceConsumer(directions));
    }

    public final void publishResult(NavDirections directions) {
        navigate(directions);
    }

    @Override
    public void onCleared() {
    }
}
