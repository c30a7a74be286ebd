package app.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.localMNColors

/**
 * The helpers of ComposeHelpers.kt under the names that callers (Kotlin and Java) reach through
 * the object.
 */
object ComposeHelpers {

    /**
     * Once compiled, a composable also takes a Composer and an Int, so its JVM signature equals
     * the overloads below; those are renamed with JvmName to avoid the clash. These two read the
     * theme passed in.
     */
    @Composable
    @JvmStatic
    fun textPrimaryColor(theme: MNTheme): Color = theme.colors.textPrimary

    @Composable
    @JvmStatic
    fun textSecondaryColor(theme: MNTheme): Color = theme.colors.textSecondary

    /** For callers that hold the composer themselves; these read the colors of the enclosing theme. */
    @OptIn(InternalComposeApi::class)
    @JvmStatic
    @JvmName("textPrimaryColorOf")
    @Suppress("UNUSED_PARAMETER")
    fun textPrimaryColor(theme: MNTheme, composer: Composer, changed: Int): Color =
        composer.consume(localMNColors).textPrimary

    /**
     * theme and changed are accepted only to match the compiled composable's shape.
     */
    @OptIn(InternalComposeApi::class)
    @JvmStatic
    @JvmName("textSecondaryColorOf")
    @Suppress("UNUSED_PARAMETER")
    fun textSecondaryColor(theme: MNTheme, composer: Composer, changed: Int): Color =
        composer.consume(localMNColors).textSecondary

    /** Closes the open replace group, opens the next one under key and returns its remembered value. */
    @JvmStatic
    fun nextGroupValue(composer: Composer, key: Int): Any? = rememberReplaceGroupValue(composer, key)

    /** Same as [nextGroupValue]. */
    @JvmStatic
    fun nextRememberedValue(composer: Composer, key: Int): Any? = rememberReplaceGroupValue(composer, key)

    @JvmStatic
    fun concatStrings(first: String, second: String): String = concat(first, second)

    /** PaddingValues(horizontal, vertical) for Java callers, which can't reach the mangled PaddingValues-YgX7TsA; values in dp. */
    @JvmStatic
    fun paddingValues(horizontal: Float, vertical: Float): PaddingValues = PaddingValues(horizontal.dp, vertical.dp)
}
