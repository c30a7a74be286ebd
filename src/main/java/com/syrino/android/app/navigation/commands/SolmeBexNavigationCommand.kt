package com.syrino.android.app.navigation.commands

/**
 * A command for a screen inside a space (flex space), which the main tab shows.
 */
interface SolmeBexNavigationCommand {
    /** True when the main tab, not the activity, carries the command out. */
    fun shouldBeHandledByMainTab(): Boolean = true
}
