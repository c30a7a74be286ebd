/*
 * Compose semantics block that tags an icon with its resource id, its tint as a hex string and a
 * fixed test tag.
 */
package app.icon

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import com.syrino.android.extensions.toHexString
import com.syrino.android.ui.components.semantics.semanticIconColor
import com.syrino.android.ui.components.semantics.semanticIconId
import com.syrino.android.ui.compose.components.icon.IconModel

class IconSemanticsApplier(
    private val icon: IconModel,
    private val tint: Color
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(properties: SemanticsPropertyReceiver) {
        // These properties let tests find the icon and check which drawable and colour it shows.
        properties.semanticIconId = icon.iconResourceId
        properties.semanticIconColor = tint.toHexString()
        properties.testTag = "Icon Component"
    }
}
