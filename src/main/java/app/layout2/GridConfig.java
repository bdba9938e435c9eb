package app.layout2;

import com.badlogic.gdx.math.RandomXS128;

/**
 * The tab layout of a grid size, the same every game so that it matches that size's piece masks:
 * for cell (column, row), tabs[(row * stride + column) * 2] is the kind of its bottom side and the
 * next entry that of its right side (0 to 3; the facing side takes UiDefaults.order of it).
 */
public final class GridConfig {
    public final int size;
    public final int stride;
    public final int[] tabs;

    public GridConfig(int size) {
        this.size = size;
        this.stride = size;
        this.tabs = new int[size * size * 2];
        RandomXS128 random = new RandomXS128(size);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = random.nextInt(4);
        }
    }
}
