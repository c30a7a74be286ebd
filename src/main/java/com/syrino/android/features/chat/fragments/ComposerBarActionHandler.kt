/*
 * Turns composer-bar callbacks into fragment actions, chosen by the action code given at
 * construction. For the attachment code it builds a get-content intent for any openable file type,
 * registers a result handler that carries a fresh request code and the caller's consumer, and then
 * starts the picker. For any other code it forwards the Boolean payload to the conversation's
 * typing signal.
 */
package com.syrino.android.features.chat.fragments

import android.content.Intent
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import java.io.Serializable
import timber.log.Timber

/**
 * Handles composer bar actions of [LegacyBaseConversationDetailFragment]:
 * action 0 opens the file picker for an attachment, any other action signals typing.
 */
class ComposerBarActionHandler(
    private val fragment: LegacyBaseConversationDetailFragment,
    private val action: Int,
) : MNBiConsumer<ComposerBarModel?, Any?>, Serializable {
    override fun accept(model: ComposerBarModel?, data: Any?) {
        when (action) {
            0 -> {
                // For the attachment action the payload is the consumer that will receive the
                // picked content, and the nullable cast lets a null payload through.
                val consumer = data as MNConsumer<*>?
                Timber.d("File Attachment Button Clicked...")
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "*/*"
                // A new request code on each click lets the registered handler match only this
                // picker's result.
                val requestCode = IdFactory.generateActivityResultRequestCode()
                FullScreenContainerDialog.getInstance()
                // The handler is set before startActivityForResult so that it is already in place
                // when the result comes back.
                fragment.setActivityResultHandler(ActivityResultConsumer(requestCode, consumer, 1) as MNTriConsumer<Int, Int, Intent>)
                fragment.startActivityForResult(intent, requestCode)
            }
            else -> {
                // The payload must be a non-null Boolean here, because any other value makes the
                // cast throw.
                fragment.conversation.signalTyping(data as Boolean)
            }
        }
    }
}
