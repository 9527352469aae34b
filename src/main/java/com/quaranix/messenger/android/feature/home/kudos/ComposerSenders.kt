package com.quaranix.messenger.android.feature.home.kudos

import app.chat.model.Sender
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.Page

/** The page as the sender a kudos or poll is posted as on its timeline; null without an id. */
fun Page.toSender(): Sender? = id?.let {
    Sender(
        id = it,
        slug = slug,
        created = created ?: 0L,
        modified = modified ?: 0L,
        displayName = displayName ?: name,
        displayNameInitials = displayNameInitials,
        color = color,
        imageUrls = imageUrls,
        typeName = typeName ?: "page",
    )
}

/** The community as the sender a kudos or poll is posted as in its group; null without an id. */
fun Community.toGroupSender(): Sender? = id?.let {
    Sender(
        id = it,
        slug = slug,
        created = created ?: 0L,
        modified = modified ?: 0L,
        displayName = displayName ?: name,
        displayNameInitials = displayNameInitials,
        color = color,
        imageUrls = imageUrls,
        typeName = typeName ?: "workspace",
    )
}
