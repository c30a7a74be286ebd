package com.syrino.android.features.content.composer.component

import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.json.AssetData
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Request code of the custom cover picker; ExternalServiceHelper's pickers use 2404 and 1234.
 */
private const val COVER_REQUEST_CODE = 2405

class ComposerComponentModel() : BaseComponentModel<ComposerComponentModel>() {
    /**
     * Represents whether hashtag suggestions have been toggled
     */
    var hashtagsToggled: Boolean = false

    /**
     * Represents the listener for a background image being set
     */
    var onSetBgImage: MNConsumer<AssetData>? = null

    /**
     * Represents the listener for a background image being removed
     */
    var onRemoveBgImage: MNAction? = null

    /**
     * Represents the listener for an attached image being turned into the background image
     */
    var onSwitchImageToBackground: MNAction? = null

    /**
     * Represents the callback for when the composer waits on media being picked
     */
    var onWaitingOnMedia: MNAction? = null

    /**
     * Represents the callback for the image picked as the attached video's custom cover
     */
    var onCoverPicked: MNConsumer<Uri>? = null

    /**
     * Represents the callback for when the edit text has text edited
     */
    var onTextEdited: MNAction? = null

    /**
     * Represents the callback for toggling the state of the at mentions
     */
    var onToggleMentions: MNConsumer<Boolean>? = null

    /**
     * Represents the callback for toggling the state of hashtag suggestions
     */
    var onToggleHashtags: MNConsumer<Boolean>? = null

    /**
     * Represents the callback for whether the composer keyboard toolbar is showing
     */
    var isShowingToolbarMenu: MNResult<Boolean>? = null

    /**
     * Represents the callback for updating the progress of the attached asset
     */
    var onUploadProgress: MNConsumer<Int> = RxUtil.getEmptyConsumer()

    /**
     * Represents the callback for when the text selection changes in the edit text. The parameters can be
     * used to fetch the selected text from the edit text.
     */
    var onTextSelectionAction: MNBiConsumer<Int, Int>? = null

    /**
     * Represents whether this composer supports mentions
     */
    var supportAtMentions: Boolean = true

    /**
     * Repository key to hold draft post
     */
    var draftRepositoryKey: String = String.empty

    /**
     * Represents whether the composer destination allows dark or light status bar icons
     */
    var contrastStyle: ContrastStyle = ContrastStyle.LIGHT

    /**
     * @param handler               The subscription handler used while attaching an asset to the draft post
     * @param onSuccess             A callback for handling when the asset has been attached successfully
     * @param onError               A callback for handling errors resulting from attaching
     * @param fileInfo              The LocalFileInfo that contains the meta data for the attached file
     */
    fun attachAsset(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
        fileInfo: LocalFileInfo
    ) {
        // Wraps onSuccess so the asset status callback is installed before the caller's success
        // handler runs.
        val onAttached = MNAction {
            setAssetStatusCallback()
            onSuccess.run()
        }
        // Each call adds another listener to the draft post; all forward progress to the current
        // onUploadProgress.
        draftPost.addUploadProgressListener { onUploadProgress.accept(it) }
        draftPost.attachAsset(
            handler,
            onAttached,
            onError,
            fileInfo
        )
    }

    /**
     * Starts [contract] from the fragment on screen; the image it returns goes to [onCoverPicked].
     */
    fun addEvent(contract: ActivityResultContract<Unit, Uri?>) {
        val fragment = FragmentNavigator.getCurrentFragment() ?: return
        fragment.setActivityResultHandler(MNTriConsumer<Int, Int, Intent> { requestCode, resultCode, data ->
            if (requestCode == COVER_REQUEST_CODE) {
                contract.parseResult(resultCode, data)?.let { onCoverPicked?.accept(it) }
            }
        })
        fragment.startActivityForResult(contract.createIntent(fragment.requireContext(), Unit), COVER_REQUEST_CODE)
    }

    /**
     * Cancels / removes the draft post's asset callback listener for fetching the asset
     * after async upload is finished processing
     */
    fun clearAssetStatusCallback() {
        draftPost.onAssetChanged = RxUtil.getEmptyAction()
    }

    /**
     * Sets the draft post's asset changed callback, which saves the draft and
     * clears itself once compression is finished
     */
    fun setAssetStatusCallback() {
        // Saves the draft on every asset change and removes itself once compression has finished,
        // so later changes no longer trigger saves.
        draftPost.onAssetChanged = MNAction {
            DraftRepository.save(draftPost)
            if (draftPost.isCompressionFinished()) {
                clearAssetStatusCallback()
            }
        }
    }

    /**
     * Returns the DraftPost stored in the DraftRepository for the composer window,
     * or returns a new DraftQuickPost if a post wasn't found
     */
    val draftPost: DraftPost<out PostCard>
        get() = DraftRepository.get(draftRepositoryKey) as? DraftPost<out PostCard> ?: DraftQuickPost.create()

    /**
     * A limit of zero or less means no limit.
     */
    val hasInputLimit: Boolean
        get() = inputLimit > 0

    val inputLimit: Int
        get() = if (draftPost.postType == "poll") {
            AppConfig.maximumQuestionPostLength
        } else {
            AppConfig.maximumPostTextLength
        }

    /**
     * The counter is shown only for poll drafts that have a positive limit.
     */
    val showInputLimit: Boolean
        get() = hasInputLimit && (draftPost is DraftPoll)

    /**
     * Read from the current network on each access, so the result follows that network's flag.
     */
    val supportHashtags: Boolean
        get() = Network.current().isFeatureFlagEnabled(FeatureFlag.HASHTAGS)

    /**
     * True when the current suggestions token begins with "@"; an empty token matches neither this
     * nor the hashtag check.
     */
    fun isQueryTokenAtMention(): Boolean {
        val query = draftPost.suggestionsQuery
        return query.tokenString.startsWith("@")
    }

    fun isQueryTokenHashtag(): Boolean {
        val query = draftPost.suggestionsQuery
        return query.tokenString.startsWith("#")
    }
}
