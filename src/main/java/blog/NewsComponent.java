package blog;

/**
 * The injector of CommentsFragment and the content app fragments: app.di.ApplicationModule implements it, and the screen's base casts its
 * component to it before filling the screen's fields from that component.
 */
public interface NewsComponent {
}
