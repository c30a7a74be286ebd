package avatars

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.content.shared.LegacyAvatarBarModel
import com.syrino.android.ui.fragments.BaseInfoFragment
import com.syrino.android.utils.sendNavigationCommand
import java.io.Serializable

/**
 * Click on an avatar of an info screen's member bar ([kind] 19): the member's profile opens.
 */
class AvatarClickListener(val fragment: BaseInfoFragment<*>, val kind: Int) :
    MNConsumer<LegacyAvatarBarModel.Item>, Serializable {
    override fun acceptThrows(item: LegacyAvatarBarModel.Item) {
        // The cast assumes every item's dataTag is a MemberData; any other tag throws
        // ClassCastException and no profile opens.
        sendNavigationCommand(NavigateToProfile((item.dataTag as MemberData).id))
    }
}
