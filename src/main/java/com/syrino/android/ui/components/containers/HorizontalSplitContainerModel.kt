/*
 * Holds the styling state that HorizontalSplitContainerComponent reads on render: style, column
 * weight, height, divider and padding resources, and colors. Setters return the model for
 * chaining, and MNColor.EMPTY and INVALID_COLOR mean that no color is set.
 */
package com.syrino.android.ui.components.containers

import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.INVALID_COLOR
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isValidColor
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class HorizontalSplitContainerModel : BaseComponentModel<HorizontalSplitContainerModel>() {

  enum class Style { BOX, CARD, CARD_TOP_ONLY }

  /**
   * Changed only through setColumnWidth; the component uses it as the left slot's horizontal
   * weight, and 0 still counts as a weight rather than as wrap content.
   */
  var weight: Int = 0
    private set
  var height: Int = WRAP_CONTENT
  var showDivider = false
  var style: Style = Style.BOX
    private set
  var backgroundColor: MNColor = MNColor.EMPTY
  /**
   * INVALID_COLOR means no custom right-slot color, and hasCustomRightComponentBgColor tests for
   * it.
   */
  var customRightComponentBgColor: Int = INVALID_COLOR
  var internalPaddingRes = R.dimen.spacing_5x
  var dividerVerticalMarginRes = R.dimen.spacing_3_5x

  fun setStyle(style: Style): HorizontalSplitContainerModel = apply {
    this.style = style
  }

  fun setColumnWidth(width: Int): HorizontalSplitContainerModel = apply {
    this.weight = width
  }

  fun setBackgroundGrey8() = apply {
    this.backgroundColor = ifDarkLight(
        MNColor.grey_8,
        MNColor.semantic_placeholder
    )
  }

  fun setBackgroundFromTheme(theme: ThemeData) = apply {
    backgroundColor = theme.buttonColor
  }

  fun clearCustomRightComponentBgColor() = apply {
    this.customRightComponentBgColor = INVALID_COLOR
  }

  fun hasBackgroundColor() = backgroundColor.isNotEmpty()
  fun hasCustomRightComponentBgColor() = customRightComponentBgColor.isValidColor()
}
