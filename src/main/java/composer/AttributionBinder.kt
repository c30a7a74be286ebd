/*
 * Pushes one field of an attribution component's model onto a view passed in untyped, casting the
 * view to the type the chosen index needs. Indexes 0 to 3 set the badge, title, subtitle and tag.
 * Indexes 4, 5 and every other value load the first, second and third avatar images, and each
 * avatar gets the same elevation and border treatment.
 */
package composer

import com.syrino.android.R
import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.ui.views.AsyncCircularImageView
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomTextView

/**
 * Binds one part of the attribution model onto its view; [viewIndex] selects the part.
 */
class AttributionBinder(
    private val component: AttributionComponent,
    private val viewIndex: Int,
) : Function1<Any?, Unit> {

    override fun invoke(view: Any?) {
        // A view of the wrong type for the index fails with ClassCastException at the cast, before
        // anything is set.
        when (viewIndex) {
            0 -> {
                val v = view as BadgeView
                v.setBadgeModel(component.model.badge)
            }
            1 -> {
                val v = view as CustomTextView
                v.setText(component.model.titleText)
            }
            2 -> {
                val v = view as CustomTextView
                v.setText(component.model.subTitleText)
            }
            3 -> {
                val v = view as CustomTextView
                v.setText(component.model.tagText)
            }
            4 -> {
                val v = view as AsyncCircularImageView
                v.load(component.getAvatarImagePath(component.model.imageUrl))
                // Elevation comes from a dimension resource converted to float. The three avatar
                // branches differ only in which image URL they read.
                v.elevation = component.resolveDimen(R.dimen.hairline_width).toFloat()
                component.applyBorderWidth(v)
            }
            5 -> {
                val v = view as AsyncCircularImageView
                v.load(component.getAvatarImagePath(component.model.secondImageUrl))
                v.elevation = component.resolveDimen(R.dimen.hairline_width).toFloat()
                component.applyBorderWidth(v)
            }
            else -> {
                val v = view as AsyncCircularImageView
                v.load(component.getAvatarImagePath(component.model.thirdImageUrl))
                v.elevation = component.resolveDimen(R.dimen.hairline_width).toFloat()
                component.applyBorderWidth(v)
            }
        }
    }
}
