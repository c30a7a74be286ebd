package com.syrino.android.features.onboarding.internal.models

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString

/**
 * Models the listener and button title text for a button to use in the onboarding
 */
data class InternalCallToActionModel(
    val title: MNString,
    val listener: MNConsumer<ButtonModel>
)
