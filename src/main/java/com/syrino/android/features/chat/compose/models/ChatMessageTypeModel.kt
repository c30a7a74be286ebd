package com.syrino.android.features.chat.compose.models

import androidx.compose.runtime.Immutable

import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.data.LinkInfo

/**
 * Model of the message type to display
 */
@Immutable
sealed class ChatMessageTypeModel {

    /**
     * Text message
     * @param htmlText - message to display
     * @param onLinkClicked - the click action for urls
     */
    @Immutable
    data class TextMessage constructor(
        val htmlText: String,
        val onLinkClicked: ((LinkInfo) -> Unit)?
    ) : ChatMessageTypeModel()

    /**
     * Image message
     * @param imageUrl - url of the image to display
     */
    @Immutable
    data class ImageMessage constructor(
        val imageUrl: String
    ) : ChatMessageTypeModel()

    /**
     * File message
     * @param fileName - name of the file to display for the user to open
     * @param link - link to the file
     */
    @Immutable
    data class FileMessage constructor(
        val fileName: String,
        val link: String
    ) : ChatMessageTypeModel()

    /**
     * Embedded link message
     * @param attachment - the media attachment to be displayed in the chat
     */
    @Immutable
    data class EmbeddedLinkMessage constructor(
        val attachment: BaseAttachment
    ) : ChatMessageTypeModel()

    /**
     * Emoji message
     * @param emoji - the emoji text to be displayed
     */
    @Immutable
    data class EmojiMessage constructor(
        val emoji: String
    ) : ChatMessageTypeModel()

    /**
     * Holds the extension so callers can import it as ChatMessageTypeModel.toChatMessageTypeModel.
     */
    companion object {
        /**
         * Maps the raw type string to a display model; the match is case-sensitive and any unknown
         * type falls back to a text message.
         */
        fun ChatMessageData.toChatMessageTypeModel(
            onLinkClicked: ((LinkInfo) -> Unit)? = null
        ): ChatMessageTypeModel {
            // Image messages take thumbnailUrl, not a full-size image url.
            return when (type) {
                "text" -> TextMessage(htmlText, onLinkClicked)
                "image" -> ImageMessage(thumbnailUrl)
                "file" -> FileMessage(fileName, link)
                "link" -> {
                    // A "link" message only becomes an embedded link when hasEmbeddedLink is set;
                    // embeddedLink is then asserted non-null and throws if it is missing.
                    if (hasEmbeddedLink) {
                        EmbeddedLinkMessage(embeddedLink!!.toAttachment())
                    } else {
                        // Without an embed, "link" and unknown types get a no-op click handler
                        // instead of null, so links render as clickable even when no handler was
                        // passed.
                        TextMessage(
                            htmlText,
                            onLinkClicked ?: { }
                        )
                    }
                }
                "emoji" -> EmojiMessage(htmlText)
                else -> TextMessage(
                    htmlText,
                    onLinkClicked ?: { }
                )
            }
        }
    }
}
