/*
 * A javax.inject Provider that builds one of eight services or view models, chosen by kind, using
 * three other providers as argument sources. Kinds 0 to 6 each select one type, and any other kind
 * yields a NoOpPictureViewModel. Each branch calls get() on all three providers at that moment, so
 * whether the objects are shared depends on the providers passed in. The casts assume each
 * provider yields the type its position expects; a mismatch throws ClassCastException from get().
 */
package app.layout;

import android.app.Application;

import javax.inject.Provider;
import cos.mos.jigsaw.db.AppDatabase;
import app.dialog.ViewModelFactory;
import app.jigsaw.categories.NoOpPictureViewModel;
import app.jigsaw.core.AnimState;
import app.jigsaw.core.AppConfig;
import app.jigsaw.core.AwardsManager;
import app.jigsaw.core.BeggarScheduler;
import app.jigsaw.core.CoinManager;
import app.jigsaw.core.GuideComponents;
import app.jigsaw.core.NotificationMessages;
import app.jigsaw.core.ScreenMetrics;
import app.jigsaw.picture.AlbumRepository;
import app.jigsaw.picture.PictureRepository2;
import app.jigsaw.picture.SessionSaver;
import app.anim.AnimationData;
import app.anim.Timeline;
import app.theme.SkinTheme;
import u6.DurationFormat;
import app.awards.AwardsViewModel;

public final class ServiceFactory implements Provider {
    public final int kind;
    public final Provider first;
    public final Provider second;
    public final Provider third;

    public ServiceFactory(Provider a, Provider b, Provider c, int kind) {
        this.kind = kind;
        this.first = a;
        this.second = b;
        this.third = c;
    }


    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // The RadialLayout is built from a Timeline, a SkinTheme and AnimationData, taken
                // in that order from first, second and third.
                return new RadialLayout((Timeline) this.first.get(), (SkinTheme) this.second.get(), (AnimationData) this.third.get());
            case 1: {
                Application application = (Application) this.first.get();
                AppConfig appConfig = (AppConfig) this.second.get();
                ScreenMetrics screenMetrics = (ScreenMetrics) this.third.get();
                return new AnimState(application);
            }
            case 2:
                // Kinds 2 and 6 take the same three arguments in the same order but build
                // different types.
                return new AwardsManager((Application) this.first.get(), (PictureRepository2) this.second.get(), (AlbumRepository) this.third.get());
            case 3:
                return new BeggarScheduler((Application) this.first.get(), (NotificationMessages) this.second.get(), (AppConfig) this.third.get());
            case 4:
                return new CoinManager((Application) this.first.get(), (AppConfig) this.second.get(), (ScreenMetrics) this.third.get());
            case 5:
                return new GuideComponents((AppDatabase) this.first.get(), (DurationFormat) this.second.get(), (SessionSaver) this.third.get());
            case 6:
                return new AwardsViewModel((Application) this.first.get(), (PictureRepository2) this.second.get(), (AlbumRepository) this.third.get());
            // Any kind outside 0 to 6, including negatives, lands here.
            default: {
                Application application = (Application) this.first.get();
                ViewModelFactory viewModelFactory = (ViewModelFactory) this.second.get();
                ScreenMetrics screenMetrics = (ScreenMetrics) this.third.get();
                return new NoOpPictureViewModel(application, viewModelFactory);
            }
        }
    }

}
