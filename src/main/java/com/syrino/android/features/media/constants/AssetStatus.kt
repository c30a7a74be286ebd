/*
 * Marker annotation, kept only in source, whose companion lists the string values an asset's
 * status can take.
 */
package com.syrino.android.features.media.constants

@Retention(AnnotationRetention.SOURCE)
annotation class AssetStatus {
    companion object {
        const val EMPTY = "empty"
        const val PROCESSING = "processing"
        const val FAILED = "failed"
        const val COMPLETE = "complete"
        const val STARTING = "starting"
    }
}
