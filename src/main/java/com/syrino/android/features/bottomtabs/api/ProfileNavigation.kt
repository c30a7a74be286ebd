package com.syrino.android.features.bottomtabs.api

/**
 * Marks a screen that is shown inside the profile tab of the main screen; read at runtime.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ProfileNavigation
