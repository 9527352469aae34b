/*
 * Glide listener for bitmap loads that absorbs failures and passes successful bitmaps through
 * unchanged.
 */
package image2;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class LoadErrorListener implements RequestListener<Bitmap> {
    @Override // com.bumptech.glide.request.RequestListener
    public final boolean onLoadFailed(GlideException glideException, Object model, Target<Bitmap> imageTarget, boolean isFirstResource) {
        // Returning true tells Glide the failure is handled, so the target's own failure handling,
        // such as an error placeholder, is not run.
        return true;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public final boolean onResourceReady(Bitmap obj, Object obj2, Target<Bitmap> imageTarget, DataSource dataSource, boolean z) {
        Bitmap bitmap = (Bitmap) obj;
        // False lets Glide deliver the bitmap to the target as usual.
        return false;
    }
}
