/*
 * Converts app data models to and from JSON strings through one shared Gson instance, built once
 * with custom adapters for Uri, PostData, the MN callback types and FileInfo. Most methods are
 * thin wrappers that call toJson or fromJson on that instance with a fixed class, or with a
 * TypeToken for the generic maps. The map readers turn a null parse result into an empty map, and
 * deserializeInto turns a syntax error into null. Most single-model readers pass the Gson result
 * and any parse exception straight to the caller. deserializeAndSanitizeStringMap builds on
 * deserializeStringMap, so the two must keep the same Long-keyed format.
 */
package com.syrino.android.presenters.utils

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNActionInstanceCreator
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNBiConsumerInstanceCreator
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNConsumerInstanceCreator
import com.syrino.android.app.callbacks.MNQuadConsumer
import com.syrino.android.app.callbacks.MNQuadConsumerInstanceCreator
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.callbacks.MNTriConsumerInstanceCreator
import com.syrino.android.app.navigation.data.StickyNavigationDestination
import com.syrino.android.data.json.CommentVideoTranscodingFinishedData
import com.syrino.android.data.json.ErrorData
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.data.json.NotificationData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.PresenceData
import com.syrino.android.data.json.PrivateChatUpdateData
import com.syrino.android.data.json.VideoThumbnailCapturedData
import com.syrino.android.data.json.VideoTranscodingFinishedData
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.data.json.body.TrackingModuleBody
import com.syrino.android.data.json.body.TypingEventBody
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ChatRemovedData
import com.syrino.android.data.json.chat.ChatUnreadCountData
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.data.json.webui.JSVideoSourceData
import com.syrino.android.data.json.webui.payloads.ReturnToAppCalendarData
import com.syrino.android.extensions.fromJsonSafe
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.indicators.data.NewCourseworkEventData
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.live.data.LiveVideoAttendeeUpdateData
import com.syrino.android.features.live.data.LiveVideoUpdateData
import com.syrino.android.features.media.data.FileInfo
import com.syrino.android.features.quiz.data.QuizUpdatedData
import com.syrino.android.features.web3.connection.model.SiweMessage
import com.syrino.android.features.talrinor.models.json.data.TalriNorItemUpdateData
import com.syrino.android.models.utils.FixedSizeHashMap
import com.syrino.android.presenters.network.FileInfoInstanceCreator
import com.syrino.android.presenters.network.PostDataSerializer
import java.lang.reflect.Type
import kotlin.jvm.JvmStatic
import org.apache.commons.lang3.builder.ToStringBuilder
import timber.log.Timber

/**
 * Helper class for handling the serialization/deserialization of data types that must be stuffed into a string
 * (like Strings, ints, etc).
 */
object JsonConverter {
    /**
     * Built when the object is first accessed and reused by every method, so an adapter registered
     * here changes how every wrapper below reads and writes. The Uri adapter uses hierarchy
     * registration, so it also matches runtime subclasses of Uri; the others match only their
     * exact class.
     */
    private val sGson = GsonBuilder()
            .registerTypeHierarchyAdapter(Uri::class.java, UriTypeHierarchyAdapter()) // this is how you make custom converters!
            .registerTypeAdapter(PostData::class.java, PostDataSerializer()) // this is how you make custom converters!
            .registerTypeAdapter(MNAction::class.java, MNActionInstanceCreator())
            .registerTypeAdapter(MNConsumer::class.java, MNConsumerInstanceCreator())
            .registerTypeAdapter(MNBiConsumer::class.java, MNBiConsumerInstanceCreator())
            .registerTypeAdapter(MNTriConsumer::class.java, MNTriConsumerInstanceCreator())
            .registerTypeAdapter(MNQuadConsumer::class.java, MNQuadConsumerInstanceCreator())
            .registerTypeAdapter(FileInfo::class.java, FileInfoInstanceCreator())
            .create()

    /**
     * Writes a Uri as a bare JSON string and reads it back with Uri.parse, so a value round-trips
     * through its toString form rather than through reflective field output.
     */
    class UriTypeHierarchyAdapter : JsonDeserializer<Uri>, JsonSerializer<Uri> {
        @Throws(JsonParseException::class)
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Uri {
            // asString expects a JSON primitive; a JSON object here makes the call throw instead
            // of returning a Uri.
            return Uri.parse(json.asString)
        }

        override fun serialize(src: Uri, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            return JsonPrimitive(src.toString())
        }
    }

    /**
     * Deserialize map of Longs to Strings, skipping null keys and replacing null values with empty strings.
     */
    @JvmStatic
    fun deserializeAndSanitizeStringMap(jsonString: String?): Map<Long, String> {
        // A linked map keeps entries in the order the parsed map yields them.
        val tokens = linkedMapOf<Long, String>()
        // A null or empty input string yields an empty map from deserializeStringMap, so the
        // result is empty too.
        deserializeStringMap(jsonString).forEach { (communityId, token) ->
            communityId?.let {
                // Example: the JSON {"7":null,"9":"abc"} becomes {7="", 9="abc"}; an entry whose
                // key came back null is dropped by the let above.
                tokens[communityId] = token.orEmpty()
            }
        }
        return tokens
    }

