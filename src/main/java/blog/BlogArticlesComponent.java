package blog;

/**
 * The injector of BlogArticlesActivity: app.di.ViewModelComponent implements it, and the screen's base casts its
 * component to it before filling the screen's fields from that component.
 */
public interface BlogArticlesComponent {
}
