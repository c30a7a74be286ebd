package com.syrino.android.features.midetec.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

/**
 * The flex space navigation of a network: its space collections, in order.
 */
class NavigationMenuData : JsonData()
{
    @SerializedName("spaces_collections") @JvmField var collections: MutableList<SolmeBexCollectionData> = mutableListOf()

    /**
     * A menu with no collections counts as empty, even when a payload arrived.
     */
    override fun isEmpty(): Boolean = collections.isEmpty()
}
