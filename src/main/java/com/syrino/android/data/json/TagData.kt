/*
 * Holds a post tag as Gson reads it and answers feature-flag queries from its enabled_features
 * map. Defaults of -1 and empty strings stand for absent values, and isEmpty tests only the id.
 * fromSpace builds a tag through Space.toTagData, or returns an empty one when there is no space.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.FeatureFlagContainer
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.extensions.getOrFallback

/**
 * A tag on a post: the network, a space or a placeholder such as "Question", told apart by type.
 */
class TagData : JsonData(), FeatureFlagContainer
{
	@SerializedName("id") @JvmField var id: Long = -1
	@SerializedName("type") @JvmField var type: String = ""
	@SerializedName("name") @JvmField var name: String = ""
	@SerializedName("avatar_url") @JvmField var avatarUrl: String = ""
	@SerializedName("privacy") @JvmField var privacy: String = ""
	@SerializedName("visible") @JvmField var isVisible: Boolean = false
	@SerializedName("can_create_content") @JvmField var canCreateContent: Boolean = false
	@SerializedName("theme") @JvmField var theme: ThemeData = ThemeData()
	@SerializedName("enabled_features") @JvmField var enabledFeatures: MutableMap<String, Boolean> = mutableMapOf()

	// With <= rather than ==, any negative id marks the tag as empty, not only the -1 default.
	override fun isEmpty() = id <= -1

	// Both overloads read the same map, so how a key missing from enabled_features is resolved is
	// left to getOrFallback.
	override fun isFeatureFlagEnabled(featureFlag: FeatureFlag): Boolean = enabledFeatures.getOrFallback(featureFlag)
	override fun isFeatureFlagEnabled(featureFlag: TransitionalFeatureFlag): Boolean = enabledFeatures.getOrFallback(featureFlag)

	companion object
	{
		/**
		 * No space gives an empty tag.
		 */
		@JvmStatic
		fun fromSpace(space: Space?): TagData = space?.toTagData() ?: TagData()
	}
}
