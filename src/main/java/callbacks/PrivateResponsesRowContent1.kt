/*
 * Draws the leading slot of a row-scoped title bar: a single icon built from the back-arrow
 * drawable, with the "back" string as its content description. The scope and changed arguments are
 * not read, and the composer only wraps the drawing.
 */
package callbacks

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import app.compose.runComposable
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel

/**
 * Leading content of the private responses title: the back arrow, going back when tapped.
 */
class PrivateResponsesRowContent1 : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) = composer.runComposable {
        // The clickable modifier makes the icon itself the tap target, and a tap goes through the
        // navigator's back handling rather than closing this screen directly.
        IconComponent(
            model = IconModel(
                iconResourceId = R.drawable.arrow_back,
                contentDescription = MNString.fromStringRes(R.string.back),
            ),
            modifier = Modifier.clickable { FragmentNavigator.handleBackPressed() },
        )
    }

    companion object {
        /** The one shared instance; it captures nothing. */
        @JvmField
        val INSTANCE = PrivateResponsesRowContent1()
    }
}
