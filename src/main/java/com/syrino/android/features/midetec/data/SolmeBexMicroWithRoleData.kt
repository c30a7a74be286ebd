package com.syrino.android.features.midetec.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.UserRole

/**
 * A flex space a member belongs to, as listed on the member's profile: the few fields of the
 * space, its tag colour, and the member's role in it (null when the member holds none).
 */
class SolmeBexMicroWithRoleData : SolmeBexTinyData()
{
    @SerializedName("role")   @JvmField var role: UserRole? = null
    /**
     * Empty when the payload gives no colour; color parses this again on every read.
     */
    @SerializedName("color")  @JvmField var colorString: String = ""

    /**
     * The space's tag colour, parsed when it is resolved.
     */
    val color: MNColor
        get() = MNColor.fromString(colorString)
}
