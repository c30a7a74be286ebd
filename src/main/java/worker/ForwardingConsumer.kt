package worker

import androidx.core.util.Consumer
import androidx.window.layout.WindowLayoutInfo
import androidx.work.InitializationExceptionHandler
import kotlinx.coroutines.channels.Channel

/**
 * Consumer that hands an incoming [Throwable] to an [InitializationExceptionHandler] (kind 0),
 * or otherwise sends an incoming [WindowLayoutInfo] over a [Channel].
 */
class ForwardingConsumer(
  private val target: Any,
  private val kind: Int
) : Consumer<Any> {
  /**
   * The kind decides how both target and value are cast, so a mismatched pair fails with a
   * ClassCastException.
   */
  @Suppress("UNCHECKED_CAST")
  override fun accept(value: Any) {
    when (kind) {
      0 -> (target as InitializationExceptionHandler).handleException(value as Throwable)
      else -> {
        val info = value as WindowLayoutInfo
        val channel = target as Channel<WindowLayoutInfo>
        // trySend does not suspend; if the channel is full or closed the update is dropped
        // silently.
        channel.trySend(info)
      }
    }
  }
}
