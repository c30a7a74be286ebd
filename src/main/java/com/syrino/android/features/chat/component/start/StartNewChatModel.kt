/*
 * Declares no state of its own and serves only as the model type for StartNewChatComponent.
 */
package com.syrino.android.features.chat.component.start

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.ui.components.todo.base.BaseComponentModel

@StabilityInferred(parameters = 1)
class StartNewChatModel() : BaseComponentModel<StartNewChatModel>()
