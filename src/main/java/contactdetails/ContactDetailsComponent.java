package contactdetails;

/**
 * The injector of ContactDetailsActivity and ContactDetailsFragment: app.di.ViewModelComponent (activity) and ApplicationModule (fragment) implements it, and the screen's base casts its
 * component to it before filling the screen's fields from that component.
 */
public interface ContactDetailsComponent {
}
