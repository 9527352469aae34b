package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import app.base2.FeatureFlags
import app.prefs.SharedPrefsStorage
import app.views.bind.InjectableRelativeView
import image2.ImageLoader

/**
 * The header of a shared timeline item (page, wiki article, event); its dependencies come from
 * the app component when it is built (variant 3 of [InjectableRelativeView]).
 */
class TimelineHeaderView(context: Context, attrs: AttributeSet?) :
    InjectableRelativeView(context, attrs, 0, 0, 3) {

    lateinit var imageLoader: ImageLoader

    lateinit var sharedPrefStorage: SharedPrefsStorage

    lateinit var featureManager: FeatureFlags
}
