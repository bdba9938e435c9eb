package app.gallery.list;

import app.jigsaw.core.GameProgress;
import app.jigsaw.core.PictureUrlResolver;
import app.jigsaw.core.ScreenMetrics;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

/**
 * The daily list's adapter: FlexibleAdapter's month groups and their pictures, with what the
 * pictures' holders draw with (the thumbnail addresses, the scaled sizes and the once-only fade
 * marks). DailyFragment fills it from its view model's month groups.
 */
public final class ItemLoaderState extends FlexibleAdapter<IFlexible> {
    public final PictureUrlResolver urlResolver;
    public final ScreenMetrics screenMetrics;
    public final GameProgress gameProgress;

    public ItemLoaderState(PictureUrlResolver urlResolver, ScreenMetrics screenMetrics, GameProgress gameProgress) {
        super(null);
        this.urlResolver = urlResolver;
        this.screenMetrics = screenMetrics;
        this.gameProgress = gameProgress;
    }
}
