/*
 * The view model behind the send-gift dialog; sendGift passes the chosen gift and the dialog's
 * callbacks to NetworkPresenter.sendGift. Factory creates it with no arguments.
 */
package com.syrino.android.features.gamification.models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel

/**
 * Sends the gift chosen in the send-gift dialog.
 */
class SendGiftDialogModel : BaseComposeFragmentModel<SendGiftDialogModel>()
{
    /**
     * Sends gift [giftId] with [message] to [receiverId]; [contextType] and [contextId] name the
     * content it is for, or are null.
     */
    fun sendGift(
        receiverId: Long,
        giftId: Long,
        message: String,
        contextType: String?,
        contextId: Long?,
        onSuccess: () -> Unit,
        onError: (Any?) -> Any?,
    )
    {
        // The presenter takes context type and id before the message, unlike sendGift's parameter
        // order. The success result is ignored, and whatever onError returns is discarded.
        NetworkPresenter.sendGift(
            MBApplication.mainActivity,
            receiverId,
            giftId,
            contextType,
            contextId,
            message,
            { onSuccess() },
            { error: CommandError -> onError(error) }
        )
    }

    /**
     * Needs no arguments because the receiver and gift are passed to each sendGift call instead.
     */
    class Factory : ViewModelProvider.Factory
    {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            when (modelClass)
            {
                // Any other requested class throws IllegalArgumentException.
                SendGiftDialogModel::class.java -> SendGiftDialogModel() as T
                else -> throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.simpleName)
            }
    }
}
