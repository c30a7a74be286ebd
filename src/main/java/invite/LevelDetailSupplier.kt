/*
 * Supplies values for the level detail screen by mode: 0 a new IconView, 1 a component wrapping
 * fragment.iconView, 2 and 3 the space and ambassador_level arguments defaulting to the current
 * network and user, and any other mode the level looked up by fragment.ambassadorLevelId.
 */
package invite

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.User
import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.views.IconView

class LevelDetailSupplier(val fragment: LevelDetailFragment, val mode: Int): () -> Any? {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> IconView(fragment.viewContext)
            1 -> ViewComponent(fragment.iconView)
            2 -> fragment.getArgumentSafe("space", Network.current().id)
            3 -> fragment.getArgumentSafe("ambassador_level", User.current().currentAmbassadorLevel.id)
            else -> Network.current().getAmbassadorLevelById(fragment.ambassadorLevelId)
        }
    }
}
