/*
 * Runs one of a price entry's click actions when its TextModel is clicked: branch 0 runs the title
 * listener and any other branch runs the price handler. The argument is only type-checked, and a
 * missing action makes the call do nothing.
 */
package app.payments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.payments.components.PriceBreakdownModel
import com.syrino.android.ui.components.TextModel
import java.io.Serializable

class PriceEntryClickConsumer(
    @JvmField
    val entry: PriceBreakdownModel.PriceEntry,
    // Selects which click handler of the entry this instance runs.
    @JvmField
    val branch: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(t: Any?) {
        val entry = this.entry
        t as TextModel
        when (branch) {
            0 -> {
                val titleClickListener = entry.titleClickListener
                titleClickListener?.run()
            }
            else -> {
                val priceClickHandler = entry.priceClickHandler
                priceClickHandler?.run()
            }
        }
    }
}
