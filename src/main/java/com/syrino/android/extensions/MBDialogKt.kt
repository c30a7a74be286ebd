/*
 * Adds serializable arguments to a dialog, merging them into its existing Bundle so earlier
 * entries stay unless a key is reused, and returns the dialog for chaining.
 */
package com.syrino.android.extensions

import android.os.Bundle
import com.syrino.android.ui.dialogs.MBDialog
import java.io.Serializable

fun <T : MBDialog> T.withArgs(argAction: MutableMap<String, Serializable>.() -> Unit): T {
    val args = arguments ?: Bundle()

    val argMap = mutableMapOf<String, Serializable>()
    argAction(argMap)

    argMap.forEach {
        args.putSerializable(it.key, it.value)
    }

    arguments = args

    return this
}
