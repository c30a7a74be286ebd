package com.syrino.android.ui.components

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A plain view used as vertical space or as a thin separator line. Height and width come from
 * the model through the base render; the line color and layout weight are applied here.
 */
class DividerComponent(model: DividerModel) : BaseComponent<DividerComponent, DividerModel>(model) {

    override fun getLayoutResource() = R.layout.component_divider

    override fun onInitializeLayout(view: View) = Unit

    override fun onRenderLayout() {
        // Set on every render, so hideLine turns an old line back to transparent.
        rootView.setBackgroundColor(if (model.hasLine()) model.lineColor.get(rootView) else Color.TRANSPARENT)

        // The weight only means something inside a LinearLayout; other parents ignore it.
        (rootView.layoutParams as? LinearLayout.LayoutParams)?.let { params ->
            if (params.weight != model.weight) {
                params.weight = model.weight
                // Assigning layoutParams asks for a new layout. That is done only when the weight
                // actually changed.
                rootView.layoutParams = params
            }
        }
    }

    /**
     * Everything the model sets is applied in onRenderLayout.
     */
    override fun onPopulateView() = Unit

    companion object {
        /**
         * No line is set, so this shows only as transparent space of that height.
         */
        @JvmStatic
        fun spaceDivider(@DimenRes heightRes: Int): DividerComponent =
            DividerComponent(DividerModel().setHeight(heightRes))

        @JvmStatic
        fun spaceDivider10dp() = spaceDivider(R.dimen.divider_space_10dp)

        @JvmStatic
        fun spaceDivider20dp() = spaceDivider(R.dimen.divider_space_20dp)

        @JvmStatic
        fun spaceDivider40dp() = spaceDivider(R.dimen.divider_space_40dp)

        /**
         * Zero height with weight 1, so in a vertical LinearLayout it takes the spare height,
         * shared evenly with the other full-weight dividers.
         */
        @JvmStatic
        fun spaceDividerFullWeight(): DividerComponent =
            DividerComponent(DividerModel().setWeight(1f).apply { height = MNDimen.ZERO })

        /**
         * A full-width line in the given color; with fullWidth false the width is left for the
         * caller to set on the model.
         */
        @JvmStatic
        @JvmOverloads
        fun separator(color: MNColor, fullWidth: Boolean = true): DividerComponent =
            DividerComponent(DividerModel().showLine(color).apply {
                width = if (fullWidth) MNDimen.MATCH_PARENT else MNDimen.WRAP_CONTENT
            })

        /**
         * A line as thick as heightRes; the width stays the model's MATCH_PARENT.
         */
        @JvmStatic
        fun separator(@DimenRes heightRes: Int, color: MNColor): DividerComponent =
            DividerComponent(DividerModel().setHeight(heightRes).showLine(color))

        /**
         * The line used between sections on a light background.
         */
        @JvmStatic
        fun lineDividerLightBg(): DividerComponent =
            separator(MNColor.grey_7.ifDarkLight(MNColor.borderColor))
    }
}
