/*
 * Draws the title slot of a row-scoped title bar: a single text component styled with the theme's
 * titleMedium typography. The scope and changed arguments are not read.
 */
package callbacks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer

import app.compose.runComposable
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Title content of the private responses title: the screen's name.
 */
class PrivateResponsesRowContent2 : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) = composer.runComposable {
        // The text comes from the label_myprofile_user_details string resource through MNString,
        // not from a literal.
        TextComponent(
            model = TextModel(MNString.fromStringRes(R.string.label_myprofile_user_details)),
            style = MNTheme.newTypography.titleMedium,
        )
    }

    companion object {
        /** The one shared instance; it captures nothing. */
        @JvmField
        val INSTANCE = PrivateResponsesRowContent2()
    }
}
