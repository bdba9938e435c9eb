/*
 * A javax.inject Provider that builds one of nine object types, chosen by the kind fixed at
 * construction. Every branch creates a new instance, so each get() call returns a fresh object.
 * Kinds 0 to 7 each map to one type. Any other value, including negatives, falls through to the
 * default branch.
 */
package app.layout;

import app.anim.Timeline;
import app.theme.SkinTheme;
import app.input.InputSource;
import javax.inject.Provider;
import app.config.ConfigJsonParser;
import app.jigsaw.core.MapHolder;
import app.jigsaw.picture.RandomSource;
import game.scene.TouchInputHandler;
import u6.DurationFormat;

import java.util.HashMap;

public final class ComponentFactory implements Provider {
    public final int kind;


    public ComponentFactory(int kind) {
        this.kind = kind;

    }


    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new TouchPointHolder();
            // The TouchInputHandler is returned already set up: pointerId is set to -1, both side
            // flags and the lock are off, and lastState is 0.
            case 1: {
                TouchInputHandler t = new TouchInputHandler();
                t.pointerId = -1;
                t.locked = false;
                t.needsRefresh = false;
                t.enabledLeft = false;
                t.enabledRight = false;
                t.lastState = 0;
                return t;
            }
            case 2: {
                return new Timeline();
            }
            case 3: {
                return new SkinTheme();
            }
            case 4: {
                return new InputSource();
            }
            case 5: {
                MapHolder m = new MapHolder();
                // The map is assigned here, so a MapHolder from this provider starts with an
                // empty, non-null map.
                m.map = new HashMap();
                return m;
            }
            case 6: {
                return new ConfigJsonParser();
            }
            case 7: {
                RandomSource r = new RandomSource();
                return r;
            }
            // Any kind outside 0 to 7, such as 8 or -1, yields a DurationFormat rather than an
            // error.
            default:
                DurationFormat DurationFormat = new DurationFormat();
                return DurationFormat;
        }
    }
}
