package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * Audio (listening) settings of a story; none of its fields is read yet.
 */
@Keep
class ListeningSettings
