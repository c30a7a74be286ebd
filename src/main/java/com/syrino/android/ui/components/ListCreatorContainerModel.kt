/*
 * Configures a container that builds a list of components. It holds optional size bounds, the
 * add-button label, the text for a reached maximum and a contrast style. Its signal methods
 * forward events to three optional callbacks.
 */
package com.syrino.android.ui.components

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ListCreatorContainerModel : BaseComponentModel<ListCreatorContainerModel>() {
    var onComponentAdded: MNConsumer<BaseComponent<*, *>>? = null
    var onComponentRemoved: MNConsumer<BaseComponent<*, *>>? = null
    var onNewButtonClicked: MNAction? = null
    /**
     * Int.MIN_VALUE leaves each bound off. hasMaxSize and hasMinSize accept only values above
     * zero, so 0 also makes them return false.
     */
    var maxSize = Int.MIN_VALUE
    var minSize = Int.MIN_VALUE
    var newButtonResId = R.string.add_new

    var maxItemReachedText: MNString = MNString.fromStringRes(R.string.maximum_number_of_attachments_reached)

    /**
     * Picked once at construction by ifDarkLight, between ContrastStyle.DARK and
     * ContrastStyle.DEFAULT.
     */
    var style = ifDarkLight(ContrastStyle.DARK, ContrastStyle.DEFAULT)

    fun hasMaxSize(): Boolean = maxSize > 0

    fun hasMinSize(): Boolean = minSize > 0

    /**
     * Each signal method does nothing while its callback is null.
     */
    fun signalComponentAdded(component: BaseComponent<*, *>) {
        onComponentAdded?.accept(component)
    }

    fun signalComponentRemoved(component: BaseComponent<*, *>) {
        onComponentRemoved?.accept(component)
    }

    fun signalNewButtonClicked() {
        onNewButtonClicked?.run()
    }
}
