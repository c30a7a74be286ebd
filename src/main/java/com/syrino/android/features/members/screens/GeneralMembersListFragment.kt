/*
 * Shows a list of members in a RecyclerView, configured only from the arguments that the companion
 * factory methods write. onCreateView reads the title and list type, turns location-based types
 * into INVALID when the location feature flag is off, builds the title bar, seeds the adapter with
 * any pre-fetched members and picks the empty-state text by type. Pre-fetched and invalid lists
 * are marked as having no more pages. The space, list type and lazily read ids stay on the
 * fragment, and view holders read the space through the adapter.
 */
package com.syrino.android.features.members.screens

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.MemberList
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.databinding.MembersListFragmentBinding
import com.syrino.android.extensions.autoCleared
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.withArgs
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.invite.components.AmbassadorSummaryModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil

@FeedNavigation
class GeneralMembersListFragment : MBFragment(), DisableSpaceContext {

    /**
     * Assigned in onCreateView, so canScrollUp, canScrollDown and everything else touching the
     * views must run after that.
     */
    internal var binding by autoCleared<MembersListFragmentBinding>()

    /**
     * The adapter keeps this fragment, and each view holder reaches back through it for the layout
     * inflater and the space.
     */
    internal val adapter =
        GeneralMembersListAdapter(this)
    internal var scrollPosition = -1

    /**
     * The type chooses the empty-state text and whether paging is closed at once; INVALID is the
     * fallback when no type was passed or the location feature is off.
     */
    enum class ListType {
        INVALID,
        PRE_FETCHED,
        FOLLOWED,
        FOLLOWING,
        REFERRED,
        LOCATION,
        NEARBY,
        INSTRUCTORS,
        BY_SPACE_MEMBER_FILTER,
        BY_BUNDLE_MEMBER_FILTER
    }

    internal var listType = ListType.INVALID
    /**
     * Each is read from the arguments on first access and is null when its key was never written;
     * only some factories write ID, SPACE_ID, POST_ID or MEMBER_FILTER.
     */
    internal val memberId: Long? by lazy { getArgumentSafe(ID, null) }
    internal val spaceId: Long? by lazy { getArgumentSafe(SPACE_ID, null) }
    internal val postId: Long? by lazy { getArgumentSafe(POST_ID, null) }
    internal val memberFilter: MemberQueryOptions? by lazy { getArgumentSafe(MEMBER_FILTER, null) }

    private val titleModel = TitleModel.createFor(this)
    private val titleComponent = TitleComponent(titleModel)
    /**
     * Set in onCreateView from SPACE_ID and stays null otherwise; view holders read it once when
     * they are built.
     */
    var space : SolmeBex? = null

    /**
     * In this fragment, the scrolled state refers to whether the user has scrolled to the top, or
     * not, of the list.
     */
    override fun canScrollUp(): Boolean = binding.recyclerview.canScrollVertically(-1)

    /**
     * +1 asks whether the list can still scroll toward its end.
     */
    override fun canScrollDown(): Boolean = binding.recyclerview.canScrollVertically(+1)

    override fun isPopupNavigation(): Boolean {
        // This literal key is written only by forAssociation, so every other factory gets false.
        return getArgumentSafe("is_popup", false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding =
            MembersListFragmentBinding.inflate(
                inflater,
                container,
                false
            )

        // Missing title falls back to an empty string.
        val headerText = getArgumentSafe(TITLE, String.empty())
        listType = getArgumentSafe<ListType>(TYPE, ListType.INVALID)
        // With the flag off, a LOCATION or NEARBY list becomes INVALID and its members argument is
        // dropped, so the adapter below starts empty, is marked as having no more, and gets the
        // generic error text.
        if (!Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION) && (listType == ListType.LOCATION || listType == ListType.NEARBY)) {
            DialogUtil.showError(R.string.feature_unavailable)
            listType = ListType.INVALID
            arguments?.remove(MEMBERS)
        }

        // Tags are stripped first, then Html.fromHtml plus toString leaves plain text for the
        // title.
        @Suppress("DEPRECATION")
        titleModel.setTitle(Html.fromHtml(HtmlUtil.stripHtml(headerText)).toString())
            .setColorStyle(TitleColorStyle.DEFAULT_DARK)
        // Only referred lists get the more icon, which opens the referral stats dialog.
        if (listType == ListType.REFERRED) {
            titleModel.setPrimaryRightIcon(
                R.drawable.ic_more,
                { showReferralStatsPopup() }
            )
        }
        titleComponent.attachToFragment(this, binding.topBarLayout.root)

        // Must happen before the adapter creates view holders, since each holder reads space only
        // once in its init.
        spaceId?.let { space = SolmeBex.get(it) }
        // Only fromPreFetchedList writes MEMBERS; for every other type this falls back to an empty
        // MemberList.
        adapter.setItems(getArgumentSafe(MEMBERS, MemberList()).members)

        // Neither type has anything further to load, so paging is closed right away.
        if (listType == ListType.PRE_FETCHED || listType == ListType.INVALID) {
            adapter.markNoMore()
        }

        binding.recyclerview.layoutManager = LinearLayoutManager(binding.recyclerview.context)
        binding.recyclerview.adapter = adapter

        // LOCATION, NEARBY, INSTRUCTORS and PRE_FETCHED leave whatever text the layout already
        // holds.
        when (listType) {
            ListType.INVALID -> binding.emptyTextview.setText(R.string.no_members_at_api_error_message)
            ListType.FOLLOWED -> binding.emptyTextview.setText(R.string.no_members_in_followed_api_error_message)
            ListType.FOLLOWING -> binding.emptyTextview.setText(R.string.no_members_in_following_api_error_message)
            ListType.REFERRED -> binding.emptyTextview.setText(R.string.no_members_in_referred_api_error_message)
            ListType.LOCATION,
            ListType.NEARBY,
            ListType.INSTRUCTORS,
            ListType.PRE_FETCHED -> {
            }
            ListType.BY_BUNDLE_MEMBER_FILTER,
            ListType.BY_SPACE_MEMBER_FILTER -> {
                binding.emptyTextview.setText(R.string.no_members_with_filter_api_error_message)
            }
        }
        // The empty text starts hidden whatever text was chosen above.
        binding.emptyTextview.gone()


        return binding.root
    }