    /**
     * Serialize/deserialize boolean map of Longs to Booleans.
     */
    @JvmStatic
    fun serializeBooleanMap(data: Map<Long, Boolean>?): String {
        // Long keys are written as JSON object names, so {3=true} becomes {"3":true}; a null map
        // becomes the text null.
        return sGson.toJson(data)
    }

    @JvmStatic
    fun deserializeBooleanMap(jsonString: String?): Map<Long, Boolean> {
        // The anonymous TypeToken subclass keeps the Long and Boolean type arguments that erasure
        // would lose, so names are parsed back into Long keys; null or empty input gives null,
        // which the elvis replaces with an empty map.
        return sGson.fromJson(jsonString, object : TypeToken<Map<Long, Boolean>>(){}.type) ?: hashMapOf()
    }

    /**
     * Serialize a SIWE message.
     */
    fun serializeSiweMessage(siweMessage: SiweMessage): String {
        return sGson.toJson(siweMessage)
    }

    /**
     * Converts an object into JSON and returns its String representation. This is helpful for
     * debugging purposes where the ToString() of the class is not overloaded to give a more
     * informative representation of all fields and values.
     */
    @JvmStatic
    fun toDebugString(data: Any?): String {
        try {
            // data may be null, in which case Gson returns the text null rather than throwing.
            return sGson.toJson(data)
        } catch(e: Exception) {
            Timber.d(e)
            // Logs the failure at debug level, then lists the object's fields via reflection, so a
            // debug string is still produced when Gson cannot serialize the object.
            return ToStringBuilder.reflectionToString(data)
        }
    }

    /**
     * Parses a JSON string into the given class.
     * If it fails to parse the string, this method returns null.
     */
    @JvmStatic
    fun <T> deserializeInto(jsonString: String, classType: Class<T>): T? {
        // Only JsonSyntaxException is caught, so other exception types propagate to the caller; an
        // empty string gives null without any exception.
        return try {
            sGson.fromJson(jsonString, classType)
        } catch (e: JsonSyntaxException) {
            // The log line includes the full input string and the simple class name.
            Timber.d("Failed parsing String '" + jsonString + "' into " + classType.getSimpleName())
            null
        }
    }

    /**
     * Serialize/deserialize the data model for tracking module data.
     */
    @JvmStatic
    fun serializeUTMMap(utmMap: FixedSizeHashMap<Long, TrackingModuleBody>?): String {
        // Uses the same Long-key encoding as the boolean map, with each TrackingModuleBody written
        // as a nested object.
        return sGson.toJson(utmMap)
    }

    @JvmStatic
    fun deserializeUTMMap(jsonString: String?): FixedSizeHashMap<Long, TrackingModuleBody> {
        // Parses into the concrete FixedSizeHashMap type named in the TypeToken; a null result
        // from null or empty input falls back to a newly constructed empty FixedSizeHashMap.
        return sGson.fromJson(jsonString, object : TypeToken<FixedSizeHashMap<Long, TrackingModuleBody>>(){}.type) ?: FixedSizeHashMap()
    }

    /**
     * Serialize the phone contact data models.
     */
    @JvmStatic
    fun serializePhoneContacts(contacts: List<ContactBody>?): String {
        // A null list serializes to the text null, not to an empty array.
        return sGson.toJson(contacts)
    }

    /**
     * Serialize/deserialize the data model for typing event bodies.
     */
    @JvmStatic
    fun serializeTypingData(typingData: TypingEventBody): String {
        // Writes the outgoing body type; the reader below parses a different class,
        // TypingEventData.
        return sGson.toJson(typingData)
    }

    @JvmStatic
    fun deserializeTypingData(jsonString: String?): TypingEventData {
        // There is no try/catch, so malformed JSON reaches the caller as JsonSyntaxException,
        // unlike in deserializeInto.
        return sGson.fromJson(jsonString, TypingEventData::class.java)
    }

    /**
     * Deserialize a message data wrapper
     */
    @JvmStatic
    fun deserializeMessageData(jsonString: String?): ChatMessageData {
        return sGson.fromJson(jsonString, ChatMessageData::class.java)
    }

    /**
     * Deserialize presence data
     */
    @JvmStatic
    fun deserializePresenceData(jsonString: String?): PresenceData {
        return sGson.fromJson(jsonString, PresenceData::class.java)
    }

    /**
     * Deserialize an error message
     */
    @JvmStatic
    fun deserializeErrorMessage(jsonString: String?): ErrorData {
        return sGson.fromJson(jsonString, ErrorData::class.java)
    }

    /**
     * Serialize/deserialize a draft quick post
     */
    @JvmStatic
    fun serializeDraftQuickPost(draft: DraftQuickPost?): String {
        // A null draft is written as the text null.
        return sGson.toJson(draft)
    }

