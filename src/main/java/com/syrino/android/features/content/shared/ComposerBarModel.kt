/*
 * Holds the setup and state of a composer bar: its texts, how the commit button looks, which kinds
 * of attachment it allows, its hashtag context, and the key of its draft in DraftRepository. Views
 * report user actions through the signalOn methods, and those call the handlers the owner
 * registered through fluent setters that return the model for chaining. The draft is looked up by
 * key every time it is read, so setDraftRepositoryKey has to run before attachAsset or the asset
 * callbacks. Upload progress passes from the draft to onUploadProgress, and a successful upload
 * marks the model dirty so the bar redraws.
 */
package com.syrino.android.features.content.shared

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.extensions.empty
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.content.shared.data.EmptyDraft
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.media.data.ExternalFileInfo
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ComposerBarModel : BaseComponentModel<ComposerBarModel>() {

    /**
     * Each attach handler gets this model and a consumer that it must call with the picked file to
     * hand the choice back to the bar.
     */
    private var attachFileClickHandler: MNBiConsumer<ComposerBarModel, MNConsumer<LocalFileInfo>>? = null
    private var attachGifClickHandler: MNBiConsumer<ComposerBarModel, MNConsumer<ExternalFileInfo>>? = null
    private var attachMediaClickHandler: MNBiConsumer<ComposerBarModel, MNConsumer<LocalFileInfo>>? = null
    private var commitClickHandler: MNConsumer<ComposerBarModel>? = null
    /**
     * A responder rather than a consumer, because the cancel handler answers with a Boolean that
     * signalOnCancelClick returns.
     */
    private var cancelClickHandler: MNResponder<Boolean, ComposerBarModel>? = null
    var onTouch: MNResult<Boolean>? = null
    var onInputFieldTouch: MNResult<Boolean>? = null
    private var typingHandler: MNBiConsumer<ComposerBarModel, Boolean>? = null
    private var imageClickHandler: MNBiConsumer<ComposerBarModel, MNConsumer<LocalFileInfo>>? = null
    /**
     * Starts as an empty consumer, so attachAsset can forward progress without a null check even
     * when nobody listens.
     */
    var onUploadProgress: MNConsumer<Int> = RxUtil.getEmptyConsumer()

    /**
     * The attachment shown in the bar's preview, rebuilt from the draft when the preview changes
     */
    var attachment: BaseAttachment? = null
    var draftRepositoryKey: String = String.empty()
    /**
     * Not cached: when the repository has nothing under the key, each read builds a new
     * EmptyDraft, so callbacks or listeners set on it are not kept.
     */
    val draft: BaseDraft
        get() = DraftRepository.get(draftRepositoryKey) ?: EmptyDraft()

    var contrastStyle: ContrastStyle = ContrastStyle.LIGHT

    var hintText: MNString = MNString.EMPTY
    var contextText: MNString = MNString.EMPTY

    var commitButtonText: MNString = MNString.fromStringRes(R.string.submit)
        private set
    var commitButtonIconResId: Int = R.drawable.ic_check_circles_24
        private set

    var maximumInputLength: Int = 3000
    var supportAtMentions: Boolean = true
    var supportImageAttachments: Boolean = true
    var supportFileAttachments: Boolean = true
    /**
     * Read from the current network's feature flag once, when the model is built; a later flag
     * change does not reach this field, and setSupportAttachments overwrites it.
     */
    var supportGifAttachments: Boolean = AppSession.currentNetwork.isFeatureFlagEnabled(FeatureFlag.GIF_PICKER)
    var supportVideoAttachments: Boolean = true

    var hashtagEntityType: HashtagEntityType = HashtagEntityType.NONE
    var hashtagField: HashtagField = HashtagField.NONE
    var spaceId: Long = -1L
    /** Set while the keyboard belongs to this bar, also while a picker opened from it is showing. */
    var keyboardIsOpen: Boolean = false

    /**
     * Each call adds another progress listener to the draft read at that moment, and the upload's
     * callbacks come back through the given SubscriptionHandler.
     */
    fun attachAsset(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // Forward the draft's upload progress to this model's listener
        draft.addUploadProgressListener { progress -> onUploadProgress.accept(progress) }
        draft.uploadAsset(
            handler,
            {
                // The model is marked dirty before the caller's onSuccess runs, so the bar is
                // already flagged to redraw with the new asset; failures go to onError and do not
                // mark it dirty.
                markDirty()
                onSuccess.run()
            },
            onError
        )
    }

    /**
     * Sets the context text to an empty string, which makes hasContextText false because that
     * check uses isNotBlank.
     */
    fun clearContextText(): ComposerBarModel = setContextText("")

    fun clearHintText(): ComposerBarModel = setHintText("")

    fun setCommitButtonIconRes(@DrawableRes iconId: Int): ComposerBarModel = setCommitButtonIcon(iconId)

    fun setCommitButtonIcon(icon: Int): ComposerBarModel {
        commitButtonIconResId = icon
        return this
    }

    fun setCommitButtonText(text: String): ComposerBarModel {
        commitButtonText = MNString.fromString(text)
        return this
    }

    fun setCommitButtonTextRes(@StringRes stringId: Int): ComposerBarModel {
        commitButtonText = MNString.fromStringRes(stringId)
        return this
    }

    /**
     * Puts the icon and label back to the same values the fields start with.
     */
    fun resetCommitContainerItemsToDefault() {
        setCommitButtonIconRes(R.drawable.ic_check_circles_24)
        setCommitButtonTextRes(R.string.submit)
    }

    fun setContextText(text: String): ComposerBarModel {
        contextText = MNString.fromString(text)
        return this
    }

    fun setContextTextRes(@StringRes stringId: Int): ComposerBarModel {
        contextText = MNString.fromStringRes(stringId)
        return this
    }

    fun setContrastStyle(style: ContrastStyle): ComposerBarModel {
        contrastStyle = style
        return this
    }

    fun setHintText(text: MNString): ComposerBarModel {
        hintText = text
        return this
    }

    fun setHintText(text: String): ComposerBarModel {
        hintText = MNString.fromString(text)
        return this
    }

    fun setHintTextRes(@StringRes stringId: Int): ComposerBarModel {
        hintText = MNString.fromStringRes(stringId)
        return this
    }

    fun setOnAttachFileClickListener(handler: MNBiConsumer<ComposerBarModel, MNConsumer<LocalFileInfo>>): ComposerBarModel {
        attachFileClickHandler = handler
        return this
    }

    fun setOnAttachGifClickListener(handler: MNBiConsumer<ComposerBarModel, MNConsumer<ExternalFileInfo>>): ComposerBarModel {
        attachGifClickHandler = handler
        return this
    }

    fun setOnAttachImageClickListener(handler: MNBiConsumer<ComposerBarModel, MNConsumer<LocalFileInfo>>): ComposerBarModel {
        imageClickHandler = handler
        return this
    }

    fun setOnAttachMediaClickListener(handler: MNBiConsumer<ComposerBarModel, MNConsumer<LocalFileInfo>>): ComposerBarModel {
        attachMediaClickHandler = handler
        return this
    }

    fun setOnCancelClickListener(handler: MNResponder<Boolean, ComposerBarModel>): ComposerBarModel {
        cancelClickHandler = handler
        return this
    }

    fun setOnCommitClickListener(handler: MNConsumer<ComposerBarModel>): ComposerBarModel {
        // A new debouncer is built each time a handler is registered, and the wrapper ignores the
        // value it receives and always passes this model on, so rapid repeated commits are held
        // back before reaching the handler.
        commitClickHandler = MNDebouncer().debouncedConsumer<ComposerBarModel> { handler.accept(this) }
        return this
    }

    fun setOnTypingListener(handler: MNBiConsumer<ComposerBarModel, Boolean>): ComposerBarModel {
        typingHandler = handler
        return this
    }

    /**
     * Turns all four attachment kinds on or off together, including GIFs, whatever the GIF feature
     * flag says.
     */
    fun setSupportAttachments(value: Boolean) {
        supportImageAttachments = value
        supportFileAttachments = value
        supportGifAttachments = value
        supportVideoAttachments = value
    }

    fun signalOnAttachFileClick(onLocalFileSelected: MNConsumer<LocalFileInfo>) {
        MNCallback.safeInvoke(attachFileClickHandler, this, onLocalFileSelected)
    }

    fun signalOnAttachImageClick(onImageSelected: MNConsumer<LocalFileInfo>) {
        MNCallback.safeInvoke(imageClickHandler, this, onImageSelected)
    }

    fun signalOnAttachMediaClick(onMediaSelected: MNConsumer<LocalFileInfo>) {
        // Calls the handler directly and does nothing when no media handler is registered.
        attachMediaClickHandler?.accept(this, onMediaSelected)
    }

    fun signalOnAttachGifClick(onGifSelected: MNConsumer<ExternalFileInfo>) {
        MNCallback.safeInvoke(attachGifClickHandler, this, onGifSelected)
    }


    fun signalOnCancelClick(): Boolean = MNCallback.safeInvoke(cancelClickHandler, this, true)

    fun signalOnCommitClick() {
        MNCallback.safeInvoke(commitClickHandler, this)
    }

    fun signalOnTyping(typing: Boolean) {
        MNCallback.safeInvoke(typingHandler, this, typing)
    }

    fun setDraftRepositoryKey(key: String): ComposerBarModel {
        draftRepositoryKey = key
        return this
    }

    val hasContextText: Boolean
        get() = contextText.isNotBlank()

    /**
     * GIF support is not part of this check, so it can be true while GIFs are off.
     */
    val supportAllMediaAttachments: Boolean
        get() = supportVideoAttachments && supportImageAttachments && supportFileAttachments

    /**
     * True when any one attachment kind is allowed.
     */
    val supportAttachments: Boolean
        get() = supportImageAttachments || supportFileAttachments || supportGifAttachments || supportVideoAttachments

    /**
     * Unlike supportGifAttachments, this flag is read from the network again on every access.
     */
    val supportHashtags: Boolean
        get() = Network.current().isFeatureFlagEnabled(FeatureFlag.HASHTAGS)

    fun clearAssetStatusCallback() {
        // Sets the callback on the draft that the current key points to; if the key changes later,
        // the callback stays on the old draft.
        draft.onAssetChanged = RxUtil.getEmptyAction()
    }

    fun setAssetStatusCallback(action: MNAction) {
        draft.onAssetChanged = action
    }

    companion object

}
