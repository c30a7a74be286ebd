package app.theme.preview

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme
import kotlin.jvm.internal.Ref
import kotlin.reflect.KCallable

// Reads one SemanticColors getter from the current theme's colors and stores the raw color bits in colorRef.
internal class DarkThemeColorCapture(
    private val colorRef: Ref.LongRef,
    private val colorGetter: KCallable<*>,
) {
    @Composable
    operator fun invoke() {
        // The getter is called with the theme's colors as its receiver, so the result depends on
        // the MNTheme that encloses this call.
        val color = colorGetter.call(MNTheme.colors) as Color
        // Stores the packed Color bits so the caller can read the color after the composition
        // block has returned.
        colorRef.element = color.value.toLong()
    }
}
