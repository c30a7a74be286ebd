/*
 * Supplies an outline sized by the width and height fixed at construction, with corners taken from
 * the button view's cornerRadius.
 */
package com.syrino.android.ui.views

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class ButtonOutlineProvider(private val buttonView: ButtonView, private val width: Int, private val height: Int) : ViewOutlineProvider() {
    // The outline starts 10px below the top edge of the view
    override fun getOutline(view: View, outline: Outline) {
        // A radius of 0 gives a plain rectangle; otherwise the radius read at this call sets the
        // rounding.
        if (buttonView.cornerRadius == 0) {
            outline.setRect(0, 10, width, height)
        } else {
            outline.setRoundRect(0, 10, width, height, buttonView.cornerRadius.toFloat())
        }
    }
}
