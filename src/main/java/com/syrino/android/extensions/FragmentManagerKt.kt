/*
 * Searches a FragmentManager for MBFragment instances, checking added fragments newest first and
 * then back stack entries from the top down, and dumps its state to standard output.
 */
package com.syrino.android.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.fragments.MBFragment
import java.io.PrintWriter

fun dumpFragmentManager() {
    MBApplication.getMainActivity().supportFragmentManager.dumpFragmentManager()
}

fun FragmentManager?.findFirstMatch(predicate: (MBFragment) -> Boolean): MBFragment? {
    if (this == null) return null

    // reversed() puts the most recently added fragment first.
    fragments.reversed().forEach {
        if (it is MBFragment) {
            if (predicate(it))
                return it
        }
    }

    for (i in backStackEntryCount - 1 downTo 0) {
        // Entry names serve as tags; lookups that find nothing return null and are skipped.
        val frag: Fragment? = findFragmentByTag(getBackStackEntryAt(i).name)
        if (frag is MBFragment) {
            if (predicate(frag)) {
                return frag
            }
        }
    }

    return null
}

fun <T : MBFragment> FragmentManager?.findFragmentByClass(fragmentClass: Class<T>): T? {
    // The cast holds because the predicate accepts only fragmentClass instances.
    return findFirstMatch { fragment -> fragmentClass.isInstance(fragment)
    } as T?
}

fun FragmentManager?.dumpFragmentManager() {
    // Dump details to logcat
    this?.dump("", null, PrintWriter(System.out, true), arrayOf())
}
