/*
 * Passes a finished Deferred's outcome to a future's completer: a CancellationException cancels
 * the future, any other error fails it, and a null error sets the value.
 */
package app.async

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred

class DeferredToFutureCallback(
    private val completer: CallbackToFutureAdapter.Completer<Any>,
    private val deferred: Deferred<Any>
) : ((Throwable?) -> Unit?) {
    override fun invoke(error: Throwable?) {
        when {
            error != null -> when (error) {
                is CancellationException -> completer.setCancelled()
                else -> completer.setException(error)
            }
            else -> completer.set(deferred.getCompleted())
        }
    }
}
