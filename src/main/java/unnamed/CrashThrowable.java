/*
 * setStackTrace replaces the trace captured at construction with the given frames, such as those
 * from parseStack.
 */
package unnamed;

/** An error from the screens' side, carrying their message and parsed stack. */
public final class CrashThrowable extends Throwable {
    public CrashThrowable(String message, StackTraceElement[] stack) {
        super(message);
        setStackTrace(stack);
    }
}
