/*
 * Builds UploadAttachmentAdapter instances by combining a caller-supplied listener and lifecycle
 * owner with services taken from the wrapped provider's component.
 */
package app.di;

import androidx.lifecycle.LifecycleOwner;

import app.channel.ui.DismissFileUploadListener;
import app.channel.ui.UploadAttachmentAdapter;
import image2.ImageLoader;
import app.sync.CapabilityManager;
import app.sync.UploadManager;

public final class ViewModelFactoryProvider {
    /**
     * Only its component field is read, to reach the image loader, capability manager and upload
     * manager providers.
     */
    public final SwitchingProvider provider;

    public ViewModelFactoryProvider(SwitchingProvider switchingProvider) {
        this.provider = switchingProvider;
    }

    /**
     * Returns a new adapter on each call. The three services come from the component's providers,
     * and the listener and lifecycle owner are passed straight through.
     */
    public final UploadAttachmentAdapter createViewModelFactory(DismissFileUploadListener dismissFileUploadListener, LifecycleOwner lifecycleOwner) {
        SwitchingProvider switchingProvider = this.provider;
        return new UploadAttachmentAdapter((ImageLoader) switchingProvider.component.imageLoaderProvider.get(), dismissFileUploadListener, (CapabilityManager) switchingProvider.component.capabilityManagerProvider.get(), (UploadManager) switchingProvider.component.uploadManagerProvider.get(), lifecycleOwner);
    }
}
