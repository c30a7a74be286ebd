/*
 * Applies the result of a notify-all count request to the fragment's badge model. Index 0 expects
 * NotifyAllData and sets its count, and any other index expects a CommandError and marks the count
 * invalid. Both paths then mark the model dirty and idle, in that order.
 */
package notifyall

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.NotifyAllData
import com.syrino.android.features.content.posts.dialogs.NotifyAllDialog
import java.io.Serializable

/**
 * Updates the fragment's badge count: index 0 with the loaded count, any other index marks it invalid.
 */
class NotifyAllResultConsumer(
    private val fragment: NotifyAllDialog.NotifyAllFragment,
    private val index: Int
) : MNConsumer<Any>,
    Serializable {

    override fun acceptThrows(value: Any) {
        when (index) {
            0 -> {
                val data = value as NotifyAllData
                val model = fragment.badge.model
                model.setCount(data.count)
                model.markDirty()
                model.markIdle()
            }

            else -> {
                // The error is only type-checked and its details are not read; a value of the
                // wrong type throws ClassCastException.
                value as CommandError
                val model = fragment.badge.model
                model.setInvalidCount()
                model.markDirty()
                model.markIdle()
            }
        }
    }
}
