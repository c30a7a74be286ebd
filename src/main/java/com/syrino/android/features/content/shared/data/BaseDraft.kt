/*
 * Holds the editable state of one piece of content being written: its text, at most one
 * attachment, and a flow that reports whether the draft is dirty. Typing goes through
 * updateContent, which looks for URLs in the text and sets pendingLink; resolveLink then turns
 * that into embeddedLinkData. Picked files go into pendingAsset, and uploadAsset moves them into
 * attachedAsset or attachedVideoAsset through its callbacks. Subclasses supply isDirty and the
 * attachment of the content being edited (the existing* members), which deleteAttachment can mark
 * for deletion. toAttachment decides which of these states the UI shows, and many setters push the
 * result of isDirty into _isDirtyFlow.
 */
package com.syrino.android.features.content.shared.data

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import com.linkedin.android.spyglass.tokenization.QueryToken
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.services.MNService
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.VideoAssetData
import com.syrino.android.data.json.VideoThumbnailCapturedData
import com.syrino.android.data.json.VideoTranscodingFinishedData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.gifs.data.Gif
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.attachments.Embeddable
import com.syrino.android.features.media.attachments.EmptyAttachment
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.media.data.ExternalFileInfo
import com.syrino.android.features.media.data.FileInfo
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.media.services.VideoUploadService
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil

import java.util.LinkedHashMap

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

import timber.log.Timber

abstract class BaseDraft : Embeddable {
    @delegate:Transient
    val _isDirtyFlow: MutableStateFlow<Boolean> by lazy { MutableStateFlow(isDirty) }
    val isDirtyFlow: Flow<Boolean> get() = _isDirtyFlow

    /**
     * Set only by the video upload service through onCommandSetHandler; cancelRequest reads it.
     */
    private var command: Command<*>? = null
    var onAssetChanged: MNAction? = null

    /**
     * Filled in when the video upload service connects and cleared when it disconnects.
     */
    private var uploadService: VideoUploadService? = null
    private var bound = false

    @get:JvmName("isEditing")
    var isEditing: Boolean = false

    @get:JvmName("isResolvingLink")
    var resolvingLink: Boolean = false
        private set

    @get:JvmName("isUploadingAsset")
    var uploadingAsset: Boolean = false
        internal set

    /**
     * Sets the dirty flow from a range check rather than from isDirty: 0, 50 or 100 give false,
     * while -1 or 101 give true.
     */
    var uploadAssetProgressPercentage = 0
        set(value) {
            field = value
            _isDirtyFlow.value = value !in 0..100
        }

    var deleteExistingAttachment = false

    open var isCaptionsEnabled: Boolean = false
        set(value) {
            field = value
            _isDirtyFlow.value = isDirty
        }

    /**
     * A picked local or external file that has not been uploaded yet; FileInfo.empty means there
     * is none.
     */
    internal var pendingAsset: FileInfo = FileInfo.empty
    internal var attachedAsset = AssetData()
    var embeddedLinkData = EmbeddedLinkData()
    /**
     * A URL found in the text that is waiting to be resolved into embeddedLinkData; empty when
     * there is none.
     */
    var pendingLink = ""
    var uploadProgressListener: MNConsumer<Int> = MNConsumer<Int> { }

    /**
     * Maps a URL to true once the user has deleted its link attachment, so updateContent will not
     * offer it again; keys stay in insertion order.
     */
    private val trackedUrls = LinkedHashMap<String, Boolean>()
    val urlTrackingMap: Map<String, Boolean>
        get() = trackedUrls

    var attachedVideoAsset = VideoAssetData()

    var suggestionsQuery: QueryToken = QueryToken(String.empty())
    /**
     * While an upload is running, every content change forces the dirty flow to false; otherwise
     * the flow is recomputed.
     */
    var content: String = ""
        set(value) {
            field = value
            if (uploadingAsset) {
                _isDirtyFlow.value = false
            } else {
                _isDirtyFlow.value = isDirty
            }
        }

    abstract val isDirty: Boolean

    abstract val hasExistingLink: Boolean
    abstract val hasExistingImage: Boolean
    abstract val hasExistingFile: Boolean
    abstract val hasExistingVideo: Boolean

    abstract val existingLink: EmbeddedLinkData
    abstract val existingImage: AssetData
    abstract val existingFile: AssetData
    abstract val existingVideo: VideoAssetData

    abstract val supportsMainImageAsset: Boolean
    abstract val supportsVideoAttachment: Boolean

