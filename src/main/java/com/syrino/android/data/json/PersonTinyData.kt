/*
 * Smallest Gson person model, holding an id, names and an avatar URL, with a field-by-field copy()
 * and derived full-name strings.
 */
package com.syrino.android.data.json

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

open class PersonTinyData : JsonData()
{
	@SerializedName("id") @JvmField var id = -1L
	@SerializedName("name") @JvmField var name = ""
	@SerializedName("first_name") @JvmField var firstName = ""
	@SerializedName("last_name") @JvmField var lastName = ""
	@SerializedName("avatar_url") @JvmField var avatarUrl = ""

	open fun copy(): PersonTinyData
	{
		val person = PersonTinyData()
		person.id = this.id
		person.name = this.name
		person.firstName = this.firstName
		person.lastName = this.lastName
		person.avatarUrl = this.avatarUrl

		return person
	}

	/**
	 * Joins first and last name with a space, then trims, so firstName "Sam" with an empty
	 * lastName gives "Sam", and two empty names give an empty string.
	 */
	val fullName: String
		get() = TextUtils.join(" ", arrayOf(firstName, lastName)).trim()

	/**
	 * Same join and trim, with a line break between the names.
	 */
	val fullNameNewLine: String
		get() = TextUtils.join("\n", arrayOf(firstName, lastName)).trim()

	override fun isEmpty() = id <= -1

}
