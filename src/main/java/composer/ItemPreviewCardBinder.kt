/*
 * Binds one field of an item preview model to a view that is passed in when the binder is invoked.
 * The mode fixed at construction chooses both the view type to cast to and the model field to
 * read. Modes 0 and 1 write the title or info text and both apply the strike-through and alpha.
 * Mode 2 sets an indicator count and mode 3 tints an image. Mode 4 and every higher mode set a
 * badge. A view of the wrong type makes the cast throw a ClassCastException.
 */
package composer

import android.widget.ImageView

import com.syrino.android.extensions.ColorPainter
import com.syrino.android.features.content.shared.ItemPreviewCardModel
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.IndicatorView

class ItemPreviewCardBinder(
    val model: ItemPreviewCardModel,
    val mode: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                (p1 as CustomTextView).apply {
                    text = model.title
                    toggleStrikethrough(model.shouldStrikethrough)
                    alpha = model.alphaFactor
                }
            }
            1 -> {
                (p1 as CustomTextView).apply {
                    text = model.infoText
                    toggleStrikethrough(model.shouldStrikethrough)
                    alpha = model.alphaFactor
                }
            }
            2 -> {
                (p1 as IndicatorView).apply {
                    // The count is only written when the model has one. Otherwise the indicator
                    // keeps whatever count it already showed.
                    if (model.hasIndicatorNumber()) {
                        setCount(model.indicatorNumber)
                    }
                }
            }
            3 -> {
                (p1 as ImageView).apply {
                    ColorPainter.paintColor(this, model.sideBarColor)
                }
            }
            4 -> {
                (p1 as BadgeView).apply {
                    setBadgeModel(model.infoBadge)
                }
            }
            else -> {
                (p1 as BadgeView).apply {
                    setBadgeModel(model.membershipBadge)
                }
            }
        }
    }
}
