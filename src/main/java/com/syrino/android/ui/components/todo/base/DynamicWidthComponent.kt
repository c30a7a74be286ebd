package com.syrino.android.ui.components.todo.base

import androidx.annotation.DimenRes
import androidx.annotation.Dimension

/**
 * Components whose width can switch between wrap content, full parent width and a fixed size. C is
 * returned so calls can be chained.
 */
interface DynamicWidthComponent<C : BaseComponent<*, *>>
{

    /**
     * Sets the width to fit the content.
     */
    fun setAsWrapContent(): C

    /**
     * Sets the width to fill the width of the parent.
     */
    fun setAsFullWidth(): C

    /**
     * Sets the width of the view as a fixed size in dp.
     * @param widthDp Sets the width to be a fixed number of dp.
     */
    fun setAsFixedWidth(@Dimension widthDp: Int): C

    /**
     * Sets the width of the view as a fixed size using a resource.  The inputted resource must be a dimension resource, not another kind of resource ID. For example,
     * setAsFixedWidthRes(R.dimen.forty_dp); // CORRECT
     * setAsFixedWidthRes(R.id.my_resource); // INCORRECT
     * @param widthDimensionRes A dimension resource to use as the size.
     */
    fun setAsFixedWidthRes(@DimenRes widthDimensionRes: Int): C

    /**
     * Sets the view's horizontal anchor to the inputted alignment.
     */
    fun setHorizontalAnchor(alignment: Int): C
}
