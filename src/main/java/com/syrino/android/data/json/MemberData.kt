/*
 * Adds to MemberThinData an ambassador level, follower and following counts, an introduction, and
 * text about similarities.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.extensions.isNotBlankOrNull

class MemberData : MemberThinData()
{
    @SerializedName("ambassador_level_id")
    @JvmField
    var ambassadorLevelId: Int = 0

    @SerializedName("follower_count")
    @JvmField
    var followersCount: Int = 0

    @SerializedName("following_count")
    @JvmField
    var followingCount: Int = 0

    var isPlaceholder: Boolean = false

    @SerializedName("introduction")
    @JvmField
    var introduction: IntroductionData = IntroductionData()

    var similarities: String? = null

    /**
     * True only when the member is not the current user and similarities passes isNotBlankOrNull.
     */
    val hasSimilarities: Boolean
        get() = isCurrentUser().not() && similarities.isNotBlankOrNull()
}
