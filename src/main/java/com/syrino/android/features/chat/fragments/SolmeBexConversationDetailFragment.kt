package com.syrino.android.features.chat.fragments

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.lifecycleScope
import app.actions.EventCollector
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.events.Event
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.contexts.DispatchingCallback
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.Conversation
import java.io.Serializable
import java.util.LinkedHashMap
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 1)
@SingleInstanceNavigation
class SolmeBexConversationDetailFragment : BaseConversationDetailFragment()
{
    override fun isPopupNavigation(): Boolean = false
    override fun shouldUnselectDrawerOnPause(): Boolean = false
    override fun shouldHaveTitleComponent(): Boolean = false

    override fun enableNestedScrolling(): Boolean = true

    companion object
    {
        @JvmStatic
        fun create(conversation: Conversation, inputFocused: Boolean = false): SolmeBexConversationDetailFragment
        {
            val fragment = SolmeBexConversationDetailFragment()
            // Reuses any existing arguments bundle so values set before this point are kept.
            val arguments = fragment.arguments ?: Bundle()
            // Insertion order fixes the order the entries are written into the bundle.
            val values = LinkedHashMap<String, Serializable>()
            values["conversation"] = conversation
            values["input_focused"] = inputFocused
            for ((key, value) in values)
            {
                arguments.putSerializable(key, value)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    // The SolmeBex space whose chat this is.
    val space: SolmeBex
        get() = SolmeBex.get(conversation.id)

    // Joining or leaving the space elsewhere changes how the composer takes input.
    suspend fun handleAppEvents(event: Event) = EventCollector(this, 14).emit(event)

    // Non-members of the space get a touch handler on the composer instead of direct input.
    fun updateTouchHandler()
    {
        // Members type directly (no handler); anyone else is asked to join the space on a tap.
        composer.model.onTouch = if (User.current().isSolmeBexMember(
                SolmeBex.get(conversation.id).id
            )
        ) null else MNResult { DispatchingCallback(this, 1).run() as Boolean }
        // The model is changed in place, so it must be marked dirty to redraw.
        composer.model.markDirty()
    }

    override fun onPause()
    {
        // That the chat is hidden is sent 500 ms later, after this fragment has finished pausing.
        AppUtil.runAfterDelay(500) {
            lifecycleScope.launch { sendConversationHiddenEvent() }
        }
        super.onPause()
    }

    override fun onResume(): Unit =
        super.onResume().also { lifecycleScope.launch { sendConversationShownEvent() } }

    override fun onSetupComponents()
    {
        super.onSetupComponents()

        updateTouchHandler()

        // Attaching an asset to the draft asks a non-member to join the space.
        composer.model.draft.onAssetChanged = MNAction {
            DispatchingCallback(this, 1).run()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnStartedCollector()
        }
    }

}
