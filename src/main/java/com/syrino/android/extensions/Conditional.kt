package com.syrino.android.extensions

/**
 * If [condition] is true, returns provided value A. Otherwise, returns provided value B.
 *
 * @param condition MUST be true to return value A.
 * @param resultA [T] value A to return if condition is true.
 * @param resultB [T] value B to return if condition is false.
 */
fun <T> iff(condition: Boolean, resultA: T, resultB: T): T = if (condition) resultA else resultB

/**
 * The receiver form of [iff]: `condition.iff(resultA, resultB)`.
 */
@JvmName("iffOn")
fun <T> Boolean.iff(resultA: T, resultB: T): T = iff(this, resultA, resultB)
