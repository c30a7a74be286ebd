@file:JvmName("StrokeKt")

package com.syrino.android.data.models

import com.syrino.android.R

/* Extension Fun */
/**
 * True only for a non-null stroke with a colour and a width other than stroke_width_none, so
 * Stroke.empty() is empty.
 */
fun Stroke?.isNotEmpty(): Boolean = this != null
        && this.strokeColor.isNotEmpty()
        && this.strokeWidthRes != R.dimen.stroke_width_none
