package app.core;

import app.trace.StackTraceFilter;

/**
 * The stack-trace trimming that DependencyHolder's filter (kind 14) hands long traces to (type 26).
 * The other roles R8 merged into this class are library code; they are in SettingsHelperLibraryRoles,
 * out of the build.
 */
public class SettingsHelper implements StackTraceFilter {
    // 部分方法按 type 选择行为
    public final int type;

    public SettingsHelper(int type) {
        this.type = type;
    }

    @Override
    public StackTraceElement[] filter(StackTraceElement[] stackTrace) {
        final int maxDepth = 1024;
        // Traces longer than 1024 frames keep the first and last 512. For 3000 frames that is
        // 0–511 and 2488–2999.
        if (stackTrace.length <= maxDepth) return stackTrace;

        StackTraceElement[] tmp = new StackTraceElement[maxDepth];
        System.arraycopy(stackTrace, 0, tmp, 0, maxDepth / 2);
        System.arraycopy(stackTrace, stackTrace.length - maxDepth / 2, tmp, maxDepth / 2, maxDepth / 2);

        return tmp;
    }
}
