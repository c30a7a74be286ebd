/*
 * Shows one post card with its comments in a recycler, plus a composer bar footer for writing,
 * replying to or editing a comment. The companion factories bundle the arguments, which decide
 * whether the screen runs as a popup with its own title bar or sits embedded in a space or event
 * page tab. onSetupComponents builds the PostDetail, the adapter, the composer and the title, then
 * loads comments. Composer state follows the shared DraftComment.current, and each entry point
 * that replaces the draft goes through confirmDiscardDraft first. EventBus events, collected per
 * view lifecycle, refresh the post, the composer's touch handler or the draft's video status, and
 * fragment results either commit a pending draft or go to one-shot handlers that hosted views
 * register.
 */
package com.syrino.android.features.feed.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.events.Event
import com.syrino.android.app.events.EventBus
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.content.posts.events.PostUpdatedEvent
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.content.shared.data.PostDetail
import feed.callbacks.ConversationActionConsumer
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.shared.FeedScreenHost
import com.syrino.android.features.midetec.api.UserJoinedSpaceEvent
import com.syrino.android.features.midetec.api.UserLeftSpaceEvent
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.media.attachments.video.events.CommentVideoAssetStatusUpdatedEvent
import com.syrino.android.features.media.attachments.video.events.VideoAssetThumbnailUpdatedEvent
import com.syrino.android.models.FragmentModel
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import kotlinx.coroutines.launch
import timber.log.Timber

