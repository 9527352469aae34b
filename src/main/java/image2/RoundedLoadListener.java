package image2;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.GlideException;

import imagerequest.ImageRequestListener;
import imagesource.DataSource;
import imagetarget.ImageTarget;

public final class RoundedLoadListener implements ImageRequestListener {
    public final ImageView imageView;
    public final TextView fallbackView;
    public final String fallbackText;

    public RoundedLoadListener(ImageView imageView, TextView textView, String str) {
        this.imageView = imageView;
        this.fallbackView = textView;
        this.fallbackText = str;
    }

    @Override // imagerequest.ImageRequestListener
    public final boolean onLoadFailed(GlideException glideException, ImageTarget imageTarget) {
        this.imageView.setVisibility(4);
        TextView textView = this.fallbackView;
        if (textView != null) {
            textView.setVisibility(0);
            textView.setText(this.fallbackText);
        }
        return true;
    }

    @Override // imagerequest.ImageRequestListener
    public final void onResourceReady(Object obj, Object obj2, ImageTarget imageTarget, DataSource dataSource, boolean z) {
        Drawable drawable = (Drawable) obj;
        this.imageView.setVisibility(0);
        TextView textView = this.fallbackView;
        if (textView != null) {
            textView.setVisibility(4);
        }
    }
}
