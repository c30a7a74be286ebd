/*
 * Shows a chat message as an image thumbnail by handing the drawing to a MediaAttachmentComposite
 * that this component owns. onInitializeLayout attaches the composite to the preview layout's root
 * view. It also gives the composite's model a placeholder drawable and a click handler that routes
 * to onAttachmentRequested. onPopulateView wraps the message's thumbnail URL in a new AssetData,
 * makes an image attachment from it, sets that attachment on the composite model, and then calls
 * markDirty.
 */
package com.syrino.android.features.chat.component.detail.message

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.data.json.AssetData
import com.syrino.android.databinding.ComponentChatThumbnailBinding
import com.syrino.android.features.chat.component.detail.ChatMessageModel
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

@StabilityInferred(parameters = 0)
class ChatThumbnailComponent constructor(
    model: ChatMessageModel,
) : BaseComponent<ChatThumbnailComponent, ChatMessageModel>(model) {

    private val bindingDelegate = AutoComponentViewBinding(this) { ComponentChatThumbnailBinding.bind(it) }
    private val b by bindingDelegate

    /**
     * Created once per component with its own empty model; populating only replaces the attachment
     * on this same model.
     */
    private val attachmentComposite = MediaAttachmentComposite(MediaAttachmentModel())

    override fun onInitializeLayout(view: View) {
        attachmentComposite.attachRootView(b.attachmentPreviewLayout.root)
        attachmentComposite.model.apply {
            setPreloadPlaceholderDrawableRes(R.drawable.bkg_message_image)
            setOnClickHandler(this@ChatThumbnailComponent::onAttachmentRequested.toDispatchingConsumer())
        }
    }

    override fun onPopulateView() {
        attachmentComposite.model.apply {
            setAttachment(
                ImageAttachment.create(
                    AssetData().also {
                        // The labelled this reads the chat message model instead of the apply
                        // receiver, which is the attachment model.
                        it.assetUrl = this@ChatThumbnailComponent.model.message.thumbnailUrl
                    }
                )
            )
            markDirty()
        }
    }

    override fun onRenderLayout() {
    }

    override fun getLayoutResource(): Int = R.layout.component_chat_thumbnail
}
