/*
 * Single-method callback that is handed a LinkPreviewResponse when invoked.
 */
package app.preview;

import com.quaranix.messenger.android.io.model.LinkPreviewResponse;

public interface LinkPreviewCallback
{
    void onPreviewLoaded(LinkPreviewResponse response);
}
