package app.guide;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.di.AppModules;
import app.di.SecondModuleFields;

import u6.AppViewModel;

/**
 * The tutorial puzzle's model: the graph of its game (gameCallback, which JigsawScreen reads) and
 * the tutorial's events (eventLiveData: a OnceConsumer of Boolean when the puzzle is finished, on
 * which GuideGameFragment shows the finish page).
 */
public final class GuideViewModel extends AppViewModel {
    public final AppModules modules;
    public final SecondModuleFields gameCallback;
    public final MutableLiveData eventLiveData = new MutableLiveData();

    public GuideViewModel(Application application, AppModules modules) {
        super(application.getApplicationContext());
        this.modules = modules;
        this.gameCallback = new SecondModuleFields(application, modules, eventLiveData);
    }
}
