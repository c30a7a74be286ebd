/*
 * Fills one header view from the component's DynamicTitleHeaderModel, with viewKind choosing
 * which. Kinds 0 and 1 are the bottom and top badges, 2 is the avatar image with a small
 * elevation, 3 is the compact title in the theme's header text colour, and 4 is the expanded
 * title. Any other value is the context text, passed through withUpperCase.
 */
package titleheader

import com.syrino.android.R
import com.syrino.android.extensions.alterPadding
import com.syrino.android.extensions.alterPaddingRes
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.components.headers.DynamicTitleHeaderModel
import com.syrino.android.ui.views.AsyncCircularImageView
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomTextView

/**
 * Binds one of the header's views, selected by [viewKind], to the component's model.
 */
class HeaderViewBinder(
    private val component: DynamicTitleHeaderComponent,
    private val viewKind: Int,
) : (Any?) -> Unit {
    /**
     * The argument is cast to the type each kind expects, so passing the wrong view throws
     * ClassCastException.
     */
    override fun invoke(view: Any?) {
        when (viewKind) {
            0 -> {
                view as BadgeView
                view.setBadgeModel((component.model as DynamicTitleHeaderModel).bottomBadge)
            }
            1 -> {
                view as BadgeView
                view.setBadgeModel((component.model as DynamicTitleHeaderModel).topBadge)
            }
            2 -> {
                view as AsyncCircularImageView
                view.load((component.model as DynamicTitleHeaderModel).avatarUrl)
                view.elevation = view.resolveDimen(R.dimen.elevation_small_raise).toFloat()
            }
            3 -> {
                view as CustomTextView
                view.setText((component.model as DynamicTitleHeaderModel).title)
                view.setTextColor(component.themeContext.textOnHeaderColor)
                // Starts fully transparent, so it stays hidden until something later raises its
                // alpha.
                view.alpha = 0f
            }
            4 -> {
                view as CustomTextView
                view.setText((component.model as DynamicTitleHeaderModel).title)
                // With no context line below it, the expanded title gets a small top padding
                // instead of none.
                if ((component.model as DynamicTitleHeaderModel).hasContext()) {
                    view.alterPadding(top = 0)
                } else {
                    view.alterPaddingRes(top = R.dimen.space_xs)
                }
            }
            else -> {
                view as CustomTextView
                view.setText((component.model as DynamicTitleHeaderModel).context.withUpperCase())
            }
        }
    }
}
