/*
 * Handles both stages of starting a live broadcast through one consumer type selected by kind.
 * Kind 0 passes received meeting data to LiveBroadcast.onMeetingDataReceived together with the
 * handler and both callbacks. Any other kind treats the input as the created space, caches a new
 * LiveSpaceImpl and sets it on the broadcast. It then either joins as a speaker or reports the
 * speaker data that is already present.
 */
package app.live

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.LiveSpaceImpl
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.data.CreateLiveSpaceData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.presenters.utils.SubscriptionHandler

import java.io.Serializable

class LiveBroadcastConsumer<T : Any>(
    val broadcast: LiveBroadcast,
    val subscriptionHandler: SubscriptionHandler,
    val successCallback: MNConsumer<ChimeMeetingData>,
    val errorCallback: MNConsumer<CommandError>,
    private val kind: Int,
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(input: T) {
        when (kind) {
            0 -> LiveBroadcast.onMeetingDataReceived(broadcast, subscriptionHandler, successCallback, errorCallback, input as ChimeMeetingData)
            else -> {
                val chimeAttributes = input as CreateLiveSpaceData
                val space = LiveSpaceImpl(chimeAttributes)
                Spaces.cache(space)
                // The space is cached and attached before either path below, so joinAsSpeaker and
                // the success callback both run with liveSpace already set.
                broadcast.liveSpace = space
                // Without speaker data the broadcast has to join as a speaker first
                if (chimeAttributes.speaker.isEmpty()) {
                    broadcast.joinAsSpeaker(subscriptionHandler, successCallback, errorCallback)
                    return
                } else {
                    // The speaker data is stored on the broadcast before successCallback runs, so
                    // the callback sees chimeMeetingData already assigned.
                    broadcast.chimeMeetingData = chimeAttributes.speaker
                    successCallback.accept(chimeAttributes.speaker)
                }
            }
        }
    }
}
