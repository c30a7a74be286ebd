/*
 * Handles a tap on the members screen's header icon: selectId 0 starts a live broadcast as the
 * caster in the fragment's owning space, and any other value opens that space's member settings
 * web page.
 */
package app.members.handlers

import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel

class MembersHeaderActionHandler(
    private val fragment: SpaceMembersFragment,
    private val selectId: Int
) : (IconGutterModel?) -> Unit {
    override fun invoke(model: IconGutterModel?) {
        when (selectId) {
            0 -> LiveBroadcastActivity.startForCaster(fragment.owningSpace)
            else -> WebUiNavigator.inSpace(fragment.owningSpace).memberSettings().show()
        }
    }
}
