/*
 * Holds a Gson-mapped ambassador level with its display images, colour, link and referral
 * threshold, and the default id of -1 makes an unfilled instance report empty.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

class AmbassadorLevelData : JsonData()
{
    @SerializedName("id") var id: Long = -1
    @SerializedName("name") var name: String = ""
    @SerializedName("minimum_referrals") var minimumReferral: Int = -1
    @SerializedName("header_image_url") var headerImageUrl: String = ""
    @SerializedName("image_url") var imageUrl: String = ""
    @SerializedName("medal_image_url") var medalImageUrl: String = ""
    @SerializedName("background_color") var backgroundColor: String = ""
    @SerializedName("url") var url: String = ""
    /**
     * Declared nullable, unlike the other strings, so readers must handle a JSON null here.
     */
    @SerializedName("reward") var reward: String? = ""


    override fun isEmpty() : Boolean = id < 0
}
