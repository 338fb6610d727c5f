/*
 * Gives every caller the same zero-length StackTraceElement array instead of allocating a new one.
 */
package app.ui.alignment;

public abstract class EmptyStackTraces {

    private static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

    public static final StackTraceElement[] getEmptyStackTrace() {
        return EMPTY_STACK_TRACE;
    }
}
