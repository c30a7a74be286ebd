/*
 * Serves as one serializable consumer whose behaviour is picked by kind, with its captured values
 * held untyped and cast back in each branch. The secondary constructor builds kind 0, a refresh of
 * the current user after a space payment; kinds 5 and 20 are built through the primary constructor
 * with their own captures.
 */
package app.callbacks

import app.session.flow.ErrorLoggingConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.LegacyButtonModel
import kotlin.jvm.internal.Ref
import java.io.Serializable

/**
 * Consumer selected by [kind] over up to four captured values.
 */
class DispatchingConsumer<T : Any>(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?
) : MNConsumer<T>, Serializable {

    /** Payment resolution for a space: the refreshed space is followed by a user refresh. */
    constructor(handler: SubscriptionHandler?, error: CommandError, onSuccess: MNAction?, onError: MNConsumer<CommandError>?) :
        this(0, handler, error, onSuccess, onError)

    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(value: T) {
        // Each branch casts the captures to the types it needs, so a capture of the wrong type
        // fails with ClassCastException here rather than at construction; kind 0 does not read
        // value.
        when (kind) {
            // The space is refreshed; the user follows so the new membership shows.
            0 -> User.current().refresh(
                first as SubscriptionHandler?,
                ActionWrapper(10, third as MNAction?),
                ErrorLoggingConsumer(fourth as MNConsumer<CommandError>?, second as CommandError, 5)
            )

            // The subscription check finished: the plan change completes, or the button is freed.
            5 -> if (value as Boolean) {
                (third as MNAction).run()
            } else {
                (fourth as LegacyButtonModel).markIdle()
            }

            // RSVP: the clicked response is kept and the request goes out for the whole event or
            // this instance, as the value says.
            20 -> {
                (fourth as Ref.ObjectRef<Any?>).element = second
                // The response is stored before the call, so anything holding the same reference
                // already sees it when the consumer runs.
                MNCallback.safeInvoke(third as MNConsumer<Any?>?, value)
            }

            else -> throw IllegalArgumentException("Unknown consumer kind: $kind")
        }
    }
}
