/*
 * Adapts a plain callback to a serializable MNConsumer, and uses type to choose which class the
 * received value is checked against before the callback runs.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import java.io.Serializable
import timber.log.Timber

class ChatCallbackConsumer(private val callback: () -> Unit, val type: Int)
    : MNConsumer<Any>, Serializable {
    override fun acceptThrows(o: Any) {
        // Both branches cast o first, so a value of the wrong class throws ClassCastException
        // before callback runs; type 0 also logs the error afterwards.
        when (type) {
            0 -> {
                val error = o as CommandError
                callback()
                Timber.e("Failed to save user Private Chat changes: ${error.message}")
            }
            else -> {
                o as OwnableSpace
                callback()
            }
        }
    }

}
