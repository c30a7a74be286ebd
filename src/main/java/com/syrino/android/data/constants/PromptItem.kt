/*
 * Lists the tasks a discovery prompt can name, and turns one into its localized label. Each
 * constant appears three times: as a @StringDef value, as a companion constant and as a branch of
 * getDisplayString, so adding an item means adding it in all three places.
 */
package com.syrino.android.data.constants

import androidx.annotation.StringDef
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.strings.MNString.Companion.fromStringRes

@StringDef(
    PromptItem.AVATAR,
    PromptItem.BIO,
    PromptItem.NOTIFICATIONS,
    PromptItem.INTRODUCTION,
    PromptItem.LOCATION,
    PromptItem.SEGMENT
)
/**
 * What a discovery prompt asks the member to do; values are compared as exact strings.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class PromptItem
{
    // getDisplayString takes a plain String with no @PromptItem, so lint does not check the values
    // its callers pass.
    companion object
    {
        const val AVATAR = "avatar"
        const val BIO = "bio"
        const val NOTIFICATIONS = "notifications"
        // This holds the same string as PostType.INTRODUCTION, but the two sets are separate and
        // one's annotation does not accept the other's constants.
        const val INTRODUCTION = "introduction"
        const val LOCATION = "location"
        const val SEGMENT = "segment"

        // An unknown item gets an empty label rather than an error.
        @JvmStatic
        fun getDisplayString(item: String): MNString =
            when (item)
            {
                AVATAR -> fromStringRes(R.string.prompt_item_avatar)
                BIO -> fromStringRes(R.string.prompt_item_bio)
                NOTIFICATIONS -> fromStringRes(R.string.prompt_item_notifications)
                INTRODUCTION -> fromStringRes(R.string.prompt_item_introduction)
                LOCATION -> fromStringRes(R.string.prompt_item_location)
                SEGMENT -> fromStringRes(R.string.prompt_item_segment)
                else -> MNString.fromString("")
            }
    }
}
