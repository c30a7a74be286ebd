/*
 * Shows a chat message that carries a downloadable file, using a file prompt view.
 * onInitializeLayout sets the look that does not depend on the message: a file name color chosen
 * by theme and a hidden remove button. onPopulateView then fills in the per-message parts: the
 * file name, a default click that downloads the message link, the icon color, and an elevation
 * controlled by the model's shadow flag.
 */
package com.syrino.android.features.chat.component.detail.message

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.data.json.AssetData
import com.syrino.android.databinding.ComponentChatFileBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.chat.component.detail.ChatMessageModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.ViewHelper

@StabilityInferred(parameters = 0)
class ChatFileComponent constructor(
    model: ChatMessageModel,
) : BaseComponent<ChatFileComponent, ChatMessageModel>(model) {

    private val bindingDelegate = AutoComponentViewBinding(this) { ComponentChatFileBinding.bind(it) }
    private val b by bindingDelegate

    override fun onInitializeLayout(view: View) {
        b.filePrompt.apply {
            setFileNameTextColorRes(ifDarkLight(R.color.surface_white, R.color.semantic_fallback))
            toggleRemoveButton(false)
        }
    }

    override fun onPopulateView() {
        b.filePrompt.apply {
            setFileName(model.message.fileName)
            setDefaultClickListener(AssetData.createForDownload(model.message.link))
            setIconColor()
            // File messages show their shadow as elevation of hairline_width, applied only when
            // hasShadow is true, where the text messages use toggleTextShadow.
            ViewHelper.toggleElevation(model.hasShadow, R.dimen.hairline_width, this)
        }
    }

    override fun onRenderLayout() {
    }

    override fun getLayoutResource(): Int = R.layout.component_chat_file
}
