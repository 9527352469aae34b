package com.quaranix.messenger.android.io.model.receive;

import android.content.Context;
import android.net.Uri;
import androidx.annotation.Keep;

/**
 * A sign-in provider the server offers besides user name and password (single sign-on). Written
 * as a Java class with getters, as its callers read it both as properties and through getName()
 * and getSlug().
 */
@Keep
public final class AuthProvider {
    private final String name;
    private final String slug;
    private final String type;

    public AuthProvider(String name, String slug, String type) {
        this.name = name;
        this.slug = slug;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getType() {
        return type;
    }

    /**
     * The web page on the tenant domain that starts the sign-in with this provider.
     */
    public String toLoginUrl(Context context, String domain) {
        return new Uri.Builder()
                .scheme("https")
                .authority(domain)
                .appendPath("web")
                .appendPath("sso")
                .appendPath(slug == null ? "" : slug)
                .appendPath("login")
                .build()
                .toString();
    }
}
