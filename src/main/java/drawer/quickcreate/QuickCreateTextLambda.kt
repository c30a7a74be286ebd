package drawer.quickcreate

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.extensions.toMNColor
import com.syrino.android.features.drawer.components.DrawerText
import com.syrino.android.features.drawer.components.IconContainer

/**
 * Row content for a quick-create entry. It draws the shared icon followed by the label given in
 * labelRes.
 */
fun QuickCreateTextLambda(labelRes: Int): @Composable RowScope.() -> Unit = {
    // The shared QuickCreateIconLambda instance is reused here instead of building a new
    // lambda on each recomposition.
    IconContainer(content = QuickCreateIconLambda)
    // DrawerText uses its own defaults for everything but the text and the colour.
    DrawerText(MNString.Companion.fromStringRes(labelRes), color = StaticColors.grey6.toMNColor())
}
