package unnamed;

public final class AccelerateCallback {
    public AccelerateCallback(int kind) {
        throw new UnsupportedOperationException("see the [sign-in] issue");
    }
}
