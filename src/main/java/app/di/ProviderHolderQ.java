/*
 * Keeps one SwitchingProvider, set once by the constructor.
 */
package app.di;

public final class ProviderHolderQ {
    public final SwitchingProvider provider;

    public ProviderHolderQ(SwitchingProvider switchingProvider) {
        this.provider = switchingProvider;
    }
}
