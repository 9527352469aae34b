package com.quaranix.messenger.android.feature.terms

/** Where the terms of use screen sends the user. */
enum class NavigationTarget {
    /** Stay on the terms: they still have to be accepted. */
    ACCEPT_TERMS,

    /** On to the timeline: the terms need no (further) acceptance. */
    TIMELINE,

    /** Close the terms screen. */
    FINISH,

    /** Back to sign-in: the terms were declined. */
    ONBOARDING,
}
