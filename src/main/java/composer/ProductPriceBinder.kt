/*
 * Writes one of the model's two prices into a CustomTextView as HTML. Mode 0 takes the left price
 * and every other mode takes the right price. The price is read at invoke time, not when the
 * binder is built.
 */
package composer

import com.syrino.android.features.content.shared.ProductListItemPriceComponent
import com.syrino.android.ui.views.CustomTextView

class ProductPriceBinder(
    val component: ProductListItemPriceComponent,
    val mode: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                (p1 as CustomTextView).setTextAsHtml(component.model.leftPrice)
            }
            else -> {
                (p1 as CustomTextView).setTextAsHtml(component.model.rightPrice)
            }
        }
    }
}
