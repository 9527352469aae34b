/*
 * Pairs a SwitchingProvider with an int index. Both are fixed at construction, and this class
 * defines no methods.
 */
package app.di;

public final class IndexedProvider implements inject.InstanceFactory {
    public final int index;
    public final SwitchingProvider provider;

    public IndexedProvider(SwitchingProvider switchingProvider, int index) {
        this.index = index;
        this.provider = switchingProvider;
    }
}
