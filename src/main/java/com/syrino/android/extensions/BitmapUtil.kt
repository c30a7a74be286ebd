package com.syrino.android.extensions

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract
import kotlin.math.min

/** A bitmap can be drawn while it exists and has not been recycled. */
@OptIn(ExperimentalContracts::class)
fun Bitmap?.isSafeToUse(): Boolean {
    // After true, Kotlin callers can use the bitmap without a null check.
    contract { returns(true) implies (this@isSafeToUse != null) }
    return this != null && !isRecycled
}

/**
 * Turns the bitmap upright for the given EXIF orientation tag; an orientation that needs no turn
 * returns the same bitmap.
 */
fun Bitmap.rotate(exifOrientation: Int): Bitmap {
    val degrees = when (exifOrientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90F
        ExifInterface.ORIENTATION_ROTATE_180 -> 180F
        ExifInterface.ORIENTATION_ROTATE_270 -> 270F
        else -> return this
    }
    val matrix = Matrix().apply { postRotate(degrees) }
    // Turns of 90 or 270 swap width and height in the result; the source bitmap is left as it is.
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

/**
 * Shrinks the bitmap to fit within [maxWidth] x [maxHeight], keeping its aspect ratio; one that
 * already fits is returned as it is.
 */
fun Bitmap.scale(maxWidth: Int, maxHeight: Int): Bitmap {
    // For example, 4000x3000 into 1080x1080: ratio = min(0.27, 0.36) = 0.27, giving 1080x810.
    val ratio = min(maxWidth.toFloat() / width, maxHeight.toFloat() / height)
    if (ratio >= 1F) return this
    // coerceAtLeast(1) keeps a very thin side from rounding to 0, which createScaledBitmap
    // rejects.
    return Bitmap.createScaledBitmap(this, (width * ratio).toInt().coerceAtLeast(1), (height * ratio).toInt().coerceAtLeast(1), true)
}

/** For callers that name BitmapUtil as a class. */
object BitmapUtil {
    /**
     * JvmStatic lets Java call BitmapUtil.isSafeToUse(bitmap) without INSTANCE.
     */
    @JvmStatic fun isSafeToUse(bitmap: Bitmap?): Boolean = bitmap.isSafeToUse()
}
