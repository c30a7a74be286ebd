/*
 * Walks the fields declared on StaticColors by reflection, keeps those of primitive long type,
 * turns each stored value back into a Compose Color and passes the field name and that color to
 * ColorPreview.
 */
package app.theme.preview

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.ColorPreview
import com.syrino.android.app.theme.StaticColors

@Suppress("FunctionName")
@OptIn(ExperimentalLayoutApi::class)
object StaticColorsPreview {
    @Composable
    operator fun invoke(
        scope: FlowRowScope,
    ) {
        for (field in StaticColors::class.java.declaredFields) {
            if (field.type == java.lang.Long.TYPE) {
                field.isAccessible = true
                // field.get takes the StaticColors object as the instance, and the Long-to-ULong
                // conversion keeps the bit pattern unchanged.
                val longValue = field.get(StaticColors) as Long
                val color = Color(longValue.toULong())
                ColorPreview(field.name, color)
            }
        }
    }
}
