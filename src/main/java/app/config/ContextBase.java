/*
 * Concrete BaseRepository that only forwards its Context to the superclass.
 */
package app.config;

import android.content.Context;

public final class ContextBase extends BaseRepository {
    public ContextBase(Context context) {
        super(context);
    }
}
