/*
 * Runs the post composer view: a mention- and hashtag-aware text field, one media attachment
 * preview, a poll choice list and a public-responses checkbox, all bound from the model's draft
 * post. onInitializeLayout wires the child components, callbacks and text watchers once, and
 * onPopulateView rebuilds the view from the draft. onPopulateView starts with
 * resetAttachmentPreview and ends with refreshAttachmentPreview. The preview and the text field
 * share one ConstraintLayout, and two constraint sets swap which of them sits at the top. View
 * attach and detach set and clear the model's asset status callback.
 */
package com.syrino.android.features.content.composer.component

import android.text.Editable
import android.text.InputFilter
import android.view.View
import app.dispatch8.ComposerAction
import app.dispatch8.ComposerConsumer
import app.dispatch8.SuggestionQueryReceiver
import androidx.constraintlayout.widget.ConstraintSet
import com.linkedin.android.spyglass.mentions.MentionSpanConfig
import com.linkedin.android.spyglass.mentions.MentionsEditable
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.models.MemberMention
import com.syrino.android.databinding.ComposerComponentBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.polls.components.PollChoiceComponent
import com.syrino.android.features.content.polls.components.PollChoiceModel
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.feed.screens.ComposerResultConsumer
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.util.HashtagInsertionUtil
import com.syrino.android.features.hashtags.util.SuggestionsUtil
import com.syrino.android.features.hashtags.util.TextColorizationWrapper
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.attachments.EmptyAttachment
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.features.media.attachments.video.VideoAttachmentModel
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.ListCreatorContainerComponent
import com.syrino.android.ui.components.ListCreatorContainerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.viewBinding
import timber.log.Timber

