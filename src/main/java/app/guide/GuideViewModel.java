package app.guide;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.di.AppModules;
import app.di.SecondModuleFields;

import jigsaw.gdx.observers.GameContext;

import u6.AppViewModel;

/**
 * The tutorial puzzle's model: the graph of its game (gameCallback, which JigsawScreen reads) and
 * the tutorial's events (eventLiveData: a OnceConsumer of Boolean when the puzzle is finished, on
 * which GuideGameFragment shows the finish page).
 */
public final class GuideViewModel extends AppViewModel {
    public final SecondModuleFields gameCallback;
    public final MutableLiveData eventLiveData = new MutableLiveData();

    public GuideViewModel(Application application, AppModules modules, GameContext gameContext) {
        super(application.getApplicationContext());
        this.gameCallback = new SecondModuleFields(modules, gameContext, eventLiveData);
    }
}
