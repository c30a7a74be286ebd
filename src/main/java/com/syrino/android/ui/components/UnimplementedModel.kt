/*
 * Holds the placeholder's message, whether dismissal is allowed, and an optional dismiss callback.
 * signalDismissClick runs the callback when one is set and does nothing otherwise.
 */
package com.syrino.android.ui.components

import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class UnimplementedModel: BaseComponentModel<UnimplementedModel>() {
    var onDismissClicked: MNAction? = null
    var message: MNString = MNString.EMPTY
    var allowDismiss: Boolean = true

    /**
     * Returns the model so that calls can be chained.
     */
    fun setMessage(@StringRes stringId: Int) = apply {
        this.message = MNString.fromStringRes(stringId)
    }

    fun signalDismissClick() {
        onDismissClicked?.run()
    }
}
