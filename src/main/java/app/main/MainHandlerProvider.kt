/*
 * Supplies a new Handler bound to the main looper on each call, so posted work runs on the main
 * thread.
 */
package app.main

import android.os.Handler
import android.os.Looper

object MainHandlerProvider : (() -> Handler) {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
