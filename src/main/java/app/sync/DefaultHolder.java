package app.sync;

/**
 * Stateless holder exposing one shared instance.
 */
public final class DefaultHolder extends com.bumptech.glide.e_2 {

    public static final DefaultHolder INSTANCE = new DefaultHolder();
}
