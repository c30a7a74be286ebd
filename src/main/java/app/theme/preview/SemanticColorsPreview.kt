/*
 * Builds a scrollable list with one row per Color-returning member of SemanticColors. Each member
 * is read reflectively twice, once under MNTheme(false) and once under MNTheme(true), with the raw
 * bits of each result stored in a LongRef. The row then shows the two values as 32 dp swatches
 * followed by the member's name, under a Light/Dark header.
 */
package app.theme.preview

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.SemanticColors
import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.jvmErasure

@Suppress("FunctionName")
object SemanticColorsPreview {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState())
        ) {
            Row {
                Text(
                    text = "Light", Modifier.padding(start = 2.dp),
                    color = MNTheme.colors.textPrimary
                )
                Spacer(Modifier.size(6.dp))
                Text(
                    text = "Dark", modifier = Modifier.padding(start = 2.dp),
                    color = MNTheme.colors.textPrimary,
                )
            }

            Spacer(Modifier.size(8.dp))

            // Only members whose return type is a Compose Color are shown; every other member is
            // skipped.
            for (prop in SemanticColors::class.members) {
                if (prop.returnType.jvmErasure == Color::class) {
                    // Lets the reflective call made by the capture classes reach the getter even
                    // when it is not public; without it, calling a non-public member fails with an
                    // access error.
                    prop.isAccessible = true
                    // Each LongRef is a mutable box that a capture class writes into, starting at
                    // Color.Unspecified's bits until a write happens; Color.value is a ULong, and
                    // the toLong and toULong conversions keep its bit pattern unchanged.
                    val lightThemColor = Ref.LongRef().apply { this.element = Color.Unspecified.value.toLong() }
                    val darkThemColor = Ref.LongRef().apply { this.element = Color.Unspecified.value.toLong() }
                    // The two captures run in separate MNTheme scopes so that MNTheme.colors
                    // resolves to a different set each time; the Row below reads the refs only
                    // after both calls.
                    MNTheme(false) { LightThemeColorCapture(lightThemColor, prop)() }
                    MNTheme(true) { DarkThemeColorCapture(darkThemColor, prop)() }
                    // In the label, replaceAfter keeps the first '-' itself, and dropLast(1) then
                    // removes it; for example getTextPrimary-x becomes TextPrimary-x, then
                    // TextPrimary-, then TextPrimary.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Surface(
                            modifier = Modifier.size(32.dp),
                            color = Color(lightThemColor.element.toULong()),
                            content = {}
                        )
                        Spacer(Modifier.size(8.dp))
                        Surface(
                            modifier = Modifier.size(32.dp),
                            color = Color(darkThemColor.element.toULong()),
                            content = {}
                        )
                        // Strips the "get" prefix and everything from the first '-' onwards
                        Text(
                            text = (prop.name.removePrefix("get").replaceAfter("-", "").dropLast(1)),
                            Modifier.padding(start = 8.dp),
                            color = MNTheme.colors.textPrimary
                        )
                    }
                    Spacer(Modifier.size(8.dp))
                }
            }
        }
    }
}
