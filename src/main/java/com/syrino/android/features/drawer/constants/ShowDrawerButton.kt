package com.syrino.android.features.drawer.constants

/**
 * Marks a screen whose title bar shows the button that opens the navigation drawer; read at
 * runtime.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ShowDrawerButton
