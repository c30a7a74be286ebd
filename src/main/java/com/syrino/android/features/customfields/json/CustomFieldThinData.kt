package com.syrino.android.features.customfields.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

/**
 * A custom field named by id and title only, as the network data carries its primary one.
 */
class CustomFieldThinData : JsonData()
{
    @SerializedName("id")    @JvmField var id: Long = -1L
    @SerializedName("title") @JvmField var title: String = ""

    /**
     * A negative id, such as the -1 default, counts as empty.
     */
    override fun isEmpty(): Boolean = id < 0
}
