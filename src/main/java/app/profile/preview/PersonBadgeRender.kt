/*
 * Renders a person's badge text as a small bold label in tertiary text color, padded by theme
 * spacing, inside a row.
 */
package app.profile.preview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Person
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

@Composable
fun RowScope.PersonBadgeRender(person: Person) {
  // The typography argument is passed by position between named ones, so it has to stay second,
  // right after the model.
  TextComponent(
    model = TextModel(text = MNString.fromString(person.badge), textColor = MNTheme.colors.textTertiary),
    MNTheme.newTypography.labelSmallBold,
    modifier = Modifier.padding(horizontal = MNTheme.spaces.spacing100, vertical = MNTheme.spaces.spacing050)
  )
}
