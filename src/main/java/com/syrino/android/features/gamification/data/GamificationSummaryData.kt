package com.syrino.android.features.gamification.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

/**
 * A member's points balance and how many of each gift they have received, keyed by gift
 * definition id.
 */
class GamificationSummaryData : JsonData()
{
    @SerializedName("points_balance")               @JvmField var pointsBalance: Int = 0
    @SerializedName("gift_count_by_definition_id")  @JvmField var giftCountByDefinitionId: Map<Long, Int> = emptyMap()

    /**
     * A summary never counts as empty. A zero balance with no gifts is still a valid summary to
     * show.
     */
    override fun isEmpty(): Boolean = false
}
