/*
 * Turns a DraftChat into chat message request bodies, putting an uploaded asset and the text in
 * separate bodies.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.content.shared.data.DraftChat

/**
 * The private constructor makes create the only way to build these bodies.
 */
class ChatMessageBody private constructor()
{
    @SerializedName("asset_id")
    private var assetId: Long? = null

    @SerializedName("reply_to_id")
    var replyToId: Long? = null

    @SerializedName("text")
    var text: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("user_ids")
    var userIds: List<Long>? = null

    companion object
    {
        // Returns zero, one or two bodies: first an asset-only body when the draft has an uploaded
        // asset, then a text-only body from finalizeContent when it has content. An empty draft
        // gives an empty list.
        @JvmStatic
        fun create(draft: DraftChat): List<ChatMessageBody>
        {
            val chatMessageBodies = arrayListOf<ChatMessageBody>()

            if (draft.hasUploadedAsset)
            {
                chatMessageBodies.add(
                    ChatMessageBody().apply {
                        assetId = draft.newAsset.id
                    }
                )
            }

            if (draft.hasContent)
            {
                chatMessageBodies.add(
                    ChatMessageBody().apply {
                        text = draft.finalizeContent()
                    }
                )
            }

            return chatMessageBodies
        }
    }
}
