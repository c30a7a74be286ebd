/*
 * Gson model of a person that layers profile details over PersonTinyData, with helpers that
 * compare its id against User.current(), duplicate it and print it. copy() builds a fresh
 * PersonThinData field by field, so calling it on a subclass such as MemberThinData returns only
 * the fields declared here and in PersonTinyData.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.toFancyString

open class PersonThinData : PersonTinyData()
{
	@SerializedName("has_guessed_location") @JvmField var hasGuessedLocation = false
	/**
	 * Nested person of the same type; stays null when the JSON has no referred_by_user key.
	 */
	@SerializedName("referred_by_user") @JvmField var referredByUser: PersonThinData? = null
	@SerializedName("created_at") @JvmField var createdAt = ""
	@SerializedName("updated_at") @JvmField var updatedAt = ""
	@SerializedName("location") @JvmField var location = ""
	@SerializedName("is_default_avatar") @JvmField var isDefaultAvatar = true
	@SerializedName("avatar_id") @JvmField var avatarId = -1L
	@SerializedName("canned_background_image_id") @JvmField var cannedBackgroundImageId = ""
	@SerializedName("background_image_url") @JvmField var backgroundImageUrl = ""
	@SerializedName("short_bio") @JvmField var miniBio = ""
	@SerializedName("primary_segment") @JvmField var segment: SegmentData = SegmentData()
	@SerializedName("membership") @JvmField var membership: MembershipData = MembershipData()
	@SerializedName("enabled_features") @JvmField var enabledFeatures: MemberEnabledFeaturesData = MemberEnabledFeaturesData()

	/**
	 * Any negative id, including the default -1, marks the person empty.
	 */
	override fun isEmpty(): Boolean = id < 0

	/**
	 * Reads User.current() on every call, so the answer follows whichever user is current at that
	 * moment.
	 */
	fun isCurrentUser(): Boolean
	{
		return id == User.current().id
	}

	fun isNotCurrentUser(): Boolean
	{
		return id != User.current().id
	}

	/**
	 * membership, enabledFeatures and referredByUser are assigned by reference, so the copy shares
	 * those objects with the source; segment goes through its own copy() instead.
	 */
	override fun copy(): PersonThinData
	{
		val person = PersonThinData()
		person.id = this.id
		person.createdAt = this.createdAt
		person.updatedAt = this.updatedAt
		person.firstName = this.firstName
		person.lastName = this.lastName
		person.referredByUser = this.referredByUser
		person.location = this.location
		person.hasGuessedLocation = this.hasGuessedLocation
		person.isDefaultAvatar = this.isDefaultAvatar
		person.avatarUrl = this.avatarUrl
		person.avatarId = this.avatarId
		person.cannedBackgroundImageId = this.cannedBackgroundImageId
		person.backgroundImageUrl = this.backgroundImageUrl
		person.miniBio = this.miniBio
		person.segment = this.segment.copy()
		person.membership = this.membership
		person.enabledFeatures = this.enabledFeatures

		return person
	}

	override fun toString(): String
	{
		// A linked map keeps the ID, First, Last order when the map is handed to toFancyString.
		val data = linkedMapOf<String, Any>()
		data["ID"] = this.id
		data["First"] = this.firstName
		data["Last"] = this.lastName

		return this.toFancyString(data)
	}
}
