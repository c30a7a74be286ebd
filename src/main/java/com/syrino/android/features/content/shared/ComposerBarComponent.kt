/*
 * Runs a composer bar: a text input with mention and hashtag suggestions, an expandable row of
 * attachment pickers, an attachment preview and a commit button that slides in once the draft is
 * worth sending. The model's draft holds the text, the suggestion query and the attachment. User
 * edits flow from the input's watchers into saveDraftContent and then refreshCommitState, which
 * updates the commit button, the picker icon colours and the preview. Suggestions go through a
 * handler with 50 ms delays: the input listener updates the draft's query, and scheduleSuggestions
 * decides visibility and posts setSuggestionsVisible. onInitializeLayout wires the listeners,
 * onPopulateView copies the draft into the input, and onRenderLayout applies the model's layout
 * settings.
 */
package com.syrino.android.features.content.shared

import android.annotation.SuppressLint
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import app.dispatch8.SuggestionQueryReceiver
import composer.ComposerBarAction
import composer.ComposerBarClickListener
import composer.ComposerBarConsumer
import composer.ComposerBarRunnable
import com.linkedin.android.spyglass.mentions.MentionSpanConfig
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.databinding.ComponentComposerBarBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isVisible
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.util.SuggestionsUtil
import com.syrino.android.features.hashtags.util.TextColorizationWrapper
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.media.attachments.video.styles.CommentVideoAttachmentComponentStyle
import com.syrino.android.features.media.data.FileInfo
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.AnimationHelper

