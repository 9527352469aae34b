package app.views.bind;

/**
 * Entry point of the view component for {@link com.quaranix.messenger.android.views.ChatBoxView}: the
 * component that a view's getComponent() returns implements it, and the view's injection casts to
 * it before reading the app component.
 */
public interface ChatBoxViewEntryPoint {
}
