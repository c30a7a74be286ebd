/*
 * Shared contract for describing a file: implementers supply a mime type and their own rule for
 * emptiness. The default members parse that mime type with OkHttp and check the bare type/subtype
 * against the app's supported image and video lists.
 */
package com.syrino.android.features.media.data

import com.syrino.android.app.managers.AppConfig
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import org.apache.commons.lang3.ArrayUtils

interface FileInfo {
    var mimeType: String?
    val isEmpty: Boolean

    val mediaType: MediaType? get() = mimeType?.toMediaTypeOrNull()
    /**
     * Drops parameters, so "image/png; charset=utf-8" gives "image/png". A null or unparsable mime
     * type gives an empty string, which then matches neither isImage nor isVideo.
     */
    val fullMediaType: String get() = mediaType?.run { "$type/$subtype"} ?: ""

    fun isImage(): Boolean = ArrayUtils.contains(AppConfig.supportedImageTypes, fullMediaType)
    fun isVideo(): Boolean = ArrayUtils.contains(AppConfig.supportedVideoTypes, fullMediaType)

    companion object {
        // Shared placeholder that reports empty whatever mime type is assigned to it.
        val empty = object: FileInfo {
            override var mimeType: String? = null
            override val isEmpty: Boolean get() = true
        }
    }
}
