package ui.helpers

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.syrino.android.ui.components.PillButton

/** Preview content of a pill button: a short label in the pill's row. */
val PillButtonRowLambda: @Composable RowScope.() -> Unit = {
    Text(text = "Pill")
}

/** Preview of a pill button with the default colour, shape and padding, and the preview label. */
val PillButtonLambda: @Composable () -> Unit = {
    PillButton(onClick = {}, content = PillButtonRowLambda)
}
