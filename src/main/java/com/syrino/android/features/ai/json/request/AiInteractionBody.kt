/*
 * Builds the JSON body that rates an AI interaction: the sentiment, the targetable's type string
 * and id, and optionally which interaction of it is meant.
 */
package com.syrino.android.features.ai.json.request

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.features.ai.constants.AiSentiment

/**
 * Gson request body rating one AI interaction about the targetable it was made for.
 */
data class AiInteractionBody(
    @SerializedName("sentiment") var sentiment: AiSentiment? = null,
    @SerializedName("targetable_type") var targetableType: String? = null,
    @SerializedName("targetable_id") var targetableId: Long? = null,
    @SerializedName("interaction_index") var interactionIndex: Int? = null
) {
    companion object {
        fun createForOpenAiInteraction(
            sentiment: AiSentiment,
            targetableType: TargetableType,
            targetableId: Long,
            interactionIndex: Int?
        ): AiInteractionBody {
            // The TargetableType is sent as its value string; a null interactionIndex stays null
            // in the body.
            return AiInteractionBody(sentiment, targetableType.value, targetableId, interactionIndex)
        }
    }
}
