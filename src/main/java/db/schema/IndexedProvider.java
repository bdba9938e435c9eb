package db.schema;

import app.anim.AnimationData;
import app.anim.Timeline;
import app.assets.Animator2;
import app.cards.AdConfig2;
import app.cards.Body;
import app.hint.HintStateData;
import app.input.InputSource;
import app.layout.PanZoomAnimator;
import app.settings.Settings2;

import javax.inject.Provider;

/**
 * A provider of the game graph that makes a part from the one part it needs; kind picks it:
 * from the timeline, 1 the camera's pan and zoom animation, 2 the tray's scroller, 5 the tips,
 * 6 the animation factory; from the animation factory, 4 the picture hint's state, 7 the sounds;
 * from the input source, 3 the tray's touch handler.
 */
public final class IndexedProvider implements Provider {
    public final Provider source;
    public final int kind;

    public IndexedProvider(Provider source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 1:
                return new PanZoomAnimator((Timeline) source.get());
            case 2:
                return new AdConfig2((Timeline) source.get());
            case 3:
                return new Body((InputSource) source.get());
            case 4:
                return new HintStateData(((AnimationData) source.get()).createAlpha(false));
            case 5:
                return new Settings2((Timeline) source.get());
            case 6:
                return new AnimationData((Timeline) source.get());
            default:
                return new Animator2((AnimationData) source.get());
        }
    }
}
