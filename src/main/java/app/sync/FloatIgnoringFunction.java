/*
 * Casts its argument to Float, discards the value, and always returns Unit.
 */
package app.sync;

public final class FloatIgnoringFunction implements kotlin.jvm.functions.Function1<Object, Object> {

    @Override
    public final Object invoke(Object value) {
        ((Float) value).floatValue();
        return kotlin.Unit.INSTANCE;
    }
}
