/*
 * Gson maps each JSON key named in SerializedName onto a field, and the field initialisers stand
 * for keys the payload lacks, so an id of -1 means no collection came. Feature flags are answered
 * from the enabledFeatures map, and JsonData's isEmpty is decided by the id alone.
 */
package com.syrino.android.features.midetec.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.FeatureFlagContainer
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.data.json.JsonData
import com.syrino.android.extensions.getOrFallback
import kotlin.jvm.JvmField

/**
 * A collection of flex spaces as the server sends it; spaceCount may exceed spaces.size when
 * only the first page of its spaces came along.
 */
open class SolmeBexCollectionData : JsonData(), FeatureFlagContainer
{
    @SerializedName("id")                   @JvmField var id: Long = -1L
    @SerializedName("name")                 @JvmField var name: String = ""
    @SerializedName("position")             @JvmField var position: Int = -1
    @SerializedName("spaces")               @JvmField var spaces: MutableList<SolmeBexTinyData> = mutableListOf()
    @SerializedName("space_count")          @JvmField var spaceCount: Int = 0
    @SerializedName("joined_spaces_count")  @JvmField var joinedSpacesCount: Int = 0
    @SerializedName("visible_to_members")   @JvmField var isVisibleToMembers: Boolean = true
    // The server-sent flag map; both isFeatureFlagEnabled overloads read it through getOrFallback.
    @SerializedName("enabled_features")     @JvmField var enabledFeatures: MutableMap<String, Boolean> = mutableMapOf()

    override fun isFeatureFlagEnabled(featureFlag: FeatureFlag): Boolean = enabledFeatures.getOrFallback(featureFlag)
    override fun isFeatureFlagEnabled(featureFlag: TransitionalFeatureFlag): Boolean = enabledFeatures.getOrFallback(featureFlag)

    // A missing or negative id counts as empty, whatever the other fields hold.
    override fun isEmpty(): Boolean = id < 0
}