    abstract val imageAssetStyle: String
    abstract val videoAssetStyle: String

    /**
     * Replaces any earlier listener; the video upload path reads it when the service connects, so
     * it must be set before uploadAsset.
     */
    fun addUploadProgressListener(progressListener: MNConsumer<Int>) {
        uploadProgressListener = progressListener
    }

    /**
     * Does nothing until the video upload service has reported a command; if the service is not
     * bound yet, the call on uploadService is skipped.
     */
    fun cancelRequest() {
        command?.let {
            Timber.d("Canceling Request")
            uploadService?.cancelRequest(it)
        }
    }

    fun checkAttachmentAssociatedToDraft(
        newMediaType: Int,
        onCancel: MNAction,
        onRemoveAndContinue: MNAction
    ) {
        // Media type code of the attachment the new selection would replace
        when {
            // Order matters. A video is found first, so a video draft still shows the dialog while
            // a link is resolving; otherwise a link being resolved swallows the click and neither
            // callback runs. Image maps to 2, file to 3 and link to 0. For example, a draft with
            // only a resolved link passes 0 together with newMediaType. With nothing attached, the
            // code continues without a dialog.
            canDeleteExistingVideo || hasPendingVideoAsset || hasUploadedVideoAsset -> 1
            resolvingLink -> {
                Timber.d("Ignoring click event due to previous pending operation.")
                return
            }
            hasAnyImage || hasPendingImageAsset -> 2
            hasAnyFile || hasPendingFileAsset -> 3
            hasAnyLink || hasPendingLink -> 0
            else -> {
                onRemoveAndContinue.run()
                return
            }
        }.let {
            DialogUtil.displayContentReplacementAlertDialog(
                it,
                newMediaType,
                onCancel,
                onRemoveAndContinue
            )
        }
    }

    /**
     * Clears new and pending attachments, but does not clear an existing one; it is only flagged,
     * so every canDeleteExisting* turns false while the subclass's existing* values stay.
     */
    fun deleteAttachment() {
        // Cleared before cancelRequest, so content changes made during the cancel recompute the
        // dirty flow instead of forcing it to false.
        uploadingAsset = false
        isCaptionsEnabled = false
        cancelRequest()
        Timber.d("Deleting Attachment...")

        when {
            hasExistingLink ||
            hasExistingImage ||
            hasExistingFile ||
            hasExistingVideo -> {
                Timber.d("Marking flag to delete existing content attachment.")
                deleteExistingAttachment = true
            }
        }

        pendingAsset = FileInfo.empty

        if (embeddedLinkData.isNotEmpty()) {
            Timber.d("Contextual Blacklisting Link: ${embeddedLinkData.url}")
            // Uses the pending URL if there is one, otherwise the resolved URL. If that URL stays
            // in the text, updateContent will not make it pendingLink again.
            trackedUrls.put(pendingLink.ifEmpty { embeddedLinkData.url }, true)
        }

        pendingLink = String.empty()
        embeddedLinkData = EmbeddedLinkData()
        attachedAsset = AssetData()
        attachedVideoAsset = VideoAssetData()

        // Recomputed last, after every field has been cleared.
        _isDirtyFlow.value = isDirty
    }

    /**
     * True once the server is no longer processing the attached video; a draft without a video has
     * nothing left to compress.
     */
    fun isCompressionFinished(): Boolean =
        !hasUploadedVideoAsset || attachedVideoAsset.status != "processing"

    /**
     * Takes the captions choice made on the video attachment preview into the draft.
     */
    fun updateVideoModelFromAttachment(attachment: BaseAttachment) {
        (attachment as? VideoAttachment)?.let { isCaptionsEnabled = it.isCaptionsEnabled }
        // Recomputed even when the attachment is not a video and nothing changed.
        _isDirtyFlow.value = isDirty
    }

    fun notifyAssetChange() {
        onAssetChanged?.run()
    }

    fun updateSuggestions(queryToken: QueryToken) {
        suggestionsQuery = queryToken
    }

    /**
     * Finds the "@" or "#" word that ends at [cursor] in [text] and makes it the suggestions
     * query; true when there is one.
     */
    fun updateSuggestions(text: String, cursor: Int): Boolean {
        // Example: for text "hi @jo" with cursor 6, end is 6 and start is 3, so the token "@jo"
        // becomes QueryToken("@jo", '@') and the result is true. For "hi @jo x" with cursor 8, the
        // token "@jo x" contains a space, so the query is cleared and the result is false. A
        // cursor out of range is clamped first.
        val end = cursor.coerceIn(0, text.length)
        val start = text.substring(0, end).indexOfLast { it == '@' || it == '#' }
        val token = if (start < 0) String.empty() else text.substring(start, end)
        if (token.isEmpty() || token.any { it.isWhitespace() }) {
            suggestionsQuery = QueryToken(String.empty())
            return false
        }
        suggestionsQuery = QueryToken(token, token[0])
        return true
    }

