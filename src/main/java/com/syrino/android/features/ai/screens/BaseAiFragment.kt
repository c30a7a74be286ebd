/*
 * This is the base for the AI screens. Each instance owns an AI service and offers two helpers
 * that add a styled edit field to the settings body and return its model. The helpers differ only
 * in input style and component styles. Both attach the component at once, so they belong in setup
 * code.
 */
package com.syrino.android.features.ai.screens

import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.ai.component.edit.style.EditComponentSettingsMultilineStyle
import com.syrino.android.features.ai.service.AiService
import com.syrino.android.features.ai.service.AiServiceImpl
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentSettingsLightStyle
import com.syrino.android.features.settings.fragments.BaseSettingsFragment

abstract class BaseAiFragment<T> : BaseSettingsFragment<BaseAiFragment<T>>() {
    /**
     * Base-class fields are initialized before subclass fields, which is why subclasses can pass
     * aiService to their use cases in their own initializers.
     */
    private val aiServiceImpl = AiServiceImpl()

    val aiService: AiService
        get() = aiServiceImpl

    /**
     * The default and focused states each get a separate multiline style instance.
     */
    fun addMultilineTextInput(title: MNString): EditModel {
        val model = EditModel()
        model.titleText = title
        model.inputStyle = EditComponentInputStyle.MULTILINE
        model.defaultComponentStyle = EditComponentSettingsMultilineStyle()
        model.focusedComponentStyle = EditComponentSettingsMultilineStyle()

        EditComponent(model).apply {
            withDefaultHorizontalMargins()

            addBodyComponent(this)
        }

        return model
    }

    /**
     * This field uses the light style in both states. Callers still parse the returned model's
     * string value themselves.
     */
    fun addNumberInput(title: MNString): EditModel {
        val model = EditModel()
        model.titleText = title
        model.inputStyle = EditComponentInputStyle.NUMBER
        model.defaultComponentStyle = ExternalEditComponentSettingsLightStyle()
        model.focusedComponentStyle = ExternalEditComponentSettingsLightStyle()

        EditComponent(model).apply {
            withDefaultHorizontalMargins()

            addBodyComponent(this)
        }

        return model
    }
}
