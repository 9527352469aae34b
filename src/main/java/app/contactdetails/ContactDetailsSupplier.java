/*
 * Supplies one of two values for a contact-details activity, selected by the constructor's type.
 * Type 0 builds a new ContactDetailsContext from the activity and its view model on every invoke,
 * so nothing is shared between calls. Any other type reads the activity's sharedAvatar intent
 * extra as a URI.
 */
package app.contactdetails;

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity;

import java.io.Serializable;
import java.net.URI;

import kotlin.jvm.functions.Function0;

public final class ContactDetailsSupplier implements Function0<Object> {
    public final ContactDetailsActivity activity;
    public final int type;

    public ContactDetailsSupplier(ContactDetailsActivity contactDetailsActivity, int type) {
        this.type = type;
        this.activity = contactDetailsActivity;
    }

    @Override
    public final Object invoke() {
        Object object;
        int type = this.type;
        ContactDetailsActivity activity = this.activity;
        switch (type) {
            case 0: {
                object = createContext(activity);
                break;
            }
            default: {
                object = getSharedAvatar(activity);
            }
        }
        return object;
    }

    private URI getSharedAvatar(ContactDetailsActivity contactDetailsActivity) {
        Serializable serializableExtra = contactDetailsActivity.getIntent().getSerializableExtra("sharedAvatar");
        // A missing extra, or one holding some other Serializable, yields an empty URI instead of
        // null, so this branch always returns a non-null URI.
        URI uri = serializableExtra instanceof URI ? (URI) serializableExtra : null;
        if (uri != null) return uri;
        return URI.create("");
    }

    private ContactDetailsContext createContext(ContactDetailsActivity contactDetailsActivity) {
        ContactDetailsContext contactDetailsContext = new ContactDetailsContext(contactDetailsActivity, contactDetailsActivity.getViewModel());
        return contactDetailsContext;
    }
}
