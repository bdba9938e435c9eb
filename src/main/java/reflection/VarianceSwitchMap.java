/*
 * Builds a static int table sized to the number of KVariance constants, and fills slots 0, 1 and 2
 * with 1, 2 and 3.
 */
package reflection;

import kotlin.reflect.KVariance;

/**
 * Switch table mapping {@link KVariance} ordinals to case numbers.
 */
public abstract class VarianceSwitchMap {
    public static final int[] $SwitchMap$reflection$KVariance;

    static {
        int[] map = new int[KVariance.values().length];
        // Each slot is set inside its own try, so a NoSuchFieldError leaves only that slot at 0
        // and class initialization still completes.
        try {
            KVariance variance = KVariance.INVARIANT;
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            KVariance variance = KVariance.INVARIANT;
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            KVariance variance = KVariance.INVARIANT;
            map[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$reflection$KVariance = map;
    }
}
