package com.syrino.android.presenters.network

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.data.json.SearchResultData
import java.lang.reflect.Type

/**
 * Reads a Space from JSON shaped like a search result.
 */
class SpaceDeserializer : JsonDeserializer<Space>
{
    override fun deserialize(json : JsonElement?,
        typeOfT : Type?, context : JsonDeserializationContext?) : Space
    {
        // A space comes under the key of its kind (flex_space, segment, live_space, network), as in
        // a search result, which makes the Space of that kind.
        return if (json == null || context == null)
        {
            // Missing JSON or context gives Space.EMPTY instead of an exception.
            Space.EMPTY
        }
        else
        {
            // Read as SearchResultData, not Space, so this deserializer is not called again on the
            // same element.
            context.deserialize<SearchResultData>(json, SearchResultData::class.java).toSpace()
        }
    }
}
