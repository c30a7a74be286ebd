/*
 * Holds the name forms of a silo sent by the server, and getSiloPart picks one form for a given
 * SiloPart. Emptiness depends only on the singular name, so a silo with only a plural name counts
 * as empty.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class SiloData : JsonData()
{
    @SerializedName("name")
    @JvmField
    var name = ""

    @SerializedName("plural_name")
    @JvmField
    var pluralName = ""

    @SerializedName("indefinite_article_name")
    @JvmField
    var indefiniteArticleName = ""

    @SerializedName("possessive_plural_name")
    @JvmField
    var possessivePluralName = ""

    fun getSiloPart(siloPart: SiloPart): String
    {
        // The when covers every SiloPart, so adding an enum value stops compilation until a branch
        // is added here.
        return when (siloPart)
        {
            SiloPart.SINGULAR -> name
            SiloPart.PLURAL -> pluralName
            SiloPart.INDEFINITE -> indefiniteArticleName
            SiloPart.POSSESSIVE -> possessivePluralName
        }
    }

    override fun isEmpty(): Boolean
    {
        return name.isEmpty()
    }

    enum class SiloPart
    {
        SINGULAR,
        PLURAL,
        INDEFINITE,
        POSSESSIVE,
    }
}
