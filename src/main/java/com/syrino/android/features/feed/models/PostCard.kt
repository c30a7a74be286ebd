/*
 * Wraps a feed entry's post for display and interaction: it picks a card subclass from the post
 * type, exposes post fields and derived UI values, and sends cheer, bookmark, delete, draft and
 * comment requests through NetworkPresenter. The inner CheerLoader holds cheers page by page, with
 * the current user's own cheer kept locally at the front of the list. Cheer changes are applied
 * locally first by updateCurrentUserCheer and rolled back if the request fails. Whenever new post
 * data arrives, onFeedDataUpdated brings the loaded list back in step with the user's cheer flag.
 * Realtime payloads and refetched posts write into feedData.post, and the video and full-post
 * updates then call notifyChange.
 */
package com.syrino.android.features.feed.models

import android.content.Context

import androidx.annotation.CallSuper
import androidx.annotation.DimenRes

import com.syrino.android.R
import com.syrino.android.TechDebt
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.strings.mnString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.data.ActivityOnPostData
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.app.time.format.TimeFormat
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.constants.PostType
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.VideoAssetData
import com.syrino.android.data.json.VideoThumbnailCapturedData
import com.syrino.android.data.json.VideoTranscodingFinishedData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.removeLast
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.components.articles.ProfileDetailController
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextComponent

import java.util.concurrent.TimeUnit

import org.apache.commons.lang3.ObjectUtils

import timber.log.Timber

open class PostCard(feedData: FeedData) : FeedCard(feedData) {
    /**
     * Created with each card; as an inner class it reads this card's postId and hasMoreCheers, so
     * paging stops once the loaded count reaches post.cheerCount.
     */
    val loadedCheers = CheerLoader()

    @Deprecated("Use the separate class CheerLoader for getting cheers")
    inner class CheerLoader : LegacyIndexablePageableModel<CheerData> {
        private var cheers = ArrayList<CheerData>()
        // Pages are 1-based; the counter advances after each page that arrives and is reset to 1
        // by clear().
        private var currentPage = 1

        override fun getItem(index: Int) = cheers[index]

        override fun iterator() = cheers.iterator()

        override val loadStrategy = InfiniteLoadStrategy.FORWARD

        // Tied to the card's counts: hasNext turns false once the number of loaded cheers is no
        // longer below post.cheerCount.
        override val hasNext get() = hasMoreCheers

        override val hasPrevious = false

        override fun getItemPosition(item: CheerData) = cheers.indexOf(item)

        override val count get() = cheers.size

        override fun clear() {
            cheers.clear()
            currentPage = 1
        }

        // Requests page currentPage of CHEER_PAGE_SIZE (10) items; the page is merged by
        // appendPageOfCheers, and errors go straight to onError without touching currentPage.
        override fun fetchNext(
            handler: SubscriptionHandler,
            onSuccess: MNConsumer<Int>,
            onError: MNConsumer<CommandError>,
        ) {
            NetworkPresenter.getCheers(
                handler,
                postId,
                currentPage,
                CHEER_PAGE_SIZE,
                { cheerList -> appendPageOfCheers(onSuccess, cheerList) },
                onError
            )
        }

        /**
         * Adds a fetched page of cheers and hands [onSuccess] the number added.
         */
        fun appendPageOfCheers(onSuccess: MNConsumer<Int>, cheerList: ListData<CheerData>) {
            // Advanced before merging, so a page that holds only the user's duplicate cheer still
            // moves paging forward.
            currentPage++
            // The current user's cheer is already held locally, so its server copy is dropped
            if (hasCurrentUserCheer() && cheerList.items.any { it.isCurrentUserCheer }) {
                // The local cheer sits at index 0 (see addCurrentUserCheer), so a match later in
                // the list belongs to the newly added page. Example: a page of 10 that includes
                // the user's cheer while one is held locally gives onSuccess 9.
                cheers.addAll(cheerList.items)
                cheers.removeLast { it.isCurrentUserCheer }
                onSuccess.accept(cheerList.size() - 1)
            }
            else {
                cheers.addAll(cheerList.items)
                onSuccess.accept(cheerList.size())
            }
        }

        override fun fetchPrevious(
            handler: SubscriptionHandler,
            onSuccess: MNConsumer<Int>,
            onError: MNConsumer<CommandError>,
        ) {
            // Fetching backwards is not supported; reporting 0 items lets callers finish their
            // load flow normally.
            Timber.e("Not Supported: Fetch Previous Invoked")
            onSuccess.accept(0)
        }

        // <editor-fold desc="Helpers">
        fun removeCurrentUserCheer(): CheerData {
            // Returns an empty CheerData when the user has no cheer in the list, so callers never
            // receive null.
            val index = cheers.indexOfFirst { it.isCurrentUserCheer }
            return if (index < 0) {
                CheerData()
            }
            else {
                cheers.removeAt(index)
            }
        }

        fun hasCurrentUserCheer() = cheers.any { it.isCurrentUserCheer }

        fun addCurrentUserCheer(): CheerData {
            // Clearing any existing copy first keeps at most one current-user cheer in the list,
            // even when this is called twice.
            removeCurrentUserCheer()

            val cheerData = CheerData.createFromCurrentUser()
            // Inserted at the front so the user's own cheer appears first and stays ahead of
            // cheers from later pages.
            cheers.add(0, cheerData)
            return cheerData
        }
        // </editor-fold>
    }


