/*
 * Loads member rows page by page for GeneralMembersListFragment, choosing the server request from
 * the fragment's listType and handing each page to the paginated base adapter. Every request
 * passes the base class's current page and a page size of 10, and routes its callbacks to
 * onFetchSuccess or onFetchError. Binding reads the fragment's scrollPosition to decide which
 * single row is expanded, and writes it back when a row is toggled. After each successful fetch,
 * the fragment's empty text is shown or hidden by its adapter's item count.
 */
package com.syrino.android.features.members.screens

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.visible
import com.syrino.android.features.members.screens.GeneralMembersListFragment.ListType
import com.syrino.android.ui.adapters.PaginatedRecyclerViewAdapter

class GeneralMembersListAdapter(val fragment: GeneralMembersListFragment) : PaginatedRecyclerViewAdapter()
{
    /**
     * Every request in fetchMoreItems passes the literal 10 as its page size, so this value and
     * those literals need to change together.
     */
    override fun getNumberPerPageForFetch() = 10

    override fun fetchMoreItems() {

        // Each branch depends on a fragment field being set: memberId, postId, or spaceId (and
        // memberFilter for bundles). The !! throws if the fragment was opened without that field.
        when (fragment.listType)
        {
            ListType.FOLLOWED ->
            {
                NetworkPresenter.getFollowedMembers(
                    fragment,
                    fragment.memberId!!,
                    page,
                    10,
                    { onFetchSuccess(it.items) },
                    { onFetchError(it) })
            }
            ListType.FOLLOWING ->
            {
                NetworkPresenter.getFollowingMembers(
                    fragment,
                    fragment.memberId!!,
                    page,
                    10,
                    { onFetchSuccess(it.items) },
                    { onFetchError(it) })
            }
            ListType.REFERRED ->
            {
                // Referred members are scoped to the current network as well as to the member.
                NetworkPresenter.getReferredMembers(
                    fragment,
                    fragment.memberId!!,
                    Network.current().id,
                    page,
                    10,
                    { onFetchSuccess(it.items) },
                    { onFetchError(it) })
            }
            ListType.LOCATION ->
            {
                // Unlike the other member lists, this one uses the signed-in user's id rather than
                // fragment.memberId.
                NetworkPresenter.getNearbyMember(fragment,
                    User.current().id,page, 10,
                    { onFetchSuccess(it.items) },
                    { onFetchError(it) })
            }
            ListType.NEARBY ->
            {
                NetworkPresenter.getMembersNearMember(
                    fragment,
                    fragment.memberId!!,
                    page,
                    10,
                    { onFetchSuccess(it.items) },
                    { onFetchError(it) })
            }
            ListType.INSTRUCTORS ->
            {
                NetworkPresenter.getInstructors(
                    fragment,
                    fragment.postId!!,
                    page,
                    10,
                    { onFetchSuccess(it.items) },
                    { onFetchError(it) })
            }
            ListType.BY_SPACE_MEMBER_FILTER ->
            {
                // Here memberFilter is passed as is and may be null, unlike the bundle branch,
                // which requires it.
                NetworkPresenter.getSpaceAllMembers(
                    fragment,
                    fragment.spaceId!!,
                    page,
                    10,
                    fragment.memberFilter,
                    null,
                    null,
                    { onFetchSuccess(it.items) },
                    { onFetchError(it) })
            }
            ListType.BY_BUNDLE_MEMBER_FILTER ->
            {
                NetworkPresenter.getBundlesMembers(
                    fragment,
                    fragment.spaceId!!,
                    page,
                    10,
                    fragment.memberFilter!!,
                    { onFetchSuccess(it.items) },
                    { onFetchError(it) })
            }
            // No request is sent for these two types. Completing with null still runs the override
            // below, so the empty text gets updated.
            ListType.PRE_FETCHED -> onFetchSuccess(null)
            ListType.INVALID -> onFetchSuccess(null)
        }
    }

    override fun onBindPaginatedViewHolder(holder: PaginatedRecyclerViewAdapter.ViewHolder, position: Int)
    {
        // Both casts rely on onCreateViewHolder building only GeneralMembersListViewHolder and on
        // the fetched items being MemberData.
        val memberHolder = holder as GeneralMembersListViewHolder
        val memberData = items[position] as MemberData
        val component = memberHolder.component

        // Toggles the single expanded row. If scrollPosition is already this position it becomes
        // -1 (none), otherwise it becomes this position. For example, tapping row 4 when
        // scrollPosition is 4 sets it to -1. The position is captured when the row is bound.
        component.onExpandedListener = MNConsumer {
            fragment.scrollPosition = if (fragment.scrollPosition == position) -1 else position
            notifyItemChanged(position)
        }


        val model = component.model
        model.isExpanded = fragment.scrollPosition == position
        fragment.spaceId?.let { model.spaceIdContext = it.toLong() }
        // Falls back to the current network when the fragment has no valid space of its own.
        val space: OwnableSpace = if (fragment.space?.isValid == true)fragment.space!! else Network.current()
        // Only the REFERRED list shows a subtitle: the member's createdAt, formatted as
        // month-day-year. Every other list passes an empty string.
        model.setMember(memberData, space, if (fragment.listType == ListType.REFERRED) {
            MNString.fromStringRes(R.string.general_members_list_referred_date,
                TimeKeeper.formatMonthDayYear(memberData.createdAt))
        } else {
            MNString.EMPTY
        })

        // Called after all the model setters above, so it follows every change made during this
        // bind.
        model.markDirty()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.co_member_list, parent, false)
        return GeneralMembersListViewHolder(this, view)
    }

    override fun onFetchSuccess(response: List<*>?)
    {
        // The base class runs first, so the item list already includes this page when emptiness is
        // checked.
        super.onFetchSuccess(response)

        // Having items set is handled by adapter update, only the empty text needs to be handled separately
        fragment.binding.emptyTextview.visible(fragment.adapter.items.isEmpty())
    }
}
