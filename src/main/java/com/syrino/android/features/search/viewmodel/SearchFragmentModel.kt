package com.syrino.android.features.search.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.actions.ContextualAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCase
import com.syrino.android.features.search.HighlightedHashtags
import com.syrino.android.features.search.SearchResults
import com.syrino.android.features.search.constants.SearchSortOrderType
import com.syrino.android.features.search.constants.SearchSortType
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.BadgeListModel
import com.syrino.android.ui.components.recycler.RecyclerModel
import kotlinx.coroutines.launch
import search.SearchModelFactory
import java.io.Serializable

/**
 * State of the search screen: the search term, the space searched in, the sort, the badges that
 * show and change the sort and the space, and the highlighted hashtags shown before a search.
 */
@Suppress("UNCHECKED_CAST")
class SearchFragmentModel(
    private val spaceRepository: SpaceRepository<Space>,
    @JvmField val hashtagContext: GetHighlightedHashtagsUseCase,
) : ViewModel()
{
    /**
     * This builds only SearchFragmentModel. Any other class throws IllegalArgumentException with
     * the class name.
     */
    class Factory(
        private val spaceRepository: SpaceRepository<Space>,
        private val getHighlightedHashtagsUseCase: GetHighlightedHashtagsUseCase,
    ) : ViewModelProvider.Factory
    {
        override fun <T : ViewModel> create(modelClass: Class<T>): T
        {
            if (modelClass == SearchFragmentModel::class.java)
            {
                return SearchFragmentModel(spaceRepository, getHighlightedHashtagsUseCase) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
        }
    }

    /**
     * One way of ordering the results, as the server takes it.
     */
    data class SearchSort(
        val sortType: SearchSortType,
        val sortOrderType: SearchSortOrderType,
    ) : Serializable

    /**
     * The space searched in; changing it runs the search again there.
     */
    var spaceId: Long = Network.current().id
        set(value)
        {
            // The field and the hashtag space are updated before refreshSearch runs, so the search
            // uses the new id. Setting the same id searches again.
            field = value
            highlightedHashtags.spaceId = value
            refreshSearch()
        }

    val searchBarModel = SearchBarModel()
    val searchResultsModel = RecyclerModel()
    /**
     * These are built on first read, not when the model is created.
     */
    val filterAndSortBadgeListModel: BadgeListModel by lazy(SearchModelFactory(this, 1) as () -> BadgeListModel)
    val highlightedHashtags: HighlightedHashtags by lazy(SearchModelFactory(this, 0) as () -> HighlightedHashtags)

    /**
     * A new screen starts on the relevance sort.
     */
    var currentSearchSortType: SearchSort = RELEVANCE_SORT

    /**
     * These stay null until the fragment sets them in onSetupComponents.
     */
    var onSortClickedHandler: MNConsumer<BadgeModel>? = null
    var onSpaceFilterClickedHandler: MNConsumer<BadgeModel>? = null

    /**
     * The sort badge, naming the current sort, and the space badge, naming the space searched in
     * or the whole network.
     */
    fun buildBadges(): List<BadgeModel>
    {
        // Any sort other than DATE_SORT is labelled as relevance.
        val sortName = if (currentSearchSortType == DATE_SORT) R.string.search_sort_by_date_removed else R.string.sort_on_relevance
        // The network id shows the network's name. Any other id is looked up in the space
        // repository.
        val spaceName = if (Network.isCurrent(spaceId)) MNString.fromString(Network.current().name)
        else MNString.fromString(spaceRepository.get(spaceId).name)
        return listOf(
            filterBadge(MNString.fromStringRes(sortName), "sort"),
            filterBadge(spaceName, "space_filter"))
    }

    /**
     * Both badges look the same. Only the text and the tag differ.
     */
    private fun filterBadge(text: MNString, tag: String) = BadgeModel(
        text = text,
        rightIconResId = R.drawable.ic_arrow_down_24,
        foregroundColor = MNColor.grey_1,
        backgroundColor = MNColor.grey_7,
        tag = tag)

    /**
     * Hands the current sort to the shared result list, which reloads when it changed.
     */
    fun refreshFilters()
    {
        SearchResults.setSortType(currentSearchSortType)
    }

    /**
     * Changes the sort and runs the search again with it.
     */
    fun setSort(sort: SearchSort)
    {
        // The search runs again even when the sort did not change.
        currentSearchSortType = sort
        refreshSearch()
    }

    /**
     * Loads the highlighted hashtags of the space from the first page.
     */
    fun onHighlightedHashtagFetch()
    {
        // The list is cleared first so hashtags from an earlier space do not mix with the new
        // first page. The fetch runs in viewModelScope and ends when the model is cleared.
        highlightedHashtags.clear()
        highlightedHashtags.spaceId = spaceId
        viewModelScope.launch { highlightedHashtags.fetchNext() }
    }

    /**
     * Runs the search for the bar's term in the current space and sort, as a new term does.
     */
    fun refreshSearch()
    {
        ContextualAction(searchBarModel, this, 6).run()
    }

    companion object
    {
        @JvmField
        val DATE_SORT = SearchSort(SearchSortType.CREATED_AT, SearchSortOrderType.DESCENDING)

        @JvmField
        val RELEVANCE_SORT = SearchSort(SearchSortType.RELEVANCE, SearchSortOrderType.DESCENDING)
    }
}
