package com.syrino.android.ui.components

import androidx.annotation.DimenRes
import com.syrino.android.R
import com.syrino.android.app.component.HeightAdjustableModel
import com.syrino.android.app.component.WidthAdjustableModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of a [DividerComponent]: a blank spacer of the given size, or a line when [showLine] gave
 * it a color. A weight above zero lets the divider share the spare height of a vertical
 * LinearLayout.
 */
class DividerModel : BaseComponentModel<DividerModel>(), HeightAdjustableModel, WidthAdjustableModel {

    /**
     * Without setHeight, a divider takes the horizontal_divider_height thickness.
     */
    override var height: MNDimen = MNDimen.fromDimensionRes(R.dimen.horizontal_divider_height)
    override var minimumHeight: MNDimen = MNDimen.ZERO
    override var width: MNDimen = MNDimen.MATCH_PARENT
    override var minimumWidth: MNDimen = MNDimen.ZERO

    /**
     * EMPTY draws no line, so the divider is only space.
     */
    var lineColor: MNColor = MNColor.EMPTY
        /**
         * Changed only through showLine and hideLine.
         */
        private set

    /**
     * 0 leaves the height as set; above 0, the divider shares spare space in a LinearLayout.
     */
    var weight: Float = 0f
        private set

    fun hasLine() = lineColor.isNotEmpty()

    fun setHeight(@DimenRes heightRes: Int) = apply { height = MNDimen.fromDimensionRes(heightRes) }

    /**
     * The width property already has a JVM setter setWidth(MNDimen), so this needs another JVM
     * name.
     */
    @JvmName("withWidth")
    fun setWidth(width: MNDimen) = apply { this.width = width }

    fun showLine(color: MNColor) = apply { lineColor = color }

    fun hideLine() = apply { lineColor = MNColor.EMPTY }

    fun setWeight(weight: Float) = apply { this.weight = weight }
}