    /**
     * Puts [replacement] in place of the last occurrence of the [query] word in the content; a
     * mention is followed by a space so typing goes on after it.
     */
    fun applySuggestion(query: QueryToken, replacement: String, isMention: Boolean) {
        // Goes through updateContent, so newline conversion, trimming and URL scanning all apply.
        // Example: content "see #ne now" with token "#ne" and replacement "#news" (not a mention)
        // gives "see #news now". If the token is empty or not found, the text is appended at the
        // end.
        val token = query.tokenString
        val text = if (isMention) "$replacement " else replacement
        val index = if (token.isEmpty()) -1 else content.lastIndexOf(token)
        updateContent(
            if (index < 0) content + text
            else content.replaceRange(index, index + token.length, text)
        )
        suggestionsQuery = QueryToken(String.empty())
    }

    /**
     * Keeps the draft as it is now, e.g. before leaving for a picker that may outlive this screen.
     */
    fun autoSaveDraft() {
        DraftRepository.save(this)
    }

    /**
     * When the cleaned text is nothing but the resolved link's URL, it is dropped, so that link
     * appears only as the attachment.
     */
    open fun finalizeContent(): String {
        var finalContent = StringUtil.removeJunk(content)
        if (embeddedLinkData.isNotEmpty() &&
            finalContent == embeddedLinkData.url) {
            finalContent = String.empty()
        }
        return finalContent
    }

    /**
     * A thumbnail event counts if its id matches the uploaded video, or the existing video when
     * that is not marked for deletion. The thumbnail then replaces attachedAsset, and toAttachment
     * pairs it with the video when it counts as an uploaded image.
     */
    fun realtimeAssetUpdate(payload: VideoThumbnailCapturedData) {
        val isPending = newVideoAsset.id == payload.externalAssetId
        val isExisting = !deleteExistingAttachment && existingVideo.id == payload.externalAssetId
        if (hasAnyVideo && (isPending || isExisting)) {
            setAttachedAsset(AssetData.createImageAssetFromRealtime(payload))
            notifyAssetChange()
        }
    }

    /**
     * Empties the draft for its next use: no text, no attachment or link, not editing.
     */
    open fun reset() {
        // content is set last, so its setter recomputes the dirty flow after the attachment is
        // gone.
        resetAttachment()
        isEditing = false
        suggestionsQuery = QueryToken(String.empty())
        content = String.empty()
    }

    /**
     * Unlike deleteAttachment, this clears the deletion flag, so an existing attachment counts
     * again. It leaves trackedUrls and the dirty flow alone.
     */
    fun resetAttachment() {
        cancelRequest()
        deleteExistingAttachment = false
        pendingAsset = FileInfo.empty
        pendingLink = String.empty()
        embeddedLinkData = EmbeddedLinkData()
        attachedAsset = AssetData()
        attachedVideoAsset = VideoAssetData()
    }

    fun resolveLink(handler: SubscriptionHandler, onComplete: MNAction) {
        when {
            // Runs onComplete right away when a resolve is already running or no link is pending.
            resolvingLink || !hasPendingLink -> MNCallback.safeInvoke(onComplete)
            else -> {
                Timber.d("Resolving Pending Link: $pendingLink...")
                // Set before the request, so isPendingOperation and
                // checkAttachmentAssociatedToDraft see the operation in progress. Both callbacks
                // clear it and then run onComplete.
                resolvingLink = true
                NetworkPresenter.resolveEmbeddedLink(
                    handler,
                    pendingLink,
                    "default",
                    EmbeddedLinkCallback(this, onComplete),
                    EmbeddedLinkErrorCallback(this, onComplete)
                )
            }
        }
    }

    fun setAttachedAsset(assetData: AssetData) {
        attachedAsset = assetData
    }

    /**
     * Makes the picked GIF the pending asset; it is uploaded from its URL like any other pending
     * asset.
     */
    fun addGif(gif: Gif) {
        setPendingAsset(ExternalFileInfo.create("image/gif", gif.gifData.originalUrl, "gif_picker"))
    }

    fun setPendingAsset(fileInfo: FileInfo) {
        pendingAsset = fileInfo
    }

