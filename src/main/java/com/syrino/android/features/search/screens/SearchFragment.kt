/*
 * Drives the search screen on top of SearchFragmentModel. The arguments set the opening term and
 * the space, and setting the space starts the search. onSetupComponents then wires the sort and
 * space handlers into the model and makes the search bar refresh on each new term. It also
 * registers one binder per result kind on the results adapter and puts the bar and the badges in
 * the header above the results list. Sort picks and space picks go back to the model.
 */
package com.syrino.android.features.search.screens

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.actions.CallbackDispatcher
import app.compose.lambdas.ScreenCallback
import app.search.SearchSortClickConsumer
import app.search.SwitchedMNAction
import callbacks.SwitchAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.models.spaces.SegmentImpl
import com.syrino.android.app.models.spaces.SolmeBexImpl
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.search.SearchResults
import com.syrino.android.features.search.components.SearchResultAppLinkComponent
import com.syrino.android.features.search.components.SearchResultArticleComponent
import com.syrino.android.features.search.components.SearchResultCommentComponent
import com.syrino.android.features.search.components.SearchResultMemberComponent
import com.syrino.android.features.search.components.SearchResultPollComponent
import com.syrino.android.features.search.components.SearchResultSegmentComponent
import com.syrino.android.features.search.components.SearchResultSolmeBexComponent
import com.syrino.android.features.search.models.SearchResultAppLinkModel
import com.syrino.android.features.search.models.SearchResultArticleModel
import com.syrino.android.features.search.models.SearchResultCommentModel
import com.syrino.android.features.search.models.SearchResultMemberModel
import com.syrino.android.features.search.models.SearchResultPollModel
import com.syrino.android.features.search.models.SearchResultSegmentModelAdapter
import com.syrino.android.features.search.models.SearchResultSolmeBexModel
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.BadgeListComponent
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * Searches the network or one space: a search bar, badges that pick the sort and the space, and
 * the results, paged as the list scrolls.
 */
@Suppress("UNCHECKED_CAST")
class SearchFragment : FullComponentFragment(), CurrentNetworkContext
{
    // viewModels keeps the model in this fragment's ViewModelStore, so it survives configuration
    // changes; the factory comes from ScreenCallback and is cast to the provider factory type.
    val viewModel: SearchFragmentModel by viewModels {
        ScreenCallback(9).invoke() as ViewModelProvider.Factory
    }

    /**
     * The model the badge clicks go to.
     */
    val searchModel: SearchFragmentModel
        get() = viewModel

    // Built on first use from the view model's sub-models; onSetupComponents is the first place
    // that reads them.
    private val searchBarComponent by lazy { SearchBarComponent(viewModel.searchBarModel) }
    private val badgeListComponent by lazy { BadgeListComponent(viewModel.filterAndSortBadgeListModel) }
    private val recyclerComponent by lazy { RecyclerComponent(viewModel.searchResultsModel) }
    // Assigned in onSetupComponents, so reading it earlier throws.
    private lateinit var resultsAdapter: LegacyComponentAdapter<SearchResultData>

    // The body holds only the results recycler, which scrolls on its own.
    override fun canBodyScroll(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // The space and the first term come from the arguments; the space setter runs the search.
        viewModel.searchBarModel.searchTerm = getArgumentSafe(KEY_SEARCH, "")
        // The term is set before the space, so the search started by the space setter already uses
        // it. Without a space argument, the current network is searched.
        viewModel.spaceId = getArgumentSafe(KEY_SPACE, Network.current().id)
        viewModel.onHighlightedHashtagFetch()
    }

