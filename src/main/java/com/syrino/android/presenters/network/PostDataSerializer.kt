/*
 * Chooses the concrete class Gson maps PostData to from its type field: "event" and "event_page"
 * go to EventData, and anything else goes to plain PostData. Each branch calls a fresh Gson with
 * no adapters registered, not the passed context, so this adapter is not invoked again for the
 * nested conversion.
 */
package com.syrino.android.presenters.network

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.PostData
import java.lang.reflect.Type

class PostDataSerializer : JsonSerializer<PostData>, JsonDeserializer<PostData>
{
    override fun deserialize(json : JsonElement?,
        typeOfT : Type?, context : JsonDeserializationContext?) : PostData
    {
        // A null element yields a default PostData rather than null.
        return if (json == null)
        {
            PostData()
        }
        else if (json.asJsonObject.get("type")?.asString == "event")
        {
            Gson().fromJson(json.asJsonObject, EventData::class.java)
        }
        else if (json.asJsonObject.get("type")?.asString == "event_page")
        {
            Gson().fromJson(json.asJsonObject, EventData::class.java)
        }
        else
        {
            Gson().fromJson(json.asJsonObject, PostData::class.java)
        }
    }

    override fun serialize(src : PostData?,
        typeOfSrc : Type?,
        context : JsonSerializationContext?) : JsonElement
    {
        // A null source still produces a JSON object, built from a default PostData.
        return if (src == null)
        {
            // return an empty PostData just so we're not sending a null data object.
            Gson().toJsonTree(PostData())
        }
        else if (src.type == "event")
        {
            // Uses EventData as the declared type, so the same two type values are used here as in
            // deserialize.
            Gson().toJsonTree(src, EventData::class.java)
        }
        else if (src.type == "event_page")
        {
            Gson().toJsonTree(src, EventData::class.java)
        }
        else
        {
            Gson().toJsonTree(src)
        }
    }
}
