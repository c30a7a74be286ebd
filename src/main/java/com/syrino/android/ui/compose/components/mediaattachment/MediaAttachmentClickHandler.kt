/*
 * Declares the click callback for media attachments, plus two ready-made handlers. One ignores
 * every click, and the other passes each click to a single shared
 * DefaultMediaAttachmentClickHandlerImpl.
 */
package com.syrino.android.ui.compose.components.mediaattachment

import android.content.Context
import com.syrino.android.features.media.attachments.BaseAttachment

/**
 * As a fun interface, a lambda taking a context and an attachment can be passed where a handler is
 * expected.
 */
fun interface MediaAttachmentClickHandler {
    fun onMediaAttachmentClicked(
        context: Context,
        attachment: BaseAttachment
    )

    object NoOpMediaAttachmentClickHandler: MediaAttachmentClickHandler {
        override fun onMediaAttachmentClicked(
            context: Context,
            attachment: BaseAttachment
        ) {
            // empty
        }

    }
    /**
     * The impl is created once, along with the object, and every call reuses it.
     */
    object DefaultMediaAttachmentClickHandler : MediaAttachmentClickHandler {
        private val impl: DefaultMediaAttachmentClickHandlerImpl =
            DefaultMediaAttachmentClickHandlerImpl()

        override fun onMediaAttachmentClicked(
            context: Context,
            attachment: BaseAttachment
        ) {
            impl.onMediaAttachmentClicked(
                context,
                attachment
            )
        }
    }
}
