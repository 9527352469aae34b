/*
 * A LinearLayout base class that fills fields of its concrete subclass from a dependency component
 * while it is being constructed. The variant fixed at construction chooses the expected subclass:
 * 0 for AttachmentDocs, 1 for ChatBoxView, and any other value for InputBox. injectDependencies
 * casts this view and its component to the matching types, so a mismatched variant throws
 * ClassCastException. The component comes from a ViewComponentHolder that getDelegate creates on
 * first use and then reuses, and the injected flag keeps the fields from being filled twice.
 */
package app.views.bind;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.quaranix.messenger.android.views.AttachmentDocs;
import com.quaranix.messenger.android.views.ChatBoxView;
import com.quaranix.messenger.android.views.InputBox;

import app.persistence.dao.AttachmentDao;
import app.di.AppComponent;
import app.di.ViewComponent;
import app.sync.AttachmentRepository;

public abstract class InjectableLinearView extends LinearLayout implements dagger.hilt.internal.GeneratedComponentManager<Object>
{
    /**
     * Set before any field is assigned, so a repeated injectDependencies call does nothing, even
     * if the first call threw partway through.
     */
    public boolean injected;
    public on.ViewComponentHolder delegate;
    /**
     * Only injectDependencies depends on this value; the other switches return the same result for
     * every variant.
     */
    public final int variant;

    public InjectableLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This constructor always uses variant 1, so only a ChatBoxView can be built through it
        // without failing the cast in injectDependencies.
        this.variant = 1;
        // This runs inside the superclass constructor, before subclass field initializers; an
        // initializer for an injected field would run afterwards and overwrite the injected value.
        injectDependencies();
    }

    public InjectableLinearView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int variant) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.variant = variant;
        injectDependencies();
    }

    public final on.ViewComponentHolder getDelegate() {
        // Every branch performs the same create-once-then-cache step, so the first holder is kept
        // for the life of the view.
        switch (this.variant) {
            case 0: {
                if (this.delegate == null) {
                    this.delegate = this.createDelegate();
                }
                return this.delegate;
            }
            case 1: {
                if (this.delegate == null) {
                    this.delegate = this.createDelegate();
                }
                return this.delegate;
            }
        }
        if (this.delegate == null) {
            this.delegate = this.createDelegate();
        }
        return this.delegate;
    }

    /**
     * Each call builds a new holder bound to this view; only getDelegate stores one.
     */
    public final on.ViewComponentHolder createDelegate() {
        switch (this.variant) {
            case 0: {
                return new on.ViewComponentHolder(this);
            }
            case 1: {
                return new on.ViewComponentHolder(this);
            }
        }
        return new on.ViewComponentHolder(this);
    }

    public final void injectDependencies() {
        switch (variant) {
            case 0: {
                if (!this.injected) {
                    this.injected = true;
                    // This is the first generatedComponent call during construction, so the holder
                    // is created here.
                    AttachmentDocsEntryPoint entryPoint = (AttachmentDocsEntryPoint) this.generatedComponent();
                    AttachmentDocs docs = (AttachmentDocs) this;
                    AppComponent component = ((ViewComponent) entryPoint).appComponent;
                    docs.attachmentRepository = (AttachmentRepository) component.attachmentRepositoryProvider.get();
                    // Unlike the other fields, the file transfer service is built by a static
                    // factory that takes the component, not by a provider.
                    docs.fileTransferService = AppComponent.createFileTransferService(component);
                    docs.attachmentDao = (AttachmentDao) component.attachmentDaoProvider.get();
                }
                break;
            }
            case 1: {
                if (!this.injected) {
                    this.injected = true;
                    ChatBoxViewEntryPoint entryPoint = (ChatBoxViewEntryPoint) this.generatedComponent();
                    ChatBoxView view = (ChatBoxView) this;
                    AppComponent component = ((ViewComponent) entryPoint).appComponent;
                    // The tracking service is built by the component itself, not taken from a
                    // provider.
                    view.featureManager = component.createTrackingService();
                }
                break;
            }
            default: {
                if (!this.injected) {
                    this.injected = true;
                    InputBoxEntryPoint entryPoint = (InputBoxEntryPoint) this.generatedComponent();
                    InputBox box = (InputBox) this;
                    AppComponent component = ((ViewComponent) entryPoint).appComponent;
                    box.markwon = (io.noties.markwon.Markwon) component.markwonProvider.get();
                }
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        switch (this.variant) {
            case 0: {
                return this.getDelegate().generatedComponent();
            }
            case 1: {
                return this.getDelegate().generatedComponent();
            }
        }
        return this.getDelegate().generatedComponent();
    }
}
