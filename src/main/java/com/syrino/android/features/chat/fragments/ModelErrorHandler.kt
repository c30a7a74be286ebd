package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * A request started from [model]'s control failed: the control is idle again and the error shows.
 * [kind] is the kind of request the control started.
 */
class ModelErrorHandler(
    private val model: BaseComponentModel<*>,
    private val kind: Int
) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        // The control is made idle and redrawn before the error dialog shows, so it can be used
        // again.
        model.markIdle()
        model.markDirty()
        DialogUtil.showError(error)
    }
}
