/*
 * Builds a post card's view tree out of child components kept in one map under string keys. Each
 * create method inflates a component once and stores it, and each add method later fetches that
 * same entry, fills its model from the card and feed host, and attaches it to a container. A
 * vertical split container is the root, with the header, body and footer containers placed in its
 * top, center and bottom slots. A component must be created before it is added, because a missing
 * entry fails the cast; the progress bar is the only one the add step creates on its own. In
 * detail mode the media, progress bar and story steps all return early, and the title is rebuilt
 * from the host.
 */
package com.syrino.android.features.feed.components

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.CallSuper

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.features.detail.components.LegacyCheerBarComponent
import com.syrino.android.features.detail.components.LegacyCheerBarModel
import com.syrino.android.features.feed.cards.BaseFeedCardComponent
import com.syrino.android.features.feed.cards.post.StoryComponent
import com.syrino.android.features.feed.cards.post.StoryModel
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.attachments.EmptyAttachment
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.progress.ProgressBarComponent
import com.syrino.android.features.media.progress.ProgressBarModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.containers.VerticalSplitContainerComponent
import com.syrino.android.ui.components.containers.VerticalSplitContainerModel
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * PostCardComposite
 *
 * C - PostCardComposite
 * M - PostCardCompositeModel
 * PC - PostCard
 *
 * Composite class for storing and binding components for identifying details for [PostCard].
 */
