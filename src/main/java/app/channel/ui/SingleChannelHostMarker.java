package app.channel.ui;

/**
 * Type that the component returned by generatedComponent() is cast to in SingleChannelInjector.
 */
public interface SingleChannelHostMarker {
}
