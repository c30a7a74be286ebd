package app.systemui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import com.google.accompanist.systemuicontroller.a

/**
 * Composites the color [a] on top of [other] and returns the result.
 */
val StatusBarColorCompositor =
  { other: Color -> a.compositeOver(other) }
