/*
 * Shows one paginated list of a space's members, chosen by MemberListType, through
 * SpaceMembersListAdapter. newInstance stores the list type, owning space id and secondary space
 * as serializable arguments. onCreateView reads them back, resolves solmeBex, wires
 * pull-to-refresh and the recycler, and picks an empty-list message for the type. onResume starts
 * the first fetch only once, and records the global member list as the sticky navigation
 * destination when the fragment shows the current network without a secondary space.
 */
package com.syrino.android.features.members.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.app.navigation.data.StickyNavigationDestination
import com.syrino.android.databinding.SpaceMembersListFragmentBinding
import com.syrino.android.extensions.autoCleared
import com.syrino.android.extensions.visible
import com.syrino.android.features.members.screens.SpaceMembersFragment.MemberListType
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.ui.fragments.MBFragment
import java.io.Serializable

class SpaceMembersListFragment : MBFragment(), SpaceContext {

    internal var binding by autoCleared<SpaceMembersListFragmentBinding>()
    /**
     * Created along with the fragment instance rather than the view, so the same adapter is
     * reattached whenever the view is recreated.
     */
    internal val adapter = SpaceMembersListAdapter(this)
    var expandedPosition = -1
    var memberListType: MemberListType = MemberListType.EXPLORE

    /**
     * Stays 0 until onCreateView reads the arguments. Until then, primarySpaceContext looks up
     * space id 0.
     */
    var spaceId: Long = 0
        private set
    var secondarySpace: NonOwnableSpace = NonOwnableSpace.EMPTY
        private set
    var solmeBex: SolmeBex = SolmeBex.EMPTY
        private set
    override val primarySpaceContext: OwnableSpace
        get() = OwnableSpace.get(spaceId)

    override val statusBarColor: MNColor
        get() = MNColor.EMPTY

    /**
     * Kept in a field so the refresh layout is given one lambda instance for the fragment's
     * lifetime.
     */
    private val refreshListener: () -> Unit = { adapter.refresh() }

    private var analyticsEventModel: ViewScreenAnalyticsEventModel? = null
    internal var hasFetched = false

    // Shows the empty text only while the list has no items
    fun updateEmptyView() {
        binding.emptyTextview.visible(adapter.items.isEmpty())
    }

    /**
     * The model is built on first access and then reused, even if memberListType changes later.
     * EXPLORE maps to no event, so the result stays null and the mapping is repeated on every
     * read.
     */
    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel? get() {
        if (analyticsEventModel == null) {
            val eventType = when (memberListType) {
                MemberListType.TOP -> ViewScreenEvent.MEMBERS_PAGE_TOP
                MemberListType.ALL -> ViewScreenEvent.MEMBERS_PAGE_ALL
                MemberListType.NEAR_YOU -> ViewScreenEvent.MEMBERS_PAGE_NEAR_YOU
                MemberListType.NEWEST -> ViewScreenEvent.MEMBERS_PAGE_NEWEST
                else -> null
            }

            if (eventType != null) {
                analyticsEventModel = ViewScreenAnalyticsEventModel(eventType, ObjectType.SPACE, spaceId.toString())
            }
        }

        return analyticsEventModel
    }

    companion object
    {
        fun newInstance(
            type: MemberListType,
            owningSpaceId: Long,
            secondarySpace: NonOwnableSpace
        ): SpaceMembersListFragment {
            val fragment = SpaceMembersListFragment()
            // A freshly constructed fragment normally has no arguments, so in practice a new
            // Bundle is filled.
            val arguments = fragment.arguments ?: Bundle()
            val args = LinkedHashMap<String, Any>()
            args["members_list_type"] = type
            args["space_id"] = owningSpaceId
            args["secondary_space"] = secondarySpace
            // Each value must be Serializable or the cast throws. The list type and the Long id
            // are serializable by the language; secondarySpace must be as well.
            for ((key, value) in args) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing argument falls back to space id 0, EXPLORE, or an empty secondary space.
        spaceId = getArgumentSafe("space_id", 0L)
        memberListType = getArgumentSafe("members_list_type", MemberListType.EXPLORE)
        secondarySpace = getArgumentSafe("secondary_space", NonOwnableSpace.EMPTY)
        binding = SpaceMembersListFragmentBinding.inflate(inflater, container, false)
        // Resolved before the adapter is attached below, because row holders read solmeBex from
        // this fragment when they are built.
        solmeBex = SolmeBex.get(spaceId)

        binding.pullRefreshLayout.setOnRefreshListener(refreshListener)

        val layoutManager = LinearLayoutManager(binding.recyclerview.context)
        binding.recyclerview.layoutManager = layoutManager
        binding.recyclerview.adapter = adapter

        // This when is an exhaustive expression with no else, so these five entries are every
        // MemberListType. Adding a type fails to compile until it gets a message here. ALL and
        // EXPLORE share the explore text.
        val emptyTextRes = when (memberListType) {
            MemberListType.TOP -> R.string.space_members_list_empty_top
            MemberListType.ALL,
            MemberListType.EXPLORE -> R.string.space_members_list_empty_explore
            MemberListType.NEAR_YOU -> R.string.space_members_list_empty_near_you
            MemberListType.NEWEST -> R.string.space_members_list_empty_newest
        }
        binding.emptyTextview.setText(emptyTextRes)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        navigationDrawerViewModel?.also {
            // The sticky destination is saved only when this list shows the current network
            // itself. A member list for another space or one with a valid secondary space leaves
            // the saved destination unchanged.
            if (spaceId == Network.current().id && secondarySpace.isNotValid()) {
                it.onGlobalFeatureResumed("member_list")
                SharedPrefUtil.putString(
                    SharedPrefsConfig.getStickyNavigationDestinationKey(),
                    JsonConverter.serializeStickyNavigationDestination(
                        StickyNavigationDestination.createForGlobalFeature(Network.current().memberListFeature)
                    )
                )
            }
        }

        // The fetch runs on the first resume only; returning to the fragment does not refetch, and
        // later reloads come from pull-to-refresh.
        if (!hasFetched) {
            hasFetched = true
            adapter.fetch()
        }
    }
}
