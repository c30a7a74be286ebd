package com.syrino.android.ui.components

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of a [SplitButtonComponent]: the texts of its left (secondary) and right (primary)
 * buttons.
 */
class SplitButtonModel : BaseComponentModel<SplitButtonModel>() {

    var leftActionText: MNString = MNString.EMPTY
        private set

    var rightActionText: MNString = MNString.EMPTY
        private set

    /**
     * Only plain strings are accepted; both texts stay empty until set.
     */
    fun setLeftActionText(text: String) = apply { leftActionText = MNString.fromString(text) }

    fun setRightActionText(text: String) = apply { rightActionText = MNString.fromString(text) }
}
