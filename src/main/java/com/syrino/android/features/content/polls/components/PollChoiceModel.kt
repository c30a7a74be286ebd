/*
 * Holds one poll choice's ChoiceData and an optional callback. signalTextChanged does nothing
 * while onTextChangedHandler is null.
 */
package com.syrino.android.features.content.polls.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class PollChoiceModel : BaseComponentModel<PollChoiceModel>() {

    var choice: ChoiceData = ChoiceData()
    var onTextChangedHandler: MNAction? = null

    fun signalTextChanged() {
        onTextChangedHandler?.run()
    }

}
