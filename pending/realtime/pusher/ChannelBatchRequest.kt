package realtime.pusher

import app.lambdas.SwitchLambda

/**
 * Pairs a channel name with the callback to run for that channel.
 */
data class ChannelBatchRequest(
    val channelName: String,
    val callback: SwitchLambda)
