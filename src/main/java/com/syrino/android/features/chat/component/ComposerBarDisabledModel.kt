package com.syrino.android.features.chat.component

import androidx.annotation.StringRes
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Takes the composer's place when the member may not write here; it shows why.
 */
class ComposerBarDisabledModel : BaseComponentModel<ComposerBarDisabledModel>() {
    /**
     * 0 until setMessageRes is called, and the component reads 0 as no message.
     */
    @StringRes
    var messageResId: Int = 0
        private set

    fun setMessageRes(@StringRes messageRes: Int): ComposerBarDisabledModel = apply {
        messageResId = messageRes
        // Marked dirty so that the new message is meant to reach the component.
        markDirty()
    }
}
