/*
 * Builds the badge list screen in two steps, both run by loadBadgeList. First the member is
 * loaded, and its first name goes to the title. Then the badges are loaded page by page until a
 * short page. A failure in either step sets a flag on the screen model and stops. All network
 * calls run on the injected dispatcher.
 */
package com.syrino.android.features.badges.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import com.syrino.android.data.repositories.Segments
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.badges.components.models.BadgeListItemModel
import com.syrino.android.features.badges.components.models.BadgeListModel
import com.syrino.android.features.badges.components.models.BadgeListScreenModel
import com.syrino.android.features.badges.extensions.toAvatarModel
import com.syrino.android.features.peopleexplorer.services.MembersService
import com.syrino.android.ui.compose.components.text.TextModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/**
 * State of the badge list screen: a member's badges for one custom field, and the member's first
 * name for the title.
 */
class BadgeListFragmentModel(
    private val segments: Segments,
    private val membersService: MembersService,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * The screen model holds this instance by reference. Filling its items later does not emit a
     * new screen model value.
     */
    private val badges = BadgeListPageableModel()

    private val _screenModel = MutableStateFlow(BadgeListScreenModel(BadgeListModel(badges)))
    val screenModel: StateFlow<BadgeListScreenModel> = _screenModel.asStateFlow()

    /**
     * Loads the member and then every page of the member's badges for the custom field.
     */
    suspend fun loadBadgeList(userId: Long, customFieldId: Long) {
        // The member comes first; if it fails, no badge page is requested.
        when (val member = withContext(dispatcher) { membersService.getMember(userId) }) {
            is SimpleResult.Success -> _screenModel.value = _screenModel.value.copy(usersFirstName = member.data.firstName)
            is SimpleResult.Failure -> {
                _screenModel.value = _screenModel.value.copy(failedToLoadUser = true)
                // Returning here leaves the badge items as they were.
                return
            }
        }

        // Pages are gathered here and moved into the model only at the end, so a failure on a
        // later page leaves the old items in place.
        val loaded = ArrayList<BadgeListItemModel>()
        // Page numbers start at 1.
        var page = 1
        while (true) {
            val result = withContext(dispatcher) { segments.getCustomFieldSegments(userId, customFieldId, page, PER_PAGE) }
            if (result is SimpleResult.Failure) {
                _screenModel.value = _screenModel.value.copy(failedToLoadBadges = true)
                return
            }
            // A Failure has already returned above, so the result is a Success here.
            val items = (result as SimpleResult.Success).data.items
            items.mapTo(loaded) { segment ->
                BadgeListItemModel(
                    badgeId = segment.id,
                    singleAvatarModel = segment.toAvatarModel(),
                    titleModel = TextModel(segment.title.toMNString()),
                )
            }
            // A page shorter than PER_PAGE is the last one. With 120 badges, pages 1 and 2 bring
            // 50 each and page 3 brings 20, which ends the loop. With exactly 100, a third, empty
            // page is still requested.
            if (items.size < PER_PAGE) break
            page++
        }
        // Clearing first makes a repeated load replace the list instead of appending to it.
        badges.items.clear()
        badges.items.addAll(loaded)
    }

    /** All of the member's badges, loaded at once by [loadBadgeList]. */
    private class BadgeListPageableModel : ListIndexablePageableModel<BadgeListItemModel>() {
        /**
         * Both strategies are null, so every item comes from loadBadgeList.
         */
        override val nextPageLoadStrategy: PageLoadStrategy? = null
        override val previousPageLoadStrategy: PageLoadStrategy? = null
    }

    class Factory(
        private val segments: Segments,
        private val membersService: MembersService,
        private val dispatcher: CoroutineDispatcher,
    ) : ViewModelProvider.Factory {
        /**
         * The factory builds this view model whatever modelClass asks for, so the cast holds only
         * when that class is requested.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            BadgeListFragmentModel(segments, membersService, dispatcher) as T
    }

    companion object {
        /**
         * Serves as both the page size sent with each request and the size below which a page
         * counts as the last.
         */
        private const val PER_PAGE = 50
    }
}
