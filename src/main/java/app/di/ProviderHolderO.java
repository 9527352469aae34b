/*
 * Wraps one SwitchingProvider in a final field for later use.
 */
package app.di;

public final class ProviderHolderO {
    public final SwitchingProvider provider;

    public ProviderHolderO(SwitchingProvider switchingProvider) {
        this.provider = switchingProvider;
    }
}
