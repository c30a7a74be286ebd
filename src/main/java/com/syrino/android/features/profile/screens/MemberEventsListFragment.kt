package com.syrino.android.features.profile.screens

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.data.models.Person
import com.syrino.android.features.content.shared.MiniEventCardComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * All of a person's loaded events, one row each; tapping a row opens that event. The title's more
 * icon opens the events list menu for the person.
 */
class MemberEventsListFragment : FullComponentFragment(), CurrentNetworkContext
{
    companion object
    {
        @JvmStatic
        fun create(person: Person): MemberEventsListFragment
        {
            val fragment = MemberEventsListFragment()
            // Keeps any arguments already set and adds the person to them.
            val args = fragment.arguments ?: Bundle()
            // Stored under "person", the key moreMenuOwner reads; a missing argument gives
            // Person.empty() there.
            args.putSerializable("person", person)
            fragment.arguments = args
            return fragment
        }
    }

    /** The person whose events are listed; the more menu is built for them. */
    val moreMenuOwner: Person by lazy { getArgumentSafe("person", Person.empty()) }

    private val titleComponent = TitleComponent(TitleModel.createFor(this))

//region LIFECYCLE
    override fun onSetupComponents()
    {
        titleComponent.apply {
            model.apply {
                setTitle(R.string.person_attended_events)
                setPrimaryRightIcon(R.drawable.ic_more, MNConsumer { ProfileEventHandler(this@MemberEventsListFragment, 2).invoke(it) })
            }
        }.attachToFragment(this)

        // One card per event, in the order of eventsList. With no events the screen holds only the
        // title.
        moreMenuOwner.eventsList.forEach { event ->
            addBodyComponent(MiniEventCardComponent.create(event).apply {
                model.setOnClickHandler(MNConsumer { ProfileEventHandler(event, 3).invoke(it) })
            })
        }
    }
//endregion
}
