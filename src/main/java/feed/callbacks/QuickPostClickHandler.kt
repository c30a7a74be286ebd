/*
 * Forwards a click to the quick post composite's card-click handler. Kind only decides whether the
 * argument is cast to ContainerModel (0) or TextModel (any other value), and an argument of the
 * wrong type throws.
 */
package feed.callbacks

import com.syrino.android.features.feed.components.quickpost.QuickPostComposite
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.TextModel

class QuickPostClickHandler(
    private val composite: QuickPostComposite,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val sender = arg as ContainerModel
                composite.onCardClicked()
            }
            else -> {
                val sender = arg as TextModel
                composite.onCardClicked()
            }
        }
    }
}
