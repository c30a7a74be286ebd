/*
 * Describes one text enhancement as a menu option. Its options list holds nested enhancements that
 * serve as its submenu.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.contracts.MenuOptionData
import kotlin.jvm.JvmField

class TextEnhancementTypeData : JsonData(), MenuOptionData
{
    @SerializedName("name")
    @JvmField
    var name = ""

    @SerializedName("enhancement_type")
    @JvmField
    var type = ""

    @SerializedName("options")
    @JvmField
    var options = emptyList<TextEnhancementTypeData>()

    override val displayName get() = name
    override val eventName: String get() = type
    override val subMenuOptions get() = options

    // && binds tighter than ||, so a blank name always means empty. A named entry is empty only
    // when its type is blank and it has no options.
    override fun isEmpty() =
            name.isBlank() || type.isBlank() && options.isEmpty()
}
