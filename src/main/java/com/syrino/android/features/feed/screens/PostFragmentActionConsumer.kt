/*
 * Routes callback values into PostFragment: acceptThrows casts the untyped value to the type its
 * actionId expects and hands it to one private handler. The handlers change the fragment's
 * composer and toolbar components, title model and currentDraft, or open dialogs and the web UI.
 * Some handlers create new consumers of this class with other ids, so a menu choice comes back
 * through acceptThrows. For example, id 9 opens the create-post menu with id 11, and that menu's
 * option 4 opens the poll menu with id 13. The class is Serializable and keeps a reference to the
 * fragment it acts on.
 */
package com.syrino.android.features.feed.screens

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.VideoThumbnailCapturedData
import com.syrino.android.data.json.VideoTranscodingFinishedData
import com.syrino.android.data.models.MemberMention
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.chat.fragments.ActionSwitchRunnable
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import app.ui.dispatch.UiActionRunner
import java.io.Serializable
import kotlinx.coroutines.launch

/**
 * Handles the callbacks of [PostFragment], choosing the behaviour by [actionId].
 */
class PostFragmentActionConsumer<T : Any>(
    private val fragment: PostFragment,
    private val actionId: Int
) : MNConsumer<T>, Serializable
{
    // Each cast is unchecked against T, so a value of the wrong type for its id throws
    // ClassCastException. Because o is non-null and the handlers are only called from here, none
    // of their !! operators can fail on this path. Any id outside 0 to 15 reaches the dismiss
    // handler, and its value must be a Boolean.
    override fun acceptThrows(o: T) = when (actionId) {
        0 -> onAcceptLocalFilesInfo(o as AssetData)
        1 -> onAcceptMentionsToggle(o as Boolean)
        2 -> onAcceptHashtagsToggle(o as Boolean)
        3 -> onAcceptMemberMention(o as MemberMention)
        4 -> onAcceptHashtagData(o as HashtagData)
        5 -> onAcceptPostingAction(o as Boolean)
        6 -> onAcceptAiSuggestionToggle()
        7 -> onAcceptAiAction(o as String)
        8 -> onAcceptTitleGutter(o as ButtonGutterModel)
        9 -> onAcceptCategoriesGutter(o as TextGutterModel)
        10 -> onAcceptLocalFileInfo(o as LocalFileInfo)
        11 -> onAcceptCreatePostWebUiNavigation(o as Int?)
        12 -> onAcceptChangesPreviewResultId(o as String)
        13 -> onAcceptCreatePollWebUiNavigation(o as Int?)
        14 -> onAcceptThumbnailCaptured(o as Bundle?)
        15 -> onAcceptVideoUploadFinished(o as Bundle?)
        else -> onAcceptDismissContainer(o as Boolean)
    }

    // Styles the container from an asset by applying the contrast style, then using assetUrl as
    // the background image, then a tint resource that ifDarkLight picks from a dark and a light
    // colour.
    private fun onAcceptLocalFilesInfo(assetData: AssetData?)
    {
        fragment.applyContrastStyle()
        fragment.withContainerBackgroundImage(assetData!!.assetUrl)
        fragment.withContainerBackgroundTintRes(ifDarkLight(R.color.dark_textPrimaryOnSecondary, R.color.light_backgroundSecondary))
    }

    private fun onAcceptMentionsToggle(state: Boolean?) {
        fragment.composerToolbarComponent.toggleMentions(state!!)
    }

    private fun onAcceptHashtagsToggle(state: Boolean?) {
        fragment.composerToolbarComponent.toggleHashtags(state!!)
    }

    private fun onAcceptMemberMention(memberMention: MemberMention?) {
        fragment.composerComponent.addMentionWithSpace(memberMention!!)
        // Turns the mentions toggle off once the mention is inserted; the hashtag handler below
        // follows the same order.
        fragment.composerToolbarComponent.toggleMentions(false)
    }

    private fun onAcceptHashtagData(hashtagData: HashtagData?) {
        fragment.composerComponent.addHashtag(hashtagData!!)
        fragment.composerToolbarComponent.toggleHashtags(false)
    }

    private fun onAcceptChangesPreviewResultId(resultId: String?) {
        // The loading dialog is closed in both branches. An empty id publishes at once, while a
        // non-empty id is only stored in resultRequestId.
        LoadingDialog.close()
        if (resultId!!.isEmpty()) {
            fragment.confirmPublish()
        } else {
            fragment.resultRequestId = resultId
        }
    }

    private fun onAcceptPostingAction(notifyMembers: Boolean?) {
        // The flag is set before submitPost, so the submitted draft carries the choice.
        fragment.currentDraft.notifyAllMembers = notifyMembers!!
        fragment.submitPost()
    }

    private fun onAcceptAiSuggestionToggle() {
        fragment.composerComponent.onSuggestionToggled()
    }

    private fun onAcceptAiAction(actionParam: String?) {
        val selectedText = fragment.composerComponent.getSelectedText()
        // With no selection the handler returns before any busy state is set.
        if (selectedText.isEmpty()) {
            return
        }

        fragment.makeItBetterBusy = true
        val composerToolbar = fragment.composerToolbarComponent
        composerToolbar.toggleMakeItBetterButtonBusy(true)
        composerToolbar.toggleMakeItBetterMenu(false)
        // The enhancement runs in the fragment's lifecycleScope, so it is cancelled if the
        // fragment is destroyed.
        fragment.lifecycleScope.launch {
            fragment.enhanceTextCoroutine(selectedText, actionParam!!)
        }
    }

    private fun onAcceptDismissContainer(dismissContainer: Boolean?) {
        // A false value does nothing; on true, suppressDirty is set before the container dialog is
        // dismissed.
        if (dismissContainer!!) {
            fragment.suppressDirty = true
            FullScreenContainerDialog.dismissIfShowing()
        }
    }

    private fun onAcceptTitleGutter(gitter: ButtonGutterModel?) {
        val callback = PostFragmentCallback(fragment, 5)
        val runnable = PostFragmentCallback(fragment, 6)
        // The dark loading dialog is shown before handlePostMoved runs. handlePostMoved receives
        // callback id 5 wrapped in a UiActionRunner with 16, and callback id 6 as its second
        // argument.
        LoadingDialog.showDark()
        fragment.currentDraft.handlePostMoved(UiActionRunner(callback, 16), runnable)
    }

    private fun onAcceptCategoriesGutter(gutter: TextGutterModel?) {
        // The menu reports its choice to a new consumer with id 11, which routes it to
        // onAcceptCreatePostWebUiNavigation.
        DialogUtil.showCreatePostMenuDialog(
            fragment.currentDraft,
            PostFragmentActionConsumer(fragment, 11)
        )
    }

    private fun onAcceptLocalFileInfo(info: LocalFileInfo?) {
        val component = fragment.composerComponent
        val composerModel = component.model
        val activity = fragment
        val runnable = ActionSwitchRunnable(composerModel, fragment, 8)
        // Each error from attachAsset builds a new ComposerResultConsumer with id 0, bound to the
        // same composer model.
        val consumer = MNConsumer<CommandError> { ComposerResultConsumer(composerModel, 0).accept(it) }
        composerModel.attachAsset(
            activity,
            runnable,
            consumer,
            info!!
        )
    }

    private fun onAcceptThumbnailCaptured(args: Bundle?)
    {
        // A null bundle, a missing key or a value of another type returns without touching the
        // draft.
        val data = args?.get("Key::thumbnail_data") as? VideoThumbnailCapturedData ?: return
        fragment.currentDraft.realtimeAssetUpdate(data)
    }

    private fun onAcceptVideoUploadFinished(args: Bundle?)
    {
        // Uses the same guard as the thumbnail handler, keyed on the transcoding data.
        val data = args?.get("Key::video_transcoding_finished_data") as? VideoTranscodingFinishedData ?: return
        fragment.currentDraft.updateAssetStatusByRealtimeEvent(data)
    }

    private fun onAcceptCreatePostWebUiNavigation(postType: Int?) {
        // Values 0 and 1 retitle the composer, mark the title dirty and replace the draft with a
        // quick post built from the current one. Values 2 and 3 open event or article creation in
        // the web UI for the draft's space tag. Value 4 opens the poll menu, whose choice returns
        // with id 13. Null or any other value does nothing.
        when (postType) {
            1 -> {
                fragment.titleComponent.model.updateTitle(R.string.post_title_question).markDirty()
                fragment.updateDraft(
                    DraftQuickPost.create(fragment.currentDraft, "poll")
                )
            }
            0 -> {
                fragment.titleComponent.model.updateTitle(R.string.mn_post_tip_create).markDirty()
                fragment.updateDraft(
                    DraftQuickPost.create(fragment.currentDraft, "tip")
                )
            }
            2 -> {
                WebUiNavigator.inNetwork().createEvent(
                    fragment.currentDraft.owningSpaceTagWithFallback
                ).show()
            }
            3 -> {
                WebUiNavigator.inNetwork().createArticle(
                    fragment.currentDraft.owningSpaceTagWithFallback
                ).show()
            }
            4 -> {
                DialogUtil.showCreatePollMenuDialog(
                    fragment.currentDraft,
                    PostFragmentActionConsumer(
                        fragment,
                        13
                    ))
            }
        }
    }

    private fun onAcceptCreatePollWebUiNavigation(pollType: Int?) {
        // Value 5 gives a list poll, 6 a continuous poll and 7 a percentage poll, each with its
        // own title set and marked dirty before the draft is replaced. Null or any other value
        // leaves the draft unchanged.
        when (pollType) {
            7 -> {
                fragment.titleComponent.model.updateTitle(R.string.mn_post_percent_create).markDirty()
                fragment.updateDraft(
                    DraftPoll.create(fragment.currentDraft, "percentage")
                )
            }
            5 -> {
                fragment.titleComponent.model.updateTitle(R.string.mn_post_list_create).markDirty()
                fragment.updateDraft(
                    DraftPoll.create(fragment.currentDraft, "list")
                )
            }
            6 -> {
                fragment.titleComponent.model.updateTitle(R.string.mn_post_continuous_create).markDirty()
                fragment.updateDraft(
                    DraftPoll.create(fragment.currentDraft, "continuous")
                )
            }
        }
    }
}
