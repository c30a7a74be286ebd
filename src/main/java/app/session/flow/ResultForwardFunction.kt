/*
 * Forwards a received value, or a fixed substitute, to a stored callback, with caseId choosing the
 * cast.
 */
package app.session.flow

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

import timber.log.Timber

class ResultForwardFunction(private val caseId: Int, callback: MNConsumer<*>) :
    Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    private val callback = callback as MNConsumer<Any?>

    override fun invoke(value: Any?) {
        when (caseId) {
            0 -> {
                Timber.d("Facebook Authorization Failed")
                MNCallback.safeInvoke(callback, value as CommandError)
            }
            1 -> callback.accept(value as List<*>?)
            // Case 2 ignores the value and always sends a new empty ArrayList; case 0 is the only
            // one that goes through safeInvoke.
            2 -> callback.accept(ArrayList<Any?>())
            else -> callback.accept(value as String?)
        }
    }
}
