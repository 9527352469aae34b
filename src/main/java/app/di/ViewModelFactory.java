package app.di;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds the view model of a comment's thread of replies over its screen factory's app component.
 */
public final class ViewModelFactory {

    public final ScreenFactory component;

    public ViewModelFactory(ScreenFactory screenFactory) {
        this.component = screenFactory;
    }

    /** A factory of the thread view model of the comment [commentId]. */
    public ViewModelProvider.Factory create(String commentId, boolean locked, boolean pending) {
        return new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) ViewModelSwitchKt.buildCommentThreadViewModel(component.appComponent, commentId, locked, pending);
            }
        };
    }
}
