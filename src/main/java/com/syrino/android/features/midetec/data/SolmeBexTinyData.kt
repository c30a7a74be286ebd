/*
 * Gson fills these fields by their SerializedName keys, and the initialisers remain for keys the
 * JSON leaves out. SolmeBexData.toSolmeBexTiny builds one from a full space and copies
 * enabledFeatures into a new map. SolmeBexMicroWithRoleData extends it with a role and a colour.
 * Feature flags are read from enabledFeatures.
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
 * The few fields of a flex space that collections, menus and suggestions carry.
 */
open class SolmeBexTinyData : JsonData(), FeatureFlagContainer
{
    @SerializedName("id")                    @JvmField var id: Long = -1L
    @SerializedName("name")                  @JvmField var name: String = ""
    @SerializedName("avatar_url")            @JvmField var avatarUrl: String = ""
    @SerializedName("avatar_dark_mode_url")  @JvmField var avatarDarkModeUrl: String = ""
    @SerializedName("position")              @JvmField var position: Int = -1
    @SerializedName("spaces_collection_id")  @JvmField var collectionId: Long = -1L
    @SerializedName("is_member")             @JvmField var isMember: Boolean = false
    // Stays "public" when the payload has no privacy key.
    @SerializedName("privacy")               @JvmField var privacy: String = "public"
    @SerializedName("enabled_features")      @JvmField var enabledFeatures: MutableMap<String, Boolean> = mutableMapOf()

    // Both overloads look the flag up in enabledFeatures through getOrFallback; they differ only
    // in the flag type they take.
    override fun isFeatureFlagEnabled(featureFlag: FeatureFlag): Boolean = enabledFeatures.getOrFallback(featureFlag)
    override fun isFeatureFlagEnabled(featureFlag: TransitionalFeatureFlag): Boolean = enabledFeatures.getOrFallback(featureFlag)

    // A negative id marks data that was never filled in
    override fun isEmpty(): Boolean = id < 0
}
