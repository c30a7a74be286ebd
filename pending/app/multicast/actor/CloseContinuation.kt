/*
 * Continuation object for a suspending call to StoreRealActor.close. On resume it stores the
 * result, sets the high bit of stateLabel, and calls actor.close again with itself as the
 * continuation.
 */
package app.multicast.actor

import androidx.paging.multicast.StoreRealActor
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CloseContinuation(val actor: StoreRealActor<*>, continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {

    var result: Any? = null
    var actorRef: StoreRealActor<*>? = null
    var stateLabel: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        stateLabel = stateLabel or Int.MIN_VALUE
        return actor.close(this)
    }
}
