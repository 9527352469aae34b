/*
 * Image request listener that marks one entry of the owner's image list as loaded when its load
 * finishes. position picks the ImageSource, and mode only decides whether the resource is cast to
 * ImageResource or to Drawable.
 */
package image;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;

import com.quaranix.messenger.android.io.persistence.data.ImageSource;

import loading.DataSource;

import decoding.ImageResource;

import listeners.ImageRequestListener;

import targets.ImageTarget;

public final class ImageLoadListener implements ImageRequestListener {
  public final int mode;
  public final MoreOptionsCallback owner;
  public final int position;

  public ImageLoadListener(MoreOptionsCallback moreOptionsCallback, int position, int mode) {
    this.mode = mode;
    this.owner = moreOptionsCallback;
    this.position = position;
  }

  @Override // listeners.ImageRequestListener
  public final boolean onLoadFailed(GlideException glideException, ImageTarget target) {
    // Returning false reports the failure as not handled here. The entry's loaded flag is left
    // unchanged.
    return false;
  }

  @Override // listeners.ImageRequestListener
  public final void onResourceReady(Object resource, Object model, ImageTarget target, DataSource dataSource, boolean isFirstResource) {
    int mode = this.mode;
    int position = this.position;
    MoreOptionsCallback moreOptionsCallback = this.owner;
    switch (mode) {
      case 0:
        ImageResource imageResource = (ImageResource) resource;
        ((ImageSource) moreOptionsCallback.images.get(position)).loaded = true;
        return;
      default:
        Drawable drawable = (Drawable) resource;
        ((ImageSource) moreOptionsCallback.images.get(position)).loaded = true;
        return;
    }
  }
}
