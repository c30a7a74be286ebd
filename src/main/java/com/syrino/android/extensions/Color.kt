package com.syrino.android.extensions

import android.content.res.ColorStateList
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.ColorUtils
import com.syrino.android.app.models.colors.MNColor

/** Marks an unset color: no caller sets this exact value as a real color. */
@ColorInt
const val INVALID_COLOR = INVALID_VALUE

/** Luminance above which a color counts as light. */
private const val LIGHT_COLOR_LUMINANCE = 0.5

/** Alpha factor that turns a darker color into a tint on a light background. */
private const val LIGHT_BACKGROUND_ALPHA = 0.15F

/**
 * The color shown while a real one is unknown: transparent while [SKIP_PLACE_HOLDER_COLOR] is set,
 * otherwise a loud magenta so the gap shows.
 */
@ColorInt
fun PLACEHOLDER_COLOR(): Int =
    if (SKIP_PLACE_HOLDER_COLOR) android.graphics.Color.TRANSPARENT else android.graphics.Color.MAGENTA

fun @receiver:ColorInt Int.isValidColor(): Boolean = this != INVALID_COLOR

/** "#AARRGGBB"; without alpha "RRGGBB", and without the hash no leading "#". */
fun @receiver:ColorInt Int.toHexString(includeAlpha: Boolean = true, includeHash: Boolean = true): String =
    (if (includeHash) "#" else "") +
        if (includeAlpha) String.format("%08X", this) else String.format("%06X", this and 0xFFFFFF)

/**
 * Same "#AARRGGBB" form as the Int version; for example, Color.Red gives "#FFFF0000".
 */
fun Color.toHexString(): String = toArgb().toHexString()

/**
 * Goes through an ARGB int, so a color outside sRGB is converted before it reaches MNColor.
 */
fun Color.toMNColor(): MNColor = MNColor.fromColor(toArgb())

/**
 * A ColorStateList with one color for every state.
 */
fun @receiver:ColorInt Int.toColorStateList(): ColorStateList = ColorStateList.valueOf(this)

/** Scales the alpha by [factor]; the color channels stay. */
@ColorInt
fun @receiver:ColorInt Int.adjustAlpha(factor: Float): Int =
    ColorUtils.setAlphaComponent(this, Math.round(android.graphics.Color.alpha(this) * factor).coerceIn(0, 255))

/** Moves the color toward black by [ratio]: 0 keeps it, 1 gives black. */
@ColorInt
fun @receiver:ColorInt Int.darkenBy(@FloatRange(from = 0.0, to = 1.0) ratio: Float): Int =
    ColorUtils.blendARGB(this, android.graphics.Color.BLACK, ratio)

/**
 * A ratio of 0 keeps the color and 1 gives black; lerp also moves alpha toward opaque.
 */
fun Color.darkenBy(@FloatRange(from = 0.0, to = 1.0) ratio: Float): Color = lerp(this, Color.Black, ratio)

/**
 * Light colors stay as they are; darker ones get transparency so they read as a tint against a
 * light background.
 */
@ColorInt
fun @receiver:ColorInt Int.lightBackgroundTransparency(): Int =
    if (ColorUtils.calculateLuminance(this) > LIGHT_COLOR_LUMINANCE) this else adjustAlpha(LIGHT_BACKGROUND_ALPHA)
