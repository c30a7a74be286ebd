/*
 * Clears the request held by a ViewTargetRequestManager by setting it to null, packaged as a
 * two-argument suspend lambda. invoke builds a fresh instance through create, bound to the given
 * continuation, and runs its invokeSuspend, which finishes at once with Unit and never suspends.
 */
package app.coil.requests

import coil.request.ViewTargetRequestManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class ClearRequestAction(val requestManager: ViewTargetRequestManager, continuation: Continuation<Any?>?) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?): Any? {
        return (create(o as CoroutineScope, o1 as Continuation<*>) as ClearRequestAction).invokeSuspend(Unit)
    }

    override fun invokeSuspend(o: Any?): Any? {
        requestManager.setRequest(null)
        return Unit
    }

    override fun create(o: Any?, continuation: Continuation<*>): Continuation<Unit> {
        return ClearRequestAction(requestManager, continuation as Continuation<Any?>)
    }
}
