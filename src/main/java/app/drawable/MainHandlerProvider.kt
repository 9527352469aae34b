/*
 * Supplies a Handler on the main looper, creating a new one on each call.
 */
package app.drawable

import android.os.Handler
import android.os.Looper

object MainHandlerProvider : () -> Handler {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
