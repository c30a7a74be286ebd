package com.syrino.android.app.theme

/**
 * Marks a screen that is always drawn in the given mode, whatever the app's [AppContrastMode].
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class LocalContrastMode(val mode: AppContrastMode)