abstract class PostCardComposite<C, M, PC> :
    BaseFeedCardComponent<C, M, PC>
        where C : PostCardComposite<C, M, PC>,
              M : PostCardCompositeModel<M, PC>,
              PC : PostCard
{
    constructor(model: M) : super(model)

    // Read from the model on every access, so a replaced card model is picked up without rebinding
    // this field.
    val postCard: PC
        get() = model.cardModel

    // Holds one component per key. Writing a key that is already present replaces the earlier
    // component, which this map then no longer refers to.
    private val cardComponents = HashMap<String, BaseComponent<*, *>>()
    // Root of the card layout. The header, body and footer containers only become part of it
    // through the matching createAndAdd methods.
    var mainContainerComponent = VerticalSplitContainerComponent(VerticalSplitContainerModel())
    var containerComponent = ContainerComponent(ContainerModel())
    var headerContainerComponent = ContainerComponent(ContainerModel())
    var footerContainerComponent = ContainerComponent(ContainerModel())

    // Created on first use, so viewContext must be ready before the first create or putComponent
    // call.
    @get:JvmName("lazyInflater") private val inflater by lazy { LayoutInflater.from(viewContext) }

    ////////////////////////////////////////////////////////////////////////////
    // Methods - Components
    ////////////////////////////////////////////////////////////////////////////

    fun addActionBar(
        container: ContainerComponent = containerComponent
    ) {
        // The cast fails if createActionBar has not run first, because the lookup then returns
        // null.
        val actionBar = cardComponents[KEY_ACTION_BAR] as ActionBarComponent
        actionBar
            .withTopMarginRes(R.dimen.padding_unit)
            .model
            .apply {
                postCardModel = model.cardModel
                feedHost = model.feedHost
                setThemeContext(postCard.contextTheme)
                style = postCard.contrastStyle
            }
        container.addChild(actionBar)
    }

    fun addAttributionTitle(
        container: ContainerComponent = containerComponent
    ) {
        val attribution = cardComponents[KEY_ATTRIBUTION_TITLE] as AttributionComponent
        // The component's own click wiring is switched off. Both the avatar and title tap and the
        // debounced general tap go to onCardClicked, so the detail-mode and processing checks
        // apply to them too.
        attribution
            .setSkipAttachingClickListeners(true)
            .model
            .setOnAvatarAndTitleClickListener { onCardClicked() }
            .setOnClickHandler(MNDebouncer().debouncedConsumer { onCardClicked() })
            .updateFromCard(model.cardModel)
            .markDirty()

        // Maps the card's contrast to an attribution style. DARK gives FEED_DARK, THEME gives
        // FEED_THEME, and any other value falls back to FEED_LIGHT.
        val storyAndAttributionContrastType = model.cardModel
            .getStoryAndAttributionContrastStyle(isDetailMode)
        attribution.model.style = when (storyAndAttributionContrastType) {
            ContrastStyle.DARK -> AttributionModel.Style.FEED_DARK
            ContrastStyle.THEME -> AttributionModel.Style.FEED_THEME
            else -> AttributionModel.Style.FEED_LIGHT
        }
        container.addChild(attribution)
    }

    // Unlike the other add methods, this one takes no container and always attaches to the body
    // container.
    fun addCheerBar() {
        val cheerBar = cardComponents[KEY_CHEER_BAR] as LegacyCheerBarComponent
        cheerBar
            .withTopMarginRes(R.dimen.padding_unit)
            .model
            .apply {
                feedHost = model.feedHost
                cardModel = model.cardModel
            }
        containerComponent.addChild(cheerBar)
    }

    fun addLocationAndDateText() {
        val text = cardComponents[KEY_LOCATION_AND_DATE] as TextComponent
        model.cardModel.setupLocationAndDate(text, isDetailMode, viewContext)
        containerComponent.addChild(text)
    }

    fun addMediaComposite(
        container: ContainerComponent = containerComponent,
        hasRoundedCorners: Boolean,
        onClickHandler: MNConsumer<MediaAttachmentModel>
    ) {
        // Matches createMediaComposite, which stores nothing in detail mode, so returning here
        // keeps the failing lookup from being reached.
        if (isDetailMode) return

        val mediaComposite = cardComponents[KEY_MEDIA_COMPOSITE] as MediaAttachmentComposite
        mediaComposite.model.apply {
            attachment = postCard.postAttachment
            this.hasRoundedCorners = hasRoundedCorners
            this.onClickHandler = onClickHandler
        }

        when {
            // Empty and file attachments have no visual media, so any background already on the
            // container is cleared. Every other attachment type becomes the container's
            // background.
            mediaComposite.model.attachment is EmptyAttachment ||
            mediaComposite.model.attachment is FileAttachment -> {
                // There is no media to show in this attachment.
                // Remove the image if it's there.
                container.clearBackgroundComponents()
            }
            else -> {
                // Add the media to the card.
                container.addBackgroundComponent(mediaComposite)
            }
        }
    }

    fun addProgressBar(
        container: ContainerComponent = headerContainerComponent
    ) {
        if (isDetailMode) return

        // Reuses the stored bar if there is one. Otherwise it creates and stores a bar with the
        // same padding as createProgressBar, so this method also works when that create step was
        // skipped.
        val progressBar = if (cardComponents[KEY_PROGRESS] != null) {
            cardComponents[KEY_PROGRESS] as ProgressBarComponent
        } else {
            val component = ProgressBarComponent(
                ProgressBarModel()
            ).apply {
                withPaddingRes(R.dimen.padding_unit)
            }
            putComponent(cardComponents, KEY_PROGRESS, component)

            cardComponents[KEY_PROGRESS] as ProgressBarComponent
        }.apply {
            model.apply {
                // The color comes from the current network's theme at bind time, not from the
                // card.
                progressColor = Network.current().theme.linkColor
                // The pair is an interval of 300 ms and an action. On each tick the action clears
                // the model's own tickHandler once the post status is no longer "processing",
                // which stops further ticks.
                tickHandler = 300L to MNAction {
                    // Stop ticking once the post is no longer processing
                    if (!isVideoProcessing) {
                        tickHandler = null
                    }
                }
            }
        }
        container.addChild(progressBar)
    }

    fun addStory(
        container: ContainerComponent = containerComponent
    ) {
        if (isDetailMode) return

        val story = cardComponents[KEY_STORY] as StoryComponent
        story.withPaddingRes(R.dimen.padding_double, R.dimen.padding_double, R.dimen.padding_unit_plus, R.dimen.padding_unit_half)
        story.model.apply {
            postCard = this@PostCardComposite.postCard
            // The story is given the host's context, not the card component's viewContext.
            feedContext = model.feedHost.hostContext
        }
        container.addChild(story)
    }

    fun addTags() {
        val cardModel = model.cardModel
        val tags = cardComponents[KEY_TAGS] as TagComponent
        tags.withDefaultHorizontalMargins()
        tags.withTopMarginRes(R.dimen.padding_double_plus)
        tags.withBottomMarginRes(R.dimen.padding_unit_half)
        tags.model.apply {
            card = cardModel
            isDetailMode = this@PostCardComposite.isDetailMode
            setThemeContext(cardModel.contextTheme)
            contrastStyle = cardModel.contrastStyle
            // Both click arguments are ignored. Any tag tap opens the card's content directly,
            // without the detail-mode or processing checks that onCardClicked applies.
            onTagClickListener = MNBiConsumer { _, _ -> ContentController.selectCard(cardModel).go() }
        }
        containerComponent.addChild(tags)
    }

    ////////////////////////////////////////////////////////////////////////////
    // Methods - Component Creation
    ////////////////////////////////////////////////////////////////////////////

    fun putComponent(
        map: HashMap<String, BaseComponent<*, *>>,
        key: String,
        component: BaseComponent<*, *>
    ) {
        // The view is inflated before the component is stored, so every entry in the map already
        // has a view when an add method attaches it.
        component.createView(inflater)
        map.put(key, component)
    }

    fun createActionBar() {
        putComponent(cardComponents, KEY_ACTION_BAR, ActionBarComponent(ActionBarModel()))
    }

    // Inflates the body container and places it in the center slot of the split container. The
    // header and footer methods do the same for the top and bottom slots.
    fun createAndAddContainer() {
        containerComponent.createView(inflater)
        mainContainerComponent.setCenterComponent(containerComponent)
    }

    fun createAndAddFooterContainer() {
        footerContainerComponent.createView(inflater)
        mainContainerComponent.setBottomComponent(footerContainerComponent)
    }

    fun createAndAddHeaderContainer() {
        headerContainerComponent.createView(inflater)
        mainContainerComponent.setTopComponent(headerContainerComponent)
    }

    fun createAttributionTitle() {
        putComponent(cardComponents, KEY_ATTRIBUTION_TITLE, AttributionComponent(AttributionModel()))
    }

    fun createCheerBar() {
        // The card is set on the model at creation. addCheerBar sets it again, so a card swapped
        // in between is still reflected.
        putComponent(cardComponents, KEY_CHEER_BAR, LegacyCheerBarComponent(LegacyCheerBarModel().apply {
            cardModel = model.cardModel
        }))
    }

    fun createLocationAndDateText() {
        putComponent(cardComponents, KEY_LOCATION_AND_DATE, TextComponent(TextModel()))
    }

    fun createMediaComposite() {
        if (isDetailMode) return

        putComponent(cardComponents, KEY_MEDIA_COMPOSITE, MediaAttachmentComposite(MediaAttachmentModel()))
    }

    fun createProgressBar() {
        if (isDetailMode) return

        putComponent(cardComponents, KEY_PROGRESS, ProgressBarComponent(ProgressBarModel()).apply {
            withPaddingRes(R.dimen.padding_unit)
        })
    }

    fun createStory() {
        if (isDetailMode) return

        putComponent(cardComponents, KEY_STORY, StoryComponent(StoryModel()))
    }

    fun createTags() {
        putComponent(cardComponents, KEY_TAGS, TagComponent(TagModel()))
    }

    fun refreshTitle() {
        // Outside detail mode this does nothing. In detail mode it restyles the host's shared
        // title and marks it dirty so the host redraws it.
        if (isDetailMode) {
            model.feedHost.hostTitle.also {
                onSetupTitle(model.feedHost.hostTitle)
                it.markDirty()
            }
        }
    }

    fun setHeight(height: Int) {
        // Writes straight into the existing layout params, so rootView must already have them when
        // this is called.
        rootView.layoutParams.height = height
    }

    fun setMinimumHeight(minimumHeight: Int) {
        rootView.minimumHeight = minimumHeight
    }

    ////////////////////////////////////////////////////////////////////////////
    // Open Methods
    ////////////////////////////////////////////////////////////////////////////

    @CallSuper
    override fun onSetupComponents() {
        // The title refresh runs first. The root container is then inflated, its style is set to
        // 0, the root height is set to wrap content, and the container is added as this card's
        // component.
        refreshTitle()

        mainContainerComponent.apply {
            createView(this@PostCardComposite.inflater)
            model.style = 0
        }.also {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            addComponent(it)
        }

        // Every event from the application bus reruns refreshTitle; no filtering by event type
        // happens here. Collection is tied to the lifecycle through collectOnLifecycle.
        collectOnLifecycle(MBApplication.eventBus.subscribe()) {
            refreshTitle()
        }
    }

    // Open so subclasses can extend the title setup. The base version empties the title text. A
    // DARK card gets the transparent default color, and any other card gets the theme color with
    // the card's theme context.
    open fun onSetupTitle(titleModel: TitleModel) {
        val cardModel = model.cardModel

        // Clear current title data
        titleModel.setTitle(String.empty())

        // Check to see if the card has a dark contrast type
        if (cardModel.contrastStyle == ContrastStyle.DARK) {
            // Use the transparent default color style
            titleModel.colorStyle = TitleColorStyle.DEFAULT_TRANSPARENT
        } else {
            // Set the color type to THEME and set the theme context
            titleModel.colorStyle = TitleColorStyle.THEME
            titleModel.setThemeContext(cardModel.contextTheme)
        }
    }

    // Recomputed from the feed host on each access, so the create and add methods see the host's
    // current mode.
    val isDetailMode: Boolean
        get() = model.feedHost.isHostDetailMode

    // True only when the post status is exactly the string "processing".
    val isVideoProcessing: Boolean
        get() = postCard.postStatus == "processing"

    fun onCardClicked() {
        // Taps are ignored in detail mode and while the video is still processing. Otherwise the
        // card's content is opened.
        if (isDetailMode || isVideoProcessing) return
        ContentController.selectCard(postCard).go()
    }

    fun removeProgressBar(
        container: ContainerComponent = headerContainerComponent
    ) {
        // The safe cast makes this a no-op when no progress bar was ever stored.
        val progressBar = cardComponents[KEY_PROGRESS] as? ProgressBarComponent
        progressBar?.let {
            // Remove tick handler
            it.model.tickHandler = null

            // Remove the progress bar after a short delay
            AppUtil.runAfterDelay(50L) {
                container.removeChild(progressBar)
            }
        }
    }

    // Sets the flag on the split container's model, then marks the model dirty so the change is
    // redrawn.
    fun toggleBodyOverlay(isOverlayOn: Boolean) {
        mainContainerComponent.model.apply {
            isCenterOverlayOn = isOverlayOn
            markDirty()
        }
    }

    companion object {
        const val SIMPLE_MODE_TEXT_MAX_LINES    = 3
        const val SIMPLE_MODE_TITLE_MAX_LINES   = 2

        const val DIVIDER_FULL_HEIGHT           = 1.0F

        /**
         * Tags
         */
        private const val KEY_ACTION_BAR        = "action_bar"
        /**
         * Each key names exactly one slot in the component map, so the keys must stay distinct to
         * keep one component from overwriting another.
         */
        private const val KEY_ATTRIBUTION_TITLE = "attribution_title"
        private const val KEY_CHEER_BAR         = "cheer_bar"
        private const val KEY_LOCATION_AND_DATE = "location_and_date"
        private const val KEY_MEDIA_COMPOSITE   = "media_composite"
        private const val KEY_PROGRESS          = "progress"
        private const val KEY_STORY             = "story"
        private const val KEY_TAGS              = "tags"
    }
}
