/*
 * Renders an article post as a card, either as a short preview in the feed or as a full detail
 * page. onSetupComponents builds every child view once, and onPopulateView later empties the body
 * container and adds those views back in order from the current postCard. The web view and the
 * bottom member attribution are built only in detail mode, and populate touches them only in that
 * mode, so isDetailMode must not change between the two calls. In the feed, taps on the card, the
 * title, the body and the image area all lead to onCardClicked.
 */
package com.syrino.android.features.feed.components.articles

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.webui.JSVideoSourceData
import com.syrino.android.data.models.VideoSource
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.getAttributionTitle
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.features.detail.components.MemberAttributionCardComponent
import com.syrino.android.features.detail.components.MemberAttributionCardModel
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import com.syrino.android.features.feed.components.coursework.CourseworkCompositeModel
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.quiz.services.AttemptServiceImpl
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.HtmlComponent
import com.syrino.android.ui.components.HtmlModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleModel

class ArticleComposite(model: ArticleCompositeModel)
    : PostCardComposite<ArticleComposite, ArticleCompositeModel, ArticleCard>(model)
{
    lateinit var topBodySpacer: DividerComponent
    lateinit var titleTextComponent: TextComponent
    lateinit var bodyTextComponent: TextComponent
    /**
     * Set in onSetupComponents only when isDetailMode is true, so it may be read only in detail
     * mode.
     */
    lateinit var webViewComponent: HtmlComponent
    lateinit var bottomBodySpacer: DividerComponent
    lateinit var bottomMemberAttribution: MemberAttributionCardComponent
    lateinit var storyAndAttributionContainer: ContainerComponent

    /**
     * Built for every card, but its view is created and it is added only for member course items
     * in detail mode.
     */
    private val courseworkComposite = CourseworkComposite(CourseworkCompositeModel(AttemptServiceImpl()))

    // Coursework is only shown for course items whose owning space the user is a member of
    private val isMemberCourseItem: Boolean
        get() = postCard.isCourseItem() && postCard.owningSpaceTag.isMember

    /**
     * Looked up again by owningSpaceId on every read; the bottom attribution uses it for the
     * member's details and title.
     */
    val space: OwnableSpace
        get() = OwnableSpace.get(postCard.owningSpaceId)

    override fun onSetupComponents()
    {
        // The base class sets things up first, so rootView and the shared containers exist before
        // they are used below.
        super.onSetupComponents()

        rootView.id = R.id.feed_card
        val inflater = rootView.layoutInflater

        createAndAddHeaderContainer()
        createAndAddContainer()
        createAndAddFooterContainer()

        // Holds the media, the story and the attribution title, which onPopulateView adds again on
        // every pass.
        storyAndAttributionContainer = ContainerComponent.create().apply { createView(inflater) }

        createMediaComposite()
        createStory()
        createAttributionTitle()

        topBodySpacer = DividerComponent.spaceDividerFullWeight().apply { createView(inflater) }
        titleTextComponent = TextComponent(TextModel()).apply { createView(inflater) }
        bodyTextComponent = TextComponent(TextModel()).apply {
            createView(inflater)
            withTopMarginRes(R.dimen.spacing_2v75x)
        }

        // These components exist only on the detail page: the full article, coursework, the bottom
        // attribution and the cheer bar.
        if (isDetailMode)
        {
            webViewComponent = HtmlComponent(HtmlModel()).apply {
                createView(inflater)
                withTopMarginRes(R.dimen.spacing_2v75x)
            }
            // The casts take for granted that a card passing isCourseItem is a CourseItemCard and
            // that the coursework model is a CourseworkCompositeModel; otherwise they throw.
            if (isMemberCourseItem)
            {
                (courseworkComposite.model as CourseworkCompositeModel).courseItemCard = postCard as CourseItemCard
                courseworkComposite.createView(inflater)
            }

            bottomMemberAttribution = MemberAttributionCardComponent(MemberAttributionCardModel()).apply { createView(inflater) }
            createCheerBar()
        }

        // Created in both modes but added only in the feed preview, where it sits below the
        // location and date.
        bottomBodySpacer = DividerComponent.spaceDividerFullWeight().apply { createView(inflater) }
        createLocationAndDateText()
        createTags()
        createActionBar()
    }

    override fun onPopulateView()
    {
        // Populate may run more than once, and clearing first keeps children from being added
        // twice.
        containerComponent.clearChildren()

        setHeight(model.height.get(this))
        setMinimumHeight(model.minimumHeight.get(this))

        // The debounced handler turns a burst of quick taps into a single onCardClicked.
        containerComponent
            .setStyle(ContainerComponent.Style.BOX)
            .model
            .setOnClickHandler(MNDebouncer().debouncedConsumer {
                onCardClicked()
            })
        containerComponent.model.setWhiteColor()

        // Only the detail page of a space_page post recolours the host's background.
        if (isDetailMode && postCard.postType == "space_page") {
            model.feedHost.setHostBackgroundColor(resolveColor(ifDarkLight(R.color.light_gray, R.color.dark_background)))
        }

        containerComponent.renderAndPopulate()

        // In the feed, a video that is still processing gets an overlay on the body and a progress
        // bar, and both go away once it is done.
        if (!isDetailMode) {
            toggleBodyOverlay(isVideoProcessing)

            if (isVideoProcessing) {
                addProgressBar()
            }
            else {
                removeProgressBar()
            }
        }

        // The area stays plain in detail mode or when there is neither a main image nor a video.
        // For example, a feed video with no image gets a box with a minimum height, a black
        // background and the play icon below.
        if ((!postCard.hasMainImage() && !postCard.post.isVideo) || isDetailMode)
        {
            storyAndAttributionContainer.model
                .clearFixedHeight()
                .clearBackgroundImageUrl()
                .clearBackgroundImageColor()
                .clearMinimumHeight()
        }
        else
        {
            storyAndAttributionContainer.setStyle(ContainerComponent.Style.BOX)
                .model
                .setMinimumHeight(resolveDimen(R.dimen.spacing_input_height))
                .setOnClickHandler {
                    onCardClicked()
                }

            if (postCard.hasMainImage())
            {
                storyAndAttributionContainer.model
                    .setBackgroundImageUrl(postCard.getHeaderImageUrl(viewContext))
            }
            else
            {
                storyAndAttributionContainer.model.clearBackgroundImageUrl()
                storyAndAttributionContainer.model.backgroundImageColor = MNColor.black
            }
        }

        // The play icon, sized 40, marks videos only in the feed; in detail mode it is cleared.
        if (postCard.post.isVideo && !isDetailMode)
        {
            storyAndAttributionContainer.model
                .setIconOverlay(R.drawable.ic_play, 40)
        }
        else
        {
            storyAndAttributionContainer.model.clearIconOverlay()
        }

        // The children are emptied and added again in a fixed order: media, then story, then the
        // optional attribution title.
        storyAndAttributionContainer.clearChildren()
        addMediaComposite(storyAndAttributionContainer, false) { onCardClicked() }
        addStory(storyAndAttributionContainer)

        if (postCard.shouldShowAttribution)
        {
            addAttributionTitle(storyAndAttributionContainer)
        }

        containerComponent.addChild(storyAndAttributionContainer)

        // In detail mode the tags sit just below the image area and above the title; in the feed
        // they come after the bottom spacer.
        if (isDetailMode && postCard.shouldShowTags)
        {
            addTags()
        }

        containerComponent.addChild(topBodySpacer)

        titleTextComponent
            .withTopMarginRes(R.dimen.spacing_2v75x)
            .withDefaultHorizontalMargins()
            .model
            .setStyle(if (isDetailMode) TextStyle.ARTICLE_TITLE_DETAIL_NO_MARGINS else TextStyle.ARTICLE_TITLE_NO_MARGINS)
            .setOnClickHandler(MNDebouncer().debouncedConsumer {
                onCardClicked()
            })
            .setTextAsHtml(postCard.postTitle)
            .also {
                // The feed cuts the title to two lines, while the detail page shows all of it.
                if (isDetailMode)
                    it.clearMaxLines()
                else
                    it.setMaxLines(2)
            }
            .setOnClickHandler {
                // On the detail page this handler ignores the tap; only the feed opens the card
                // from here.
                if (isDetailMode) return@setOnClickHandler
                onCardClicked()
            }

        containerComponent.addChild(titleTextComponent)

        if (isDetailMode)
        {
            webViewComponent
                .setCustomUrlRequestHandler(::launchUrl)
                .setOpenVideoHandler(this::launchVideo)
                .model
                .apply {
                    // The page load is passed on to the model's own callback through
                    // handleWebViewLoaded.
                    onWebViewWindowLoaded = MNAction { handleWebViewLoaded() }
                    setJSEnabled(true)
                    setBaseUrl(postCard.shareLink)
                    setHtml(postCard.getArticleFullText(viewContext))
                    setMimeTextHtml()
                    setTextEncodingUtf8()
                    setScrollType(HtmlModel.DocumentScrolling.NONE)
                }

            containerComponent.addChild(webViewComponent)

            // For member course items the coursework takes the place of the location and date
            // line.
            if (isMemberCourseItem) {
                containerComponent.addChild(courseworkComposite)
            }
            else {
                addLocationAndDateText()
            }

            if (postCard.shouldShowAttribution)
            {
                // Course items credit the attributed user, and every other article credits the
                // post's creator.
                val attributedUser: MemberData = if (postCard.isCourseItem()) {
                    postCard.feedData.post.attributedUser
                } else {
                    postCard.feedData.post.creator
                }

                bottomMemberAttribution
                    .setStyle(2)
                    .model
                    .setThemeContext(model.cardModel.contextTheme)
                    .updateFromMember(attributedUser, space)
                    .setOnClickHandler {
                        ProfileDetailController.show(attributedUser.id)
                    }

                // Course items also get a top margin, take their theme from the owning space's
                // tag, and show the member's title in that space as a segment.
                if (postCard.isCourseItem()) {
                    val attributionTitle: MNString = attributedUser.getAttributionTitle(space)
                    bottomMemberAttribution
                        .withTopMarginRes(R.dimen.spacing_1x)
                        .model.setThemeContext(postCard.owningSpaceTag)
                        .setSegment(attributionTitle.get(viewContext))
                }

                containerComponent.addChild(bottomMemberAttribution)
            }

            if (postCard.cheeringEnabled) {
                addCheerBar()
            }
        }
        else
        {
            toggleBodyOverlay(isVideoProcessing)
            // The body preview shows up to three lines of the simple text and is skipped when that
            // text is blank.
            if (postCard.getArticleSimpleText().isNotBlank())
            {
                bodyTextComponent
                    .withDefaultHorizontalMargins()
                    .model
                    .setStyle(TextStyle.POST_BODY_LIGHT)
                    .setOnClickHandler(MNDebouncer().debouncedConsumer {
                        onCardClicked()
                    })
                    .setMaxLines(3)
                    .setTextAsHtml(postCard.getArticleSimpleText())

                containerComponent.addChild(bodyTextComponent)
            }
            addLocationAndDateText()

            containerComponent.addChild(bottomBodySpacer)
            if (postCard.shouldShowTags)
            {
                addTags()
            }

            addActionBar(footerContainerComponent)

            // The card's background follows its contrast style: DARK uses black_alpha0, THEME uses
            // the context space's button colour, and every other style picks white or the
            // placeholder colour depending on dark or light mode.
            when (postCard.contrastStyle)
            {
                ContrastStyle.DARK -> mainContainerComponent.model.backgroundColor = MNColor.black_alpha0
                ContrastStyle.THEME ->
                    mainContainerComponent.model.backgroundColor = postCard.contextSpace.theme.buttonColor
                else -> {
                    mainContainerComponent.model
                        .backgroundColor = ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
                }
            }
        }
    }

    /**
     * Nothing is done here, because the layout is built while the view is populated.
     */
    override fun onRenderLayout() = Unit

    override fun onSetupTitle(titleModel: TitleModel) {
        super.onSetupTitle(titleModel)
        // Runs after the base setup, so this colour style replaces whatever style the base set.
        titleModel.setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
    }

    /**
     * The article's page has loaded in detail mode; the host hears of it through the model.
     */
    private fun handleWebViewLoaded() {
        // If the model has no callback, the load goes unreported.
        model.onWebViewWindowLoaded?.run()
    }

    /**
     * A link tapped in the article opens the way any other link in the app does.
     */
    private fun launchUrl(url: String) {
        UrlUtil.handleUrl(url)
    }

    /**
     * A video the article's page asks for plays in the app's player.
     */
    private fun launchVideo(videoSourceData: JSVideoSourceData) {
        // The video source is built from this card together with the data the page sent.
        VideoManager.launch(FragmentNavigator.getSubscriptionHandler(), VideoSource.createFromCard(postCard, videoSourceData))
    }
}
