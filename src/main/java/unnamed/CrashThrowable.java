package unnamed;

public final class CrashThrowable extends Throwable {
    public CrashThrowable(String message, StackTraceElement[] stack) {
        throw new UnsupportedOperationException("see the [crash-update-ding] issue");
    }
}
