/*
 * Glide listener that switches between an image and an optional text fallback. A failed load hides
 * the image and shows the given text; a successful load shows the image and hides the text.
 */
package image2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class RoundedLoadListener implements RequestListener<Drawable> {
    public final ImageView imageView;
    public final TextView fallbackView;
    public final String fallbackText;

    public RoundedLoadListener(ImageView imageView, TextView textView, String str) {
        this.imageView = imageView;
        this.fallbackView = textView;
        this.fallbackText = str;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public final boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> imageTarget, boolean isFirstResource) {
        // INVISIBLE rather than GONE keeps the image's space in the layout.
        this.imageView.setVisibility(View.INVISIBLE);
        TextView textView = this.fallbackView;
        // The text view is optional; without one, a failure only hides the image.
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(this.fallbackText);
        }
        // True marks the failure as handled, so Glide skips the target's own failure handling.
        return true;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public final boolean onResourceReady(Drawable obj, Object obj2, Target<Drawable> imageTarget, DataSource dataSource, boolean z) {
        Drawable drawable = (Drawable) obj;
        // Visibility is set on success too, which undoes an earlier failure on the same views.
        this.imageView.setVisibility(View.VISIBLE);
        TextView textView = this.fallbackView;
        if (textView != null) {
            textView.setVisibility(View.INVISIBLE);
        }
        // False lets Glide place the drawable into the target.
        return false;
    }
}
