/*
 * Lists the string privacy values a space can carry and turns one of them into a localized label
 * built from a string resource.
 */
package com.syrino.android.data.constants

import androidx.annotation.StringDef
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.strings.MNString.Companion.fromStringRes

@StringDef(
    SpacePrivacy.PUBLIC,
    SpacePrivacy.SECRET,
    SpacePrivacy.PRIVATE,
    SpacePrivacy.PAID,
    SpacePrivacy.INVALID
)
@Retention(AnnotationRetention.SOURCE)
annotation class SpacePrivacy
{
    companion object
    {
        const val PUBLIC = "public"
        const val SECRET = "secret"
        const val PRIVATE = "private"
        const val PAID = "paid"
        const val INVALID = ""

        // Matches by exact, case-sensitive string equality, so "Public", INVALID or any unlisted
        // string all get the fallback label rather than one of the four specific ones.
        fun toUserFacingString(privacy: String): MNString =
            when (privacy)
            {
                PUBLIC -> fromStringRes(R.string.public_network)
                SECRET -> fromStringRes(R.string.secret_network)
                PRIVATE -> fromStringRes(R.string.private_network)
                PAID -> fromStringRes(R.string.paid_network)
                // Fallback label for an unrecognised privacy value
                else -> fromStringRes(R.string.dialog_info_default)
            }
    }
}
