package app.profile

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.fragments.MultiActionConsumer
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * The dialog option that goes on with an RSVP: the consumer (MultiActionConsumer kind 1) marks the
 * response held in responseRef, for the whole event when isForFullEvent is set.
 */
class DialogOptionCallback(
    val responseRef: Ref.ObjectRef<*>,
    val consumer: MultiActionConsumer,
    val isForFullEvent: Boolean,
    val option: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        // Passes isForFullEvent so the consumer marks the response for the whole event or for this
        // one only.
        consumer.accept(isForFullEvent)
    }
}
