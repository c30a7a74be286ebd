/*
 * Context extensions that resolve resources (dimensions, integers, strings, plurals, string
 * arrays, drawables), detect night mode and show toasts. Receiver functions read from the given
 * Context, while the @Composable variants take LocalContext.current and so can only run during
 * composition. All string and plural lookups delegate to StringUtil. Drawable lookup fails loudly
 * when Config.isDebug() is true and falls back to a placeholder color otherwise.
 */
package com.syrino.android.extensions

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.Toast

import androidx.annotation.ArrayRes
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat

import com.syrino.android.app.managers.Config
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.presenters.utils.OsUtil

import timber.log.Timber

fun Context.isDarkMode(): Boolean {
    // isNightModeActive only exists from API 30, so older releases fall back to reading the night
    // bits of uiMode.
    return if (OsUtil.isAndroidROrAbove()) {
        resources.configuration.isNightModeActive
    } else {
        // Infix `and` binds tighter than ==, so this reads as (uiMode and mask) ==
        // UI_MODE_NIGHT_YES.
        resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }
}

/**
 * Returns whole pixels: getDimension scales dp or sp by display density and toInt truncates, so
 * 10.7f becomes 10.
 */
@Dimension
fun Context.resolveDimen(
    @DimenRes dimensionResId: Int,
): Int {
    // A zero ID is logged with an 8-frame stack trace and answered with 0 rather than passed to
    // getDimension, which throws for an unknown ID.
    if (dimensionResId == 0) {
        Timber.d("Dimension resource ID was 0. This is wrong, should have been R.dimen.pixel_0dp!\n${DebugHelper.dumpShortStackTrace(8)}")
        return 0
    }

    return resources.getDimension(dimensionResId).toInt()
}

fun Context.resolveInteger(
    @IntegerRes intResId: Int,
) = resources.getInteger(intResId)

fun Context.resolvePluralString(
    @PluralsRes pluralStringResId: Int,
    count: Int,
    vararg arguments: Any,
): String = StringUtil.getPluralString(this, pluralStringResId, count, *arguments)

/**
 * Reads LocalContext.current, so it must be called from composition.
 */
@Composable
fun resolveString(@StringRes stringResId: Int): String =
    StringUtil.getString(stringResId, LocalContext.current)

fun Context.resolveStringArray(
    @ArrayRes stringArrayResId: Int,
): Array<String> = resources.getStringArray(stringArrayResId)

/**
 * Never returns null: a missing or null drawable throws in debug builds and becomes a
 * ColorDrawable of PLACEHOLDER_COLOR() otherwise.
 */
fun Context.safeResolveDrawable(
    @DrawableRes drawableResId: Int,
): Drawable {

    try {
        val drawable = ContextCompat.getDrawable(this, drawableResId)
        // ContextCompat.getDrawable can return null, which is handled the same way as the
        // not-found exception below.
        if (drawable == null) {
            if (Config.isDebug()) {
                throw IllegalArgumentException("Returned Drawable was null: ${drawableResId.getResourceId()}")
            } else {
                return ColorDrawable(PLACEHOLDER_COLOR())
            }
        }

        return drawable
    } catch (ex: Resources.NotFoundException) {
        if (Config.isDebug()) {
            // Rethrows with the resolved ID and the original message so the debug crash names the
            // drawable.
            throw Resources.NotFoundException("Couldn't resolve drawable: ${drawableResId.getResourceId()}, original crash: '${ex.message}'")
        } else {
            return ColorDrawable(PLACEHOLDER_COLOR())
        }
    }
}

@Composable
fun resolvePluralString(
    @PluralsRes pluralStringResId: Int,
    count: Int,
    vararg arguments: Any,
): String = StringUtil.getPluralString(LocalContext.current, pluralStringResId, count, *arguments)

/**
 * This overload and the one below pass the Context to StringUtil.getString in different argument
 * positions.
 */
fun Context.resolveString(
    @StringRes stringResId: Int,
): String = StringUtil.getString(stringResId, this)

fun Context.resolveString(
    @StringRes stringResId: Int,
    vararg arguments: Any,
): String = StringUtil.getString(this, stringResId, *arguments)

@Composable
fun resolveString(@StringRes stringResId: Int, vararg arguments: Any): String =
    StringUtil.getString(LocalContext.current, stringResId, *arguments)

/**
 * Shows [text] in a short platform toast.
 */
fun Context.showToast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}
