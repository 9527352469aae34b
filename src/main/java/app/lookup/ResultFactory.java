/*
 * Fetcher that wraps in-memory data chosen by kind. Kind 0 turns a Bitmap into a BitmapDrawable.
 * Kind 1 copies a ByteBuffer into a ByteSink backed by a DiskCache in the app's cache directory.
 * Any other kind passes a Drawable through, drawing VectorDrawable and CustomDrawable into a
 * bitmap at the requested size. Drawable results come back as TimelineViewHolder, and byte results
 * as LookupKey.
 */
package app.lookup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import app.bitmap.ConfigHolder;
import app.coroutines.Continuation;
import app.drawable.CustomDrawable;
import app.io.ByteSink;
import app.render.DrawableRenderer;
import app.request.RequestOptions;
import app.source.DiskCache;

public final class ResultFactory implements Fetcher {
    /**
     * Sets both the expected type of data and the branch taken in fetch. A mismatch throws
     * ClassCastException there.
     */
    public final int kind;
    public final Object data;
    public final RequestOptions options;

    public ResultFactory(Object data, RequestOptions requestOptions, int kind) {
        this.kind = kind;
        this.data = data;
        this.options = requestOptions;
    }

    @Override
    public final Object fetch(Continuation continuation) {
        boolean convert;
        switch (this.kind) {
            case 0:
                Bitmap bitmap = (Bitmap) this.data;
                Resources resources = this.options.context.getResources();
                BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, bitmap);
                return new TimelineViewHolder(bitmapDrawable, false, 2);
            case 1:
                ByteSink byteSink;
                try {
                    byteSink = new ByteSink();
                    byteSink.write((ByteBuffer) this.data);
                } finally {
                    ((Buffer) (ByteBuffer) this.data).position(0);
                }
                Context context = this.options.context;
                // reads ConfigHolder's static configs before the cache is used
                Bitmap.Config[] configs = ConfigHolder.configs;
                File cacheDir = context.getCacheDir();
                // Creates the cache directory if it is missing; an existing one is left as it is.
                cacheDir.mkdirs();
                DiskCache diskCache = new DiskCache(byteSink, cacheDir, null);
                return new LookupKey(diskCache, null, 2);
            default:
                Drawable drawable = (Drawable) this.data;
                Bitmap.Config[] configs2 = ConfigHolder.configs;
                if (drawable instanceof VectorDrawable) {
                    convert = true;
                } else {
                    convert = drawable instanceof CustomDrawable;
                }
                // convert is passed on as the second TimelineViewHolder argument. It is true only
                // for VectorDrawable and CustomDrawable input.
                if (convert) {
                    Bitmap bitmap2 = DrawableRenderer.toBitmap(drawable, this.options.width, this.options.height, this.options.scale, this.options.precision);
                    Resources resources2 = this.options.context.getResources();
                    drawable = new BitmapDrawable(resources2, bitmap2);
                }
                return new TimelineViewHolder(drawable, convert, 2);
        }
    }
}
