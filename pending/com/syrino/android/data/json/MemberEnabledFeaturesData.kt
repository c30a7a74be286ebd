package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Features switched on or off for one member.
 */
class MemberEnabledFeaturesData : Serializable
{
	// Defaults to true when the key is absent, so a member without the setting can be messaged.
	@SerializedName("private_chat") @JvmField var privateChat = true
}
