/*
 * Builds a popup screen with a title, a search bar above a divider in the header, and a recycler
 * of contact rows in a body that does not scroll. Data enters through show, which stores the space
 * id and link as arguments and the contacts as a field before showing the fragment. Setup then
 * copies those contacts into the adapter, and each row's tap leads to inviteContact with that
 * row's contact.
 */
package com.syrino.android.features.invite.screens

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.invite.adapters.models.Contacts
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import app.actions.ContextualAction
import invite.InviteContactsArgs

/**
 * Picker over the phone contacts imported on the invite screen: a search bar filters them by name
 * or number, and tapping one opens an SMS to that number with the referral link.
 */
@Suppress("UNCHECKED_CAST")
class InviteContactsFragment : FullComponentFragment(), DisableSpaceContext
{
    /**
     * The "space" argument, or the current network's id.
     */
    val spaceId: Long by lazy(InviteContactsArgs(this, 0) as () -> Long)

    /**
     * The "referral_link" argument, or an empty string.
     */
    val referralLink: String by lazy(InviteContactsArgs(this, 1) as () -> String)

    /**
     * Every imported contact; the search filters a copy of it into the adapter. Handed over by
     * [show], as contacts are not kept in the arguments.
     */
    var contactList: ArrayList<ContactBody> = ArrayList()

    // These components are built with the fragment, but they are only configured and added in
    // onSetupComponents.
    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    private val searchBarComponent = SearchBarComponent(SearchBarModel())
    private val recyclerComponent = RecyclerComponent(RecyclerModel())
    // Assigned only in onSetupComponents, so any read before setup throws
    // UninitializedPropertyAccessException.
    lateinit var inviteContactsListAdapter: LegacyComponentAdapter<ContactBody>

    override fun isPopupNavigation(): Boolean = true

    // The body itself stays fixed, which leaves scrolling to the recycler.
    override fun canBodyScroll(): Boolean = false

    // The adapter must exist before the recycler model takes it. Header components stack in the
    // order they are added, so the search bar sits above the divider.
    override fun onSetupComponents()
    {
        titleComponent.apply {
            model.apply {
                setTitle(R.string.invite_from_contacts)
                setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
            }
            attachToFragment(this@InviteContactsFragment)
        }

        searchBarComponent.model.apply {
            // Each new term refilters the full list through the shared action's mode 20.
            setOnNewSearchTermListener {
                // The action is given the search bar's model, which carries the term just typed.
                ContextualAction(this@InviteContactsFragment, searchBarComponent.model, 20).run()
            }
        }

        // The adapter gets a copy of contactList, so filtering changes only the adapter's list
        // while contactList keeps every contact. contactList must be set before this runs, or the
        // list starts empty.
        inviteContactsListAdapter = LegacyComponentAdapter.create(this, Contacts.create(ArrayList(contactList)), requireContext()).apply {
            registerComponentBinder(object : ComponentBinder<ContactBody>
            {
                // Every item is accepted by this one binder, so all rows are the same kind of
                // component.
                override fun canBind(data: ContactBody) = true

                // Rows are created empty here and filled for each contact in populateComponent.
                override fun createComponent(): BaseComponent<*, *> = NavigationButtonComponent.forDefault()

                override fun populateComponent(component: BaseComponent<*, *>, data: ContactBody)
                {
                    (component as NavigationButtonComponent).model.apply {
                        // The name goes in the title and the number in the subtitle. The markDirty
                        // call after these setters makes the row redraw with the new values.
                        setTitle(data.name)
                        setSubtitle(data.phone)
                        // The handler captures this row's contact, so rebinding the row to other
                        // data replaces it.
                        setOnClickHandler { inviteContact(data) }
                    }.markDirty()
                }
            })
        }

        recyclerComponent.model.apply {
            // Gives a vertical list, built with the fragment's context as it stands at setup time.
            layoutManager = LinearLayoutManager(this@InviteContactsFragment.context)
            adapter = inviteContactsListAdapter
            // The rows only come from the contacts handed in, so there is nothing to refresh.
            isSwipeToRefreshEnabled = false
        }

        addHeaderComponent(searchBarComponent)
        addHeaderComponent(DividerComponent.separator(ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder), true))
        addBodyComponent(recyclerComponent)
    }

    /**
     * Opens the SMS app to the contact's number with the invite text and referral link.
     */
    private fun inviteContact(contact: ContactBody)
    {
        // The space name is looked up at tap time from the spaceId argument. If the referral_link
        // argument is missing, the message carries an empty string in place of the link.
        val message = MNString.fromStringRes(R.string.invite_share_message, OwnableSpace.get(spaceId).name, referralLink)
        // The message is resolved to text with this fragment as its context, and the contact's
        // phone number is used as the recipient.
        ExternalServiceHelper.openSmsApp(message.get(this), contact.phone)
    }

    companion object
    {
        @JvmStatic
        fun show(spaceId: Long, referralLink: String, contacts: ArrayList<ContactBody>)
        {
            // Any arguments the new fragment already has are kept. The space id is added as a
            // Serializable Long along with the link.
            val fragment = InviteContactsFragment()
            val arguments = fragment.arguments ?: Bundle()
            arguments.putSerializable("space", spaceId)
            arguments.putString("referral_link", referralLink)
            fragment.arguments = arguments
            // This is the caller's own list object, not a copy, and it is set before show so that
            // setup can copy it into the adapter.
            fragment.contactList = contacts
            fragment.show()
        }
    }
}
