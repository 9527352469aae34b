package com.quaranix.messenger.android.feature.apps.content

import app.chat.model.WidgetEntity

/** What a content app shows: its widgets, in the order of its layout. */
typealias ContentModel = List<WidgetEntity>