    /**
     * An existing attachment gets the status while it is not marked for deletion and no video has
     * been uploaded; file is checked before image, and image before video. Otherwise the uploaded
     * video gets it, and failing that attachedAsset does. For example, editing content that has an
     * existing video and no new upload updates existingVideo.
     */
    fun updateAssetStatus(newStatus: String) {
        when {
            !deleteExistingAttachment && !hasUploadedVideoAsset -> {
                when {
                    hasExistingFile -> {
                        existingFile.status = newStatus
                    }
                    hasExistingImage -> {
                        existingImage.status = newStatus
                    }
                    hasExistingVideo -> {
                        existingVideo.status = newStatus
                    }
                }
            }
            hasUploadedVideoAsset -> {
                newVideoAsset.status = newStatus
            }
            else -> {
                newAsset.status = newStatus
            }
        }

        // Runs on every call, even if no branch matched.
        notifyAssetChange()
    }

    fun updateAssetStatusByRealtimeEvent(payload: VideoTranscodingFinishedData) {
        if (!hasAnyVideo) return

        // The existing video takes precedence over an uploaded one. hasAnyVideo has already made
        // sure one of the two applies.
        val videoAssetId = when {
            canDeleteExistingVideo -> existingVideo.id
            hasUploadedVideoAsset -> newVideoAsset.id
            else -> -1L
        }

        if (videoAssetId == payload.assetId) {
            updateAssetStatus(payload.assetStatus)

            // Shows the toast only to the creator, only for a new post rather than an edit, and
            // only once the status is "complete".
            if (!isEditing &&
                payload.creatorId == User.current().id &&
                payload.assetStatus == "complete") {
                ToastUtil.showSuccess(R.string.snackbar_video_upload_completed)
            }
        }
    }

    open fun updateContent(input: String) {
        // The content setter runs here, so the dirty flow is updated before pendingLink changes.
        content = HtmlUtil.replaceNewlineWithBreak(input).trim()

        // With an attachment, no URL scan happens and any pending link is dropped.
        if (hasAttachment) {
            pendingLink = String.empty()
            return
        }

        val attachedUrls = UrlUtil.findUrlsInString(content)
        if (attachedUrls.isNotEmpty()) {
            // Drops tracked URLs that are no longer in the text. pendingLink becomes the first URL
            // not marked true. Example: URLs A then B with A deleted earlier gives B; if both are
            // marked, it gives an empty string.
            trackedUrls.entries.retainAll { it.key in attachedUrls }
            pendingLink = attachedUrls.firstOrNull { !HackUtil.getOrDefault(trackedUrls, it, false) } ?: ""
        } else {
            // With no URLs left, the map is cleared, so a deleted link that is typed again can be
            // offered again.
            trackedUrls.clear()
            pendingLink = String.empty()
        }
    }

    // region Attachment Operations
    fun uploadAsset(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        when {
            // Calls onSuccess right away if an upload is running or nothing is pending.
            uploadingAsset || !hasPendingAsset -> MNCallback.safeInvoke(onSuccess)
            else -> {
                val onSuccessCallback = AssetUploadSuccessCallback(this, onSuccess)
                val onErrorCallback = AssetUploadErrorCallback(this, onError)
                // For image uploads this is the existing video id unless that is marked for
                // deletion, otherwise the uploaded video id; it is passed on only when it is above
                // -1.
                val existingAssetId = when {
                    canDeleteExistingVideo -> existingVideo.id
                    else -> attachedVideoAsset.id
                }
                // Set before the upload starts, so a second call returns early.
                uploadingAsset = true
                when {
                    hasPendingVideoAsset -> {
                        // Requires the pending video to be a LocalFileInfo; the cast throws
                        // otherwise.
                        AppUtil.startVideoUpload(
                            pendingAsset as LocalFileInfo,
                            videoAssetStyle,
                            object : ServiceConnection {
                                override fun onServiceConnected(className: ComponentName, service: IBinder) {
                                    ((service as MNService.LocalBinder).service as VideoUploadService).apply {
                                        onSuccessHandler = onSuccessCallback
                                        onProgressUpdateHandler = this@BaseDraft.uploadProgressListener
                                        onCommandSetHandler = MNConsumer<Command<*>> { this@BaseDraft.command = it }
                                        onErrorHandler = onErrorCallback
                                        this@BaseDraft.bound = true
                                        this@BaseDraft.uploadService = this
                                    }
                                }

                                override fun onServiceDisconnected(className: ComponentName?) {
                                    uploadService = null
                                    bound = false
                                }
                            },
                        )
                    }
                    hasPendingImageAsset -> {
                        AssetHandler.uploadAsset(
                            handler,
                            pendingAsset,
                            imageAssetStyle,
                            supportsMainImageAsset,
                            existingAssetId.takeIf { it > -1 },
                            onSuccessCallback,
                            onErrorCallback,
                        )
                    }
                    else -> {
                        // Also receives videos when hasPendingVideoAsset is false, for example
                        // when the feature flags are off, because a video is not an image.
                        AssetHandler.uploadFile(
                            handler,
                            pendingAsset,
                            onSuccessCallback,
                            onErrorCallback
                        )
                    }
                }
            }
        }
    }

