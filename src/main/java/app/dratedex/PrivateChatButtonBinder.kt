package app.dratedex

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.extensions.visible
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.features.peopleexplorer.components.DrateDexComponent
import com.syrino.android.models.view.ButtonViewModel
import com.syrino.android.ui.views.ButtonView

/**
 * Sets up the private chat button of an avatar detail component (mode 0) or updates its
 * visibility on a private chat event (any other mode).
 *
 * @property component the avatar detail component that owns the button
 */
class PrivateChatButtonBinder(
    val component: DrateDexComponent,
    val mode: Int,
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (mode) {
            0 -> {
                val button = value as ButtonView
                val space = component.model.owningSpace

                button.setButtonModel(
                    ButtonViewModel.asFill(
                        MNString.fromStringRes(R.string.avatar_detail_private_chat_label),
                        0,
                        space.theme
                    )
                )
            }

            else -> onPrivateChatEvent(value as PrivateChatEvent)
        }
    }

    private fun onPrivateChatEvent(event: PrivateChatEvent) {
        val avatar = component.model.avatar

        // Only toggle events change stored data; every private chat event re-evaluates visibility
        // below.
        if (event is ToggleMemberPrivateChatEvent) {
            // Update private chat data for the user
            if (event.userId == avatar.id) {
                // The avatar's own record is updated so later checks see the new setting.
                avatar.enabledFeatures.privateChat = event.memberPrivateChatEnabled
            }
        }

        // Visibility always comes from the current user's check, not straight from the event flag.
        component.b.primaryButton.visible(User.current().isPrivateChatEnabled(avatar))
    }
}
