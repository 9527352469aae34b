package app.sync;

/**
 * Callback that ignores its float and returns the shared no-op result.
 */
public final class FloatIgnoringFunction implements zq.Function1 {

    @Override
    public final Object invoke(Object value) {
        ((Float) value).floatValue();
        return NoOpResult.INSTANCE;
    }
}
