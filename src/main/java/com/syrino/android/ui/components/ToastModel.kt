package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of a [ToastComponent]: HTML text on a colored bar. A tap on the bar goes to the click
 * handler, a tap on a link in the text to [onLinkClicked] with the link's URL.
 */
class ToastModel : BaseComponentModel<ToastModel>() {

    // The property setters get other JVM names, so they do not clash with the chaining setters.
    @set:JvmName("assignText")
    var text: MNString = MNString.EMPTY

    /**
     * White text on grey_1 unless set.
     */
    @set:JvmName("assignTextColor")
    var textColor: MNColor = MNColor.white

    @set:JvmName("assignBackgroundColor")
    var backgroundColor: MNColor = MNColor.grey_1

    /**
     * Receives the URL of the tapped link; null leaves link taps unhandled.
     */
    var onLinkClicked: MNConsumer<String>? = null

    fun setText(text: MNString) = apply { this.text = text }

    fun setTextColor(color: MNColor) = apply { textColor = color }

    fun setBackgroundColor(color: MNColor) = apply { backgroundColor = color }
}
