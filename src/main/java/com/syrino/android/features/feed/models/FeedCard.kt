/*
 * Wraps one FeedData record as an observable, serializable card whose id and position are read
 * straight from the current data. The companion factories choose a card kind from what the data
 * reports (post, prompt, or a search result of the isSolmeBex kind) and fall back to a plain card
 * otherwise. After building a card, each factory calls onFeedDataUpdated only when the data is
 * non-empty, and the feedData setter does the same on every later assignment. Subclasses can
 * therefore derive their state in that hook from whatever data the card currently holds.
 */
package com.syrino.android.features.feed.models

import androidx.annotation.CallSuper
import androidx.databinding.BaseObservable
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.ThemeData
import com.syrino.android.features.feed.cards.prompt.PromptSetCard
import com.syrino.android.features.feed.cards.space.SpaceCard
import timber.log.Timber
import java.io.Serializable

open class FeedCard(
    feedData: FeedData
): BaseObservable(), Serializable
{
    // Computed Props
    var feedData: FeedData = feedData
        set(value) {
            // The field is stored before the hook runs, so onFeedDataUpdated reads the new value;
            // an empty value is still stored but fires no hook.
            field = value
            if (value.isNotEmpty()) {
                onFeedDataUpdated()
            }
        }

    // Resolved on every read from the current non-dialog fragment, so the space (and contextTheme,
    // derived from it) follows navigation rather than being fixed when the card was made.
    open val contextSpace: OwnableSpace
        get() = SpaceContext.getPrimarySpace(FragmentNavigator.getCurrentFragmentNonDialog())

    open val contextTheme: ThemeData
        get() = contextSpace.theme

    val id: String
        get() = feedData.id

    val position: Long
        get() = feedData.position

// -------------------------------------------------------------------------------------------------
// region Creation
// -------------------------------------------------------------------------------------------------

    companion object {
        fun empty(feedData: FeedData = FeedData()): FeedCard {
            return FeedCard(
                feedData
            )
        }

        fun createFromFeedData(feedData: FeedData): FeedCard {
            // Post is checked before prompt, so data reporting both becomes a PostCard.
            val feedCard = when {
                feedData.isPost() -> PostCard.create(feedData)
                feedData.isPrompt() -> PromptSetCard.create(feedData)
                else -> empty(feedData)
            }

            // The constructor assigns the backing field without going through the setter, so no
            // hook has fired yet; this explicit call covers that, and is skipped for empty data.
            if (feedCard.isNotEmpty())
                feedCard.onFeedDataUpdated()

            return feedCard
        }

        fun createFromPostData(postData: PostData): FeedCard {
            val feedData = FeedData.fromPostData(postData)

            return createFromFeedData(feedData)
        }

        fun createFromSearchResultData(searchResultData: SearchResultData): FeedCard {
            return when {
                searchResultData.isPost() -> {
                    createFromPostData(searchResultData.post)
                }
                // The search result is converted with FeedData.fromSearchResult and the hook is
                // applied inline, mirroring createFromFeedData; post results instead go through
                // createFromPostData, which ends in createFromFeedData.
                searchResultData.isSolmeBex() -> {
                    val feedData = FeedData.fromSearchResult(searchResultData)
                    SpaceCard.create(feedData)
                            .apply {
                                if (isNotEmpty()) {
                                    this.onFeedDataUpdated()
                                }
                            }
                }
                else -> {
                    Timber.w("Unsupported Search Result Data: $searchResultData")
                    // Unsupported results still produce a plain card from the converted data, but
                    // onFeedDataUpdated is not called for it.
                    empty(FeedData.fromSearchResult(searchResultData))
                }
            }
        }
    }

// endregion


// -------------------------------------------------------------------------------------------------
// region Serial Lifecycle
// -------------------------------------------------------------------------------------------------

    @CallSuper
    open fun onFeedDataUpdated() { }

// endregion


// -------------------------------------------------------------------------------------------------
// region Cell Logic
// -------------------------------------------------------------------------------------------------

    fun isEmpty(): Boolean {
        // Emptiness is decided entirely by FeedData; the factories and the feedData setter use it
        // to decide whether to run the hook.
        return this.feedData.isEmpty()
    }

    fun isNotEmpty(): Boolean {
        return this.feedData.isNotEmpty()
    }

// endregion
}
