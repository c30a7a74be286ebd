package com.syrino.android.features.chat.component.detail

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The member a chat message is attributed to; a tap hands the member's id to
 * [onUserProfileClickHandler].
 */
class ChatAttributionModel : BaseComponentModel<ChatAttributionModel>() {
    /**
     * Never null. A default member stands until one is set.
     */
    var member: PersonThinData = PersonThinData()
    var onUserProfileClickHandler: MNConsumer<Long>? = null
}
