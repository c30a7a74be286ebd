/*
 * A marker annotation with no members, retained at runtime for reflection.
 */
package com.syrino.android.app.network

@Retention(AnnotationRetention.RUNTIME)
annotation class ContextSpaceId
