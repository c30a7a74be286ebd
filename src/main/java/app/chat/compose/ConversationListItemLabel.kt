/*
 * Draws a short text label centred inside a box that fills the available height. The class is
 * itself a no-argument composable function, so an instance can be passed wherever such a lambda is
 * expected. The label string is fixed when the instance is built.
 */
package app.chat.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics

import chat.compose.ui.SemanticsLambda

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

class ConversationListItemLabel(val label: String) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The box fills only the height, so its width follows the text. The semantics properties
        // object is created once inside remember and reused on each recomposition.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .semantics(properties = remember { SemanticsLambda(12) })
        ) {
            // The label is wrapped as a text model in the theme's on-button colour and the small
            // bold label style.
            TextComponent(
                model = TextModel(
                    text = MNString.fromString(label),
                    textColor = MNTheme.colors.theme.onButtonColor
                ),
                style = MNTheme.newTypography.labelSmallBold,
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }
}
