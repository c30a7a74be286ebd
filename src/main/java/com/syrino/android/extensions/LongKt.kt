/*
 * Tests a nullable Long against several values; null or no values yields false.
 */
package com.syrino.android.extensions

fun Long?.isEqualAny(vararg values: Long): Boolean = values.any { this == it }
