/*
 * Treats a null CornerRadius, or one whose four corners all report isEmptyOrZero, as empty;
 * isNotEmpty is the negation.
 */
@file:JvmName("CornerRadiusKt")

package com.syrino.android.data.models

/* Extension Fun */
val CornerRadius?.isEmpty get() = this == null
        || (this.topLeft.isEmptyOrZero && this.topRight.isEmptyOrZero && this.bottomRight.isEmptyOrZero && this.bottomLeft.isEmptyOrZero)

fun CornerRadius?.isNotEmpty() = this.isEmpty.not()
