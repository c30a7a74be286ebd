/*
 * Pages the members of a space into a list, binding each MemberData row into a
 * SpaceMembersListViewHolder and loading further pages through NetworkPresenter, ten at a time.
 * The host fragment holds the shared state: it supplies the space ids, list type, network and
 * expanded row, and it receives the pull-to-refresh and empty-view updates. fetchMoreItems picks
 * the request by memberListType, and each request reports back through onFetchSuccess or
 * onFetchFail.
 */
package com.syrino.android.features.members.screens

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.adapters.PaginatedRecyclerViewAdapter
import timber.log.Timber

class SpaceMembersListAdapter(
    val fragment: SpaceMembersListFragment
) : PaginatedRecyclerViewAdapter() {

    override fun onBindPaginatedViewHolder(vHolder: PaginatedRecyclerViewAdapter.ViewHolder, pos: Int) {
        val holder = vHolder as SpaceMembersListViewHolder
        val item = mItems[pos] as MemberData

        holder.component.run {
            // Falls back to Network.current() when the fragment's solmeBex is not valid.
            holder.model.setMember(
                item,
                if (fragment.solmeBex.isValid) fragment.solmeBex else Network.current()
            )
            holder.model.spaceIdContext = fragment.spaceId
            // Only the row whose position equals fragment.expandedPosition binds as expanded. When
            // row 3's expanded listener fires, expandedPosition becomes 3, so a later rebind
            // expands row 3 alone.
            holder.model.isExpanded = fragment.expandedPosition == pos
            val segment = fragment.secondarySpace as? Segment
            // The navigation listener is set only when the secondary space is a custom-field
            // segment.
            if (segment?.segmentType?.isCustomFieldSegment == true) {
                holder.model.onMemberNavigationListener = { item }
            }
            onExpandedListener = MNConsumer { fragment.expandedPosition = pos }
            model.markDirty()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        SpaceMembersListViewHolder(
            this,
            LayoutInflater.from(parent.context)
                .inflate(R.layout.component_search_member, parent, false)
        )

    override fun onFetchFail(error: CommandError)
    {
        super.onFetchFail(error)
        // Stops the pull-to-refresh spinner on failure as well as on success, so a failed request
        // does not leave it spinning.
        fragment.binding.pullRefreshLayout.isRefreshing = false
    }

    override fun onFetchSuccess(newItems: List<*>?) {
        super.onFetchSuccess(newItems)
        // Logs null as the count when newItems is null.
        Timber.d("Fetched ${newItems?.count()} members")
        fragment.updateEmptyView()
        fragment.binding.pullRefreshLayout.isRefreshing = false
    }

    override fun fetchMoreItems() {
        // Before the fragment's first fetch, the adapter is reset instead of requesting a page.
        if(!fragment.hasFetched){
            reset()
        }
        else {
            // A valid secondary space (e.g. a segment) takes precedence over the parent space
            val spaceId =
                if (fragment.secondarySpace.isValid) fragment.secondarySpace.id
                else fragment.spaceId

            // Each list type calls its own endpoint with the same space id, current page and page
            // size of ten. ALL also passes null for its three extra arguments.
            when (fragment.memberListType) {
                SpaceMembersFragment.MemberListType.TOP -> {
                    NetworkPresenter.getSpaceTopMembers(
                        fragment, spaceId, page, NUMBER_PER_PAGE,
                        { onFetchSuccess(it.items) },
                        { onFetchFail(it) }
                    )
                }
                SpaceMembersFragment.MemberListType.NEWEST -> {
                    NetworkPresenter.getSpaceNewMembers(
                        fragment, spaceId, page, NUMBER_PER_PAGE,
                        { onFetchSuccess(it.items) },
                        { onFetchFail(it) }
                    )
                }
                SpaceMembersFragment.MemberListType.ALL -> {
                    NetworkPresenter.getSpaceAllMembers(
                        fragment, spaceId, page, NUMBER_PER_PAGE,null,null,null,
                        { onFetchSuccess(it.items) },
                        { onFetchFail(it) }
                    )
                }
                SpaceMembersFragment.MemberListType.NEAR_YOU -> {
                    // Nearby members are only fetched once the location is available
                    LocationTracker.enableLocationAndUpdate({
                        NetworkPresenter.getSpaceMembersNearYou(
                            fragment, spaceId, page, NUMBER_PER_PAGE,
                            { onFetchSuccess(it.items) },
                            { onFetchFail(it) }
                        )
                    })
                }
                SpaceMembersFragment.MemberListType.EXPLORE -> {

                }
            }
        }
    }

    /**
     * Reports the same page size of ten that fetchMoreItems requests with.
     */
    override fun getNumberPerPageForFetch(): Int = NUMBER_PER_PAGE

    companion object {
        private const val NUMBER_PER_PAGE = 10
    }
}
