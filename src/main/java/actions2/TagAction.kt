package actions2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.models.Tag
import com.syrino.android.features.live.context.LiveBroadcastActivity
import java.io.Serializable

/**
 * Runs once navigation to the tag's space has finished ([kind] 8, the "Live" creation choice):
 * opens a new broadcast as its caster in that space.
 */
class TagAction(private val tag: Tag, private val kind: Int) : MNAction, Serializable {

    /**
     * The space is looked up by the tag's id at run time, after navigation has finished. [kind]
     * does not change what opens.
     */
    override fun runThrows() {
        LiveBroadcastActivity.startForCaster(LiveSpace.EMPTY, OwnableSpace.get(tag.id))
    }
}