    override fun toAttachment(): BaseAttachment {
        // Order of checks: pending video, image, file; then any video together with its thumbnail
        // or image; then new uploads or a resolved link; then the existing attachment unless it is
        // marked for deletion; otherwise empty. Local pending files are shown with status
        // "starting", and external ones with empty data.
        return when {
            hasPendingVideoAsset -> {
                VideoAttachment.create(
                    when (val fileInfo = pendingAsset) {
                        is LocalFileInfo -> VideoAssetData().apply {
                            name = fileInfo.filename
                            status =
                                "starting"
                        }
                        else -> VideoAssetData()
                    }
                )
            }
            hasPendingImageAsset -> {
                ImageAttachment.create(
                    when (val fileInfo = pendingAsset) {
                        is LocalFileInfo -> fileInfo.toAssetData().apply { status = "starting" }
                        else -> AssetData()
                    }
                )
            }
            hasPendingFileAsset -> {
                FileAttachment.create(
                    when (val fileInfo = pendingAsset) {
                        is LocalFileInfo -> fileInfo.toAssetData().apply { status = "starting" }
                        else -> AssetData()
                    }
                )
            }
            hasAnyVideo -> {
                VideoAttachment.create(
                    if (canDeleteExistingVideo) existingVideo else newVideoAsset,
                    when {
                        hasUploadedImageAsset -> newAsset
                        canDeleteExistingImage -> existingImage
                        else -> AssetData()
                    }
                )
            }
            hasNewAttachment -> {
                when {
                    hasAnyImage -> ImageAttachment.create(newAsset)
                    hasAnyFile -> FileAttachment.create(newAsset)
                    hasAnyLink -> embeddedLinkData.toAttachment()
                    else -> EmptyAttachment()
                }
            }
            !deleteExistingAttachment -> {
                when {
                    hasExistingImage -> ImageAttachment.create(existingImage)
                    hasExistingFile -> FileAttachment.create(existingFile)
                    hasExistingLink -> existingLink.toAttachment()
                    else -> EmptyAttachment()
                }
            }
            else -> EmptyAttachment()
        }
    }

    /**
     * Each canDeleteExisting* is true when the subclass has that attachment and it is not yet
     * marked for deletion.
     */
    private val canDeleteExistingFile
        get() = hasExistingFile && !deleteExistingAttachment

    private val canDeleteExistingImage
        get() = hasExistingImage && !deleteExistingAttachment

    private val canDeleteExistingLink
        get() = hasExistingLink && !deleteExistingAttachment

    private val canDeleteExistingVideo
        get() = hasExistingVideo && !deleteExistingAttachment

    val hasPendingAsset
        get() = !pendingAsset.isEmpty

    @get:JvmName("hasPendingFileAsset")
    val hasPendingFileAsset
        get() = !pendingAsset.isEmpty && !pendingAsset.isImage()

    val hasPendingImageAsset
        get() = !pendingAsset.isEmpty && pendingAsset.isImage()

    /**
     * && binds tighter than ||, so the user needs the native-video flag and to be a host, or a
     * moderator with the moderator flag, or any user when the member flag is on.
     */
    val hasPendingVideoAsset: Boolean
        get() = supportsVideoAttachment && !pendingAsset.isEmpty && pendingAsset.isVideo() &&
            Network.current().isFeatureFlagEnabled(FeatureFlag.POST_NATIVE_VIDEO) &&
            (User.current().isHost ||
                Network.current().isFeatureFlagEnabled(FeatureFlag.MODERATOR_NATIVE_VIDEO_CREATION) &&
                User.current().isModerator ||
                Network.current().isFeatureFlagEnabled(FeatureFlag.MEMBER_NATIVE_VIDEO_CREATION))

