/*
 * Callback that acts on a click according to the selector fixed at construction: one branch opens
 * the product list popup for the composite model's bundle and plan, the other runs the model's
 * optional handler for other buying options.
 */
package app.wallet.ui

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.payments.screens.ProductListPopup
import com.syrino.android.features.web3.components.ConfirmWalletComposite
import com.syrino.android.ui.components.TextModel
import java.io.Serializable

class ConfirmWalletConsumer constructor(val composite: ConfirmWalletComposite, selector: Int) :
    MNConsumer<Any?>, Serializable {

    val selector: Int

    // Selector 0 opens the product list for the plan, any other value runs the "see other buying options" handler.
    @Throws(Throwable::class)
    override fun acceptThrows(o: Any?) {
        when (this.selector) {
            0 -> {
                // An argument that is not a TextModel throws ClassCastException here, before any
                // navigation happens.
                val model = o as TextModel
                FragmentNavigator.showFragment(
                    ProductListPopup.forBundle(this.composite.model.bundle, this.composite.model.plan)
                )
            }

            else -> {
                val model2 = o as ButtonModel
                // The safe call skips the click when no handler is set.
                this.composite.model.onSeeOtherBuyingOptionsClickHandler?.run()
            }
        }
    }

    init {
        this.selector = selector
    }
}
