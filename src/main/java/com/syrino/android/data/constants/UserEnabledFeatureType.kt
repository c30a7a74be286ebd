/*
 * String keys for per-user features. As with any StringDef kept only in source, the annotation is
 * not checked at runtime, so an annotated parameter can still receive any string.
 */
package com.syrino.android.data.constants

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@StringDef
@Retention(AnnotationRetention.SOURCE)
annotation class UserEnabledFeatureType
{
    companion object
    {
        const val INVALID = ""
        const val PRIVATE_CHAT = "private_chat"
        const val ENABLE_GIF_AUTOPLAY = "enable_gif_autoplay"
        const val SHOW_ONLY_PRIVATE_CONVERSATIONS = "show_only_private_conversations"
        const val SHOW_MUTED_CONVERSATIONS = "show_muted_conversations"
    }
}
