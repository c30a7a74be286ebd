/*
 * Tests CustomFormattedEditText in mask mode under Robolectric: text given to the field is
 * reformatted to its mask, and getText(true) gives back only what was typed into the slots.
 */
package com.syrino.android.ui.views

import android.app.Application
import android.view.ContextThemeWrapper
import com.syrino.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FormatTextWatcherTest {
    private fun field(mask: String, type: Int = CustomFormattedEditText.FORMAT_MASK) =
        CustomFormattedEditText(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)).apply {
            this.mask = mask
            formatType = type
        }

    @Test
    fun maskInsertsLiteralsDropsWrongCharactersAndTrimsExtraInput() {
        val edit = field("(999) 999-9999")
        // The 'a' is not a digit and is dropped, leaving 5551234567890; the ten 9 slots take
        // 5551234567, and the trailing 890 has no slot left.
        edit.setText("55a51234567890")
        assertEquals("(555) 123-4567", edit.text.toString())
        assertEquals("5551234567", edit.getText(true).toString())
    }

    @Test
    fun escapedMaskCharacterIsLiteralAndEmptySlotsTakeThePlaceholder() {
        // The backslash makes the first 9 a literal, so only two digit slots remain; '4' fills the
        // first and the placeholder fills the second.
        val edit = field("\\9-99")
        edit.placeholder = "_"
        edit.setText("4")
        assertEquals("9-4_", edit.text.toString())
    }
}
