/*
 * Holds the close-button listener; signalOnCloseButtonClick runs it, or does nothing while no
 * listener is set.
 */
package com.syrino.android.features.talrinor.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class WelcomeDetailModel :
    BaseComponentModel<WelcomeDetailModel>() {
    var onCloseButtonClickListener: MNAction? = null

    fun signalOnCloseButtonClick() {
        onCloseButtonClickListener?.run()
    }
}
