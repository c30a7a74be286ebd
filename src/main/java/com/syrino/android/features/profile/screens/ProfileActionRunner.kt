package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.features.feed.screens.MainNavigator
import com.syrino.android.utils.sendNavigationCommand
import java.io.Serializable

/**
 * Click and completion callbacks of the profile screens, chosen by kind: 4 opens the profile of
 * the referring member, 5 the settings, 6 saves the personal links, and any other kind runs the
 * wrapped action once a save completes.
 */
class ProfileActionRunner(val target: Any?, val kind: Int) : () -> Unit, Serializable {
    override fun invoke() {
        // Kinds 4 and 6 cast [target] without a check, and a target of another type throws
        // ClassCastException. Kind 5 ignores the target. Every unlisted kind falls to the else
        // branch, which accepts null.
        when (kind) {
            4 -> NavigateToProfile((target as PersonThinData).id).sendNavigationCommand()
            // The target is the profile's state; the settings screen does not depend on it.
            5 -> MainNavigator.get().goSettings()
            6 -> (target as PersonalLinksEditFragment).saveLinks()
            else -> MNCallback.safeInvoke(target as MNAction?)
        }
    }
}
