package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.space.NetworkData

/**
 * A newly created network together with its host, whose user data carries the new session token.
 */
class CommunityCreationData : JsonData()
{
	@SerializedName("community") @JvmField var community: NetworkData = NetworkData()
	@SerializedName("user") @JvmField var user: UserData = UserData()

	/**
	 * Empty when either part is empty, so a caller has both the network and the host before using
	 * either.
	 */
	override fun isEmpty() = community.isEmpty() || user.isEmpty()
}
