/*
 * Renders one part of a bundle card from the component's model and binding, with branch choosing
 * the part: the header image with its play button, the sales pitch text, the primary button, or
 * the purchased badge. Each call casts its argument to the view type its branch expects and
 * returns Unit.
 */
package app.payments

import android.widget.FrameLayout
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.models.User
import com.syrino.android.extensions.load
import com.syrino.android.extensions.setLayoutParamsWeight
import com.syrino.android.extensions.visible
import com.syrino.android.features.payments.components.BundleCardComponent
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.ButtonView
import com.syrino.android.ui.views.CustomTextView

class BundleCardRenderer(
    @JvmField
    val component: BundleCardComponent,
    // Selects which part of the card this instance renders.
    @JvmField
    val branch: Int
) : Function1<Any, Any> {
    override fun invoke(t: Any): Any {
        val maxLines = 2
        val component = this.component
        when (branch) {
            0 -> {
                // The cast only checks the argument type; the header is drawn through
                // component.binding and not through this view.
                val view = t as FrameLayout
                component.binding.playButton.visible(component.model.hasHeaderVideo())
                // The image path is requested at the image view's layout-param width and height
                // with CROP scaling.
                component.binding.image.load(ImgUtil.generateImagePath(
                    component.model.headerImage,
                    component.binding.image.layoutParams.width,
                    component.binding.image.layoutParams.height,
                    ImageScale.CROP
                ))
            }
            1 -> {
                val view = t as CustomTextView
                view.text = component.model.salesPitch
                // Without a header the pitch has no line cap; with a header it is limited to two
                // lines.
                view.maxLines = if (!component.model.hasHeader()) Int.MAX_VALUE else maxLines
            }
            2 -> {
                val view = t as ButtonView
                view.setText(component.model.primaryButtonText)
                when {
                    // The button gets a layout weight of 0 when digital plans can be purchased and
                    // a weight of 1 otherwise.
                    component.model.canPurchaseDigitalPlans -> view.setLayoutParamsWeight(0f)
                    else -> view.setLayoutParamsWeight(1f)
                }
                when {
                    // If the current user has a pending purchase of this bundle, the button uses
                    // the outline style; otherwise it uses the filled style.
                    User.current().hasPendingBundle(component.model.bundleId) ->
                        view.setButtonFromStyle(ButtonStyle.OUTLINE_INTERMEDIATE)
                    else -> view.setButtonFromStyle(ButtonStyle.FILL_INTERMEDIATE)
                }
            }
            else -> {
                val view = t as BadgeView
                // The badge model is taken from the model's purchasedBadge and set on the
                // binding's badge view.
                component.binding.purchasedBadge.setBadgeModel(component.model.purchasedBadge)
            }
        }
        return Unit
    }
}
