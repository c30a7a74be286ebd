/*
 * Handles the two callbacks of the level detail screen, chosen by mode. Mode 0 copies the fetched
 * referral link into the clipboard component and calls markDirty after setting it. Any other mode
 * expects a TextModel and opens the list of members the current user referred.
 */
package invite

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.models.User
import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.ui.components.TextModel
import java.io.Serializable

class LevelDetailHandler(val fragment: LevelDetailFragment, val mode: Int): MNConsumer<Any?>, Serializable {
    override fun acceptThrows(thing: Any?) {
        when (mode) {
            0 -> {
                val data = thing as ReferralLinkData
                fragment.clipboardComponent.model.apply {
                    textToCopy = data.referralLink
                    markDirty()
                }
            }
            else -> {
                thing as TextModel
                // The list is keyed by the current user's id, not by the space the fragment shows,
                // and its title is resolved against the fragment.
                GeneralMembersListFragment.forAssociation(
                    memberId = User.current().id,
                    title = MNString.fromStringRes(R.string.dialog_title_referred).get(fragment),
                    type = GeneralMembersListFragment.ListType.REFERRED
                ).show()
            }
        }
    }
}
