package com.syrino.android.features.chat.data

import com.google.gson.annotations.SerializedName

/**
 * The kind of a conversation, read from the "type" of its JSON. A private chat with more than two
 * members counts as a group chat; the space kinds are chats that belong to a space.
 */
enum class ConversationType {
  /**
   * Gson maps the "type" string to a constant by these names; a string that matches none reads as
   * null.
   */
  @SerializedName("private")
  PRIVATE,

  @SerializedName("flex_space")
  FLEX_SPACE,

  @SerializedName("live_space")
  LIVE_SPACE,

  @SerializedName("conversation_thread")
  CONVERSATION_THREAD,

  // The chat kinds a bundle's deep link opens (BundleConversationLinkHandler).
  @SerializedName("group")
  GROUP,

  @SerializedName("broadcast")
  BROADCAST,

  @SerializedName("pair")
  PAIR
}
