/*
 * Groups search results under an id, label and link, built either from JSON or by the two
 * factories. isEmpty looks only at items, so a labelled group with no results still counts as
 * empty.
 */
package com.syrino.android.data.json

import android.content.Context
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class DiscoveryGroupData : JsonData() {
    @SerializedName("id")
    @JvmField
    var id = ""

    @SerializedName("label")
    @JvmField
    var label = ""

    @SerializedName("more_link")
    @JvmField
    var moreLink = ""

    @SerializedName("items")
    @JvmField
    var items: List<@JvmSuppressWildcards SearchResultData> = emptyList()

    override fun isEmpty() = items.isEmpty()

    companion object {
        @JvmStatic
        fun createFromMembers(members: List<MemberData>): DiscoveryGroupData {
            val data = DiscoveryGroupData()

            // Each member becomes its own result with only user set; id, label and moreLink stay
            // empty, and an empty member list gives an empty group.
            data.items = members.map { member ->
                SearchResultData().also {
                    it.user = member
                }
            }

            return data
        }

        fun createFromPrompt(
            context: Context,
            prompt: PromptData,
        ): DiscoveryGroupData {
            val data = DiscoveryGroupData()

            data.id = prompt.id
            data.label = prompt.label.get(context)
            data.moreLink = prompt.moreLink
            data.items = prompt.items

            return data
        }
    }
}
