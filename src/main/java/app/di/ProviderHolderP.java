/*
 * Holds a single SwitchingProvider reference passed in at construction.
 */
package app.di;

public final class ProviderHolderP {
    public final SwitchingProvider provider;

    public ProviderHolderP(SwitchingProvider switchingProvider) {
        this.provider = switchingProvider;
    }
}