    /* ********************************************************************************************
     * region: Base Class Overrides
     * ******************************************************************************************** */
    companion object {
        @DimenRes
        const val FIXED_CARD_HEIGHT_RES: Int = R.dimen.post_card_size
        @DimenRes
        const val DETAIL_IMAGE_CARD_MIN_HEIGHT_RES = R.dimen.post_detail_image_min_height

        private const val LOCATION_LENGTH_LIMIT = 25

        /**
         * The backslash keeps Kotlin from treating this as a string template, so the stored text
         * is the literal token that storyText replaces.
         */
        private const val STORY_TIME_PLACEHOLDER = "\$TIME"
        const val CHEER_PAGE_SIZE = 10

        @JvmStatic
        @JvmOverloads
        fun create(feedItem: FeedData = FeedData()): PostCard {
            // Maps the server post type to a card class: "introduction" and "tip" give
            // QuickPostCard, article-like types go to ArticleCard, "poll" to PollCard, and event
            // types to EventCard. Any other type, including the blank type of a default FeedData,
            // becomes a plain PostCard.
            return when (feedItem.post.type) {
                "introduction",
                "tip" -> QuickPostCard(feedItem)

                "article",
                "space_page",
                "quiz" -> ArticleCard.create(feedItem)

                "poll" -> PollCard.create(feedItem)

                "event",
                "event_page" -> EventCard(feedItem)

                else -> {
                    Timber.d("Invalid Post passed in create(): ID: '${feedItem.id}'," +
                        " post type: '${feedItem.post.type}'")
                    empty(feedItem)
                }
            }
        }

        @JvmStatic
        fun create(postItem: PostData): PostCard {
            // Wraps a bare post in a FeedData so it goes through the same type mapping as feed
            // items.
            return create(FeedData.fromPostData(postItem))
        }

        @JvmStatic
        @JvmOverloads
        fun empty(feedData: FeedData = FeedData()): PostCard {
            return PostCard(feedData)
        }
    }

    /**
     * Runs after the post data changes: it adds or removes the local cheer so that loadedCheers
     * holds the user's cheer exactly when User.current() says the post is cheered.
     */
    override fun onFeedDataUpdated() {
        super.onFeedDataUpdated()
        if (hasCurrentUserCheered && !loadedCheers.hasCurrentUserCheer()) {
            loadedCheers.addCurrentUserCheer()
        }
        else if (!hasCurrentUserCheered && loadedCheers.hasCurrentUserCheer()) {
            loadedCheers.removeCurrentUserCheer()
        }
    }

