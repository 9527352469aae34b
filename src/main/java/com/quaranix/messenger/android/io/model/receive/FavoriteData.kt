package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * Favourite data sent beside a page of subscribed senders; none of its fields is read yet.
 */
@Keep
class FavoriteData
