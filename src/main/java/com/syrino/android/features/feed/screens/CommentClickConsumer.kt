/*
 * Handles a click on a comment, choosing the action from the type fixed at construction. Type 0
 * hides the keyboard and opens the comment author's profile, and any other value opens the
 * comment's attached media. When the current network has the gamification development flag on, the
 * profile navigation also names the comment as its gamification source. All actions use the
 * comment model given at construction.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.gamification.data.GamificationSource
import com.syrino.android.features.gamification.data.enums.GamificationEntityType
import com.syrino.android.features.profile.constants.ProfileScrollTarget
import com.syrino.android.utils.sendNavigationCommand
import timber.log.Timber
import java.io.Serializable

class CommentClickConsumer(
    private val commentModel: CommentModel,
    private val actionType: Int
) : MNConsumer<CommentModel>, Serializable {
    override fun acceptThrows(model: CommentModel) {
        // 0 handles an attribution click, any other value a media click
        when (actionType) {
            0 -> {
                Timber.d("Comment [${commentModel.comment.id}] Attribution Clicked")
                // The keyboard is hidden before either profile navigation runs.
                AppUtil.hideKeyboard()
                if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.GAMIFICATION_DEVELOPMENT)) {
                    // With the flag on, the profile opens at the default scroll target, with false
                    // as the third argument and the comment's type and id as the source.
                    sendNavigationCommand(
                        NavigateToProfile(
                            commentModel.comment.creatorId,
                            ProfileScrollTarget.DEFAULT,
                            false,
                            GamificationSource(
                                GamificationEntityType.COMMENT,
                                commentModel.comment.id
                            )
                        )
                    )
                } else {
                    // Without the flag, only the author id is sent, with no scroll target or
                    // source.
                    sendNavigationCommand(NavigateToProfile(commentModel.comment.creatorId))
                }
            }
            else -> {
                Timber.d("Comment [${commentModel.comment.id}] Media Clicked")
                // Any action type other than 0 ends here, including values that are not otherwise
                // used.
                commentModel.comment.openAttachedMedia()
            }
        }
    }
}
