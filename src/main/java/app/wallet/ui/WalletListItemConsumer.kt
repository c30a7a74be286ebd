/*
 * Callback that routes a click on a wallet list item by the selector fixed at construction,
 * checking the argument's model type with one cast per selector. All branches but one forward to
 * the composite's handleClick, so any part of the row acts as a single target; the unlink button
 * instead runs the item model's unlink handler.
 */
package app.wallet.ui

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.web3.components.WalletListItemComposite
import com.syrino.android.ui.components.BulletTextModel
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import java.io.Serializable

class WalletListItemConsumer constructor(val composite: WalletListItemComposite, selector: Int) :
    MNConsumer<Any?>, Serializable {

    val selector: Int

    // Selector 4 is the unlink button; every other selector is a click on a part of the item.
    @Throws(Throwable::class)
    override fun acceptThrows(o: Any?) {
        // Each cast throws ClassCastException if the argument type does not match the selector,
        // e.g. selector 3 given a TextModel, and then handleClick never runs.
        when (this.selector) {
            0 -> {
                val model = o as ContainerModel
                this.composite.handleClick()
            }

            1 -> {
                val model2 = o as TextModel
                this.composite.handleClick()
            }

            2 -> {
                val model3 = o as TextModel
                this.composite.handleClick()
            }

            3 -> {
                val model4 = o as BulletTextModel
                this.composite.handleClick()
            }

            4 -> {
                val model5 = o as ButtonModel
                this.composite.model.onUnlinkClickedHandler.run()
            }

            5 -> {
                val model6 = o as ContainerModel
                this.composite.handleClick()
            }

            6 -> {
                val model7 = o as ImageModel
                this.composite.handleClick()
            }

            else -> {
                // Selector 7 lands here, as does any value above 6 or below 0, and each of them
                // must pass a HorizontalSplitContainerModel.
                val model8 = o as HorizontalSplitContainerModel
                this.composite.handleClick()
            }
        }
    }

    init {
        this.selector = selector
    }
}
