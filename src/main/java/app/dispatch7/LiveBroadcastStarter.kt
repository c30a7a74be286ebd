/*
 * Serializable action that opens the live broadcast screen for a space, where mode picks the entry
 * point: 0 opens as caster, 1 as viewer, and any other value uses the plain start call.
 */
package app.dispatch7

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.live.context.LiveBroadcastActivity
import java.io.Serializable

/**
 * Because the class is Serializable, the action can be serialized together with its two space
 * values.
 */
class LiveBroadcastStarter(val liveSpace: LiveSpace, val ownableSpace: OwnableSpace?, val mode: Int) : MNAction, Serializable {
    override fun runThrows(): Unit {
        when (mode) {
        0 -> {
            run {
                LiveBroadcastActivity.startForCaster(liveSpace, ownableSpace!!)
            }
        }
        1 -> {
            run {
                LiveBroadcastActivity.startForViewer(liveSpace, ownableSpace!!)
            }
        }
        else -> {
            run {
                // Every mode needs ownableSpace; a null here throws instead of being passed on.
                LiveBroadcastActivity.start(liveSpace, ownableSpace!!)
            }
        }
        }
    }
}
