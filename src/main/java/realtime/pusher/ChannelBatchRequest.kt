/*
 * Holds a channel name and its boolean result callback.
 */
package realtime.pusher

data class ChannelBatchRequest(
    val channelName: String,
    val callback: (Boolean) -> Unit)
