package com.syrino.android.features.chat.component.detail.message

import android.content.ClipData
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.chat.component.detail.ChatMessageModel
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.SmallDialogBuilder

// What the chat message components do when their message is touched.

/**
 * A link inside the message's text opens like any link in the app.
 */
internal fun BaseComponent<*, ChatMessageModel>.onMessageLinkClicked(link: LinkInfo) {
    UrlUtil.handleUrl(link.url)
}

/**
 * The message's own link opens.
 */
internal fun BaseComponent<*, ChatMessageModel>.onLinkClicked() {
    UrlUtil.handleUrl(model.message.link)
}

/**
 * The message's attachment opens: its link, or else its image.
 */
internal fun BaseComponent<*, ChatMessageModel>.onAttachmentRequested() {
    // ifBlank treats a link of only whitespace as none, and then the thumbnail opens instead.
    UrlUtil.handleUrl(model.message.link.ifBlank { model.message.thumbnailUrl })
}

/**
 * A long press offers to copy the message's text; it is always handled.
 */
internal fun BaseComponent<*, ChatMessageModel>.onMessageLongClicked(): Boolean {
    // Copied as plain text with the HTML dropped and the outer whitespace trimmed. It is read when
    // the press happens, so it matches the message shown then.
    val text = HtmlCompat.fromHtml(model.message.htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
    with(SmallDialogBuilder()) {
        addAction(ActionWithTitle(R.string.conversation_menu_copy, MNAction {
            AppUtil.getClipboardService().setPrimaryClip(ClipData.newPlainText("message", text))
        }))
        show()
    }
    // Returning true consumes the long press, so no click follows it.
    return true
}

/**
 * Adapters from plain lambdas to view listeners and consumers. The consumer ignores the value it
 * receives.
 */
internal fun (() -> Unit).toClickActionHandler() = View.OnClickListener { this() }

internal fun (() -> Boolean).toLongClickHandler() = View.OnLongClickListener { this() }

internal fun <T> (() -> Unit).toDispatchingConsumer() = MNConsumer<T> { this() }

/**
 * Messages over an image or a coloured background get a soft shadow under their text.
 */
internal fun TextView.toggleTextShadow(show: Boolean) {
    // 4px blur, 1px down, half-transparent black. A zero radius removes the shadow.
    if (show) setShadowLayer(4f, 0f, 1f, Color.argb(128, 0, 0, 0))
    else setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
}
