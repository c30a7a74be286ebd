package ui.recycler.callbacks

import com.google.android.gms.tasks.OnFailureListener
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder

/**
 * Passes a pagination result on to the consumer and reports it as not handled, so the adapter
 * still refreshes the list (as ComponentAdapter does for a plain consumer).
 * Mode 0 serves ComponentAdapter, other modes LegacyComponentAdapter.
 * Task failures are passed on to the same consumer.
 */
class ResultRelay(
    val mode: Int,
    val consumer: MNConsumer<Any?>,
) : OnFailureListener, MNResponder<Any?, Any?> {

    override fun accept(param: Any?): Any? {
        when (mode) {
            0 -> consumer.accept(param)
            else -> consumer.accept(param)
        }
        // Both mode branches make the same call; the adapter then redraws the list.
        return false
    }

    /**
     * Failures reach the same consumer as results, so it must accept an Exception as well as a
     * pagination result.
     */
    override fun onFailure(exception: Exception) = consumer.accept(exception)
}
