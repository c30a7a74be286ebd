/*
 * Routes clicks on a price breakdown composite's parts to its handlers, with branch deciding
 * which. A TextModel click goes to the see-more handler, the primary button goes to
 * onButtonHandler, and any other branch runs the model's secondary button action.
 */
package app.payments

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.payments.components.PriceBreakdownComposite
import com.syrino.android.ui.components.TextModel
import java.io.Serializable

class PriceBreakdownConsumer(
    @JvmField
    val composite: PriceBreakdownComposite,
    // Selects which click this instance handles.
    @JvmField
    val branch: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(t: Any?) {
        val composite = this.composite
        when (branch) {
            0 -> {
                t as TextModel
                MNCallback.safeInvoke(composite.onSeeMoreHandler, composite)
            }
            1 -> {
                t as ButtonModel
                // The safe call skips the primary action when no handler is set; the composite
                // itself is passed to the handler.
                composite.onButtonHandler?.accept(composite)
            }
            else -> {
                t as ButtonModel
                composite.model.onSecondaryButtonClicked.run()
            }
        }
    }
}
