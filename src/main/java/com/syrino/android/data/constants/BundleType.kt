/*
 * Groups four bundle type string keys plus EMPTY under a source-only annotation, so the annotation
 * can tag String values without any runtime check.
 */
package com.syrino.android.data.constants

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class BundleType
{
    companion object
    {
        const val INTERNAL_MULTIPLE = "internal_multiple"
        const val INTERNAL_SINGLE = "internal_single"
        const val EXTERNAL_MULTIPLE = "external_multiple"
        const val EXTERNAL_SINGLE = "external_single"

        const val EMPTY: String = ""
    }
}
