package com.syrino.android.ui.fragments.annotations

/**
 * Marks a fragment whose screen shows sensitive data (sign-up and credential forms).
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Secure
