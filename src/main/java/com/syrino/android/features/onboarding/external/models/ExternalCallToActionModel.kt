package com.syrino.android.features.onboarding.external.models

import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString

/**
 * A data model to configure a call-to-action.
 */
data class ExternalCallToActionModel(
    val title: MNString,
    val clickAnalyticsEventModel: ClickAnalyticsEventModel? = null,
    val listener: MNConsumer<ButtonModel>
)
