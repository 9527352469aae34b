/*
 * Empty marker interface; GroupChannelInjector requires the generated component to implement it.
 */
package app.channel.ui;

public interface HostMarker {
}
