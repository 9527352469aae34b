package app.inject;

/**
 * The injector of the fragment of InjectableFragment variant 0: app.di.ApplicationModule implements it, and the screen's base casts its
 * component to it before filling the screen's fields from that component.
 */
public interface OnMarkAsReadHeaderClickListener {
}
