/*
 * Lays out the two text field samples side by side, one single-line and one multiline, each with
 * weight 1 so they split the width left after the spacers equally.
 */
package app.textfield

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer050
import com.syrino.android.ui.compose.components.textfield.TextFieldPreviewSetup

/** Row with two text field samples, without and with the flag set, separated by spacers. */
internal val TextFieldPreviewContent: @Composable () -> Unit = {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Spacers at both ends and one between keep the fields off the row edges and apart from
        // each other.
        HorizontalSpacer050()
        TextFieldPreviewSetup(
            isMultiline = false,
            modifier = Modifier.weight(1f)
        )
        HorizontalSpacer050()
        TextFieldPreviewSetup(
            isMultiline = true,
            modifier = Modifier.weight(1f)
        )
        HorizontalSpacer050()
    }
}
