package image2;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.GlideException;

import imagerequest.ImageRequestListener;
import imagesource.DataSource;
import imagetarget.ImageTarget;

public final class LoadErrorListener implements ImageRequestListener {
    @Override // imagerequest.ImageRequestListener
    public final boolean onLoadFailed(GlideException glideException, ImageTarget imageTarget) {
        return true;
    }

    @Override // imagerequest.ImageRequestListener
    public final void onResourceReady(Object obj, Object obj2, ImageTarget imageTarget, DataSource dataSource, boolean z) {
        Bitmap bitmap = (Bitmap) obj;
    }
}
