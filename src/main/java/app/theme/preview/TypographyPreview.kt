/*
 * Draws a typography table: a bold header row, then one row per MNTextStyle field of
 * NewMNTypography. Each row shows the field name in its own style, then font size, line height and
 * font weight in bodySmall. Fields are found by Java reflection and read from a new
 * NewMNTypography instance. Column widths come from matching weight values in the header and in
 * each row, so the columns line up.
 */
package app.theme.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.NewMNTypography
import com.syrino.android.app.theme.displayName
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

@Composable
fun TypographyPreview() {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Weights 1, 0.3, 0.3 and 0.4 add up to 2.0, so the style column takes 50% of the width,
        // each size column 15% and the weight column 20%; the data rows reuse the same weights.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            TextComponent(
                model = TextModel("Style".toMNString()),
                style = MNTheme.newTypography.bodyBold,
                Modifier.weight(1f)
            )
            TextComponent(
                model = TextModel("Font\nSize".toMNString()),
                style = MNTheme.newTypography.bodyBold,
                modifier = Modifier.weight(0.3f)
            )
            TextComponent(
                model = TextModel("Line\nHeight".toMNString()),
                style = MNTheme.newTypography.bodyBold,
                modifier = Modifier.weight(0.3f)
            )
            TextComponent(
                model = TextModel("Font\nWeight".toMNString()),
                style = MNTheme.newTypography.bodyBold,
                modifier = Modifier.weight(0.4f)
            )
        }

        // One row per MNTextStyle field of a default NewMNTypography, in alternating colors
        val typoFields = NewMNTypography::class.java.declaredFields.filter { it.type == MNTextStyle::class.java}
        // Even indexes get light gray and odd ones white, so index 0 is gray, 1 white, 2 gray.
        typoFields.forEachIndexed { index, field ->
            Row(
                modifier = Modifier.background(
                    if (index % 2 == 0) Color.LightGray else Color.White
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The backing field is private, so reading it without this throws
                // IllegalAccessException.
                field.isAccessible = true
                // The cast cannot fail because the filter keeps only fields whose type is
                // MNTextStyle; a new instance is built for every row.
                val style = field.get(NewMNTypography()) as MNTextStyle
                // The name is rendered in the style it names, so each row previews its own style.
                TextComponent(
                    model = TextModel("${field.name}".toMNString()),
                    style = style,
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically)
                )
                // value is the bare number of the TextUnit without its unit, and toInt truncates,
                // so 16.5 is shown as "16px".
                TextComponent(
                    model = TextModel("${style.style.fontSize.value.toInt()}px".toMNString()),
                    style = MNTheme.newTypography.bodySmall,
                    modifier = Modifier
                        .weight(0.3f)
                        .align(Alignment.CenterVertically)
                )
                // An unspecified line height has NaN as its value, and NaN.toInt() is 0, so it is
                // shown as "0px".
                TextComponent(
                    model = TextModel("${style.style.lineHeight.value.toInt()}px".toMNString()),
                    style = MNTheme.newTypography.bodySmall,
                    modifier = Modifier
                        .weight(0.3f)
                        .align(Alignment.CenterVertically)
                )
                // With a null fontWeight the safe call gives null and the template prints the text
                // "null".
                TextComponent(
                    model = TextModel(
                        "${style.style.fontWeight?.let { displayName(it) }}"
                            .toMNString()
                    ),
                    style = MNTheme.newTypography.bodySmall,
                    modifier = Modifier
                        .weight(0.4f)
                        .align(Alignment.CenterVertically)
                )
            }
        }
    }
}
