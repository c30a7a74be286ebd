package com.syrino.android.features.live.views.dialogs

import android.os.Bundle
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.Config
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.fragments.ReadyToGoCreatorFragment
import com.syrino.android.features.live.views.fragments.ReadyToGoInviteeFragment
import com.syrino.android.ui.dialogs.LargeContainerDialog
import com.syrino.android.ui.fragments.component.BaseComponentFragment
import java.io.Serializable
import readytogo.ReadyToGoDialogConsumer

/**
 * Sets up camera and microphone before going on stage: the creator's setup for the broadcast's
 * creator, the invitee's otherwise. Joining closes the dialog and then runs the completion action;
 * a failure closes it and is handed on; closing it runs the dismiss action.
 */
class ReadyToGoDialog : LargeContainerDialog()
{
    // Values handed over through the arguments bundle in create()
    private val liveBroadcast: LiveBroadcast by lazy {
        requireArguments().getSerializable("live_broadcast") as LiveBroadcast
    }

    private val onDismiss: MNAction by lazy {
        requireArguments().getSerializable("dismiss") as MNAction
    }

    val completionAction: MNAction by lazy {
        requireArguments().getSerializable("complete") as MNAction
    }

    @Suppress("UNCHECKED_CAST")
    private val onFailure: MNConsumer<CommandError> by lazy {
        requireArguments().getSerializable("failure") as MNConsumer<CommandError>
    }

    /**
     * Takes the meeting data once the dialog is gone; the broadcast already holds it.
     */
    val meetingDataConsumer: Lazy<MNConsumer<ChimeMeetingData>> = lazy {
        MNConsumer<ChimeMeetingData> { completionAction.run() }
    }

    /**
     * Takes a failure to go on stage once the dialog is gone.
     */
    val errorConsumer: Lazy<MNConsumer<CommandError>> = lazy {
        MNConsumer<CommandError> { error -> onFailure.accept(error) }
    }

    /**
     * Closes the dialog, then runs [action].
     */
    fun dismiss(action: MNAction)
    {
        dismiss { action.run() }
    }

    override fun dismissOnOutsideClick(): Boolean = false

    override fun onBackPressed()
    {
        dismiss { onDismiss.run() }
    }

    override fun getMarginTop(): Int
    {
        // Leaves the top tenth of the screen free above the dialog.
        return (Config.getScreenHeightDeprecated() * .1).toInt()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateInitialContainer(): BaseComponentFragment
    {
        val close = MNAction { dismiss { onDismiss.run() } }
        val onSuccess = ReadyToGoDialogConsumer(this, 0) as MNConsumer<ChimeMeetingData>
        val onError = ReadyToGoDialogConsumer(this, 1) as MNConsumer<CommandError>

        return if (liveBroadcast.isCreator)
        {
            ReadyToGoCreatorFragment.create(liveBroadcast, close, onSuccess, onError)
        }
        else
        {
            ReadyToGoInviteeFragment.create(liveBroadcast, close, onSuccess, onError)
        }
    }

    companion object
    {
        @JvmStatic
        fun create(
            liveBroadcast: LiveBroadcast,
            onDismiss: MNAction,
            onComplete: MNAction,
            onFailure: MNConsumer<CommandError>
        ): ReadyToGoDialog
        {
            val dialog = ReadyToGoDialog()
            val arguments = dialog.arguments ?: Bundle()
            // Every value must be Serializable to fit in the bundle; the cast throws here if not.
            linkedMapOf<String, Any>(
                "live_broadcast" to liveBroadcast,
                "dismiss" to onDismiss,
                "complete" to onComplete,
                "failure" to onFailure
            ).forEach { (key, value) ->
                arguments.putSerializable(key, value as Serializable)
            }
            dialog.arguments = arguments
            return dialog
        }
    }
}
