/*
 * Source-only annotation whose companion holds the icon names a web page may send and maps each
 * one to a drawable resource id.
 */
package com.syrino.android.data.json.webui

import androidx.annotation.DrawableRes
import com.syrino.android.R
import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class JSIcon {
    companion object {
        const val ADD = "add"
        const val CHECKMARK = "checkmark"
        const val CLOSE = "close"
        const val INFO = "info"
        const val MORE = "more"
        const val NONE = ""
        const val SETTINGS = "settings"

        @DrawableRes
        fun getResourceId(icon: String): Int {
            // Names are matched exactly; an unknown name or NONE falls to the else branch, so
            // every input gets some drawable and the lookup never fails.
            return when (icon) {
                ADD -> R.drawable.ic_add
                CHECKMARK -> R.drawable.ic_checkmark
                CLOSE -> R.drawable.ic_close
                MORE -> R.drawable.ic_more
                INFO -> R.drawable.ic_icon_info
                SETTINGS -> R.drawable.ic_settings
                else -> R.drawable.ic_icon_more
            }
        }
    }
}