    // The current user's referral standing: members joined through their invites and what the
    // next ambassador level still needs.
    private fun showReferralStatsPopup() {
        val summary = AmbassadorSummaryModel()
        val nextLevelName = summary.getNextLevelName()
        // An empty next-level name means only the joined count is shown, without the count still
        // needed.
        val stats = if (nextLevelName.isNotEmpty())
            MNString.fromStringRes(R.string.referral_stats_to_next_level, summary.getReferralCount(), summary.getReferralsToNextLevel(), nextLevelName)
        else
            MNString.fromStringRes(R.string.referral_stats_joined, summary.getReferralCount())
        SmallDialogBuilder()
            .withTitle(R.string.dialog_title_referred)
            .withSubtitle(stats)
            .withCancelIfGutterEmpty(true)
            .show()
    }

    /**
     * Argument keys shared by the factories and the getArgumentSafe reads; each factory writes
     * only the keys its list type uses.
     */
    companion object {

        private const val ID = "id"
        private const val TITLE = "title"
        private const val TYPE = "type"
        private const val SPACE_ID = "space_id"
        private const val POST_ID = "post_id"
        private const val MEMBER_FILTER = "member_filter"
        private const val MEMBERS = "members"

        /**
         * Only factory that writes ID and the popup flag; the caller chooses the type, such as
         * FOLLOWED, FOLLOWING or REFERRED.
         */
        @JvmStatic
        fun forAssociation(
            memberId: Long,
            title: String,
            type: ListType,
            isPopup: Boolean = false
        ): GeneralMembersListFragment {
            return GeneralMembersListFragment().withArgs {
                put(ID, memberId)
                put(TITLE, title)
                put(TYPE, type)
                put("is_popup", isPopup)
            }
        }

        @JvmStatic
        fun forCourseInstructors(
            title: String,
            courseId: Long,
            postId: Long
        ): GeneralMembersListFragment {
            return GeneralMembersListFragment().withArgs {
                put(TITLE, title)
                put(TYPE, ListType.INSTRUCTORS)
                // The course id goes under SPACE_ID, so SolmeBex.get loads the course as the
                // theme space.
                put(SPACE_ID, courseId)
                put(POST_ID, postId)
            }
        }

        /**
         * The filter is kept for the lazy memberFilter read, and the space id also loads the space
         * used for theming rows.
         */
        fun forSpaceMembersFiltered(
            title: String,
            spaceId: Long,
            memberFilter: MemberQueryOptions
        ): GeneralMembersListFragment {
            return GeneralMembersListFragment().withArgs {
                put(TITLE, title)
                put(TYPE, ListType.BY_SPACE_MEMBER_FILTER)
                put(SPACE_ID, spaceId)
                put(MEMBER_FILTER, memberFilter)
            }
        }

        /**
         * The members are handed over up front, so this list type never pages for more.
         */
        fun fromPreFetchedList(members: MemberList, title: String): GeneralMembersListFragment {
            return GeneralMembersListFragment().withArgs {
                put(MEMBERS, members)
                put(TITLE, title)
                put(TYPE, ListType.PRE_FETCHED)
            }
        }

        fun forBundleMembersFiltered(
            title: String,
            bundleId: Long,
            memberFilter: MemberQueryOptions
        ): GeneralMembersListFragment {
            return GeneralMembersListFragment().withArgs {
                put(TITLE, title)
                put(TYPE, ListType.BY_BUNDLE_MEMBER_FILTER)
                // The bundle id is also stored under SPACE_ID, so a bundle is looked up through
                // SolmeBex.get like a space.
                put(SPACE_ID, bundleId)
                put(MEMBER_FILTER, memberFilter)
            }
        }
    }
}
