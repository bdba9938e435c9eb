package app.functions;

import kotlin.jvm.functions.Function1;

import selection.SelectionHost;

/**
 * Mappers of MyWorkFragment.selectedLiveData, the page in front, to a LiveData of that page. 12:
 * whether it is selecting (the pager then stops swiping, the title bar shows the selection's
 * buttons). 13: how many of its items are selected (the title bar's count).
 */
public final class LiveDataMappers implements Function1 {
    public final int kind;

    public LiveDataMappers(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        SelectionHost host = (SelectionHost) value;
        if (host == null) {
            return null;
        }
        return kind == 12 ? host.getSelectionMode() : host.getSelectedItems();
    }
}
