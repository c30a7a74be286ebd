package com.syrino.android.features.chat.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.actions.EventCollector
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.contexts.DispatchingCallback
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import kotlinx.coroutines.launch

/**
 * The chat of a SolmeBex space on the component-built conversation screen. Members of the space
 * type straight into the composer; anyone else is asked to join the space on touching it.
 */
class LegacySolmeBexConversationDetailFragment : LegacyBaseConversationDetailFragment()
{
    val space: SolmeBex
        get() = SolmeBex.get(conversation.id)

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        // Runs after the base setup has built the composer bar, so the touch rule applies from the
        // first frame.
        onSpaceMembershipChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // Joining or leaving the space elsewhere updates the composer while the screen is started.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, so events sent while the
            // screen is stopped are not collected.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                MBApplication.eventBus.subscribe().collect(EventCollector(this@LegacySolmeBexConversationDetailFragment, 15))
            }
        }
    }

    fun onSpaceMembershipChanged()
    {
        // The touch handler shows the join dialog and answers true, so the touch goes no further.
        composer.model.onTouch = if (User.current().isSolmeBexMember(space.id)) null
        else MNResult { DispatchingCallback(this, 2).run() as Boolean }
        // Marking dirty redraws the composer with the new touch rule.
        composer.model.markDirty()
    }
}
