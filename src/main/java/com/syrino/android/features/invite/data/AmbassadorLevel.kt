/*
 * Wraps AmbassadorLevelData as a Serializable level, exposing its fields through getters that read
 * the data on every access. Java serialization of an instance also needs the wrapped data to be
 * serializable. isAchieved and customRewardData are mutable state not taken from the data.
 */
package com.syrino.android.features.invite.data

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.AmbassadorCollectRewardData
import com.syrino.android.data.json.AmbassadorLevelData
import com.syrino.android.extensions.empty

import java.io.Serializable

class AmbassadorLevel(private val data: AmbassadorLevelData) : Serializable
{
    val id: Long
        get() = data.id
    val name: String
        get() = data.name
    val imageUrl: String
        get() = data.imageUrl
    val medalImageUrl: String
        get() = data.medalImageUrl
    val headerImageUrl: String
        get() = data.headerImageUrl
    val url: String
        get() = data.url
    val backgroundColor: MNColor
        get() = MNColor.fromString(data.backgroundColor)
    val backgroundColorString: String
        get() = data.backgroundColor
    val minimumReferral: Int
        get() = data.minimumReferral
    val reward: String
        get() = data.reward ?: String.empty()
    val isEmpty: Boolean
        get() = data.isEmpty()
    // Not backed by data; it is false until a caller sets it.
    var isAchieved: Boolean = false
    var customRewardData: AmbassadorCollectRewardData = AmbassadorCollectRewardData()

    companion object
    {
        fun empty(): AmbassadorLevel
        {
            // A level built from default data; callers detect it through isEmpty.
            val emptyLevel = AmbassadorLevelData()
            return AmbassadorLevel(emptyLevel)
        }
    }
}
