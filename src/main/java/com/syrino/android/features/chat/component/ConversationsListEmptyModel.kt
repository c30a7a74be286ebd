package com.syrino.android.features.chat.component

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The empty state of the conversation list; while enabled, tapping it starts a new chat.
 */
class ConversationsListEmptyModel : BaseComponentModel<ConversationsListEmptyModel>()
