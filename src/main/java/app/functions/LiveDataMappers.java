package app.functions;

import kotlin.jvm.functions.Function1;

import selection.SelectionHost;

/**
 * Mappers of MyWorkFragment.selectedLiveData, the page in front. 12: whether that page is selecting
 * (the pager then stops swiping). 13: the same flag for the title bar's check mark.
 */
public final class LiveDataMappers implements Function1 {
    public final int kind;

    public LiveDataMappers(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        SelectionHost host = (SelectionHost) value;
        return host != null && Boolean.TRUE.equals(host.getSelectionMode().getValue());
    }
}
