/*
 * Supplies one of two objects for the language screen depending on n: 0 gives a layout manager,
 * and any other value gives an empty list adapter.
 */
package app.settings.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quaranix.messenger.android.feature.settings.LanguageActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class LanguageListFactory implements Function0 {
    public final int n;
    public final LanguageActivity activity;

    public LanguageListFactory(final LanguageActivity activity, final int n) {
        this.n = n;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.n) {
            case 0: {
                final KProperty[] properties = LanguageActivity.bindingProperties;
                // Orientation 1 is LinearLayoutManager.VERTICAL and false turns off reverse
                // layout, so items run top to bottom.
                return new LinearLayoutManager(this.activity, 1, false);
            }
            default: {
                final KProperty[] properties = LanguageActivity.bindingProperties;
                // Starts with an empty list; for example, n = 1 and n = 7 both land here.
                return new LanguageListAdapter(CollectionsKt.emptyList(), this.activity);
            }
        }
    }
}
