/*
 * Abstract base that stores one final name string, set once by a subclass through the constructor.
 */
package app.sync;

public abstract class NamedChannel {
    public final String name;

    public NamedChannel(String name) {
        this.name = name;
    }
}
