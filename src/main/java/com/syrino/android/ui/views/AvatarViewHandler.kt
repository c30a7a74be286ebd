/*
 * Acts as a function object whose fixed mode integer picks one of ten branches for an AvatarView.
 * Mode 0 expects a PrivateChatEvent and ends in refreshData. Every other mode casts its input to a
 * ConstraintSet and passes that set to toggleShowGone on one or more indicator views, sometimes
 * adding connections as well. Mode 4 creates a second handler in mode 1 and gives it to the view's
 * updateConstraints. The caller must pass the input type that matches the mode, because a null or
 * mismatched input makes the cast throw.
 */
package com.syrino.android.ui.views

import androidx.constraintlayout.widget.ConstraintSet
import com.syrino.android.R
import com.syrino.android.app.realtime.Presence
import com.syrino.android.data.models.User
import com.syrino.android.extensions.centerInParent
import com.syrino.android.extensions.toBottomRight
import com.syrino.android.extensions.toTopRight
import com.syrino.android.extensions.toggleShowGone
import com.syrino.android.extensions.updateConstraints
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent

class AvatarViewHandler(
    private val avatarView: AvatarView,
    private val mode: Int,
) : (Any?) -> Unit {

    override fun invoke(input: Any?) {
        when(mode) {
           0 -> {
                val event = input as PrivateChatEvent
                if (event is ToggleMemberPrivateChatEvent) {
                    // The feature flag is written only when the event names this avatar's person,
                    // but refreshData below still runs for every PrivateChatEvent, toggle or not.
                    if (avatarView.model.person.id == event.userId) {
                        avatarView.model.person.enabledFeatures.privateChat =
                            event.memberPrivateChatEnabled
                    }
                }
                avatarView.refreshData()
            }
            1 -> {
                val set = input as ConstraintSet
                avatarView.disabledIndicator.toggleShowGone(false, set)
                avatarView.blacklistIndicator.toggleShowGone(false, set)
                set
            }
            2 -> {
                val set = input as ConstraintSet
                avatarView.presenceIndicator.toggleShowGone(
                    Presence.isMemberOnline(avatarView.model.id),
                    set,
                )
                set
            }
            3 -> {
                val set = input as ConstraintSet
                // Sets up the base arrangement: the avatar is centred in its parent and the text
                // is centred on it vertically. The overlays are pinned to the avatar's
                // bottom-right corner and the background icon to its top-right, and each indicator
                // is passed false.
                set.centerInParent(R.id.avatarView)

                set.centerVertically(R.id.textView, R.id.avatarView)
                set.connect(R.id.textView, ConstraintSet.LEFT, R.id.avatarView, ConstraintSet.LEFT)
                // The left and right of the text are tied to the avatar's left and right edges.
                set.connect(R.id.textView, ConstraintSet.RIGHT, R.id.avatarView, ConstraintSet.RIGHT)

                avatarView.activityIndicator.toggleShowGone(false, set)

                set.toBottomRight(R.id.identityTextView, R.id.avatarView)

                avatarView.miniAvatarIcon.toggleShowGone(
                    false,
                    set,
                )

                set.toBottomRight(R.id.miniAvatarImageView, R.id.avatarView)

                avatarView.presenceIndicator.toggleShowGone(false, set)

                set.toBottomRight(R.id.onlineStatusImageView, R.id.avatarView)

                avatarView.blacklistIndicator.toggleShowGone(false, set)

                set.toBottomRight(R.id.blacklistIndicatorImageView, R.id.avatarView)

                avatarView.disabledIndicator.toggleShowGone(false, set)

                //BackgroundIcon
                set.toTopRight(R.id.backgroundIconImageView, R.id.avatarView)

                avatarView.backgroundIcon.toggleShowGone(false, set)

                set
            }
            4 -> {
                val set = input as ConstraintSet
                avatarView.miniAvatarIcon.toggleShowGone(true, set)
                // Before handing off to a mode-1 handler, presence is unregistered and the mini
                // avatar icon is passed true on the incoming set.
                avatarView.unregisterPresence()
                avatarView.updateConstraints(AvatarViewHandler(avatarView, 1))
            }
            5 -> {
                val set = input as ConstraintSet
                avatarView.miniAvatarIcon.toggleShowGone(false, set)
                set
            }
            6 -> {
                val set = input as ConstraintSet
                avatarView.backgroundIcon.toggleShowGone(
                    avatarView.model.showCloseIcon,
                    set,
                )
                set
            }
            7 -> {
                val set = input as ConstraintSet
                avatarView.presenceIndicator.toggleShowGone(false, set)
                set
            }
            8 -> {
                val set = input as ConstraintSet
                // Blacklisting takes priority: for a blacklisted member only the blacklist
                // indicator gets true. Otherwise, with private chat off the disabled indicator
                // gets true and presence gets false. With private chat on, presence gets true only
                // when Presence reports the member online.
                val blacklisted = User.current().hasBlacklistedMember(avatarView.model.id)
                avatarView.blacklistIndicator.toggleShowGone(blacklisted, set)

                val hasPrivateChatEnabled = User.current().isPrivateChatEnabled(avatarView.model.person)
                val showDisabledIndicator = !hasPrivateChatEnabled && !blacklisted
                avatarView.disabledIndicator.toggleShowGone(showDisabledIndicator, set)

                val isOnline = Presence.isMemberOnline(avatarView.model.id)
                val showPresenceIndicator = isOnline && !blacklisted && hasPrivateChatEnabled
                avatarView.presenceIndicator.toggleShowGone(
                    showPresenceIndicator,
                    set,
                )
                set
            }
            else -> {
                // Covers every mode outside 0 to 8, including negative ones, and sets only the
                // blacklist indicator from the current user's blacklist.
                val set = input as ConstraintSet
                avatarView.blacklistIndicator.toggleShowGone(
                    User.current().hasBlacklistedMember(avatarView.model.id),
                    set,
                )
                set
            }
        }
    }
}
