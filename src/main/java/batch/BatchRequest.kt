package batch

/**
 * A channel queued for one batched realtime authorization; the same class as
 * [realtime.pusher.ChannelBatchRequest], under the name the drawer's batch callbacks use.
 */
typealias BatchRequest = realtime.pusher.ChannelBatchRequest
