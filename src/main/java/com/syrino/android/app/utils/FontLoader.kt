/*
 * Loads typefaces for the app's font weights from resources and caches them. getFontByName
 * resolves a name to a FontWeights entry and stores the loaded font in a slot indexed by that
 * entry's ordinal. getFontByFontWeight finds the matching entry first and then reuses the same
 * lookup.
 */
package com.syrino.android.app.utils

import android.content.Context
import android.graphics.Typeface
import androidx.compose.ui.text.font.FontWeight
import androidx.core.content.res.ResourcesCompat
import com.syrino.android.data.constants.FontWeights
import timber.log.Timber

object FontLoader {
    /**
     * One slot per FontWeights entry, indexed by ordinal; null means not loaded yet.
     */
    private val typefaceCache = arrayOfNulls<Typeface>(FontWeights.entries.size)

    @JvmStatic
    fun getFontByName(name: String, context: Context): Typeface {
        val weight = FontWeights.fromString(name)
        typefaceCache.getOrNull(weight.ordinal)?.let { return it }

        return ResourcesCompat.getFont(context, weight.fontResId)?.also {
            typefaceCache[weight.ordinal] = it
        } ?: run {
            Timber.e("Failed loading font ${weight.name} from resources!")
            Typeface.DEFAULT
        }
    }

    fun getFontByFontWeight(fontWeight: FontWeight, context: Context): Typeface? {
        // Returns null when no entry has this FontWeight; otherwise the first match is used.
        val element = FontWeights.entries.firstOrNull { it.fontWeight == fontWeight }
        return element?.let { getFontByName(it.name, context) }
    }
}