    /**
     * Copies only the two counters from the realtime payload and does not call notifyChange
     * itself.
     */
    @CallSuper
    open fun updateFromRealtime(payload: ActivityOnPostData) {
        post.cheerCount = payload.cheerCount
        post.commentCount = payload.commentCount
    }

    open fun refresh(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        // An empty post has no id to fetch, so success is reported at once without a request.
        if (post.isNotEmpty()) {
            NetworkPresenter.getPost(
                handler,
                postId,
                { updateFromPostData(it); MNCallback.safeInvoke(onSuccess) },
                onError
            )
        }
        else {
            MNCallback.safeInvoke(onSuccess)
        }
    }
    /* ********************************************************************************************
     * endregion
     * ******************************************************************************************** */


    /* ********************************************************************************************
     * region: Accessors
     * ******************************************************************************************** */
    open val contrastStyle: ContrastStyle
        get() = ContrastStyle.LIGHT

    val post: PostData get() = feedData.post

    open val commentsEnabled get() = post.commentsEnabled

    /**
     * Requires both a non-blank location and the network's LOCATION feature flag.
     */
    open val locationEnabled get() = location.isNotBlank() && Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION)

    open val canCurrentUserShare
        get() = true

    /**
     * Hosts and moderators may delete any post; other users only their own.
     */
    open val canCurrentUserDelete
        get() = User.current().isHostOrModerator() || isCurrentUserPost

    open val canCurrentUserEdit: Boolean
        get() = false

    open val cheeringEnabled: Boolean
        get() = true

    val creator: MemberData get() = post.creator

    open val attributedUser: MemberData
        get() = creator

    /**
     * Opens the profile of the member the post is attributed to.
     */
    fun openAttributedUser() = ProfileDetailController.show(attributedUser.id)

    val postId get() = post.id

    val commentCount get() = post.commentCount

    val postText get() = post.text

    val postAttachment: BaseAttachment
        get() = post.toAttachment()

    val postType: String get() = post.type

    val postTitle
        get() = post.title

    val postStatus
        get() = post.status

    val shareLink get() = post.link

    val tags get() = post.tags.map { Tag.create(it) }

    /**
     * Uses the first tag that can own a space; with no such tag it falls back to an empty Tag, so
     * owningSpaceId and the role checks still work.
     */
    val owningSpaceTag get() = tags.firstOrNull { it.isOwnableSpaceType() } ?: Tag.create()

    val owningSpaceId get() = owningSpaceTag.id

    val location: String get() = post.location

    open val postTypeFriendly: MNString
        get() = PostType.getDisplayString(postType)

    open val postTypePluralFriendly: MNString
        get() = PostType.getPluralDisplayString(postType)

    val isCurrentUserPost get() = User.current().isSelf(post.creator)

    val hasCurrentUserBookmarked get() = User.current().hasSavedPost(postId)

    val hasCurrentUserCommented get() = User.current().hasCommentedOnPost(postId)

    val borderColor: MNColor get() = when(contrastStyle) {
        ContrastStyle.DARK -> MNColor.grey_2.ifDarkLight(MNColor.borderColor)
        ContrastStyle.THEME -> contextTheme.textOnButtonColor.toHalfTransparent()
        else -> MNColor.grey_6.ifDarkLight(MNColor.borderColor)
    }

    val hasCurrentUserMuted get() = User.current().hasMutedPost(postId)

    val hasCurrentUserMutedBefore get() = User.current().hasMutedBefore()

    val isHostOrModeratorOrCreator get() = owningSpaceTag.isHostOrModerator || isCurrentUserPost

    val cheerCount get() = post.cheerCount

    val loadedCheerCount get() = loadedCheers.count

    /**
     * Example: 25 cheers with 10 loaded leaves 15; once loaded reaches or passes cheerCount,
     * hasMoreCheers is false and this returns 0.
     */
    val remainingCheersToLoad get() = if (!hasMoreCheers) 0 else cheerCount - loadedCheerCount

    /**
     * Falls back to an empty CheerData both when the list is empty and when the helper returns
     * null.
     */
    val lastLoadedCheer: CheerData get() = loadedCheers.lastOrElse(CheerData()) ?: CheerData()

    val firstLoadedCheer: CheerData get() = loadedCheers.firstOrElse(CheerData()) ?: CheerData()

    @get:JvmName("hasCurrentUserCheered")
    val hasCurrentUserCheered get() = User.current().hasCheeredPost(postId)

    @get:JvmName("hasLoadedCheers")
    val hasLoadedCheers get() = loadedCheers.count > 0

    /**
     * Drives CheerLoader.hasNext, so paging ends when the local list is as long as the server
     * count.
     */
    @get:JvmName("hasMoreCheers")
    val hasMoreCheers get() = (loadedCheers.count < cheerCount)

    val thumbnailImageUrl: String get() = post.mainImageUrl

    fun hasMainImage(): Boolean = post.mainImageUrl.isNotBlank()

    val mainImageAsAsset get() = AssetData().apply {
        id = post.mainImageId
        assetUrl = post.mainImageUrl
        isImage = true
    }

    /**
     * Replaces every "$TIME" token in the story with the long relative form of feedData.actionAt;
     * a story without the token is returned unchanged.
     */
    val storyText: String get() = feedData.story.replace(
        STORY_TIME_PLACEHOLDER,
        TimeWizard.formatRelative(feedData.actionAt, TimeFormat.Relative.Long, context = TechDebt.getContext())
    )

    fun isCourseItem() = this is CourseItemCard

    open fun getStoryAndAttributionContrastStyle(isDetailMode: Boolean) = contrastStyle

    /**
     * Non-fillable items ignore any selected state; only the default contrast style leaves grey in
     * place of the theme's text-on-button color.
     */
    fun getNonFillableItemsColor(): MNColor {
        return when (contrastStyle) {
            ContrastStyle.DARK -> MNColor.white.ifDarkLight(MNColor.semantic_placeholder)
            ContrastStyle.THEME -> contextTheme.textOnButtonColor
            else -> MNColor.grey_3.ifDarkLight(MNColor.semantic_placeholder)
        }
    }

    /**
     * The filled state only matters for the default contrast style, where a filled item takes the
     * theme link color and an unfilled one stays grey.
     */
    fun getFillableItemsColor(filled: Boolean): MNColor {
        return when (contrastStyle) {
            ContrastStyle.DARK -> MNColor.white.ifDarkLight(MNColor.semantic_placeholder)
            ContrastStyle.THEME -> contextTheme.textOnButtonColor
            else -> {
                if (filled) {
                    contextTheme.linkColor
                }
                else {
                    MNColor.grey_3.ifDarkLight(MNColor.semantic_placeholder)
                }
            }
        }
    }

    /**
     * The edit time is shown only when the post has one and it came at least five minutes after
     * creation; otherwise the creation time is shown.
     */
    val createdOrEditedAt: String get() =
        if (wasEditedShortlyAfterCreation || post.lastEditedAt.isBlank()) post.createdAt
        else post.lastEditedAt

    /**
     * Example: an edit 3 minutes after creation gives 180,000 ms, which is under the 300,000 ms
     * limit, so the edit counts as part of creation.
     */
    val wasEditedShortlyAfterCreation: Boolean get() =
        post.lastEditedAt.isNotBlank() &&
        TimeKeeper.getDateDiff(post.createdAt, post.lastEditedAt, TimeUnit.MILLISECONDS) < TimeUnit.MINUTES.toMillis(5)

    val hasVideoAttachment get(): Boolean {
        // A negative external asset id counts as no video, even on a post marked as video.
        return post.isVideo && post.mainVideoExternalAssetId > -1
    }

    val mainVideoExternalAssetId: Long get() = post.mainVideoExternalAssetId

    val videoAsAsset get() = VideoAssetData().apply {
        id = post.mainVideoExternalAssetId

        // "posted" maps to "complete" and "processing" stays as is; any other post status leaves
        // status at the VideoAssetData default.
        when(post.status) {
            "posted" -> status = "complete"
            "processing" -> status = "processing"
        }

        // Captions count as enabled only when the post's attachment is a VideoAttachment that
        // reports them.
        isCaptionsEnabled = (postAttachment as? VideoAttachment)?.isCaptionsEnabled ?: false
    }

    fun triggersVideoCompletion(videoTrackingId: Int): Boolean =
        post.triggerCompleteVideoId == videoTrackingId

    fun updateFromRealtime(payload: VideoThumbnailCapturedData) {
        post.mainImageId = payload.thumbnailAssetId
        post.mainImageUrl = payload.thumbnailUrl

        notifyChange()
    }

    fun updateFromRealtime(payload: VideoTranscodingFinishedData) {
        post.status = payload.postStatus
        notifyChange()
    }
    /* ********************************************************************************************
     * endregion
     * ******************************************************************************************** */

    /* ********************************************************************************************
     * region: Methods
     * ******************************************************************************************** */
    fun updateCurrentUserCheer(cheer: Boolean): CheerData {
        // The user's cheer flag is flipped before the count and the local list change, so
        // hasCurrentUserCheered already shows the new state when this returns.
        User.current().togglePostCheer(postId, cheer)

        // Returns the cheer that was added, or the one removed, which is an empty CheerData when
        // there was none to remove.
        val cheerData: CheerData = if (cheer) {
            post.cheerCount++
            loadedCheers.addCurrentUserCheer()
        }
        else {
            post.cheerCount--
            loadedCheers.removeCurrentUserCheer()
        }

        return cheerData
    }

    fun toggleCheer(
        handler: SubscriptionHandler,
        onComplete: MNAction,
    ) {
        // Read before the flip, because updateCurrentUserCheer changes the flag that
        // hasCurrentUserCheered reports.
        val currentlyCheered = hasCurrentUserCheered
        // The change is applied locally before the request so the UI updates at once; each error
        // handler below reverts it by applying the opposite change.
        val cheer = updateCurrentUserCheer(!currentlyCheered)
        if (currentlyCheered) {
            Timber.d("Clearing Post Cheer [$postId]...")
            LegacyAnalytics.sendGAEvent(
                "user_gesture_interaction",
                "button_pressed",
                "post_uncheer"
            )
            NetworkPresenter.unCheerPost(
                handler,
                postId,
                { MNCallback.safeInvoke(onComplete) },
                {
                    // Restore the cheer that was removed locally
                    updateCurrentUserCheer(true)
                    MNCallback.safeInvoke(onComplete)
                }
            )
        }
        else {
            Timber.d("Adding Post Cheer [$postId]...")
            LegacyAnalytics.sendGAEvent(
                "user_gesture_interaction",
                "button_pressed",
                "post_cheer"
            )
            NetworkPresenter.cheerPost(
                handler,
                postId,
                { MNCallback.safeInvoke(onComplete) },
                {
                    // Undo the cheer that was added locally
                    updateCurrentUserCheer(false)
                    MNCallback.safeInvoke(onComplete)
                }
            )
        }
    }

    fun setupLocationAndDate(
        textComponent: TextComponent,
        isDetailMode: Boolean,
        context: Context
    ) {
        textComponent
            .withTopMarginRes(R.dimen.padding_quarter)
            .withDefaultHorizontalMargins()
            .model
            .setStyle(
                when (contrastStyle) {
                    ContrastStyle.DARK -> TextStyle.POST_INFO_DARK
                    ContrastStyle.THEME -> TextStyle.POST_INFO_THEME
                    else -> TextStyle.POST_INFO_LIGHT
                }
            )
            .setText(buildLocationAndDateText(isDetailMode, context))
            .setThemeContext(contextTheme)
            .markDirty()
    }

    fun buildLocationAndDateText(isDetailMode: Boolean, context: Context): MNString = mnString {
        // Lite mode and detail mode use the long relative format; the feed otherwise uses the
        // short one.
        val useRelativeTime = Network.current().isLiteMode || isDetailMode
        append(
            TimeWizard.formatRelative(
                post.createdAt,
                if (useRelativeTime) TimeFormat.Relative.Long else TimeFormat.Relative.Short,
                context = context
            )
        )
        // The location is cut to LOCATION_LENGTH_LIMIT (25) characters with an ellipsis and is
        // added only when locationEnabled allows it.
        if (locationEnabled) {
            append(" ").append(R.string.text_in).append(" ")
                .append(StringUtil.truncateTextWithEllipsis(location, LOCATION_LENGTH_LIMIT))
        }
    }

    /**
     * Space placeholder tags are never counted as visible; this base version ignores isDetailMode.
     */
    open fun hasVisibleFeedTags(isDetailMode: Boolean): Boolean =
        tags.any { it.isVisible && !it.isSpacePlaceholder }

    /**
     * True even with a blank story when the visibility warning would show, since the warning is
     * displayed in the story area.
     */
    fun hasStoryText(feedContext: Int) =
        shouldShowVisibilityContextWarning(feedContext) || storyText.isNotBlank()

    /**
     * Applies only when feedContext is 0 and the owning space tag has the given type and a paid,
     * private or secret privacy.
     */
    fun shouldShowVisibilityContextWarning(feedContext: Int): Boolean =
        (feedContext == 0) &&
            owningSpaceTag.isAnyType("SolmeBex") &&
            owningSpaceTag.isAnyPrivacy("paid", "private", "secret")

    fun isNotCourseItem() = !isCourseItem()

    fun clone(): PostCard {
        // Built through create so the copy gets the card subclass that matches its post type.
        return create(ObjectUtils.clone(feedData))
    }

    override fun toString(): String {
        return "Post ID: $postId; Server Type: " + post.type + "; Class Type: " + this::class.java.simpleName
    }
    /* ********************************************************************************************
     * endregion
     * ******************************************************************************************** */

    /* ********************************************************************************************
     * region: Api Calls
     * ******************************************************************************************** */
    fun delete(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        Timber.d("Deleting Post [$postId]...")
        NetworkPresenter.deletePost(
            handler,
            postId,
            { MNCallback.safeInvoke(onSuccess) },
            { onError.accept(it) }
        )
    }

    fun moveToDraft(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // The server's updated post replaces the local one before onSuccess runs, so callers see
        // the new status.
        NetworkPresenter.updatePostToDraft(
            handler,
            postId,
            { updateFromPostData(it); MNCallback.safeInvoke(onSuccess) },
            onError
        )
    }

    fun deleteComment(
        handler: SubscriptionHandler,
        comment: Comment,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        NetworkPresenter.deleteComment(
            handler,
            postId,
            comment.id,
            { MNCallback.safeInvoke(onSuccess) },
            onError
        )
    }

    /**
     * Every comment raises commentCount, while only a comment without a parent also raises
     * rootCommentCount.
     */
    fun notifyCommentAdded(comment: CommentData) {
        post.commentCount++
        if (!comment.hasParent()) {
            post.rootCommentCount++
        }
    }

    fun updateFromPostData(postData: PostData) {
        // Order matters: the post is replaced first, then the cheer list is synced with it, and
        // only then are observers notified so they see consistent state.
        feedData.post = postData
        onFeedDataUpdated()
        notifyChange()
    }

    fun toggleBookmark(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // Chooses between save and remove from the user's current saved state; local state is not
        // changed here.
        if (!hasCurrentUserBookmarked) {
            Timber.d("Saving Post [$postId]...")
            NetworkPresenter.savePost(
                handler,
                postId,
                { MNCallback.safeInvoke(onSuccess) },
                { onError.accept(it) }
            )
        }
        else {
            Timber.d("Removing Saved Post [$postId]...")
            NetworkPresenter.removeSavedPost(
                handler,
                postId,
                { MNCallback.safeInvoke(onSuccess) },
                { onError.accept(it) }
            )
        }
    }
    /* ********************************************************************************************
     * endregion
     * ******************************************************************************************** */
}
