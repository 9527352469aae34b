package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * The manifest of an installed plugin, kept with the plugin's row; none of its fields is read yet.
 */
@Keep
class ManifestResponse
