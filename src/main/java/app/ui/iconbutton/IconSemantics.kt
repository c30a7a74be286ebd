package app.ui.iconbutton

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

import com.syrino.android.extensions.toHexString
import com.syrino.android.ui.components.semantics.setSemanticBackgroundColor
import com.syrino.android.ui.components.semantics.setSemanticIconColor

/** Semantics block tagging an icon with its background and icon colors as hex strings. */
internal fun iconSemantics(backgroundColor: Color, iconColor: Color): SemanticsPropertyReceiver.() -> Unit = {
    testTag = "Icon Component"
    setSemanticBackgroundColor(backgroundColor.toHexString())
    setSemanticIconColor(iconColor.toHexString())
}
