/*
 * Handles clicks in the face explorer card, with the branch picked by kind. Kind 0 acts on the
 * selected avatar's member: it opens a private chat when that is allowed, and otherwise flips the
 * follow state and sends the matching follow or unfollow request. Any other kind collapses the
 * detail view. It clears the selection, shows the title, and animates each displayed avatar back
 * to its stored original center, then reveals the avatars later through a delayed
 * FaceExplorerAction.
 */
package app.feed.faces

import android.view.View
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComponent
import com.syrino.android.ui.utils.ViewHelper
import callbacks2.ResultConsumer

class FaceExplorerClickListener(val component: FaceExplorerComponent, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(kind) {
            0 -> {
                val selectedAvatar = component.selectedAvatar
                if (selectedAvatar != null) {
                    val memberData = selectedAvatar.tag as MemberData
                    // The chat opens only when both checks pass. In every other case the follow
                    // state is toggled, even for a followed member whose private chat is disabled.
                    if (User.current().hasFollowedMember(memberData) && User.current().isPrivateChatEnabled(memberData)) {
                        PairConversationDetailFragment.launchForMember(memberData)
                    } else {
                        val currentUser = User.current()
                        val memberId = memberData.id
                        // The request sent below is chosen by reading the follow state again after
                        // this toggle.
                        currentUser.toggleMemberFollow(memberId, !User.current().hasFollowedMember(memberData))
                        val currentAvatar = component.selectedAvatar
                        if (currentAvatar != null) {
                            component.updateActionButton(memberData, currentAvatar)
                        }
                        if (User.current().hasFollowedMember(memberData)) {
                            NetworkPresenter.followUser(component, memberData.id, FaceExplorerMemberAction(component, memberData, 0), ResultConsumer(11))
                        } else {
                            NetworkPresenter.unFollowUser(component, memberData.id, FaceExplorerMemberAction(component, memberData, 1), ResultConsumer(12))
                        }
                    }
                }
            }

            else -> {
                // Without a selected avatar this branch does nothing, so a repeated click has no
                // effect.
                if (component.selectedAvatar != null) {
                    ViewHelper.removeViews(component.b.detailLayout, component.b.inviteLayout)
                    ViewHelper.showViews(component.b.faceTitleTextview)
                    // The title shows at once, while the avatars come back only after the delay,
                    // through kind 0 of FaceExplorerAction.
                    component.runAfterDelay(100, FaceExplorerAction(component, 0))
                    component.selectedAvatar = null
                    // Old animators are dropped so that playAnimation runs only the return
                    // animators added below.
                    component.animators.clear()
                    val size = component.displayedAvatarCount
                    // Only the first displayedAvatarCount avatars are animated, each to the center
                    // at the same index, so avatarViews and originalCenters must both hold at
                    // least that many entries.
                    for (i in 0..size-1) {
                        val asyncCircularImageView = component.avatarViews[i]
                        val pointF = component.originalCenters[i]
                        component.addAvatarAnimator(asyncCircularImageView, pointF.x, pointF.y)
                    }
                    component.playAnimation()
                }
            }
        }
    }
}
