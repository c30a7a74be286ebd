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
	// Like privateChat, these defaults stand whenever the key is absent, so muted conversations
	// show and GIFs autoplay unless the server says otherwise.
	@SerializedName("show_only_private_conversations") @JvmField var showOnlyPrivateConversations = false
	@SerializedName("show_muted_conversations") @JvmField var showMutedConversations = true
	@SerializedName("enable_gif_autoplay") @JvmField var enableGifAutoplay = true
}
