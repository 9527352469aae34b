package app.sync

import app.analytics.Tag
import app.prefs.SharedPrefsStorage
import java.security.SecureRandom

/**
 * SecureRandom is used so generated values are hard to predict.
 */
class UniqueIdGenerator(
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val uniqueable: Tag
) {
    private val random = SecureRandom()
}
