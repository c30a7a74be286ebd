/*
 * Marks an Intent with a boolean extra under MN_APP_ORIGIN_KEY, reads or removes that mark, and
 * formats an Intent's extras and data for logs; every helper accepts a null Intent.
 */
package com.syrino.android.extensions

import android.content.Intent

fun Intent?.addMNSourceExtra() {
    this?.putExtra("MN_APP_ORIGIN_KEY", true)
}
fun Intent?.isFromMNSource(): Boolean {
    // A missing extra and a null Intent both read as false.
    return this?.getBooleanExtra("MN_APP_ORIGIN_KEY", false) ?: false
}
fun Intent?.removeMNSourceExtra() {
    this?.removeExtra("MN_APP_ORIGIN_KEY")
}
fun Intent?.toDebugString(): String {
    return this?.run { "[${this.extras.toDebugString()}, Data: '${this.dataString}']" } ?: "[null]"
}

/** Callers that name IntentUtil as a class (Kotlin and Java) reach the extensions above through it. */
object IntentUtil {
    @JvmStatic fun addMNSourceExtra(intent: Intent?) = intent.addMNSourceExtra()
    @JvmStatic fun isFromMNSource(intent: Intent?) = intent.isFromMNSource()
    @JvmStatic fun removeMNSourceExtra(intent: Intent?) = intent.removeMNSourceExtra()
    @JvmStatic fun toDebugString(intent: Intent?) = intent.toDebugString()
}
