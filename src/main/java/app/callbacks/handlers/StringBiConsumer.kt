/*
 * Sends an accepted value to a two-argument consumer, always paired with the tag given at
 * construction. Mode 0 expects EmbeddedLinkData, and every other mode expects CommandError.
 */
package app.callbacks.handlers

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.EmbeddedLinkData

import java.io.Serializable

class StringBiConsumer<T : Any> (consumer: MNBiConsumer<String, Any>, tag:String, val mode: Int): MNConsumer<T>, Serializable {

    val consumer: MNBiConsumer<String, Any> = consumer

    val tag: String = tag

    @Throws(java.lang.Exception::class)
    override fun acceptThrows(it: T){
        when (mode) {
            0 -> {
                it as EmbeddedLinkData
                consumer.accept(tag, it)
            }
            else -> {
                // A value of any other type throws at the cast, and the consumer is not called.
                it as CommandError
                consumer.accept(tag, it)
            }
        }
    }

}
