/*
 * Builds a tabbed parent for one space with an upcoming and a past EventsList, then shows the tab
 * named by the filter argument. onSetupParent registers both tabs and signals completion before it
 * subscribes to the event bus. The subscription runs only while the view is at least STARTED and
 * ends with the view's lifecycle; each event goes to handleLiveSpacesEvent.
 */
package com.syrino.android.features.events.screens

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.events2.EventsFragmentAction
import app.events2.handleLiveSpacesEvent
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.extensions.eventBus
import com.syrino.android.extensions.resolveString
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment
import java.io.Serializable
import kotlinx.coroutines.launch

/**
 * A space's events, in an "upcoming" and a "past" tab. The upcoming tab is loaded again whenever
 * the live spaces change.
 */
class EventsFragment : LegacyBaseTabbedParentFragment()
{
    /**
     * Resolved lazily on first use, so the lookup runs once per fragment instance.
     */
    val space: OwnableSpace by lazy { EventsFragmentAction(this, 1).invoke() as OwnableSpace }

    override val primarySpaceContext: OwnableSpace
        get() = space

    override fun onSetupParent(onComplete: MNAction)
    {
        registerTab(EventsList.FILTER_UPCOMING, resolveString(R.string.events_upcoming), EventsList.create(space, EventsList.FILTER_UPCOMING))
        registerTab(EventsList.FILTER_PAST, resolveString(R.string.events_past), EventsList.create(space, EventsList.FILTER_PAST))
        onComplete.run()

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                eventBus.subscribe().collect { event -> handleLiveSpacesEvent(event) }
            }
        }
    }

    override fun onPopulateParent()
    {
        setTitle(resolveString(R.string.events_title))
        setTitleLeftBackOrDismiss()
        setTitleRightIcon(R.drawable.ic_calendar_filter) { EventsFragmentAction(this, 2).invoke() }
        // Falls back to the upcoming tab when no filter argument is set; the filter string is also
        // the tab key given to registerTab.
        switchToChild(getArgumentSafe(ARGUMENT_FILTER, EventsList.FILTER_UPCOMING))
    }

    /**
     * Loads the upcoming events again, since the live ones are listed there.
     */
    fun refreshLiveSpaces()
    {
        refreshChildList(EventsList.FILTER_UPCOMING, true)
    }

    companion object
    {
        private const val ARGUMENT_SPACE = "space"
        private const val ARGUMENT_FILTER = "event_list_type"

        @JvmStatic
        fun create(space: OwnableSpace, filter: String): EventsFragment
        {
            val fragment = EventsFragment()
            fragment.arguments = Bundle().apply {
                // The filter goes under the key that onPopulateParent reads to pick the tab. The
                // cast throws at runtime if space is not Serializable.
                putSerializable(ARGUMENT_SPACE, space as Serializable)
                putSerializable(ARGUMENT_FILTER, filter)
            }
            return fragment
        }
    }
}
