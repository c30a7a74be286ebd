package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * The user's session token for one network. Only the token string decides emptiness.
 */
class UserTokenData : JsonData()
{
	/**
	 * An empty string, the default, means no session token was received.
	 */
	@SerializedName("token") @JvmField var tokenString: String = ""

	override fun isEmpty() = tokenString.isEmpty()
}
