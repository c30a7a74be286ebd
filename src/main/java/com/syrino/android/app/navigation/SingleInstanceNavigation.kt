package com.syrino.android.app.navigation

/**
 * Marks a [com.syrino.android.ui.fragments.MBFragment] of which at most one instance is on the
 * back stack: showing it again replaces the earlier one.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class SingleInstanceNavigation
