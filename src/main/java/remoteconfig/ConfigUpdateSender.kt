/*
 * Runnable that pushes one config update into a producer channel, blocking until the channel takes
 * it or closes.
 */
package remoteconfig

import com.google.firebase.remoteconfig.ConfigUpdate
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

/** Runnable forwarding a [ConfigUpdate] to the channel when executed. */
class ConfigUpdateSender(
  private val channel: ProducerScope<ConfigUpdate>,
  private val configUpdate: ConfigUpdate,
  private val mode: Int
) : Runnable {
  override fun run() {
    when (mode) {
      // Every mode sends the same way; the returned ChannelResult is not read here.
      0 -> channel.trySendBlocking(configUpdate)
      else -> channel.trySendBlocking(configUpdate)
    }
  }
}
