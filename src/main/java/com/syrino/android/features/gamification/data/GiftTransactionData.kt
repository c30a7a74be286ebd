package com.syrino.android.features.gamification.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.TargetableData
import kotlin.jvm.JvmField

/**
 * One gift sent to the user: which gift, who sent it, when, and what it was sent for.
 */
class GiftTransactionData : JsonData()
{
    @SerializedName("id")                 @JvmField var id: Long = -1L
    /**
     * Nested objects start as fresh empty instances rather than null.
     */
    @SerializedName("gift_definition")    @JvmField var giftDefinition: GiftDefinitionData = GiftDefinitionData()
    @SerializedName("sender")             @JvmField var sender: MemberData = MemberData()
    @SerializedName("message")            @JvmField var message: String = ""
    @SerializedName("created_at")         @JvmField var createdAt: String = ""
    @SerializedName("context_targetable") @JvmField var contextTargetable: TargetableData = TargetableData()

    /**
     * A transaction is empty only while id keeps its -1 default, whatever the other fields hold.
     */
    override fun isEmpty(): Boolean = id < 0
}
