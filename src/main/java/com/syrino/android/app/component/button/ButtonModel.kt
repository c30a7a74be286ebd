/*
 * Holds the state that ButtonComponent renders: size values that start as MNDimen.EMPTY, a left
 * anchor, a style, an optional icon, and text that may be HTML.
 */
package com.syrino.android.app.component.button

import com.syrino.android.app.component.HeightAdjustableModel
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.HorizontallyAdjustableModel
import com.syrino.android.app.component.button.style.ButtonComponentStyle
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

open class ButtonModel : BaseComponentModel<ButtonModel>(),
    HorizontallyAdjustableModel,
    HeightAdjustableModel
{
    override var minimumWidth: MNDimen = MNDimen.EMPTY
    override var width: MNDimen = MNDimen.EMPTY

    override var minimumHeight: MNDimen = MNDimen.EMPTY
    override var height: MNDimen = MNDimen.EMPTY

    override var horizontalAnchor = HorizontalAlignment.LEFT

    var componentStyle: ButtonComponentStyle = ButtonComponentStyle.EMPTY
    var iconResId: Int = 0
    var buttonText: MNString = MNString.EMPTY
    var iconAlignment: HorizontalAlignment = HorizontalAlignment.LEFT
    var isHtmlText: Boolean = false

    // An iconResId of 0 means there is no icon, and ButtonComponent then clears it.
    val hasIcon get() = this.iconResId != 0
    fun hasText() = this.buttonText.isNotBlank()

    // Use this instead of assigning buttonText when the text has markup, because it also sets
    // isHtmlText. Assigning buttonText directly never resets the flag, so plain text set after
    // HTML text is still rendered as HTML.
    fun setHtmlText(htmlText: MNString)
    {
        this.buttonText = htmlText
        this.isHtmlText = true
    }
}
