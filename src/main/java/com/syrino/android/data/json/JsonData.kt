/*
 * Base for Gson-mapped payloads: each subclass defines what empty means, isNotEmpty negates it,
 * toDebugString goes through JsonConverter, and equality compares fields by reflection.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.presenters.utils.JsonConverter
import org.apache.commons.lang3.builder.EqualsBuilder
import java.io.Serializable

abstract class JsonData : Serializable
{
    // The JSON key is format, not thickness.
    @SerializedName("format")
    var thickness: String = "tiny"

    abstract fun isEmpty(): Boolean

    fun isNotEmpty(): Boolean = isEmpty().not()

    fun toDebugString() = JsonConverter.toDebugString(this)

    override fun equals(other: Any?): Boolean
    {
        return when
        {
            javaClass.isInstance(other) ->
            {
                // Equal only when other is an instance of this object's class; reflectionEquals
                // then compares the fields.
                EqualsBuilder.reflectionEquals(this, javaClass.cast(other))
            }

            else -> false
        }
    }

    companion object
    {
        const val DEFAULT_INT: Int = -1
        const val DEFAULT_LONG: Long = -1L
        const val DEFAULT_FLOAT: Float = -1f
        const val DEFAULT_DOUBLE: Double = -1.0
        const val DEFAULT_STRING: String = ""
    }
}
