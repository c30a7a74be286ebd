/*
 * Collects the string keys for chat message kinds under a source-only annotation; tagging a String
 * with it adds no runtime check.
 */
package com.syrino.android.data.constants

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class ChatMessageType
{
    companion object
    {
        const val IMAGE = "image"
        const val FILE = "file"
        const val VIDEO = "video"
        const val LINK = "link"
        const val EMOJI = "emoji"
        const val TEXT = "text"
    }
}
