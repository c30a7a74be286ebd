/*
 * Runtime-retained, repeatable marker tying functions or property accessors to deep-link paths,
 * with session and web-redirect flags.
 */
package com.syrino.android.app.navigation.deeplink

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.PROPERTY_GETTER)
@Retention(AnnotationRetention.RUNTIME)
@Repeatable
annotation class MNDeepLink(
    val path: String,
    val requiresUserSession: Boolean = true,
    val canPathSupportWebRedirect: Boolean = false
)
