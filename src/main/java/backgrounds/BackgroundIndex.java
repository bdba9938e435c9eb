package backgrounds;

/**
 * Where each background id stands in the background list: the inverse of
 * CategoryNames.backgroundIds.
 */
public final class BackgroundIndex {
    public static final int[] positions = new int[20];

    static {
        Integer[] ids = app.jigsaw.category.CategoryNames.backgroundIds;
        for (int position = 0; position < ids.length; position++) {
            positions[ids[position]] = position;
        }
    }

    private BackgroundIndex() {
    }
}
