/*
 * Applies a SpanStyle's font settings to a range of a Spannable. It resolves them to a Typeface
 * through the supplied factory and attaches that as a TypefaceSpan.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.text.spans

import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.android.InternalPlatformTextApi
import androidx.compose.ui.text.android.style.TypefaceSpan
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight

@OptIn(InternalPlatformTextApi::class)
class SpanStyleTypefaceApplier(
    private val spannable: Spannable,
    private val typefaceFactory: (FontFamily?, FontWeight, FontStyle, FontSynthesis) -> Typeface,
) : (SpanStyle, Int, Int) -> Unit {

    override fun invoke(style: SpanStyle, start: Int, end: Int) {
        val fontFamily = style.fontFamily
        // Unset weight, style and synthesis fall back to Normal, Normal and All, while the family
        // is passed as it is, even when null.
        val fontWeight = style.fontWeight ?: FontWeight.Normal
        val fontStyle = style.fontStyle ?: FontStyle.Normal
        val fontSynthesis = style.fontSynthesis ?: FontSynthesis.All
        val typeface = typefaceFactory(fontFamily, fontWeight, fontStyle, fontSynthesis)

        // Exclusive-exclusive bounds keep text later inserted at start or end outside the span.
        spannable.setSpan(
            TypefaceSpan(typeface),
            start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }
}
