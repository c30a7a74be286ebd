package com.syrino.android.features.bottomtabs.api

import kotlin.reflect.KClass

/**
 * Marks a tab's container with the navigation annotation ([FeedNavigation], [ProfileNavigation])
 * of the screens it takes from the pending navigation queue.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class NavigationType(val value: KClass<out Annotation>)
