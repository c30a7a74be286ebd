package com.syrino.android.ui.components.subcomponent.title

import androidx.annotation.DimenRes
import com.syrino.android.R
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.ThemeData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Base model of the items a title places in its left, center and right gutters: the margins the
 * title puts around the item, the coach mark flag, and the color alignment the title asks for
 * when its color style changes. Setters return the concrete model for chaining.
 */
@Suppress("UNCHECKED_CAST")
open class BaseGutterModel<T> : BaseComponentModel<T>() {

    /**
     * Dimension resource ids, not pixel values.
     */
    @DimenRes
    var leftMarginRes: Int = R.dimen.dimen_0dp
        private set

    @DimenRes
    var rightMarginRes: Int = R.dimen.dimen_0dp
        private set

    var showCoachmark: Boolean = false
        private set

    // Set by the item's fadeItemIn and fadeItemOut.
    var isFadedOut: Boolean = false

    /**
     * The cast is unchecked: it holds only when T is the subclass itself, as in AvatarGutterModel,
     * and otherwise fails where the caller uses the result.
     */
    fun setLeftMarginRes(@DimenRes marginRes: Int): T = apply { leftMarginRes = marginRes } as T

    fun setRightMarginRes(@DimenRes marginRes: Int): T = apply { rightMarginRes = marginRes } as T

    fun setDefaultLeftMargin(): T = setLeftMarginRes(R.dimen.margin_double)

    fun setDefaultRightMargin(): T = setRightMarginRes(R.dimen.margin_double)

    fun setCoachmarkShown(shown: Boolean): T = apply { showCoachmark = shown } as T

    /**
     * Called by the title before the item is built, unless the title's style is MANUAL. The base
     * keeps the item's colors; models with colors of their own override this.
     */
    open fun alignColors(colorStyle: TitleColorStyle, theme: ThemeData): T = this as T
}