class PostDetailFragment : FullComponentFragment(), OnFragmentBackListener, FeedScreenHost,
    DisableSpaceContext {
    /**
     * Kept as a Lazy object so composerBarComponent can delegate to it; the component is built on
     * first access.
     */
    private val composerBarLazy = lazy { ComposerBarComponent(ComposerBarModel()) }
    internal val viewModel by lazy { ViewModelProvider(this)[PostDetailViewModel::class.java] }
    /**
     * Read from the "card_model" argument on first access, with PostCard.empty() passed as the
     * default; the factories below always put this key.
     */
    private val postCardLazy = lazy { getArgumentSafe("card_model", PostCard.empty()) }
    /**
     * Lazy so that activity is read when the recycler model is first wired in onSetupComponents,
     * not when the fragment is constructed.
     */
    @JvmField internal val layoutManagerLazy = lazy { LinearLayoutManager(activity) }
    private val commentsLazy = lazy { ArrayList<Comment>() }

    val titleModel = TitleModel.createFor(this)
        .setCornerStyle(1)
        .setColorStyle(TitleColorStyle.DEFAULT_DARK)
    /**
     * Assigned only in onSetupComponents; loadComments, commitDraftComment and scrollToComment
     * read it, so calling them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var postDetail: PostDetail
    internal lateinit var recyclerAdapter: CommentAdapter
    val recyclerComponent = RecyclerComponent(RecyclerModel())

    val composerBarComponent: ComposerBarComponent by composerBarLazy
    val postCard: PostCard by postCardLazy
    private val layoutManager by layoutManagerLazy
    private val comments by commentsLazy

    internal var startNewComment = false
    /**
     * True from the start of commitDraftComment until FeedPostAction reports completion or mention
     * validation takes its failure path.
     */
    internal var committingDraft = false
    /**
     * -1L means no target comment; it is the default whenever the "scroll_to_comment" argument is
     * absent, as with the startNewComment factory.
     */
    internal var scrollToCommentId = -1L
    /**
     * Matched against incoming request ids in onFragmentResult; starts empty, so only a request id
     * equal to the empty string matches before it is set.
     */
    internal var pendingRequestId = ""

    /**
     * Keyed by request id; registering the same id again replaces the earlier handler, and
     * onFragmentResult removes each handler after one invocation.
     */
    private val fragmentResultHandlers = LinkedHashMap<String, MNBiConsumer<String, Serializable?>>()

    val isForEventPage
        get() = getArgumentSafe<Boolean>("for_event_page", false)

    val isForSpacePage
        get() = getArgumentSafe<Boolean>("for_space_page", false)

    override fun canScrollDown(): Boolean {
        // Asks the recycler about downward scrolling first (direction 1) and only falls back to
        // the base container when the list is at its end.
        return recyclerComponent.recycler.canScrollVertically(1) || super.canScrollDown()
    }

    override fun canScrollUp(): Boolean {
        return recyclerComponent.recycler.canScrollVertically(-1) || super.canScrollUp()
    }

    /**
     * Swipe dismissal is refused while the shared draft is dirty; the setter ignores assignments,
     * so the value always tracks the draft.
     */
    override var canSwipeToDismiss: Boolean
        get() = !DraftComment.current.isDirty
        set(value) {}

    override val hostTitle get() = titleModel

    override val hostContext: Int
        get() = 10

    override fun isPopupNavigation(): Boolean {
        // Popup navigation applies only when neither embedding flag is set, matching the condition
        // that attaches the title bar in onSetupComponents.
        return !isForSpacePage && !isForEventPage
    }

    override fun canBodyScroll(): Boolean {
        return false
    }

    override fun onBack(onContinueBack: MNAction?) {
        // A clean draft returns true and the back action continues at once; with a dirty draft the
        // discard dialog runs onContinueBack itself, so it must not also run here.
        if (confirmDiscardDraft(onContinueBack)) {
            MNCallback.safeInvoke(onContinueBack)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LegacyAnalytics.sendEvent(
            "viewed post",
            "read",
            "post",
            postCard.postId.toString(),
            postCard.owningSpaceId,
            SpaceContext.getPrimaryNonDialogSpace().id
        )
        // Handles the view model's view actions while the screen is started.
        PostDetailAction(this, 0).run()
    }

    override fun onCreateFragmentModel(): FragmentModel {
        return super.onCreateFragmentModel()
            .attachField("field:post_card", postCard)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Collection is tied to viewLifecycleOwner, so it stops when the view is destroyed and a
        // new collector starts with each new view; the lambda runs only for join or leave events
        // of the owning space.
        viewLifecycleOwner.lifecycleScope.launch {
            EventBus.events.collect { event ->
                handleEvent(event) {
                    composerBarComponent.model.onTouch = getTouchHandler()
                }
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onFragmentResult(requestId: String, result: Serializable?) {
        // Only a Boolean true result for the pending request commits the draft, and it skips
        // mention validation (false), unlike the composer's commit button; any other result falls
        // through to a registered handler for that id, if one exists.
        if (pendingRequestId == requestId && result == true) {
            composerBarComponent.model.markBusy()
            commitDraftComment(false) {
                clearDraft()
                loadComments()
            }
        } else if (fragmentResultHandlers.containsKey(requestId)) {
            Timber.d("${"Forwarding Request Result [$requestId] to Registered Handler"}")
            MNCallback.safeInvoke(fragmentResultHandlers[requestId], requestId, result)
            // Removed after invoking, so each registered handler receives at most one result.
            fragmentResultHandlers.remove(requestId)
        }
    }

    override fun onMainFragmentResume() {
        super.onMainFragmentResume()

        // Course items refresh the owning space's data on every main-fragment resume and reload
        // comments in the success callback.
        if (postCard.isCourseItem())
            SolmeBex.refresh(
                this,
                postCard.owningSpaceId,
                { loadComments() },
                RxUtil.getEmptyConsumer()
            )
    }

    override fun onPause() {
        // Undoes the top-bar overlay that onResume enables for DARK posts.
        FullScreenContainerDialog.getInstance()?.setTopBarOverContainer(false)

        AppUtil.runAfterDelay(500) {
            // The delayed restore runs 500 ms after pause and is skipped once the fragment is
            // neither resumed nor added.
            if (this.isResumed || this.isAdded) {
                showContainerBackgroundColorView()
            }
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        if (postCard.contrastStyle == ContrastStyle.DARK)
            FullScreenContainerDialog.getInstance()?.setTopBarOverContainer(true)

        // Embedded pages reload comments on every resume when comments are enabled; such cards may
        // also have loaded once at the end of onSetupComponents.
        if ((isForSpacePage || isForEventPage) && postCard.commentsEnabled) {
            lifecycleScope.launch {
                loadComments()
            }
        }
    }

    override fun onSetupComponents() {
        // Absent arguments fall back to false and -1L; each factory sets only one of these two
        // keys.
        startNewComment = getArgumentSafe("start_new_comment", false)
        scrollToCommentId = getArgumentSafe("scroll_to_comment", -1L)
        // PostDetail gets the target comment id so the fetched comments can be positioned for it.
        postDetail = PostDetail(postCard, scrollToCommentId)
        recyclerAdapter = CommentAdapter(this)

        recyclerComponent.model.apply {
            adapter = recyclerAdapter
            layoutManager = this@PostDetailFragment.layoutManager
            isSwipeToRefreshEnabled = false
            enableNestedScrolling = isForSpacePage || isForEventPage
        }

        composerBarComponent.model.apply {
            spaceId = postCard.owningSpaceTag.id
            hashtagField = HashtagField.DESCRIPTION
            hashtagEntityType = HashtagEntityType.COMMENT

            // add video upload capability
            supportVideoAttachments = Network.current().canUploadVideos()
                && Network.current().isFeatureFlagEnabled(
                TransitionalFeatureFlag.NATIVE_VIDEOS_IN_COMMENTS)

            // toggleGone hides the whole composer when the post has comments disabled.
            setDraftRepositoryKey(DraftComment.draftRepositoryKey)
                .setThemeContext(postCard.contextTheme)
                .toggleGone(!postDetail.commentsEnabled)
                .setContrastStyle(postCard.contrastStyle)
                .setOnAttachImageClickListener { model, onSelected -> ConversationActionConsumer(7).accept(model, onSelected) }
                .setOnAttachFileClickListener { model, onSelected -> PostComposerAction(this@PostDetailFragment, 0).accept(model, onSelected) }
                .setOnAttachGifClickListener { model, onSelected -> PostComposerAction(this@PostDetailFragment, 1).accept(model, onSelected) }
                .setOnAttachMediaClickListener { model, onSelected -> ConversationActionConsumer(12).accept(model, onSelected) }
                .setOnCancelClickListener { clearDraft(); true }
                .setOnCommitClickListener { commitDraftComment(true) { clearDraft() } }
        }

        updateComposerText()

        titleModel.apply {
            setPrimaryLeftDefault(this@PostDetailFragment)
            // The share icon opens the share flow for the post's owning space, with taps passed
            // through MNDebouncer's debounced consumer.
            setPrimaryRightIcon(R.drawable.ic_feed_share,
                MNDebouncer().debouncedConsumer { FragmentNavigator.showShareSpace(postCard.owningSpaceId) })
        }

        // The title bar is only shown when not embedded in a space or event page
        if (!isForSpacePage && !isForEventPage) TitleComponent(titleModel).attachToFragment(this)

        addBodyComponent(recyclerComponent)

        // Scroll tinting applies only to DARK and THEME posts, and navDark is true only for DARK;
        // setHostBackgroundColor and setHostBackgroundImage call the recycler's onScrolled with
        // zero deltas after changing the background.
        if (postCard.contrastStyle.isEqualAny(ContrastStyle.DARK, ContrastStyle.THEME)) {
            val navDark = postCard.contrastStyle == ContrastStyle.DARK
            recyclerComponent.model.setOnScrollListener { model, dx, dy -> ScrollTintConsumer(this@PostDetailFragment, navDark).accept(model, dx, dy) }
        }

        addFooterComponent(composerBarComponent)

        // Article and event cards do not load comments here; event-type posts reload after a
        // PostUpdatedEvent refresh, and embedded pages reload in onResume.
        if (postCard is ArticleCard || postCard is EventCard) {
            return
        }

        loadComments()
    }

    /**
     * Returns true only for a clean draft, which is cleared anyway. For a dirty draft it shows a
     * dialog and returns false: discard clears and runs onContinueAction, keep refocuses the
     * composer. beginNewComment, editComment and replyToComment pass themselves as the
     * continuation, so after a discard they re-run with a clean draft and get true.
     */
    fun confirmDiscardDraft(onContinueAction: MNAction?): Boolean {
        if (DraftComment.current.isDirty) {
            DialogUtil.showDraftDirtyDiscardDialog(
                {
                    clearDraft()
                    MNCallback.safeInvoke(onContinueAction)
                }, {
                    composerBarComponent.focus(true)
                }
            )
        } else {
            clearDraft()
            return true
        }

        return false
    }

    fun loadComments() {
        // A no-op when comments are disabled. On success the composer text and touch handler are
        // refreshed, and failures are ignored by the empty lambda.
        if (postDetail.commentsEnabled) {
            postDetail.fetchComments(
                this, {
                    updateComposerTouch()
                    updateComposerText()
                }, { })
        }
    }

    override fun refreshBranding(onComplete: MNAction) {
        // Nothing to rebrand here, so completion is reported immediately.
        onComplete.run()
    }

    override fun refreshHostTitle() {
        titleModel.markDirty()
    }

    override fun registerHostFragmentResultHandler(
        requestId: String,
        callback: MNBiConsumer<String, Serializable?>
    ) {
        Timber.d("Registering Fragment Result Handler: $requestId")
        fragmentResultHandlers[requestId] = callback
    }

    override fun setHostBackgroundColor(@ColorInt color: Int) {
        withContainerBackgroundColor(color)
        // Calls the recycler's onScrolled with zero deltas right after the new background color is
        // set.
        recyclerComponent.recycler.onScrolled(0, 0)
    }

    override fun setHostBackgroundImage(url: String) {
        withContainerBackgroundImage(url)
        recyclerComponent.recycler.onScrolled(0, 0)
    }

    override fun toggleHostScrollIntercept(enable: Boolean) {
        recyclerComponent.toggleTouchIntercept(enable)
    }

    fun beginNewComment() {
        if (!confirmDiscardDraft { beginNewComment() }) return

        // Replaces the shared draft with a fresh one for this post; the draft was clean or already
        // discarded by the guard above.
        DraftComment.create(postDetail.postId)

        composerBarComponent.apply {
            model.markDirty()
            focus()
        }

        // Scrolls to the last adapter position after 300 ms plus the 100 ms inside
        // smoothScrollToPosition, about 400 ms in all, so the composer can focus first.
        runWithDelay({
            smoothScrollToPosition(recyclerAdapter.itemCount - 1)
        }, 300L)
    }

    fun editComment(comment: Comment, parentComment: Comment?) {
        if (!confirmDiscardDraft { editComment(comment, parentComment) }) return

        // Loads the existing comment into the draft; updateComposerText then switches the bar into
        // editing mode, with a context line, no hint and the done icon.
        DraftComment.edit(postDetail.postId, comment, parentComment)
        updateComposerText()
        composerBarComponent.model.markDirty()

        // 500 ms here plus the 100 ms in scrollToComment means the list moves about 600 ms after
        // the edit starts.
        runWithDelay({ scrollToComment(comment.id) }, 500L)
    }

    fun replyToComment(comment: Comment) {
        if (!confirmDiscardDraft { replyToComment(comment) }) return

        // The draft keeps the replied-to comment, whose name updateComposerText shows in the
        // "replying to" context line.
        DraftComment.createReply(postDetail.postId, comment)
        updateComposerText()

        composerBarComponent.apply {
            model.markDirty()
            focus()
        }

        runWithDelay({ scrollToComment(comment.id) }, 500L)
    }

    fun clearDraft() {
        // After the clear, updateComposerText reflects whatever DraftComment.current now reports,
        // normally the new-comment mode.
        DraftComment.clear()
        updateComposerText()

        composerBarComponent.apply {
            model.clearAssetStatusCallback()
            clearFocus()
            renderAndPopulate()
        }
    }

    fun commitDraftComment(validateMentionsAccess: Boolean, onCommitted: MNAction) {
        Timber.d("${"Committing Draft Comment..."}")

        committingDraft = true

        // The draft and its index in the loaded comments are captured before any asynchronous
        // validation, so the commit acts on this draft even if DraftComment.current changes
        // meanwhile.
        val draft = DraftComment.current
        val commentIndex = postDetail.findCommentIndex(draft.originalId)

        // Saves the draft once the at-mentions are settled
        val commitAction = MNAction {
            FeedPostAction(this, draft, commentIndex, MNAction {
                committingDraft = false
                MNCallback.safeInvoke(onCommitted)
            }, 0).run()
        }

        // The composer's commit button passes true; the fragment-result path in onFragmentResult
        // passes false and commits directly.
        if (validateMentionsAccess) {
            Timber.d("${"Validating At-Mentions..."}")
            postDetail.validateDraftMentions(
                this,
                draft,
                commitAction,
                { committingDraft = false },
                { })
        } else {
            Timber.d("${"Skipping At-Mention Validation..."}")
            MNCallback.safeInvoke(commitAction)
        }
    }

    fun scrollToComment(commentId: Long) {
        postDetail.apply {
            // The index is looked up immediately, but the scroll happens 100 ms later against
            // whatever list the recycler holds then.
            val commentIndex = findCommentIndex(commentId)

            runWithDelay(100) {
                recyclerComponent.recycler.smoothScrollToPosition(commentIndex)
            }
        }
    }

    internal fun smoothScrollToPosition(position: Int) {
        runWithDelay(100) {
            recyclerComponent.recycler.smoothScrollToPosition(position)
        }
    }

    /**
     * Three modes: editing shows a context line, no hint and a done icon; a reply shows "replying
     * to" with the name and a reply hint; a new comment clears the context line and shows the
     * comment hint. All of them finish by refreshing the touch handler, which also marks the model
     * dirty for redraw.
     */
    fun updateComposerText() {
        composerBarComponent.model.apply {
            analyticsContext.screenName = "comment"
            if (DraftComment.current.isEditing) {
                setContextTextRes(R.string.editing_comment)
                clearHintText()
                setCommitButtonIconRes(R.drawable.ic_done_white)
            } else {
                if (DraftComment.current.isReply) {
                    setContextText(this@PostDetailFragment.resolveString(R.string.replying_to,
                        DraftComment.current.replyingToName))
                    setHintTextRes(R.string.post_a_reply)
                } else {
                    clearContextText()
                    setHintTextRes(R.string.post_a_comment)
                }

                setCommitButtonIconRes(R.drawable.ic_post_comment)
            }
        }

        updateComposerTouch()
    }

    fun updateComposerTouch() {
        composerBarComponent.model.apply {
            onTouch = getTouchHandler()
            markDirty()
        }
    }

    // Non-members get a touch handler on the composer instead of being able to type
    internal fun getTouchHandler(): MNResult<Boolean>? {
        val owningSpaceTag = postCard.owningSpaceTag
        return if (owningSpaceTag.isMember) null else MNResult {
            DialogUtil.showJoinOwningSpaceDialog(owningSpaceTag, PostDetailAction(this, 6))
            true
        }
    }

    internal fun handleEvent(event: Event, action: MNAction) {
        when (event) {
            is PostUpdatedEvent -> {
                val postType = postCard.postType
                // Only updates to this very post refresh it, and only when its type is "event" or
                // "event_page"; a successful refresh reloads comments.
                if (event.feedData.postId == postCard.postId
                    && postType.isEqualAny("event", "event_page")) {
                    postCard.refresh(this, { loadComments() }, { })
                }
            }
            is UserJoinedSpaceEvent -> {
                if (event.spaceId == postCard.owningSpaceId) action.run()
            }
            is UserLeftSpaceEvent -> {
                if (event.spaceId == postCard.owningSpaceId) action.run()
            }
            is CommentVideoAssetStatusUpdatedEvent -> {
                val draft = composerBarComponent.model.draft as? DraftComment
                if (draft != null) {
                    // Chooses the draft's tracked video: an existing video unless it is marked for
                    // deletion, otherwise a newly uploaded asset, otherwise -1L. For example, a
                    // draft keeping existing video 42 accepts status updates only for asset 42.
                    val assetId = if (draft.hasExistingVideo && !draft.deleteExistingAttachment) {
                        draft.existingVideo.id
                    } else if (draft.hasUploadedVideoAsset) {
                        draft.newVideoAsset.id
                    } else {
                        -1L
                    }
                    if (event.assetId == assetId) {
                        draft.updateAssetStatus(event.status)
                    }
                }
            }
            is VideoAssetThumbnailUpdatedEvent -> {
                val draft = composerBarComponent.model.draft as? DraftComment
                // Thumbnail updates are passed to any DraftComment in the composer, which receives
                // the external asset id along with the thumbnail data.
                draft?.realtimeAssetUpdate(event.externalAssetId, event.thumbnailAssetId,
                    event.thumbnailUrl)
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(model: PostCard, startNewComment: Boolean): PostDetailFragment {
            val fragment = PostDetailFragment()
            // Falls back to a new Bundle when the fragment has no arguments yet; every value goes
            // through putSerializable under the keys that getArgumentSafe reads back.
            val args = fragment.arguments ?: Bundle()

            val arguments = mutableMapOf<String, Any>(
                "card_model" to model,
                "start_new_comment" to startNewComment)
            for ((key, value) in arguments) {
                args.putSerializable(key, value as Serializable)
            }

            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun create(model: PostCard, scrollToCommentId: Long): PostDetailFragment {
            val fragment = PostDetailFragment()
            val args = fragment.arguments ?: Bundle()

            val arguments = mutableMapOf<String, Any>(
                "card_model" to model,
                "scroll_to_comment" to scrollToCommentId)
            for ((key, value) in arguments) {
                args.putSerializable(key, value as Serializable)
            }

            fragment.arguments = args
            return fragment
        }

        /**
         * Create a Post detail for a space page tab.
         */
        @JvmStatic
        fun createForSpacePage(
            model: PostCard,
            scrollToCommentId: Long = -1L
        ): PostDetailFragment {
            // "for_space_page" removes the title bar and popup navigation, turns on nested
            // scrolling and makes comments reload on every resume.
            val fragment = PostDetailFragment()
            val args = fragment.arguments ?: Bundle()

            val arguments = mutableMapOf<String, Any>(
                "card_model" to model,
                "for_space_page" to true,
                "scroll_to_comment" to scrollToCommentId)
            for ((key, value) in arguments) {
                args.putSerializable(key, value as Serializable)
            }

            fragment.arguments = args
            return fragment
        }

        /**
         * Create a Post detail for an event page tab.
         */
        @JvmStatic
        fun createForEventPage(
            model: PostCard,
            scrollToCommentId: Long = -1L
        ): PostDetailFragment {
            // Mirrors the space-page factory with "for_event_page", which has the same effects on
            // title bar, navigation, nested scrolling and reloads.
            val fragment = PostDetailFragment()
            val args = fragment.arguments ?: Bundle()

            val arguments = mutableMapOf<String, Any>(
                "card_model" to model,
                "for_event_page" to true,
                "scroll_to_comment" to scrollToCommentId)
            for ((key, value) in arguments) {
                args.putSerializable(key, value as Serializable)
            }

            fragment.arguments = args
            return fragment
        }
    }
}
