/*
 * Semantics block that marks a node as a popup, applied by DropdownPopupContent's Box for
 * accessibility services.
 */
package ui.popup.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.popup

object PopupSemanticsSetter : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(properties: SemanticsPropertyReceiver) {
        properties.popup()
    }
}
