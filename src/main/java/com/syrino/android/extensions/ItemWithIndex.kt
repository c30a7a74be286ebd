/*
 * Holds a value together with an integer index in one data class.
 */
package com.syrino.android.extensions

data class ItemWithIndex<T>(val item: T, val index: Int)
