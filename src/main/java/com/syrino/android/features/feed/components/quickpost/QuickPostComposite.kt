/*
 * Builds a quick-post card for the feed or for a detail view and fills it for the current post.
 * onSetupComponents creates the child components once, and onPopulateView clears the containers
 * and adds the children again for each card. Which children appear depends on whether the post has
 * a background image, a cropped image, a video, an embedded link or a file, and on isDetailMode.
 * The post's contrast style sets the colors of the title, container, body text and outer
 * background. Fields created in setup are read in populate, so setup must run first.
 */
package com.syrino.android.features.feed.components.quickpost

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.layoutInflater
import feed.callbacks.ConversationActionConsumer
import feed.callbacks.QuickPostClickHandler
import feed.callbacks.QuickPostImageConsumer
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleModel

@StabilityInferred(parameters = 0)
class QuickPostComposite(source : QuickPostCompositeModel)

    : PostCardComposite<QuickPostComposite, QuickPostCompositeModel, QuickPostCard>(source)

{

  /**
   * Both spacers are assigned only when isDetailMode is false, and populate reads them only in
   * that branch, so the mode must stay the same between setup and populate.
   */
  private lateinit var topBodySpacer : DividerComponent
  private lateinit var bodyTextComponent : TextComponent
  private lateinit var bottomBodySpacer : DividerComponent

  private lateinit var mediaAttachmentComposite : MediaAttachmentComposite

  override fun onSetupComponents()
  {
    super.onSetupComponents()

    val layoutInflater = rootView.layoutInflater

    createAndAddHeaderContainer()
    createAndAddContainer()
    createAndAddFooterContainer()

    createProgressBar()

    createStory()

    createAttributionTitle()

    if (!isDetailMode) topBodySpacer = DividerComponent.spaceDividerFullWeight()
        .also { it.createView(layoutInflater) }

    ContainerComponent(ContainerModel()).createView(layoutInflater)

    bodyTextComponent = TextComponent(TextModel())
        .also { it.createView(layoutInflater) }

    // One attachment composite serves two roles: a cropped image placed above the text, or a
    // video, link or file placed below it; populate picks the role for each card.
    mediaAttachmentComposite = MediaAttachmentComposite(MediaAttachmentModel())

    // Detail mode gets a cheer bar; the feed instead gets a bottom spacer and an action bar.
    if (isDetailMode) createCheerBar()
    else
    {
      bottomBodySpacer = DividerComponent.spaceDividerFullWeight()
          .also { it.createView(layoutInflater) }
      createActionBar()
    }

    createLocationAndDateText()
    createTags()

  }

  override fun onSetupTitle(titleModel : TitleModel)
  {
    super.onSetupTitle(titleModel)

    // DARK gives a transparent title, THEME takes its colors from the post's theme context, and
    // any other style falls back to light.
    when (postCard.contrastStyle)
    {
      ContrastStyle.DARK -> titleModel.setColorStyle(TitleColorStyle.DEFAULT_TRANSPARENT)
      ContrastStyle.THEME ->
      {
        titleModel.setColorStyle(TitleColorStyle.THEME)
        titleModel.setThemeContext(postCard.contextTheme)
      }
      else -> titleModel.setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
    }
  }

  /**
   * Nothing is laid out here; every child is arranged in onPopulateView.
   */
  override fun onRenderLayout(){}

  override fun onPopulateView()
  {
    when
    {
      // Question posts get a different view id from ordinary quick posts.
      postCard.isQuestion -> rootView.id = R.id.view_holder_discovery_question_post
      else -> rootView.id = R.id.view_holder_feed_quickpost
    }

    // Clearing first lets a reused view take a new card without keeping the previous card's
    // children, background parts or fixed height.
    containerComponent.clearChildren()
    containerComponent.clearBackgroundComponents()
    containerComponent.model.clearFixedHeight()
    footerContainerComponent.clearChildren()

    val cardModel = model.cardModel

    // Both values come from the model getters, which depend on the main image and on the host's
    // detail mode.
    setHeight(model.height.get(this))
    setMinimumHeight(model.minimumHeight.get(this))

    containerComponent.withTopPadding(0)

    // In detail mode, a background image is handed to the host and the container is padded by its
    // height. In the feed, the container itself shows the image at a fixed height and opens the
    // card on tap. Without a background image, taps go through a debounced handler.
    if (cardModel.hasBackgroundImage)
    {
      if (isDetailMode)
      {
        containerComponent.withTopPaddingRes(R.dimen.host_background_image_height)
        model.feedHost.setHostBackgroundImage(cardModel.post.mainImageUrl)
      }
      else containerComponent.model
          .setFixedHeight(model.height.get(this))
          .setBackgroundImageUrl(cardModel.post.mainImageUrl)
          .setOnClickHandler { onCardClicked() }
    }
    else containerComponent.model.also {
      it.clearBackgroundImageUrl()
      it.setOnClickHandler(MNDebouncer().debouncedConsumer(QuickPostClickHandler(this, 0)))
    }

    containerComponent.setStyle(ContainerComponent.Style.BOX)
    when(cardModel.contrastStyle)
    {
      ContrastStyle.DARK -> containerComponent.model.setTransparentColor()
      ContrastStyle.THEME -> containerComponent.model.setColorFromSpace(cardModel.contextSpace)
      else -> containerComponent.model.setWhiteColor()
    }

    // Render only after the style and color are set, so the box is drawn with this card's
    // contrast.
    containerComponent.renderAndPopulate()

    if (!isDetailMode)
    {
      // While a video is still processing, the feed card shows an overlay and a progress bar;
      // otherwise the progress bar is removed.
      toggleBodyOverlay(isVideoProcessing)
      if (isVideoProcessing) addProgressBar()
      else removeProgressBar()
    }

    addStory()

    addAttributionTitle()
    if (isDetailMode) addTags()

    // A text of only spaces counts as blank, so no body text component is added for it.
    val postTextBlank = cardModel.postText.isBlank()
    if (!postTextBlank)
    {
      bodyTextComponent.model.also {
        it.setWrapContentWidth()
        it.setTextAsHtml(cardModel.postText)
        it.setThemeContext(cardModel.contextTheme)
        // Links use theme colors only when the contrast style is LIGHT.
        it.setUseThemeForLinks(cardModel.contrastStyle == ContrastStyle.LIGHT)
        it.setOnClickHandler(MNDebouncer().debouncedConsumer(QuickPostClickHandler(this, 1)))
        // The feed cuts the text to 3 lines, while detail mode shows all of it.
        if (isDetailMode) it.clearMaxLines() else it.setMaxLines(3)
      }
      bodyTextComponent
          .withTopMarginRes(R.dimen.space_ml)
          .withDefaultHorizontalMargins()
          .setOnLinkClickedListener { sender, info -> ConversationActionConsumer(0).accept(sender, info) }
          .model
          .setStyle(when(cardModel.contrastStyle)
          {
            ContrastStyle.DARK -> TextStyle.POST_BODY_DARK
            ContrastStyle.THEME -> TextStyle.POST_BODY_THEME
            else -> TextStyle.POST_BODY_LIGHT
          })
    }

    // Reset the handler so an image tap handler from an earlier card does not stay on a video,
    // link or file card.
    mediaAttachmentComposite.model.setOnClickHandler(null)

    when
    {
      // A cropped image is shown only when there is no video; a post with both falls to the
      // attachment branch below.
      cardModel.hasCroppedImage && !cardModel.hasVideoAttachment ->
      {
        mediaAttachmentComposite
            .withDefaultHorizontalMargins()
            .withTopMarginRes(R.dimen.space_xxl)

        mediaAttachmentComposite.model.also {
          it.setOnClickHandler(QuickPostImageConsumer(cardModel, 1))
          it.setAttachment(ImageAttachment.create(model.cardModel.mainImageAsAsset)
                               .also { attachment -> attachment.setAspectRatio(cardModel.post.mainImageAspectRatio) })
        }
      }
      cardModel.hasVideoAttachment || cardModel.hasEmbeddedLink ||
          cardModel.hasFileAttachment ->
      {
        mediaAttachmentComposite
            .withDefaultHorizontalMargins()
            .withTopMarginRes(R.dimen.space_xxl)

        mediaAttachmentComposite.model.also {
          it.setAttachment(cardModel.postAttachment)
          // Only video attachments get rounded corners; a file attachment also gets a fixed
          // subtitle.
          it.setHasRoundedCorners(it.attachment is VideoAttachment)
          (it.attachment as? FileAttachment)?.subtitle = MNString.fromStringRes(R.string.attachment_file_subtitle)
          it.markDirty()
        }
      }
    }

    // Children go in this order: cropped image (or, in the feed, the top spacer), then the text,
    // then any other attachment. For example, a feed post with a cropped image and text gets the
    // image and then the text, with no top spacer.
    with(containerComponent)
    {
      when
      {
        cardModel.hasCroppedImage && !cardModel.hasVideoAttachment ->
          addChild(mediaAttachmentComposite)
        !isDetailMode -> addChild(topBodySpacer)
      }

      if (!postTextBlank) addChild(bodyTextComponent)

      when
      {
        cardModel.hasVideoAttachment || cardModel.hasEmbeddedLink ||
            cardModel.hasFileAttachment -> addChild(mediaAttachmentComposite)
      }
    }

    addLocationAndDateText()

    if (isDetailMode)
    {
      addCheerBar()
      mainContainerComponent.model.backgroundColor = MNColor.black_alpha0
      mainContainerComponent.model.markDirty()
    }
    else
    {
      addTags()
      // Weight 1 lets the spacer fill the card's leftover height when there is no main image;
      // weight 0 keeps it flat when there is one.
      bottomBodySpacer.model.setWeight(
          if(cardModel.hasMainImage()) 0.0f else 1.0f
      )
      containerComponent.addChild(bottomBodySpacer)
      // With a background image, the action bar goes inside the image container; otherwise it goes
      // in the footer.
      if (cardModel.hasBackgroundImage && !isDetailMode)
      {
        addActionBar(containerComponent)
      }
      else
      {
        addActionBar(footerContainerComponent)
      }
      // The outer background follows the contrast style: transparent for DARK, the theme's button
      // color for THEME, and white or a placeholder color, depending on dark mode, for any other
      // style.
      when(postCard.contrastStyle)
      {
        ContrastStyle.DARK -> mainContainerComponent.model
            .backgroundColor = MNColor.black_alpha0
        ContrastStyle.THEME -> mainContainerComponent.model
            .backgroundColor = postCard.contextSpace.theme.buttonColor
        else -> mainContainerComponent.model
            .backgroundColor = ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
      }
    }
  }
}