class ComposerComponent(
    model: ComposerComponentModel
) : BaseComponent<ComposerComponent, ComposerComponentModel>(model)
{
    private val b: ComposerComponentBinding by viewBinding()
    /**
     * Gives the rest of the module read-only access to the private view binding.
     */
    internal val binding: ComposerComponentBinding get() = b
    override fun getLayoutResource(): Int =
        R.layout.composer_component

    /**
     * True only while onPopulateView loads the draft's text into the field, and reset once the
     * text colors are updated, so code that reads it can tell loading apart from typing.
     */
    internal var populating: Boolean = false
    /**
     * Assigned in onInitializeLayout, so layout setup must run before onPopulateView or this
     * throws as uninitialized.
     */
    private lateinit var listCreatorComponent: ListCreatorContainerComponent<PollChoiceComponent>
    internal var pendingAttachments: ArrayList<TextColorizationWrapper> = arrayListOf()

    /**
     * One composite serves every attachment: bindAttachment swaps what it shows rather than
     * creating a new component.
     */
    internal val mediaAttachment = MediaAttachmentComposite(MediaAttachmentModel())
    private val publicResponsesCheckBox = CheckBoxComponent(CheckBoxModel())

    fun addHashtag(hashtag: HashtagData) {
        SuggestionsUtil.addHashtag(
            hashtag.text,
            b.contentEditText
        )
    }

    fun addHashtagPoundAtCursorPosition() {
        b.contentEditText.run {
            // The util returns the rewritten text and the index where the cursor should go after
            // the inserted pound sign.
            val (updatedEditable, updatedIndex) = HashtagInsertionUtil().addHashtagPoundSymbol(
                text, selectionStart, selectionEnd
            )
            setText(updatedEditable)
            setSelection(updatedIndex)
            // Replacing the character before the cursor with itself leaves the text unchanged but
            // sends a change for that one character through the field's text watchers. This relies
            // on updatedIndex being at least 1.
            text.replace(updatedIndex - 1, updatedIndex, text[updatedIndex - 1].toString())
        }
    }

    /**
     * The space goes in after the mention span, so the next typed text starts apart from the
     * mention.
     */
    fun addMentionWithSpace(member: MemberMention) {
        val editText = b.contentEditText
        editText.insertMention(member)
        editText.appendSpace()
    }

    /**
     * Returns to the text-only state: text on top, preview hidden and bound to an empty
     * attachment, background image removal fired, and tip buttons hidden. It runs on every
     * populate and every cropped toggle, so onRemoveBgImage fires each time.
     */
    fun resetAttachmentPreview() {
        applyTextOnlyConstraints()
        b.attachmentPreviewLayout.root.visible(false)
        bindAttachment(EmptyAttachment())
        model.onRemoveBgImage?.run()
        // Runs after the callback, so the colors follow whatever hasBackgroundImage the draft
        // holds by then.
        updateTextColors()
        b.tipRemoveBgImageButton.visible(false)
        b.tipSwitchToCroppedButton.visible(false)
    }

    /**
     * Only notifies the callbacks; model.hashtagsToggled keeps its value, unlike the
     * hashtagsToggled setter.
     */
    fun disableSuggestionToggles() {
        model.onToggleMentions?.accept(false)
        model.onToggleHashtags?.accept(false)
    }

    fun refreshAttachmentPreview() {
        // Any uploaded video, image or file gives newAsset, and only a draft with none of them
        // falls back to existingImage.
        val assetJson = when
        {
            model.draftPost.hasUploadedVideoAsset -> model.draftPost.newAsset
            model.draftPost.hasUploadedImageAsset -> model.draftPost.newAsset
            model.draftPost.hasUploadedFileAsset -> model.draftPost.newAsset
            else -> model.draftPost.existingImage
        }

        when
        {
            (model.draftPost as? DraftQuickPost)?.hasBackgroundImage == true ->
            {
                // A quick post with a background image never shows the preview layout: the asset
                // goes to onSetBgImage and both tip buttons appear. An empty asset string only
                // logs a warning.
                if (assetJson.isNotEmpty()) {
                    model.onSetBgImage?.accept(assetJson)
                    b.tipRemoveBgImageButton.visible()
                    b.tipSwitchToCroppedButton.visible()
                }
                else Timber.w("Attempted to add a background image with empty asset -- disregarding")
            }
            else -> {
                // Shown before the attachment type is known; an empty attachment hides it again
                // below.
                b.attachmentPreviewLayout.root.visible()
                val attachment = model.draftPost.toAttachment()
                // Image and video place the preview above the text. An empty attachment hides the
                // preview and keeps the current constraints. Any other type gets the text-only
                // layout, with the preview under the text.
                when (attachment)
                {
                    is ImageAttachment, is VideoAttachment ->
                    {
                        val constraintSet = ConstraintSet()
                        // Cloning copies the wrapper's current constraints, so only the two
                        // connections set here change.
                        constraintSet.clone(b.composerContentWrapper)
                        constraintSet.connect(
                            b.attachmentPreviewLayout.root.id,
                            ConstraintSet.TOP,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.TOP
                        )
                        constraintSet.connect(
                            b.contentEditLayout.id,
                            ConstraintSet.TOP,
                            b.attachmentPreviewLayout.root.id,
                            ConstraintSet.BOTTOM
                        )
                        constraintSet.applyTo(b.composerContentWrapper)
                    }
                    is EmptyAttachment ->
                    {
                        b.attachmentPreviewLayout.root.visible(false)
                    }
                    else -> applyTextOnlyConstraints()
                }
                // Bound in all three cases, so an empty draft also resets the composite's content.
                bindAttachment(attachment)
            }
        }
    }

    /**
     * Mirror of the image/video layout: the text field is pinned to the top of the wrapper and the
     * preview hangs from its bottom.
     */
    private fun applyTextOnlyConstraints() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(b.composerContentWrapper)
        constraintSet.connect(
            b.attachmentPreviewLayout.root.id,
            ConstraintSet.TOP,
            b.contentEditLayout.id,
            ConstraintSet.BOTTOM
        )
        constraintSet.connect(
            b.contentEditLayout.id,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP
        )
        constraintSet.applyTo(b.composerContentWrapper)
    }

    /**
     * Does nothing for drafts other than quick posts. Resetting before refreshing clears the old
     * layout, tips and background, so the preview is rebuilt from the flipped flag.
     */
    fun toggleCroppedImage() {
        (model.draftPost as? DraftQuickPost)?.run {
            hasCroppedImage = !hasCroppedImage
            resetAttachmentPreview()
            refreshAttachmentPreview()
        }
    }

    fun getMentionText(): MentionsEditable = b.contentEditText.getMentionsText()

    /**
     * With no selection, start equals end and this returns an empty string.
     */
    fun getSelectedText() = b.contentEditText.run {
        text.subSequence(
            selectionStart,
            selectionEnd
        ).toString()
    }

    fun getSelectionStart(): Int = b.contentEditText.selectionStart

    /**
     * The setter stores the flag in the model and also forwards it to onToggleHashtags, so both
     * stay in step.
     */
    var hashtagsToggled: Boolean
        get() = model.hashtagsToggled
        set(isToggled)
        {
            model.hashtagsToggled = isToggled
            model.onToggleHashtags?.accept(isToggled)
        }

    /**
     * Handlers are wired by the attachment's type, so only the ones matching the attachment get
     * callbacks.
     */
    private fun bindAttachment(attachment: BaseAttachment) {
        mediaAttachment.run {
            model.run {
                setAttachment(attachment)
                setHasRoundedCorners(true)
                setOnClickHandler { }
                // Marks the composite dirty after the attachment and style are set, so the next
                // render shows them.
                markDirty()
            }
            // The composite builds the video component when it populates, so it is looked up when
            // the tap comes.
            onVideoAttachmentReplaceThumbnailClicked = { onReplaceThumbnail(components.firstOrNull() as? VideoAttachmentComponent) }
            // These handlers are reassigned on every bind, so the latest attachment's handlers
            // replace earlier ones.
            onVideoAttachmentCaptionsEnabled = { enabled -> ComposerConsumer<Boolean>(this@ComposerComponent, 1).accept(enabled) }
            (attachment as? ImageAttachment)
                ?.onSwitchToBackgroundClicked = MNAction { this@ComposerComponent.model.onSwitchImageToBackground?.run() }
            (attachment as? FileAttachment)?.run {
                subtitle = MNString.fromStringRes(R.string.file_attachment_info_message)
                // The subtitle is set after the first markDirty, so the model is marked dirty
                // again to include it.
                mediaAttachment.model.markDirty()
            }
        }
    }

    private fun onReplaceThumbnail(videoComponent: VideoAttachmentComponent?) {
        // Without a video component or with thumbnail editing off, the method returns before
        // setting any cover handler or opening the picker.
        if (videoComponent == null || !videoComponent.model.isThumbnailEditingEnabled) return
        // The current thumbnail is read before a new one can be picked, and is passed to the
        // picker as its preview image.
        val poster = (videoComponent.model as VideoAttachmentModel).thumbnailImage
        // The picked image is shown at once as the video's cover, then uploaded through the draft:
        // an image uploaded while the draft has a video replaces that video's thumbnail.
        model.onCoverPicked = MNConsumer { uri ->
            videoComponent.model.videoAttachment.thumbnail = ImageAttachment().apply { imageUrl = uri.toString() }
            videoComponent.model.videoAttachment.setCustomThumbnailRequested(true)
            videoComponent.model.markDirty()
            // When fromUri gives null, the new cover is still shown on the video but no asset is
            // attached to the draft.
            LocalFileInfo.fromUri(uri)?.let { cover ->
                model.attachAsset(
                    getSubscriptionContext(),
                    MNAction { model.markDirty() },
                    MNConsumer<CommandError> { ComposerResultConsumer(model, 0).accept(it) },
                    cover
                )
            }
        }

        // onCoverPicked is set above before the picker event is added, so the handler is in place
        // when a result comes back.
        this.navigate {
            val contract = SelectSuggestCropImageActivityContacts.getCover(
                suggestion = model.draftPost.coverSuggestion,
                dynamicPreviewImage = poster
            )
            model.addEvent(contract)
        }

        // Fires after the picker request is queued, not after a cover is chosen.
        model.onWaitingOnMedia?.run()
    }

    /**
     * The four colors below differ only in their first ifDarkLight argument; the second is
     * semantic_placeholder for text and hint alike.
     */
    private fun placeHolderTextColor(): MNColor = ifDarkLight(MNColor.grey_6, MNColor.semantic_placeholder)
    private fun textColor(): MNColor = ifDarkLight(MNColor.white, MNColor.semantic_placeholder)

    private fun textColorNoBackgroundImage(): MNColor = ifDarkLight(MNColor.black, MNColor.semantic_placeholder)
    private fun placeHolderTextColorNoBackgroundImage(): MNColor = ifDarkLight(MNColor.grey_4, MNColor.semantic_placeholder)

    /**
     * Draft types other than quick posts are always treated as having no background image.
     */
    private fun updateTextColors() {
        val draft = model.draftPost
        val hasBgImage = (draft as? DraftQuickPost)?.hasBackgroundImage ?: false

        b.contentEditText.run {
            //set text and hint colors depending on whether a background image is shown
            setTextColor(if (hasBgImage) textColor() else textColorNoBackgroundImage())
            setHintTextColor(if (hasBgImage) placeHolderTextColor() else placeHolderTextColorNoBackgroundImage())
        }
    }

    override fun onComponentViewAttached() {
        super.onComponentViewAttached()
        model.setAssetStatusCallback()
    }

    override fun onComponentViewDetached() {
        // The callback is cleared before super runs, mirroring attach, where it is set after
        // super.
        model.clearAssetStatusCallback()
        super.onComponentViewDetached()
    }

    override fun onInitializeLayout(view: View) {
        //Attachment View Bindings
        (mediaAttachment.model as MediaAttachmentModel).run {
            setDraftRepositoryKey(this@ComposerComponent.model.draftRepositoryKey)
            // Removing from the preview deletes the draft's attachment and then resets the preview
            // to text-only.
            setOnRemoveAttachment { removeAttachment() }
        }
        mediaAttachment.attachRootView(b.attachmentPreviewLayout.root)

        publicResponsesCheckBox.attachRootView(b.publicPollLayout.root)
        publicResponsesCheckBox.model.setTextColorStyle(CheckBoxModel.TextColorStyle.GREY_1)
        publicResponsesCheckBox.model.setColorStyle(CheckBoxModel.ColorStyle.SPACE)
        listCreatorComponent = ListCreatorContainerComponent(ListCreatorContainerModel(), ::onPopulateHintAction)
        listCreatorComponent.attachRootView(b.multipleChoiceLayout.root)
        listCreatorComponent.model.apply {
            style = ifDarkLight(ContrastStyle.LIGHT, ContrastStyle.DEFAULT)
            // A poll keeps between two and five choice rows.
            minSize = 2
            maxSize = 5
            // No message appears once the five-row limit is reached.
            maxItemReachedText = MNString.EMPTY
            newButtonResId = R.string.composer_poll_add_choices_button
            // An added row gets a new choice in the draft poll, and a removed row takes its choice
            // out.
            onComponentAdded = ComposerConsumer(this@ComposerComponent, 2)
            onComponentRemoved = ComposerConsumer(this@ComposerComponent, 3)
        }

        b.run {
            //Background image tip buttons
            b.tipSwitchToCroppedButton.setOnClickListener { ComposerAction(this@ComposerComponent, 0).run() }
            // Fires the model callback directly, unlike resetAttachmentPreview, which also
            // rebuilds the preview and colors.
            b.tipRemoveBgImageButton.setOnClickListener { model.onRemoveBgImage?.run() }

            contentEditText.setOnTextSelectionAction(model.onTextSelectionAction)
            contentEditText.addAfterTextChangedWatcher(ComposerConsumer(this@ComposerComponent, 4))
        }

        model.onUploadProgress = ComposerConsumer(this, 5)

        b.contentEditText.run {
            //initialize custom spyglass text view
            isSaveEnabled = false
            setShowSoftInputOnFocus(true)

            // Suggestion queries are started by a '#' or '@'; the threshold and keyword count
            // limit how the tokenizer splits the text around the cursor.
            setTokenizer(WordTokenizer(WordTokenizerConfig.Builder()
                .setThreshold(1)
                .setMaxNumKeywords(3)
                .setExplicitChars("#@")
                .build()))
            setQueryTokenReceiver(SuggestionQueryReceiver(this@ComposerComponent, 0))
            setSuggestionsVisibilityManager(ComposerSuggestionsVisibilityManager(this@ComposerComponent))
            setMentionSpanConfig(MentionSpanConfig.Builder()
                .setMentionTextColor(Network.current().theme.linkColor.get(this))
                .build())
            setOnMentionClickAction(ComposerConsumer(this@ComposerComponent, 0))

            setOnClickListener {
                model.onWaitingOnMedia?.run()
            }

            // Text watchers run in the order they were added, so for each change the range
            // recorder runs before the color applier.
            addTextChangedListener(HashtagRangeRecorder(this@ComposerComponent, this))
            addTextChangedListener(HashtagColorApplier(this@ComposerComponent, this))
        }
    }

    override fun onPopulateView() {
        // Starts from the text-only state, so the refreshAttachmentPreview call at the end applies
        // a fresh layout.
        resetAttachmentPreview()

        val draft = model.draftPost
        val draftPost = model.draftPost
        b.run {
            //contentEditText binding - set hint based on draft type
            populating = true
            contentEditText.setHint(if (draftPost is DraftPoll)
                R.string.composer_poll_content_hint
            else
                R.string.composer_new_post_content_hint)

            // The filters are replaced on every populate, so a draft without a limit also drops
            // any earlier length filter.
            contentEditText.filters =
                if (model.hasInputLimit)
                    arrayOf(InputFilter.LengthFilter(model.inputLimit))
                else
                    arrayOf()

            if (draft.hasContent)
            {
                contentEditText.run {
                    // The old text is cleared first so that the draft's content replaces it. The
                    // text is then loaded with its links, its hashtags are colored, and the cursor
                    // goes to the end.
                    clear()
                    setMentionTextWithEmbeddedLinks(draft.content)
                    setHashtagsTextWithColorization()
                    setCursorToEnd()
                }
            }
            else
            {
                contentEditText.clear()
            }

            updateTextColors()
            populating = false

            //create PollComposer if a matching draftPoll is found
            if (!draft.isEditing && draftPost is DraftPoll && draftPost.choicesList.isNotEmpty())
            {
                // One row is built per stored choice, and row index i gets choicesList[i]. A poll
                // being edited, or one with no choices, hides the list instead.
                listCreatorComponent.prePopulate(draftPost.choicesList.size) { index, choice -> choice.model.choice = draftPost.choicesList[index] }
                listCreatorComponent.model.show()
                listCreatorComponent.renderAndPopulate()
            }
            else
            {
                listCreatorComponent.model.gone()
            }

            if (!draft.isEditing && draftPost is DraftPoll && draftPost.shouldShowPublicResponses)
            {
                // The checkbox appears only for a new poll whose draft asks for it, and starts
                // checked when answers are public.
                publicResponsesCheckBox.withTopPaddingRes(R.dimen.mn_spacing_large)
                publicResponsesCheckBox.model.apply {
                    setText(R.string.composer_poll_responses_question)
                    setDescription(publicResponsesCheckBox.resolveString(
                        R.string.composer_poll_responses_description,
                        draftPost.owningSpaceTagWithFallback.tagData.name))
                    toggleChecked(draftPost.areAnswersPublic)
                    setOnCheckChangedListener { isChecked -> setResponsesAreAnonymous(isChecked) }
                    show()
                }
                publicResponsesCheckBox.renderAndPopulate()
            }
            else
            {
                publicResponsesCheckBox.model.gone()
            }

            // Runs last, after the text and colors are set, so the attachment or background image
            // is applied to the finished view.
            refreshAttachmentPreview()
        }
    }

    fun onSuggestionToggled() {
        // Half a second later, the field's current text goes to a consumer built with the same
        // arguments as the after-text-changed watcher in onInitializeLayout.
        rootView.postDelayed({ ComposerConsumer<Editable>(this, 4).accept(b.contentEditText.editableText) }, 500)
    }

    fun removeAttachment() {
        // The draft drops its attachment first, so the reset that follows shows a composer with no
        // attachment.
        model.draftPost.deleteAttachment() //Clear or delete attachments on matching child
        resetAttachmentPreview()
    }

    fun replaceSelectedText(replacementText: String)
    {
        val selectionStart = b.contentEditText.selectionStart
        val selectionEnd = b.contentEditText.selectionEnd

        // Taken before the replacement so the inserted length can be worked out afterwards.
        val lengthBefore = b.contentEditText.text.length
        b.contentEditText.text.replace(selectionStart, selectionEnd, replacementText)
        // The replacement stays selected: for example, replacing a selection starting at 4 with
        // "abc" selects 4 to 7. A length filter may keep only part of it, so the inserted length
        // is read from the text.
        val insertedLength = b.contentEditText.text.length - (lengthBefore - (selectionEnd - selectionStart))
        b.contentEditText.setSelection(selectionStart, selectionStart + insertedLength)
    }

    /**
     * Java callers also get no-argument forms, which hide or show the keyboard by default.
     */
    @JvmOverloads
    fun clearFocus(hideKeyboard: Boolean = true) { b.contentEditText.forceClearFocus(hideKeyboard) }
    @JvmOverloads
    fun focus(showKeyboard: Boolean = true) { b.contentEditText.forceFocus(showKeyboard) }

    /**
     * Called before the public responses box flips, with its old state: a box that was checked
     * makes the responses anonymous. The flip always goes ahead.
     */
    private fun setResponsesAreAnonymous(checkBox: CheckBoxModel): Boolean {
        (model.draftPost as? DraftPoll)?.areAnswersPublic = !checkBox.isChecked
        return true
    }

    /**
     * Builds one choice row for the poll list; a change to its text refreshes the draft's dirty
     * state.
     */
    private fun onPopulateHintAction(): PollChoiceComponent =
        PollChoiceComponent(PollChoiceModel().apply { onTextChangedHandler = ComposerAction(this@ComposerComponent, 1) })

    /**
     * Nothing to do at render time; all binding happens in onPopulateView.
     */
    override fun onRenderLayout() {}

    companion object
}
