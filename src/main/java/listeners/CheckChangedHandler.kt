package listeners

import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.features.settings.fragments.MigrationAuthorizationPopup
import com.syrino.android.ui.components.CheckBoxModel

/**
 * The agreement box of [popup] is tapped ([kind] 13): the change is let through, and the popup's
 * action button is enabled only while the box will be ticked.
 */
class CheckChangedHandler(private val popup: MigrationAuthorizationPopup, val kind: Int) : MNResponder<Boolean, CheckBoxModel>
{
    override fun accept(model: CheckBoxModel): Boolean
    {
        when (kind)
        {
            // isChecked still holds the state from before the tap, so its negation is the state
            // the box is about to take.
            13 -> popup.actionButton.model.markEnabled(!model.isChecked)
            else -> throw IllegalArgumentException("Unknown check handler kind: $kind")
        }
        // Returning true lets the check change go through.
        return true
    }
}
