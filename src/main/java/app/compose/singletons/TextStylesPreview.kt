/*
 * Renders a scrollable preview column that finds, by reflection, each field of NewMNTypography
 * whose declared type is MNTextStyle. For each such field it shows a spacer and then two
 * TextComponent rows: one from the base model and one copy flagged as HTML. Every label is the
 * field name followed by an anchor tag, so the pair shows the same markup with and without HTML
 * handling.
 */
package app.compose.singletons

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.NewMNTypography
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import java.lang.reflect.Field
import app.compose.runComposable

/**
 * Preview content listing every text style declared in [NewMNTypography], as plain text and as HTML.
 */
object TextStylesPreview : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 0x3) != 0x2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    70445980,
                    changed,
                    -1,
                    "com.syrino.android.ui.compose.components.text.ComposableSingletons\$TextComponentKt.lambda-3.<anonymous> (TextComponent.kt:282)",
                )
            }

            composer.runComposable {
                Column(
                    modifier = Modifier.verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // declaredFields lists only fields declared on this class, in no order the JVM
                    // promises, so the row order may differ from source order.
                    val fields: Array<out Field> = NewMNTypography::class.java.declaredFields
                    for (field in fields) {
                        // Only an exact type match passes, so a field typed as a subclass of
                        // MNTextStyle is skipped like any other type.
                        if (field.type != MNTextStyle::class.java) {
                            continue
                        }

                        // Kotlin backing fields are private on the JVM, so without this get throws
                        // IllegalAccessException.
                        field.isAccessible = true
                        // A fresh NewMNTypography is built for each matching field, and the style
                        // is read from that new instance.
                        val style = field.get(NewMNTypography()) as MNTextStyle
                        val styleName = field.name
                        val model =
                            TextModel(
                                text = MNString.fromString("$styleName <a href=\"#\">Link</a>"),
                            )
                        // A 16 dp top padding on an empty spacer puts a gap before each pair of
                        // rows.
                        Spacer(modifier = Modifier.padding(top = 16.dp))
                        TextComponent(
                            model = model,
                            style = style,
                        )
                        // The copy keeps the model's other values and sets isHtmlText to true,
                        // with " (HTML)" appended to the label.
                        TextComponent(
                            model =
                                model.copy(
                                    text = model.text + " (HTML)",
                                    isHtmlText = true,
                                ),
                            style = style,
                        )
                    }
                }
            }

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
