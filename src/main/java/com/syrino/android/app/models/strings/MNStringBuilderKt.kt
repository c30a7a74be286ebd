/*
 * Runs the given block on a new MNStringBuilder and returns the unresolved MNString it builds.
 */
@file:JvmName("MNStringBuilderKt")

package com.syrino.android.app.models.strings

fun mnString(init : MNStringBuilder.() -> Unit) : MNString
{
    return MNStringBuilder().apply(init).build()
}
