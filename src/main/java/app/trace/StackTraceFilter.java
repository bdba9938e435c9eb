package app.trace;

/**
 * Transforms a stack trace.
 */
public interface StackTraceFilter {
    /**
     * @param stack the original stack frames
     * @return the resulting stack frames
     */
    StackTraceElement[] filter(StackTraceElement[] stack);
}
