/*
 * A full-screen composer for writing a new quick post, question or poll, or editing an existing
 * one. The draft is not held by the fragment: it lives in DraftRepository under a key kept in the
 * fragment arguments, and each read goes through currentDraft, so replacing the stored draft
 * through updateDraft changes what every component sees. onSetupComponents wires the attribution,
 * tag, composer and toolbar components together with callbacks that mostly mark another component
 * dirty so it redraws. Publishing runs confirmPublish, then an optional NotifyAllDialog, then
 * submitPost, while onBack decides from the draft's dirty state whether to prompt before leaving.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.MemberMention
import com.syrino.android.app.callbacks.MNBiConsumer
import android.os.Bundle
import androidx.annotation.IntDef
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponentModel
import com.syrino.android.features.content.posts.dialogs.NotifyAllDialog
import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.feed.components.TagComponent
import com.syrino.android.features.feed.components.TagModel
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.textenhancement.services.TextEnhancementServiceImpl
import com.syrino.android.features.textenhancement.usecases.EnhanceTextImpl
import com.syrino.android.models.global.CoachmarksModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import java.util.Stack
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlinx.coroutines.launch

/**
 * Implements OnFragmentBackListener so that onBack can hold back or allow leaving the composer
 * depending on the draft's state.
 */
class PostFragment :
    FullComponentFragment(),
    OnFragmentBackListener,
    DisableSpaceContext {

    private val attributionComponent = AttributionComponent(AttributionModel())
    internal val composerComponent = ComposerComponent(ComposerComponentModel())
    internal val composerToolbarComponent = ComposerToolbarComponent(ComposerToolbarComponentModel())
    internal val titleComponent = TitleComponent(TitleModel())
    private val tagComponent = TagComponent(TagModel())
    /**
     * Read once when the fragment is constructed, so a flag change after that point does not reach
     * the toolbar.
     */
    private val videoPostEnabled = Network.current().isFeatureFlagEnabled(FeatureFlag.POST_NATIVE_VIDEO)

    /**
     * requireArguments throws if the fragment was built without arguments, so instances need to
     * come from the companion factories, which all store this key.
     */
    private val draftKey: String by lazy {
        requireArguments().getString("draft_repository_key").orEmpty()
    }
    /**
     * Only fromPostCard stores a card, so new drafts fall back to the draft's originalPost;
     * onSetupComponents reads it for the tag theme and contrast.
     */
    private val postCard: PostCard by lazy {
        (arguments?.getSerializable("current_post_card") as? PostCard) ?: currentDraft.originalPost
    }
    /**
     * fromPostCard never stores this flag, and Bundle.getBoolean returns false for a missing key,
     * so edits never navigate after saving.
     */
    internal val navigateAfterCreation: Boolean by lazy {
        requireArguments().getBoolean("navigate_after_creation")
    }

    /**
     * onFragmentResult treats a Boolean result arriving under this id as the answer to a publish
     * confirmation.
     */
    internal var resultRequestId = String.empty()

    internal val enhanceText = EnhanceTextImpl(TextEnhancementServiceImpl())

    /**
     * Holds the text-enhancement options in the order they were chosen; the option click handler
     * pushes and the undo handler pops.
     */
    internal val history = Stack<Any>()

    /**
     * Swiping is blocked while the composer reports the toolbar menu as open; before
     * onSetupComponents sets isShowingToolbarMenu the callback is null, which counts as false and
     * allows swiping. Writes are ignored.
     */
    override var canSwipeToDismiss: Boolean
        get() = !(composerComponent.model.isShowingToolbarMenu?.run() ?: false)
        set(_) {}

    override val isViewAvailable get() = isVisible

    /**
     * suppressDirty is set after a successful submit, so the fragment stops reporting unsaved
     * changes while it closes.
     */
    override var isDirty: Boolean
        get() = currentDraft.isDirty && !suppressDirty
        set(_) {
            // For now just ignore completely...
        }

    //region Internal Data
    var makeItBetterBusy = false
    var suppressDirty = false

    /**
     * Re-read from the repository on every access rather than cached; if nothing stored under the
     * key is a DraftPost, a new DraftQuickPost is created on each access, so edits to it are not
     * kept.
     */
    internal val currentDraft: DraftPost<*>
        get() = DraftRepository.get(draftKey) as? DraftPost<*> ?: DraftQuickPost.create()
    //endregion

    //region Helpers
    internal fun toggleMakeItBetterBusy(busy: Boolean) {
        // The flag and the toolbar move together: while busy the make-it-better button shows
        // progress and its menu is hidden, and when idle the menu comes back.
        makeItBetterBusy = busy
        composerToolbarComponent.run {
            toggleMakeItBetterButtonBusy(busy)
            toggleMakeItBetterMenu(!busy)
        }
    }

    /**
     * Only a quick post with a background image gets the DARK style; every other draft, polls
     * included, is LIGHT. Example: a quick post with a background image gives FEED_DARK
     * attribution and DARK tags.
     */
    internal fun applyContrastStyle() {
        // The explicit cast is needed because Kotlin cannot smart-cast a property with a custom
        // getter, and each access here fetches the draft again.
        val style: ContrastStyle = if (currentDraft is DraftQuickPost &&
            (currentDraft as DraftQuickPost).hasBackgroundImage) {
            ContrastStyle.DARK
        } else {
            ContrastStyle.LIGHT
        }

        attributionComponent.model.apply {
            this.style = if (style == ContrastStyle.DARK) {
                AttributionModel.Style.FEED_DARK
            } else {
                AttributionModel.Style.FEED_LIGHT
            }
        }.markDirty()

        tagComponent.model.apply {
            this.contrastStyle = style
        }.markDirty()
    }

    private fun configureTitle() {
        // The draft is read once into a local so the branches below test and smart-cast one stable
        // value.
        val draft = currentDraft
        val isEditing = draft.isEditing
        val owningSpaceTag = draft.owningSpaceTagWithFallback
        val canCreate = User.current().canCreate(owningSpaceTag, "tip", "poll", "event", "article")
        titleComponent.model
            .configureFor(this)
            .setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
            .setPrimaryRightButton(if (currentDraft.isEditing) R.string.post_action_save else R.string.post_action_publish) {
                confirmPublish()
            }
            .markDirty()
        when {
            // A user allowed to create every listed type and starting a new draft gets a title
            // that can switch drafts in place.
            canCreate && !isEditing -> {
                val choices = when {
                    draft is DraftQuickPost && draft.isQuestion -> {
                        if (User.current().canCreate(owningSpaceTag, "tip", "event", "article")) {
                            R.string.post_composer_title_question_create
                        } else R.string.post_composer_title_question_only
                    }
                    draft is DraftPoll -> {
                        // Any pollType other than continuous or percentage is titled as a list
                        // poll.
                        when (draft.pollType) {
                            "continuous" -> R.string.poll_title_continuous
                            "percentage" -> R.string.poll_title_percentage
                            else -> R.string.poll_title_list
                        }
                    }
                    else -> if (User.current().canCreate(owningSpaceTag, "poll", "event", "article")) {
                        R.string.post_composer_title_post_create
                    } else R.string.post_composer_title_post_only
                }

                // Tapping the title of a quick post swaps it for the opposite kind, preferring a
                // draft recovered from shared preferences, and configureTitle then runs again so
                // the label matches. For polls the tap does nothing.
                titleComponent.model.setTitle(choices) {
                    // Switches between a quick post and a question
                    if (draft is DraftQuickPost) {
                        updateDraft(
                            DraftQuickPost.recoverFromSharedPrefs(!draft.isQuestion) ?: DraftQuickPost.create()
                        )
                        configureTitle()
                    }
                }
            }
            // A new draft whose user fails the full canCreate check opens a picker of post types
            // for the owning space on title tap.
            !isEditing -> {
                val stringRes = when (draft) {
                    is DraftQuickPost -> {
                        when {
                            draft.isQuestion -> R.string.post_title_question
                            else -> R.string.post_composer_title_post_create
                        }
                    }
                    else -> R.string.post_composer_title_post_create
                }

                titleComponent.model.setTitle(stringRes) {
                    PostPickerDialogFragment.create(owningSpaceTag).show()
                }
            }
            else -> {
                // When editing, the title gets no click handler, so the post type cannot be
                // changed; unknown poll types fall back to the plain post label.
                titleComponent.model.setTitle(
                    when {
                        draft is DraftQuickPost && draft.isQuestion -> R.string.post_type_ask_question
                        draft is DraftPoll && draft.pollType == "continuous" -> R.string.poll_type_continuous
                        draft is DraftPoll && draft.pollType == "percentage" -> R.string.poll_type_percentage
                        draft is DraftPoll && draft.pollType == "list" -> R.string.poll_type_list
                        else -> R.string.post_composer_title_post_only
                    }
                )
            }
        }

        titleComponent.attachToFragment(this)
    }

    override fun isPopupNavigation() = true

    override fun canBodyScroll() = true

    override fun onSetupComponents() {
        setBackgroundColorRes(ifDarkLight(R.color.surface_white, R.color.semantic_fallback))

        // refreshTags runs first so the draft has a tag before the title and tag components read
        // it.
        refreshTags()
        configureTitle()

        attributionComponent.model.run {
            imageUrl = User.current().avatarUrl
            setTitleText(User.current().fullName)
            style = AttributionModel.Style.FEED_LIGHT
        }

        tagComponent.model.run {
            composerMode = true
            setThemeContext(postCard.contextTheme)
            contrastStyle = postCard.contrastStyle
            tags = currentDraft.getTagsList()
            // Tag clicks are ignored while composing.
            onTagClickListener = MNBiConsumer { _, _ ->}
        }

        tagComponent.withMarginsRes(R.dimen.space_xxl, null, R.dimen.space_xs, null)

        composerComponent.model.run {
            draftRepositoryKey = draftKey
            // Anything that is not a DraftQuickPost, or a quick post that is a question, gets
            // poll; only a plain quick post gets tip.
            draftPost.postType = if ((draftPost as? DraftQuickPost)?.isQuestion ?: true) {
                "poll"
            } else {
                "tip"
            }
            onSetBgImage = MNConsumer {
                applyContrastStyle()
            }
            onRemoveBgImage = MNAction {
                applyContrastStyle()
            }
            onTextEdited = MNAction {
                composerToolbarComponent.model.markDirty()
                // A mention or hashtag being typed: the toolbar looks up its suggestions.
                composerToolbarComponent.searchForSuggestions(composerComponent.getSelectionStart())
            }
            onToggleMentions = MNConsumer { toggle ->
                composerToolbarComponent.toggleMentions(toggle)
            }
            onToggleHashtags = MNConsumer { toggle ->
                composerToolbarComponent.toggleHashtags(toggle)
            }
            // canSwipeToDismiss reads this, tying swipe-to-dismiss to the toolbar's menu state.
            isShowingToolbarMenu = MNResult {
                composerToolbarComponent.model.showingComposerMenu
            }
            // The selection action is only registered if the toolbar supports make-it-better at
            // setup time; later changes are not picked up.
            if (composerToolbarComponent.model.supportMakeItBetter) {
                onTextSelectionAction = MNBiConsumer { _, _ ->
                    composerToolbarComponent.toggleMakeItBetterMenu(true)
                }
            }

            analyticsContext.screenName = "quick_post"
        }

        addBodyComponent(
            attributionComponent,
            tagComponent,
            composerComponent
        )

        composerToolbarComponent.model.let {
            it.onRemoveAttachment = MNAction { composerComponent.removeAttachment() }
            it.draftRepositoryKey = draftKey
            it.analyticsContext.screenName = "quick_post"
            it.hashtagField = HashtagField.DESCRIPTION
            it.hashtagEntityType = HashtagEntityType.POST
            // Picking an image or file only redraws the composer, which presumably reads the
            // attachment from the shared draft key.
            it.onImagePicked = MNConsumer {
                composerComponent.model.markDirty()
            }
            it.onFilePicked = MNConsumer {
                composerComponent.model.markDirty()
            }

            it.isVideoPostEnabled = videoPostEnabled
            it.onMentionSuggestionSelected = MNConsumer { mention ->
                attributionComponent.model.markDirty()
                // The mention is passed on with action code 3 and must be non-null here.
                PostFragmentActionConsumer<MemberMention>(this, 3).accept(mention!!)
            }
            it.onHashtagSuggestionSelected = MNConsumer { _ ->
                attributionComponent.model.markDirty()
            }
            it.onSuggestionsToggled = MNConsumer {
                attributionComponent.model.markDirty()
            }
            it.onHashtagButtonClicked = MNAction {
                composerComponent.focus()
            }
            // The option is pushed before the coroutine starts, and the busy state is cleared only
            // after enhanceTextCoroutine returns; the work is tied to lifecycleScope and ends with
            // the fragment's lifecycle.
            it.onOptionMenuOptionClicked = MNConsumer { option ->
                toggleMakeItBetterBusy(true)
                history.push(option)
                lifecycleScope.launch {
                    enhanceTextCoroutine(composerComponent.getSelectedText(), option!!)
                    toggleMakeItBetterBusy(false)
                }
            }
            it.onOptionMenuUndoClicked = MNAction {
                // Undo pops the newest option only when there is one, so an empty history is left
                // alone, and then redraws the composer.
                if (history.isNotEmpty()) {
                    history.pop()
                    composerComponent.model.markDirty()
                }
            }
        }

        addFooterComponent(composerToolbarComponent)

        // Video thumbnail and transcoding broadcasts redraw the composer and the toolbar
        // respectively.
        addBroadcastObserver("event:data:video_thumbnail_updated") {
            composerComponent.model.markDirty()
        }
        addBroadcastObserver("event:data:video_transcoding_finished") {
            composerToolbarComponent.model.markDirty()
        }

        dirtyListener = MNAction {
            composerToolbarComponent.model.markDirty()
        }

        LegacyAnalytics.sendGAScreen("Compose")
        // The contrast style is applied again inside lifecycleScope, after the body components
        // have been added.
        lifecycleScope.launch { applyContrastStyle() }
    }

    override fun onBack(onContinueBack: MNAction?) {
        // A clean new quick post also deletes the saved quick post of its kind before leaving. A
        // dirty quick post that is not suppressed shows the save-or-revert dialog and leaves only
        // on a true answer. Dirty polls and suppressed drafts leave without a prompt.
        if (!currentDraft.isDirty) {
            if (!currentDraft.isEditing && currentDraft is DraftQuickPost) {
                DraftQuickPost.deleteDraftQuickPost((currentDraft as DraftQuickPost).isQuestion)
            }

            onContinueBack?.run()
        } else if (currentDraft !is DraftPoll && !suppressDirty) {
            val draft = (currentDraft as? DraftQuickPost)
            if (draft != null) {
                DialogUtil.showSaveOrRevertPostDraftDialog(draft) { answer ->
                    if (answer) {
                        onContinueBack?.run()
                    }
                }
            } else {
                onContinueBack?.run()
            }
        } else {
            onContinueBack?.run()
        }
    }

    override fun onDestroy() {
        // Any request still pending on the draft is cancelled before the fragment is torn down.
        currentDraft.cancelRequest()
        super.onDestroy()
    }

    override fun onFragmentResult(requestId: String, result: Serializable?) {
        when (requestId) {
            // A result under this id must be a Boolean: true publishes, false does nothing, and
            // other request ids are ignored.
            resultRequestId -> when (result as Boolean) {
                true -> confirmPublish()
                false -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        when {
            // Focus goes to the composer unless the toolbar supports the hashtag prompt and its
            // coachmark is still due.
            !composerToolbarComponent.model.supportHashtagPrompt || !CoachmarksModel.shouldShowCoachmark("pref_hashtags_prompt_button_tip") -> {
                composerComponent.focus()
            }
        }
    }

    private fun refreshTags() {
        // A draft without an owning space tag gets a new Tag before the tag list is copied to the
        // component.
        if (!currentDraft.hasOwningSpaceTag) {
            currentDraft.addTag(Tag.create())
        }

        tagComponent.model.apply {
            tags = currentDraft.getTagsList()
        }.markDirty()
    }

    internal fun submitPost() {
        // isEdit and spaceTag are captured before the call so the callbacks use the values from
        // submission time.
        LoadingDialog.showDark()

        val isEdit = currentDraft.isEditing
        val spaceTag = currentDraft.owningSpaceTag
        Feed.createOrSavePost(
            this,
            currentDraft,
            {
                LoadingDialog.close()
                // On success, dirty reporting is turned off so requestBack leaves without the
                // save-or-revert prompt. Only newly created posts with navigateAfterCreation set
                // also go to the space.
                suppressDirty = true
                if (!isEdit && navigateAfterCreation) {
                    lifecycleScope.launch(block = NavigateToSpaceCoroutine(this@PostFragment, spaceTag, null))
                }
                requestBack()
            },
            {
                // On failure only the loading dialog closes; the draft and screen stay as they
                // were.
                LoadingDialog.close()
            }
        )
    }

    internal fun confirmPublish() {
        // A host or moderator of a non-empty space publishing a new post is first asked through
        // NotifyAllDialog, with action code 5; everyone else, and every edit, goes straight to
        // submitPost.
        val space = currentDraft.owningSpaceTag

        if (space.isNotEmpty() && space.isHostOrModerator &&
            !currentDraft.isEditing) {
                NotifyAllDialog.createForSpace(space, PostFragmentActionConsumer(this, 5)).show()
        } else {
            submitPost()
        }
    }

    internal fun updateDraft(post: DraftPost<*>) {
        // The new draft is stored under the same key, so currentDraft returns it at once; the
        // tags, both components and the contrast style are then refreshed from it.
        DraftRepository.set(draftKey, post)
        refreshTags()
        composerComponent.model.markDirty()
        composerToolbarComponent.model.markDirty()
        lifecycleScope.launch { applyContrastStyle() }
    }
    //endregion

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(
            draftPost: DraftQuickPost = DraftQuickPost.create(),
            navigateToSpaceAfterCreation: Boolean = false
        ): PostFragment {
            // Each call makes a new repository key, and a quick post or question recovered from
            // shared preferences wins over the draftPost that was passed in.
            return PostFragment().apply {
                val bundle = arguments ?: Bundle()
                val key = DraftRepository.generateKey()
                DraftRepository.set(key, DraftQuickPost.recoverFromSharedPrefs(draftPost.isQuestion) ?: draftPost)
                bundle.putSerializable("draft_repository_key", key)
                bundle.putSerializable("navigate_after_creation", navigateToSpaceAfterCreation)
                arguments = bundle
            }
        }

        @JvmStatic
        fun create(
            draftPoll: DraftPoll,
            navigateToSpaceAfterCreation: Boolean = false
        ): PostFragment {
            // Polls are stored as given, with no recovery from shared preferences.
            return PostFragment().apply {
                val bundle = arguments ?: Bundle()
                val key = DraftRepository.generateKey()
                DraftRepository.set(key, draftPoll)
                bundle.putSerializable("draft_repository_key", key)
                bundle.putSerializable("navigate_after_creation", navigateToSpaceAfterCreation)
                arguments = bundle
            }
        }

        @JvmStatic
        fun fromPostCard(postCard: PostCard): PostFragment {
            // The post id is used as the repository key. Any card that is not a PollCard is cast
            // to QuickPostCard, so another card type throws here.
            return PostFragment().apply {
                val bundle = arguments ?: Bundle()
                bundle.putSerializable("current_post_card", postCard)
                val key = postCard.id
                DraftRepository.set(
                    key,
                    if (postCard is PollCard) {
                        DraftPoll.edit(postCard)
                    } else {
                        DraftQuickPost.edit(postCard as QuickPostCard)
                    }
                )
                bundle.putSerializable("draft_repository_key", key)
                arguments = bundle
            }
        }
    }

    /**
     * A source-retained IntDef only lets tooling check that callers pass one of the values 0 to 7
     * listed below; it has no effect at runtime.
     */
    @IntDef(
        CreateMenuChoice.QUICK_POST,
        CreateMenuChoice.QUESTION,
        CreateMenuChoice.EVENT,
        CreateMenuChoice.ARTICLE,
        CreateMenuChoice.HOT_COLD,
        CreateMenuChoice.MULTIPLE_CHOICE,
        CreateMenuChoice.PERCENTAGE,
        CreateMenuChoice.POLL
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class CreateMenuChoice {
        companion object {
            const val QUICK_POST = 0
            const val QUESTION = 1
            const val EVENT = 2
            const val ARTICLE = 3
            const val POLL = 4
            const val MULTIPLE_CHOICE = 5
            const val HOT_COLD = 6
            const val PERCENTAGE = 7
        }
    }
}