    override fun onSetupComponents()
    {
        // Both choices go through applySort, and their titles are what the sort menu lists.
        val sortChoices = arrayListOf(
            ActionWithTitle(MNString.fromStringRes(R.string.sort_on_relevance), { applySort(SearchFragmentModel.RELEVANCE_SORT) }),
            ActionWithTitle(MNString.fromStringRes(R.string.search_sort_by_date_removed), { applySort(SearchFragmentModel.DATE_SORT) }))
        viewModel.apply {
            // No name sort is served, so the name slot takes the relevance sort and the name
            // choice is not offered.
            onSortClickedHandler = SearchSortClickConsumer(
                sortChoices, this@SearchFragment, this, SearchFragmentModel.DATE_SORT,
                SearchFragmentModel.RELEVANCE_SORT, SearchFragmentModel.RELEVANCE_SORT)
            // A tap on the space badge opens the dialog built by showSpaceChoices.
            onSpaceFilterClickedHandler = MNConsumer { showSpaceChoices() }
            filterAndSortBadgeListModel.onBadgeClickHandler = CallbackDispatcher<BadgeModel>(this@SearchFragment, 11)
        }

        viewModel.searchBarModel.apply {
            // A blank opening term starts the bar focused for typing, while a given term does not.
            setShowWithFocus(searchTerm.isBlank())
            setOnNewSearchTermListener { viewModel.refreshSearch() }
        }

        // Each result kind is tested through its binder's canBind. A poll post passes both the
        // poll test and the plain isPost test below, and the poll binder is registered first.
        resultsAdapter = LegacyComponentAdapter.create(this, SearchResults, requireContext()).apply {
            // Each populate lambda casts to the component that its own create lambda builds, so a
            // binder's two lambdas must stay paired.
            registerComponentBinder(resultBinder({ it.isMember() }, { SearchResultMemberComponent(SearchResultMemberModel()) }) { component, data ->
                (component as SearchResultMemberComponent).model.memberData = data.user
            })
            registerComponentBinder(resultBinder({ it.isSegment() }, { SearchResultSegmentComponent(SearchResultSegmentModelAdapter()) }) { component, data ->
                (component as SearchResultSegmentComponent).model.apply {
                    // The raw segment data is wrapped in SegmentImpl on every bind, and
                    // customFieldName comes from the result's tag.
                    segment = SegmentImpl(data.segment)
                    customFieldName = data.tag.name
                }
            })
            registerComponentBinder(resultBinder({ it.isSolmeBex() }, { SearchResultSolmeBexComponent(SearchResultSolmeBexModel()) }) { component, data ->
                (component as SearchResultSolmeBexComponent).model.apply {
                    solmeBex = SolmeBexImpl(data.solmeBex)
                    tagTypeData = data.tag
                }
            })
            registerComponentBinder(resultBinder({ it.isComment() }, { SearchResultCommentComponent(SearchResultCommentModel()) }) { component, data ->
                (component as SearchResultCommentComponent).model.apply {
                    commentData = data.comment
                    tagTypeData = data.tag
                }
            })
            // Polls are told apart from other posts only by the post type string.
            registerComponentBinder(resultBinder({ it.isPost() && it.post.type == "poll" }, { SearchResultPollComponent(SearchResultPollModel()) }) { component, data ->
                (component as SearchResultPollComponent).model.apply {
                    pollData = data.post
                    tagTypeData = data.tag
                }
            })
            registerComponentBinder(resultBinder({ it.isPost() }, { SearchResultArticleComponent(SearchResultArticleModel()) }) { component, data ->
                (component as SearchResultArticleComponent).model.apply {
                    postData = data.post
                    tagTypeData = data.tag
                }
            })
            registerComponentBinder(resultBinder({ it.isAppLink() }, { SearchResultAppLinkComponent(SearchResultAppLinkModel()) }) { component, data ->
                (component as SearchResultAppLinkComponent).model.appLinkData = data.appLink
            })
        }

        // Swipe-to-refresh is off; new results come from the search bar and from the sort and
        // space choices.
        viewModel.searchResultsModel.apply {
            layoutManager = LinearLayoutManager(this@SearchFragment.context)
            adapter = resultsAdapter
            isSwipeToRefreshEnabled = false
        }

        // The header order follows the order of these calls: the search bar first, then the
        // badges.
        addHeaderComponent(searchBarComponent)
        addHeaderComponent(badgeListComponent)
        addBodyComponent(recyclerComponent)
    }

    private fun applySort(sort: SearchFragmentModel.SearchSort)
    {
        viewModel.setSort(sort)
    }

    /**
     * Offers the whole network or the space the screen was opened for.
     */
    private fun showSpaceChoices()
    {
        // Read again from the arguments rather than from viewModel.spaceId, so the space choice
        // stays the one the screen was opened for even after the user switches to the whole
        // network.
        val openedSpaceId = getArgumentSafe(KEY_SPACE, Network.current().id)
        SmallDialogBuilder().apply {
            withTitle(R.string.show_result_from_dialog_title)
            // The whole-network choice is always offered first.
            addAction(ActionWithTitle(MNString.fromString(Network.current().name), SwitchAction(viewModel, 4)))
            // Example: when the screen is opened from the network itself, the dialog lists one
            // choice; when it is opened from a space, the dialog lists the network and that space.
            if (!Network.isCurrent(openedSpaceId))
            {
                addAction(ActionWithTitle(MNString.fromString(Space.get(openedSpaceId).name), SwitchedMNAction(viewModel, openedSpaceId, 0)))
            }
        }.show()
    }

    // Turns three lambdas into a ComponentBinder, so each result kind is declared in one call.
    private fun resultBinder(
        canBind: (SearchResultData) -> Boolean,
        create: () -> BaseComponent<*, *>,
        populate: (BaseComponent<*, *>, SearchResultData) -> Unit,
    ) = object : ComponentBinder<SearchResultData>
    {
        override fun canBind(data: SearchResultData) = canBind(data)

        override fun createComponent(): BaseComponent<*, *> = create()

        override fun populateComponent(component: BaseComponent<*, *>, data: SearchResultData)
        {
            populate(component, data)
            // The model is marked dirty after every populate, so the binder lambdas do not need to
            // do it themselves.
            component.model.markDirty()
        }
    }

    companion object
    {
        // Argument keys written by create and read in onCreate and showSpaceChoices.
        private const val KEY_SPACE = "space"
        private const val KEY_SEARCH = "search"

        @JvmStatic
        fun create(spaceId: Long, searchParam: String): SearchFragment
        {
            val fragment = SearchFragment()
            // A new fragment has no arguments yet, so a new Bundle is used, and the values are
            // stored as Serializable.
            val arguments = fragment.arguments ?: Bundle()
            arguments.putSerializable(KEY_SPACE, spaceId)
            arguments.putSerializable(KEY_SEARCH, searchParam)
            fragment.arguments = arguments
            return fragment
        }
    }
}
