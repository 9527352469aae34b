package app.channel.ui;

public abstract class Defaults {
    public static final app.buffer.BufferPool DEFAULT_PAGE_SIZE;

    static {
        // Constructed once at class load with 20 and 0, shared by all users.
        DEFAULT_PAGE_SIZE = new app.buffer.BufferPool(20, 0);
    }
}