class ComposerBarComponent(
  model: ComposerBarModel
) : BaseComponent<ComposerBarComponent, ComposerBarModel>(model) {
  /**
   * The view binding is resolved against rootView. Only focus and clearFocus check isViewAvailable
   * before they touch it.
   */
  internal val binding by AutoComponentViewBinding(this) { ComponentComposerBarBinding.bind(rootView) }
  /**
   * saveDraftContent removes everything queued on this handler before it may post again, so at
   * most one delayed callback is ever pending here.
   */
  private val linkHandler: Handler = Handler()
  /**
   * Created with the no-argument constructor, so it runs on the creating thread's looper. It
   * carries both the delayed query update and the delayed visibility change.
   */
  internal val suggestionsHandler = Handler()
  // Shows the suggestion list and starts the mention or hashtag search for the current query.
  internal val suggestionsRunner = ComposerBarRunnable(this, 0)
  /**
   * Built in init and attached to the preview view in onInitializeLayout. refreshCommitState shows
   * or hides it through its model's gone flag.
   */
  internal val attachmentComposite: MediaAttachmentComposite
  /**
   * Created on first use, which happens in onInitializeLayout when its result handlers are
   * attached.
   */
  internal val mentionAdapter by lazy {
    MentionMemberAdapter(getSubscriptionContext())
  }
  internal val hashtagAdapter by lazy {
    HashtagAdapter()
  }

  /**
   * The setter is renamed because its default JVM name would clash with the
   * setAttachmentsExpanded(Boolean) method below.
   */
  @set:JvmName("assignAttachmentsExpanded")
  internal var attachmentsExpanded = false
  /**
   * Set when refreshCommitState finds the commit container already visible, in place of replaying
   * the slide-in.
   */
  internal var commitPending = false
  /**
   * Reported to the input through isDisplayingSuggestions. Only setSuggestionsVisible sets it
   * true. scheduleSuggestions resets it to false until its delayed call runs.
   */
  internal var suggestionsVisible = false
    private set
  /**
   * True from the moment scheduleSuggestions decides to show the list until the delayed
   * setSuggestionsVisible clears it.
   */
  internal var suggestionsPending = false
  /**
   * Set around the programmatic text changes in onPopulateView, so the after-text watcher does not
   * save that text back into the draft.
   */
  internal var populatingInput = false
  /**
   * While true, the picker icons are painted disabled and typing queues no suggestion lookups.
   */
  private var inputLoading = false
  /**
   * Assigned in onInitializeLayout. Before then it is null, and text changes schedule nothing.
   */
  private var inputListener: Runnable? = null

  /**
   * Filled during onTextChanged by one watcher and applied, then cleared, in afterTextChanged by
   * the other, so each edit's ranges are coloured once.
   */
  private var hashtagColorRanges: ArrayList<TextColorizationWrapper> = ArrayList()

  init {
    attachmentComposite = MediaAttachmentComposite(MediaAttachmentModel())
    attachmentComposite.onVideoAttachmentReplaceThumbnailClicked = { (this.model.attachment as VideoAttachment).setCustomThumbnailRequested(true) }
    // Rebuilds the attachment from the draft, sets the captions flag on it and writes it back into
    // the draft's video model, so the draft and the preview agree.
    attachmentComposite.onVideoAttachmentCaptionsEnabled = {
      model.attachment = model.draft.toAttachment()
      if (model.attachment is VideoAttachment) {
        (model.attachment as VideoAttachment).isCaptionsEnabled = it
        model.draft.updateVideoModelFromAttachment(model.attachment!!)
      }
    }
    attachmentComposite.videoAttachmentComponentStyle = CommentVideoAttachmentComponentStyle()
  }

  ///////////////////////////////////////////////////////////////////////////
  // Public
  ///////////////////////////////////////////////////////////////////////////

  fun attachFile(fileInfo: FileInfo) {
    val draft = model.draft
    draft.setPendingAsset(fileInfo)
    // The two flags are the same condition: a non-video file with no video already in the draft
    // turns loading on and expands the pickers, while a video turns both off.
    setInputLoading(!draft.hasPendingVideoAsset && !draft.hasAnyVideo)
    setAttachmentsExpanded(!draft.hasPendingVideoAsset && !draft.hasAnyVideo)
    model.setAssetStatusCallback(ComposerBarAction(this, 8))
    model.attachAsset(getSubscriptionContext(), ComposerBarAction(this, 8), ComposerBarConsumer(this, 6))
  }

  fun removeAttachment() {
    // Does nothing when the draft has no attachment. Otherwise it saves the shortened draft, and
    // the refresh hides the preview.
    if (model.draft.hasAttachment) {
      model.draft.deleteAttachment()
      saveDraftContent()
      refreshCommitState()
    }
  }

  @JvmOverloads
  fun clearFocus(hideKeyboard: Boolean = true) {
    if (isViewAvailable) {
      binding.inputEdit.forceClearFocus(hideKeyboard)
    }
  }

  fun trackHashtagDropdown(hashtagData: HashtagData?) {
    if (hashtagData != null) {
      // The first matching flag wins. Data that is both highlighted and trending is reported as
      // highlighted_hashtag.
      val actionString = when {
        hashtagData.isHighlighted -> "select dropdown highlighted_hashtag"
        hashtagData.isTrending -> "select dropdown trending_hashtag"
        hashtagData.isSuggested -> "select dropdown suggested_hashtag"
        else -> "select dropdown neutral_hashtag"
      }

      LegacyAnalytics.sendEvent(
        actionString,
        "click",
        "hashtag_dropdown",
        model.analyticsContext.screenName
      )
    } else {
      // With no data, the list-open event is sent only when the query is just "#" and the list is
      // not already showing. Later keystrokes therefore do not resend it.
      if (model.draft.suggestionsQuery.tokenString == "#" &&
        (binding.suggestionsLayout.isVisible.not())
      ) {
        LegacyAnalytics.sendEvent(
          "open hashtags_list",
          "open",
          "hashtag_dropdown",
          model.analyticsContext.screenName
        )
      }
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  // Private
  ///////////////////////////////////////////////////////////////////////////

  internal fun updateContextLayout() {
    // The context row shows only when the model has context text. The hint and the cursor are
    // refreshed because the input may have changed alongside it.
    binding.contextLayout.visible(model.hasContextText)
    binding.contextText.setText(model.contextText)
    updateInputHint()
    binding.inputEdit.setCursorToEnd()
    binding.commitTextButton.setText(model.commitButtonText)
  }

  @JvmOverloads
  fun focus(showKeyboard: Boolean = true) {
    if (isViewAvailable) {
      binding.inputEdit.forceFocus(showKeyboard)
    }
  }

  internal fun updateInputHint() {
    val mentionEditText = binding.inputEdit
    // Whitespace-only text counts as blank. The hint then shows on a single line. Once there is
    // real text, the hint is dropped and the field can grow to 8 lines.
    if (mentionEditText.text.isBlank()) {
      mentionEditText.hint = model.hintText.get(
        mentionEditText.context
      )
      mentionEditText.maxLines = 1
    } else {
      mentionEditText.hint = ""
      mentionEditText.maxLines = 8
    }
  }

  internal fun saveDraftContent() {
    val mentionEditText = binding.inputEdit
    // The draft keeps the text with mention anchors, not the plain displayed text, so mentions
    // survive a later setMentionText.
    model.draft.updateContent(mentionEditText.getTextWithMentionAnchors())
    linkHandler.removeCallbacksAndMessages(null)
    if (model.draft.hasPendingLink && !model.draft.resolvingLink) {
      linkHandler.postDelayed(Runnable {
      }, 1000)
    }
  }

  internal fun setAttachmentsExpanded(expanded: Boolean) {
    // Stored before the views change, so refreshCommitState can reapply the current state at its
    // end.
    attachmentsExpanded = expanded

    if (attachmentsExpanded) {
      // Rotates the expand icon from its current angle to 45 degrees. Collapsing rotates it back
      // to 0.
      AnimationHelper.rotateImageView(
        binding.expandAttachmentsIcon,
        binding.expandAttachmentsIcon.rotation,
        45f
      )
      binding.mediaButton.visible(model.supportAllMediaAttachments)
      // Photo and file buttons show only when video is not supported. With images and video both
      // supported, the photo button stays hidden and mediaButton covers the choice if all media is
      // supported.
      binding.photoButton.visible(
        model.supportImageAttachments && !model.supportVideoAttachments
      )
      binding.fileButton.visible(
        model.supportFileAttachments && !model.supportVideoAttachments
      )
      binding.gifButton.visible(model.supportGifAttachments)
    } else {
      AnimationHelper.rotateImageView(
        binding.expandAttachmentsIcon,
        binding.expandAttachmentsIcon.rotation,
        0f
      )
      binding.mediaButton.visible(false)
      binding.photoButton.visible(false)
      binding.fileButton.visible(false)
      binding.gifButton.visible(false)
    }
  }

  internal fun scheduleSuggestions(hasAny: Boolean) {
    // No results always hides the list. With results, it still hides when the hashtag adapter
    // predicts an empty result for the current token.
    val showSuggestions = if (hasAny) {
      !hashtagAdapter.predictablyEmptyResult(model.draft.suggestionsQuery.tokenString)
    } else {
      false
    }

    // Earlier posts are not removed, so each call adds its own update 50 ms later and the last one
    // posted decides. Until it runs, suggestionsVisible reads false and suggestionsPending holds
    // the intended state.
    suggestionsHandler.postDelayed({ setSuggestionsVisible(showSuggestions) }, 50)

    suggestionsPending = showSuggestions
    suggestionsVisible = false
  }

  private fun paintAttachmentIcons(enable: Boolean) {
    // The disabled colour is derived from the same dark/light pair through toDisabledColor, so
    // both states follow the theme.
    val color = if (enable) {
      MNColor.grey_6.ifDarkLight(MNColor.iconColor)
    } else {
      MNColor.grey_6.ifDarkLight(MNColor.iconColor).toDisabledColor()
    }
    ColorPainter.paintColor(binding.mediaButton, color)
    ColorPainter.paintColor(binding.photoButton, color)
    ColorPainter.paintColor(binding.fileButton, color)
    ColorPainter.paintColor(binding.gifButton, color)
  }

  internal fun setInputLoading(loading: Boolean) {
    inputLoading = loading
    binding.inputSpinner.visible(loading)
    // Refreshing here keeps the picker icon colours and the commit button in step with the new
    // loading flag.
    refreshCommitState()
  }

  internal fun setSuggestionsVisible(show: Boolean) {
    binding.suggestionsLayout.visible(show)
    suggestionsPending = false
    suggestionsVisible = show
  }

  internal fun refreshCommitState() {
    // Commit is offered only for a dirty draft with no pending operation. signalOnTyping tells the
    // model which of the two states it is in.
    if (model.draft.isDirty && !model.draft.isPendingOperation) {
      model.signalOnTyping(true)

      // An already visible container is not animated again. Only commitPending is noted.
      if (binding.commitContainer.visibility == View.VISIBLE) {
        commitPending = true
      } else {
        // The icon and text are set before the slide-in so the button appears with the model's
        // current values.
        binding.commitIconButton.setImageResource(model.commitButtonIconResId)
        binding.commitTextButton.text = model.commitButtonText.get(this)

        AnimationHelper.runAnimation(
            binding.commitContainer,
            { },
            R.anim.transition_composer_bar_slide_in_left,
            200
        )

        // While the button shows, the input's right margin shrinks to none. Hiding restores
        // spacing_medium. Both take 200 ms, like the slide.
        AnimationHelper.animateRightMargin(binding.inputScroll, R.dimen.spacing_none, 200)
      }
    } else {
      model.signalOnTyping(false)

      if (binding.commitContainer.isVisible) {
        AnimationHelper.runAnimation(
            binding.commitContainer,
            { },
            R.anim.transition_composer_bar_slide_out_right,
            200
        )

        AnimationHelper.animateRightMargin(binding.inputScroll, R.dimen.spacing_medium, 200)
      }
    }

    // No attachment shown: nothing new, nothing uploading, and no existing one that is kept
    if ((!model.draft.hasNewAttachment && !model.draft.hasPendingVideoAsset) &&
      (!model.draft.hasExistingAttachment || model.draft.deleteExistingAttachment)) {
      if (inputLoading) {
        paintAttachmentIcons(false)
      } else {
        paintAttachmentIcons(true)

        // The preview's model is changed and marked dirty only on a real state change, so repeated
        // refreshes leave a hidden preview alone.
        if (attachmentComposite.model?.isGone() == false) {
          attachmentComposite.model?.apply {
            hasRoundedCorners = false
            toggleGone(true)
            markDirty()
          }
        }
      }
    } else {
      paintAttachmentIcons(false)

      if (attachmentComposite.model?.isGone() == true) {
        attachmentComposite.model?.apply {
          attachment = model.draft.toAttachment()
          // Only a video attachment gets rounded corners in the preview.
          hasRoundedCorners = attachment is VideoAttachment
          toggleGone(false)
          markDirty()
        }
      }
    }

    // Reapplies the stored expanded state, so the picker buttons and the icon angle match the
    // current model after the refresh.
    setAttachmentsExpanded(attachmentsExpanded)
  }

  ///////////////////////////////////////////////////////////////////////////
  // BaseComponent Lifecycle
  ///////////////////////////////////////////////////////////////////////////

  @SuppressLint("ClickableViewAccessibility")
  override fun onInitializeLayout(view: View) {
    // Touches are consumed only when the model supplies onTouch. Otherwise the listener returns
    // false and the children handle them.
    binding.root.setOnTouchListener { _, _ ->
      if (model.onTouch != null) {
        model.onTouch?.run()
        return@setOnTouchListener true
      } else {
        return@setOnTouchListener false
      }
    }

    rootView.id = R.id.composer_bar_component

    attachmentComposite.attachRootView(binding.attachmentPreviewLayout.root)
    // Removing the attachment from the preview deletes it from the draft through the callback set
    // here.
    attachmentComposite.model?.apply {
      setThemeContext(themeContext)
      setPreloadPlaceholderDrawableRes(R.drawable.pill_background)
      size = 1
      draftRepositoryKey = model.draftRepositoryKey
      setOnRemoveAttachment { model.draft.deleteAttachment() }
      markDirty()
    }

    binding.contextCancel.setOnClickListener(ComposerBarClickListener(this, 5))

    // One listener instance serves both commit buttons, so whichever button is visible commits the
    // same way.
    val commitClickListener = ComposerBarClickListener(this, 6)

    binding.commitTextButton.setOnClickListener(commitClickListener)
    binding.commitIconButton.setOnClickListener(commitClickListener)

    // Tapping the input collapses the picker row. Returning false lets the input still take focus
    // and place the cursor.
    binding.inputEdit.setOnTouchListener { _, event ->
      if (MotionEvent.ACTION_DOWN == event.action) {
        setAttachmentsExpanded(false)
      }

      false
    }

    binding.inputEdit.addAfterTextChangedWatcher { text ->
      if (text != null) {
        // Only user edits reach the draft. Programmatic population and pending operations skip the
        // save and the refresh.
        if (!populatingInput && !model.draft.isPendingOperation) {
          saveDraftContent()
          refreshCommitState()
        }

        if (!inputLoading) {
          // A value of -1 means the tokenizer sees no token start before the cursor, so no lookup
          // is queued.
          val scheduleSuggestions = binding.inputEdit.tokenPotentialStartSelectionIndex != -1
          if (scheduleSuggestions) {
            // The listener runs 50 ms later and reads the text and selection as they are then, not
            // as they were at this edit.
            inputListener?.let { suggestionsHandler.postDelayed(it, 50) }
          }
        }
      }
    }

    binding.expandAttachmentsIcon.setOnClickListener {
      setAttachmentsExpanded(!attachmentsExpanded)
    }

    // Each picker button first checks that the draft can take that kind of attachment.
    binding.mediaButton.setOnClickListener(ComposerBarClickListener(this, 1))
    binding.photoButton.setOnClickListener(ComposerBarClickListener(this, 2))
    binding.fileButton.setOnClickListener(ComposerBarClickListener(this, 3))
    binding.gifButton.setOnClickListener(ComposerBarClickListener(this, 4))

    inputListener = Runnable {
      // The draft rebuilds its suggestion query from the anchored text and the cursor. The
      // returned flag becomes scheduleSuggestions' hasAny.
      val suggestions = model.draft.updateSuggestions(
        binding.inputEdit.getTextWithMentionAnchors(),
        binding.inputEdit.selectionStart
      )

      scheduleSuggestions(suggestions)
    }

    mentionAdapter.also {
      // An empty result list hides the suggestions through the same delayed path as typing.
      it.setOnSearchResultHandler { results ->
        scheduleSuggestions(results.isNotEmpty())
      }

      // A picked member is inserted as a mention and the suggestions close.
      it.setOnResultSelectedHandler(ComposerBarConsumer(this, 8))
    }

    hashtagAdapter.also {
      it.setSpaceId(model.spaceId)
      it.setHashtagEntityType(model.hashtagEntityType)
      it.setHashtagField(model.hashtagField)
      it.setOnSearchResultHandler { results -> scheduleSuggestions(results.isNotEmpty()) }
      // The query is replaced with "#" plus the result text and a trailing space, so a result
      // "travel" becomes "#travel " and the next word starts cleanly.
      it.setOnResultSelectedHandler { result ->
        model.draft.applySuggestion(
          model.draft.suggestionsQuery,
          "#${result.text} ",
          false
        )
        refreshCommitState()
        trackHashtagDropdown(result)
      }
    }

    if (model.contrastStyle == ContrastStyle.DARK) {
      // Only dark contrast swaps in the centred top shadow. Other styles keep the layout's
      // default.
      binding.suggestionsShadow.setBackgroundResource(R.drawable.drop_shadow_top_centered)
    }

    ColorPainter.paintBackground(binding.inputScroll, R.color.backgroundSecondaryColor.ifDarkLight(R.color.grey_7))
    // The input does not save or restore its own text across instance state. onPopulateView
    // refills it from the draft instead.
    binding.inputEdit.setSaveEnabled(false)
    binding.inputEdit.setShowSoftInputOnFocus(true)
    // '#' and '@' are the explicit characters that open a token, which lets the input tell hashtag
    // and mention queries apart.
    binding.inputEdit.setTokenizer(WordTokenizer(
        WordTokenizerConfig.Builder().setThreshold(1).setMaxNumKeywords(3).setExplicitChars("#@").build()
    ))
    // The query is kept on the draft and the mention or hashtag suggestions are scheduled from
    // it; the receiver itself returns no results, as the adapters show them.
    binding.inputEdit.setQueryTokenReceiver(SuggestionQueryReceiver(this, 1))

    // The input reads and sets suggestion visibility through the component, so the library and the
    // component share the suggestionsVisible flag.
    binding.inputEdit.setSuggestionsVisibilityManager(object: SuggestionsVisibilityManager {
      override fun displaySuggestions(display: Boolean) {
        setSuggestionsVisible(display)
      }

      override fun isDisplayingSuggestions() = suggestionsVisible
    })

    // Mentions are coloured with the current network theme's link colour.
    binding.inputEdit.setMentionSpanConfig(
        MentionSpanConfig.Builder().setMentionTextColor(Network.current().theme.linkColor.get(binding.inputEdit)).build()
    )

    // This watcher only records the hashtag ranges. Colouring them happens in the next watcher's
    // afterTextChanged, once the edited text is final.
    binding.inputEdit.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {}

      override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int){}

      override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        if (model.supportHashtags) {
          hashtagColorRanges = SuggestionsUtil.doOnTextChanged(
              binding.inputEdit,
              text,
              start,
              before,
              count
          )
        }
      }
    })

    binding.inputEdit.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        if (model.supportHashtags) {
          hashtagColorRanges.forEach {
            binding.inputEdit.setTextColorByRange(
                it.start,
                it.end,
                it.color.get(binding.inputEdit.context)
            )
          }

          hashtagColorRanges.clear()
        }
      }

      override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
    })

    // Upload progress goes to both the attachment preview and the draft.
    model.onUploadProgress = ComposerBarConsumer(this, 11)
  }

  ///////////////////////////////////////////////////////////////////////////
  // Base Component
  ///////////////////////////////////////////////////////////////////////////

  override fun onPopulateView() {
    // Touch interception on the root matches the touch listener: it is on only when the model
    // supplies onTouch.
    binding.root.setInterceptTouch(model.onTouch != null)

    updateContextLayout()

    // Both branches raise populatingInput around the change, so the after-text watcher does not
    // write the draft's own text back into it.
    if (model.draft.hasContent) {
      populatingInput = true

      binding.inputEdit.apply {
        clear()
        // setMentionText turns the draft's anchored content back into displayed mentions.
        setMentionText(model.draft.content)
        setCursorToEnd()
      }

      populatingInput = false
    } else {
      populatingInput = true
      binding.inputEdit.clear()
      populatingInput = false
    }

    // Run after the input is filled, so the commit button and the preview match the loaded draft.
    refreshCommitState()
  }

  override fun onRenderLayout() {
    // Without attachment support, the picker container hides and the input gets medium margins.
    // With it, the margins are zero.
    binding.attachmentOptionsContainer.visible(model.supportAttachments)
    if (model.supportAttachments) {
      binding.inputScroll.setMargins(0)
    } else {
      binding.inputScroll.setMarginsRes(R.dimen.spacing_medium)
    }
    binding.inputScroll.setPadding(resolveDimen(R.dimen.spacing_small), 0, resolveDimen(R.dimen.spacing_small), 0)
    // The input length limit comes from the model.
    binding.inputEdit.setMaxLength(model.maximumInputLength)
    binding.inputEdit.setHintTextColor(MNColor.grey_5.ifDarkLight(MNColor.textTertiaryColor))

    val buttonMode = CommitButtonType.ICON
    // Both commit buttons are hidden first, so only the one matching buttonMode ends up visible.
    binding.commitTextButton.visible(false)
    binding.commitIconButton.visible(false)

    when (buttonMode) {
      CommitButtonType.ICON -> {
        binding.commitIconButton.visible(true)
      }
      CommitButtonType.TEXT -> {
        binding.commitTextButton.visible(true)
      }
    }
  }

  override fun getLayoutResource(): Int = R.layout.component_composer_bar

  companion object
}