    val hasPendingLink
        get() = pendingLink.isNotBlank()

    val hasUploadedAsset
        get() = attachedAsset.isNotEmpty() || attachedVideoAsset.isNotEmpty()

    val hasUploadedFileAsset
        get() = attachedAsset.isNotEmpty() && !attachedAsset.isImage

    val hasUploadedImageAsset
        get() = attachedAsset.isNotEmpty() && attachedAsset.isImage

    val hasUploadedVideoAsset
        get() = attachedVideoAsset.isNotEmpty()

    val hasAnyFile
        get() = hasUploadedFileAsset || canDeleteExistingFile

    val hasAnyImage
        get() = hasUploadedImageAsset || canDeleteExistingImage

    val hasAnyVideo
        get() = hasUploadedVideoAsset || canDeleteExistingVideo

    override val hasAttachment
        get() = hasAnyLink || hasAnyImage || hasAnyFile || hasAnyVideo

    open val isAttachmentDirty
        get() = hasResolvedLink || hasUploadedAsset || deleteExistingAttachment

    /**
     * Example: an existing video with captions off that the user switches on counts as dirty, as
     * does any uploaded video or a deleted existing video.
     */
    val isCaptionsDirty: Boolean
        get() = when {
            hasUploadedVideoAsset -> true
            deleteExistingAttachment && hasExistingVideo -> true
            hasExistingVideo && existingVideo.isCaptionsEnabled != isCaptionsEnabled -> true
            else -> false
        }

    val hasAnyLink
        get() = hasResolvedLink || canDeleteExistingLink

    val hasExistingAttachment
        get() = hasExistingLink || hasExistingFile || hasExistingImage || hasExistingVideo

    val hasNewAttachment
        get() = hasResolvedLink || hasUploadedImageAsset || hasUploadedFileAsset || hasUploadedVideoAsset

    val hasResolvedLink
        get() = !embeddedLinkData.isEmpty()

    @get:JvmName("hasContent")
    val hasContent
        get() = content.length > 0

    /**
     * True while a link is resolving or an upload is running.
     */
    val isPendingOperation
        get() = resolvingLink || uploadingAsset

    @get:JvmName("newAsset")
    val newAsset
        get() = attachedAsset

    val newLink
        get() = embeddedLinkData

    @get:JvmName("newVideoAsset")
    val newVideoAsset
        get() = attachedVideoAsset

    // endregion
    private data class EmbeddedLinkCallback(
        val registrar: BaseDraft,
        val onComplete: MNAction,
    ) : MNBiConsumer<String, EmbeddedLinkData> {
        /**
         * Only the result and the flag change here; pendingLink stays until updateContent sees the
         * attachment.
         */
        override fun accept(url: String, data: EmbeddedLinkData) {
            registrar.embeddedLinkData = data
            registrar.resolvingLink = false
            onComplete.run()
        }
    }

    private data class EmbeddedLinkErrorCallback(
        val registrar: BaseDraft,
        val onComplete: MNAction,
    ) : MNBiConsumer<String, CommandError> {
        override fun accept(url: String, error: CommandError) {
            // On failure embeddedLinkData is unchanged, and pendingLink stays set, so resolveLink
            // can try again.
            registrar.resolvingLink = false
            onComplete.run()
        }
    }

    private data class AssetUploadSuccessCallback(
        val registrar: BaseDraft,
        val onSuccess: MNAction,
    ) : MNConsumer<AssetData> {
        /**
         * Resets the progress (which forces the dirty flow to false) before the flow is recomputed
         * from isDirty. VideoAssetData is checked first because it also matches AssetData.
         * onSuccess runs last, after the state is final.
         */
        override fun acceptThrows(result: AssetData) {
            registrar.apply {
                uploadingAsset = false
                uploadAssetProgressPercentage = 0
                pendingAsset = FileInfo.empty
                when (result) {
                    is VideoAssetData -> attachedVideoAsset = result
                    is AssetData -> attachedAsset = result
                }
                _isDirtyFlow.value = isDirty
                onSuccess.run()
            }
        }
    }

    private data class AssetUploadErrorCallback(
        val registrar: BaseDraft,
        val onError: MNConsumer<CommandError>,
    ) : MNConsumer<CommandError> {
        /**
         * pendingAsset is kept, so uploadAsset can retry the same file after onError.
         */
        override fun acceptThrows(error: CommandError) {
            registrar.apply {
                uploadingAsset = false
                uploadAssetProgressPercentage = 0
            }
            onError.accept(error)
        }
    }
}
