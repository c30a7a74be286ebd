/*
 * Extends ArticleCard with an Event built from the post when the post is EventData, and rebuilds
 * that Event whenever feed data is updated. Changes inside the Event trigger a FEED_DATA_CHANGED
 * page update. Refresh and delete go through NetworkPresenter and trigger DATA_CHANGED on success.
 * Recurring events target the current instance index, while non-recurring ones use an empty index.
 * Cheering and location read private flags instead of the post, and contrast uses the card's own
 * style instead of the article rule.
 */
package com.syrino.android.features.feed.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.models.Event
import com.syrino.android.extensions.empty
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.SubscriptionHandler

class EventCard(feedData: FeedData) : ArticleCard(feedData) {

    /**
     * Starts false and overrides the post-based cheering rule from ArticleCard.
     */
    private var cheeringEnabledFlag = false
    private var locationEnabledFlag = false
    /**
     * Built during construction and replaced in onFeedDataUpdated, so it always matches the latest
     * post.
     */
    var event: Event = createEvent()

    // region event creation

    fun createEvent(): Event {
        // Posts that are not EventData get Event.EMPTY, so the event is never null.
        return (post as? EventData)?.let {
            Event(it).apply {
                // Reports any change inside the Event back to the page as a feed data change.
                onDataChangedListener = MNConsumer {
                    pageUpdate(UpdateMode.FEED_DATA_CHANGED)
                }
            }
        } ?: Event.EMPTY
    }

    // endregion

    // region properties

    override val canCurrentUserEdit: Boolean
        get() = (owningSpaceTag.isHostOrModerator && !event.isZoomType) || isCurrentUserPost

    /**
     * Same rule as editing: hosts and moderators lose this for Zoom-type events, while the creator
     * always keeps it.
     */
    val canCurrentUserEditSettings: Boolean
        get() = (owningSpaceTag.isHostOrModerator && !event.isZoomType) || isCurrentUserPost

    /**
     * Unlike editing, messaging ignores the Zoom type.
     */
    val canCurrentUserMessage: Boolean
        get() = owningSpaceTag.isHostOrModerator || isCurrentUserPost

    override val cheeringEnabled: Boolean
        get() = cheeringEnabledFlag

    fun isRecurring(): Boolean = event.isRecurring

    fun getEventBadge(): BadgeModel? = event.getEventBadge()

    fun getEventBadgeType() = event.eventBadgeType

    fun getInstanceIndex(): String = if (isRecurring()) { event.currentInstance.index } else String.empty()

    override val locationEnabled: Boolean
        get() = locationEnabledFlag

    // endregion

    // region commands

    override fun refresh(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        // An empty post has nothing to fetch, so success is reported at once without a network
        // call.
        if(post.isEmpty()) {
            onSuccess.run()
            return
        }
        NetworkPresenter.getEventInstance(
            handler,
            postId,
            event.currentInstance.index,
            {
                // The page updates before the caller's success callback runs.
                pageUpdate(UpdateMode.DATA_CHANGED)
                onSuccess.run()
            },
            onError
        )
    }

    fun delete(
        handler: SubscriptionHandler,
        instanceOnly: Boolean,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        deleteWithMessage(handler, instanceOnly, listOf(), String.empty(), onSuccess, onError)
    }

    fun deleteWithMessage(
        handler: SubscriptionHandler,
        instanceOnly: Boolean,
        rsvpResponses: List<RsvpResponse>,
        message: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // instanceOnly narrows the delete only for recurring events; with a non-recurring event
        // the index stays empty even when instanceOnly is true.
        val instance = if (instanceOnly && isRecurring()) getInstanceIndex() else String.empty()
        NetworkPresenter.deleteEvent(
            handler,
            event.id,
            instance,
            rsvpResponses,
            message,
            {
                // Here the caller's callback runs before the page update, the reverse of the order
                // in refresh.
                onSuccess.run()
                pageUpdate(UpdateMode.DATA_CHANGED)
            },
            onError
        )
    }

    // endregion

    override fun onFeedDataUpdated() {
        super.onFeedDataUpdated()
        // Runs after the parent update so that the new Event, and its change listener, are built
        // from the updated post.
        event = createEvent()
    }

    override fun hasVisibleFeedTags(isDetailMode: Boolean): Boolean
    {
        // A badge that is shown counts as a visible feed tag even when no other tags are present.
        return shouldShowBadge(isDetailMode) || super.hasVisibleFeedTags(isDetailMode)
    }

    // Badge type 10 always shows; types other than 0 and 30 show only in detail mode
    fun shouldShowBadge(isDetailMode: Boolean): Boolean
    {
        val badgeType = getEventBadgeType()
        if (badgeType == 10) return true
        if (badgeType == 0) return false
        // Type 20 gives false in feed mode and true in detail mode; type 30 gives false in both.
        return isDetailMode && badgeType != 30
    }

    /**
     * Ignores isDetailMode and the article image rule and returns the card's contrastStyle.
     */
    override fun getStoryAndAttributionContrastStyle(isDetailMode: Boolean): ContrastStyle = contrastStyle
}