    @JvmStatic
    fun deserializeDraftQuickPost(jsonString: String?): DraftQuickPost? {
        // Goes through the fromJsonSafe extension rather than fromJson directly, and the return
        // type allows null.
        return sGson.fromJsonSafe(jsonString, DraftQuickPost::class.java)
    }

    /**
     * Deserialize a JSVideoSourceData
     */
    @JvmStatic
    fun deserializeVideoSourceData(jsonString: String?): JSVideoSourceData {
        return sGson.fromJson(jsonString, JSVideoSourceData::class.java)
    }

    /**
     * Serialize/deserialize a StickyNavigationDestination.
     */
    @JvmStatic
    fun serializeStickyNavigationDestination(destinationData: StickyNavigationDestination): String {
        return sGson.toJson(destinationData)
    }

    @JvmStatic
    fun deserializeStickyNavigationDestination(jsonString: String?): StickyNavigationDestination? {
        // Follows the same nullable pattern as deserializeDraftQuickPost.
        return sGson.fromJsonSafe(jsonString, StickyNavigationDestination::class.java)
    }

    /**
     * Counterpart of deserializeStringMap; keys become JSON object names, so {4="t"} is written as
     * {"4":"t"}.
     */
    @JvmStatic
    fun serializeStringMap(tokens: Map<Long, String>?,): String = sGson.toJson(tokens)

    /**
     * Feeds deserializeAndSanitizeStringMap. Null or empty input gives an empty HashMap through
     * the elvis, while null values inside the JSON are passed through unchanged.
     */
    @JvmStatic
    fun deserializeStringMap(jsonString: String?): Map<Long, String> =
        sGson.fromJson(jsonString, object : TypeToken<Map<Long, String>>() {}.type) ?: hashMapOf()

    /**
     * Like the other single-class readers below, this calls fromJson with a fixed class and lets
     * parse exceptions reach the caller.
     */
    fun deserializeNotificationDataMap(jsonString: String?): NotificationData =
        sGson.fromJson(jsonString, NotificationData::class.java)

    fun deserializeNotificationUnreadCountMap(jsonString: String?): ChatUnreadCountData =
        sGson.fromJson(jsonString, ChatUnreadCountData::class.java)

    @JvmStatic
    fun deserializePrivateChatUpdatedData(jsonString: String?): PrivateChatUpdateData =
        sGson.fromJson(jsonString, PrivateChatUpdateData::class.java)


    fun deserializeInviteRequestUpdate(jsonString: String?): InviteRequestUpdateData =
        sGson.fromJson(jsonString, InviteRequestUpdateData::class.java)

    fun deserializeFeedUpdateData(jsonString: String?): FeedUpdateData =
        sGson.fromJson(jsonString, FeedUpdateData::class.java)

    fun deserializeQuizUpdateData(jsonString: String?): QuizUpdatedData =
        sGson.fromJson(jsonString, QuizUpdatedData::class.java)

    @JvmStatic
    fun deserializeMessageRemovedData(jsonString: String?): ChatRemovedData =
        sGson.fromJson(jsonString, ChatRemovedData::class.java)

    fun deserializeCommentVideoTranscodingFinishedData(jsonString: String?): CommentVideoTranscodingFinishedData =
        sGson.fromJson(jsonString, CommentVideoTranscodingFinishedData::class.java)

    fun deserializeVideoTranscodingFinishedData(jsonString: String?): VideoTranscodingFinishedData =
        sGson.fromJson(jsonString, VideoTranscodingFinishedData::class.java)

    /**
     * The return type is nullable, so a null result from null or empty input reaches callers as
     * null.
     */
    fun deserializeCourseWorkData(jsonString: String?): NewCourseworkEventData? =
        sGson.fromJson(jsonString, NewCourseworkEventData::class.java)

    fun deserializeLiveVideoUpdateData(jsonString: String?): LiveVideoUpdateData =
        sGson.fromJson(jsonString, LiveVideoUpdateData::class.java)

    fun deserializeLiveSpaceData(jsonString: String?): LiveSpaceData =
        sGson.fromJson(jsonString, LiveSpaceData::class.java)

    fun deserializeLiveVideoAttendeeUpdateData(jsonString: String?): LiveVideoAttendeeUpdateData =
        sGson.fromJson(jsonString, LiveVideoAttendeeUpdateData::class.java)

    fun deserializeRtaCalendarData(jsonString: String?): ReturnToAppCalendarData =
        sGson.fromJson(jsonString, ReturnToAppCalendarData::class.java)

    fun deserializeVideoThumbnailCapturedData(jsonString: String?): VideoThumbnailCapturedData =
            sGson.fromJson(jsonString, VideoThumbnailCapturedData::class.java)

    /**
     * Parses through the shared instance, so any field whose type has an adapter registered above
     * is read with that adapter.
     */
    fun deserializeTalriNorItemUpdateData(jsonString: String?): TalriNorItemUpdateData =
        sGson.fromJson(jsonString, TalriNorItemUpdateData::class.java)
}
