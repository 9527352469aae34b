/*
 * Shared paging configuration with page size 20 and prefetch distance 0.
 */
package app.channel.ui;

public abstract class Defaults {
    public static final androidx.paging.PagingConfig DEFAULT_PAGE_SIZE;

    static {
        DEFAULT_PAGE_SIZE = new androidx.paging.PagingConfig(20, 0);
    }
}
