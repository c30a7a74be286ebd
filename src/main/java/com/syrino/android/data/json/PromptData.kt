/*
 * Describes a prompt card parsed by Gson and shown as a carousel discovery item. Color fields stay
 * as strings and are turned into MNColor only when a getter is called. isCompleted checks the
 * prompt's item type against the current user and app state. An impression timer is started with
 * setStartImpressionTime, read with getImpressionDelta and reset with setEndImpression, using 0 to
 * mean "not started".
 */
package com.syrino.android.data.json

import android.annotation.SuppressLint

import com.google.gson.annotations.SerializedName
import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.constants.PromptItem
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.carousel.data.BaseDiscovery

class PromptData() : JsonData(), BaseDiscovery
{
    var animationShown: Boolean = false
    // 0 means no impression is running; any other value is the start time that getImpressionDelta
    // subtracts.
    private var startImpressionTime: Long = 0

    @SerializedName("id")                           @JvmField var id: String = ""
    @SerializedName("advertisement_id")             @JvmField var advertisementId: String = ""
    @SerializedName("type")                         @JvmField var type: String = "advertisement"
    @SerializedName("item")                         @JvmField var item: String = "introduction"
    @SerializedName("size")                         @JvmField var size: String = ""
    @SerializedName("image_style")                  @JvmField var imageStyle: String = ""
    @SerializedName("title")                        var title: String = ""
    @SerializedName("title_color")                  @JvmField var titleColorString: String = ""
    @SerializedName("text")                         @JvmField var text: String = ""
    @SerializedName("text_color")                   @JvmField var textColorString: String = ""
    @SerializedName("placeholder")                  @JvmField var placeholder: String = ""
    @SerializedName("completion_subtitle")          @JvmField var completionSubtitle: String = ""
    @SerializedName("completion_empty_subtitle")    @JvmField var completionEmptySubtitle: String = ""
    @SerializedName("invite_title")                 @JvmField var inviteTitle: String = ""
    @SerializedName("invite_description")           @JvmField var inviteDescription: String = ""
    @SerializedName("call_to_action_text")          @JvmField var callToActionText: String = ""
    @SerializedName("call_to_action_text_color")    @JvmField var callToActionTextColorString: String = ""
    @SerializedName("call_to_action_color")         @JvmField var callToActionColorString: String = ""
    @SerializedName("call_to_action_style")         @JvmField var callToActionStyle: String = "text"
    @SerializedName("link")                         @JvmField var link: String = ""
    @SerializedName("more_link")                    @JvmField var moreLink: String = ""
    @SerializedName("header_image_url")             @JvmField var headerImageURL: String = ""
    @SerializedName("header_background_color")      @JvmField var headerColorString: String = ""
    @SerializedName("medal_image_url")              @JvmField var medalImageURL: String = ""
    @SerializedName("background_color")             @JvmField var backgroundColorString: String = ""
    @SerializedName("items")                        @JvmField var items: MutableList<SearchResultData> = ArrayList()
    // Has no SerializedName, so Gson maps it by its own name; it stays empty when the key is
    // absent.
    var suggestedMembers: MutableList<MemberData> = ArrayList()

    // Returns the same list instance as items, not a copy, so changes through either name affect
    // both.
    val promptItems: MutableList<SearchResultData>
        get() = items

    override fun getLabel() : MNString
    {
       return getTitleWithFallback()
    }

    override fun getMoreLink(): String = moreLink

    // Blank titles, including whitespace-only ones such as "  ", fall back to the supplied text,
    // which defaults to the prompt default title resource.
    fun getTitleWithFallback(fallback: MNString = MNString.fromStringRes(R.string.prompt_default_title)): MNString
    {
        return when
        {
            title.isBlank() -> fallback
            else -> MNString.fromString(title)
        }
    }

    fun getBackgroundColor() = MNColor.fromString(backgroundColorString)
    fun getCallToActionColor() = MNColor.fromString(callToActionColorString)
    fun getCallToActionTextColor() = MNColor.fromString(callToActionTextColorString)
    fun getHeaderColor() = MNColor.fromString(headerColorString)
    // Subtracts the stored start from the current server time. For example, a start of 10000 and a
    // server time of 12500 give 2500. The result is 0 while no start is recorded.
    fun getImpressionDelta(): Long
    {
        return when {
            startImpressionTime != 0L -> TimeKeeper.getInstance().getServerTimeMillis() - startImpressionTime
            else -> 0L
        }
    }
    fun getItemTypeText() = PromptItem.getDisplayString(item)
    fun getTextColor() = MNColor.fromString(textColorString)
    fun getTitleColor() = MNColor.fromString(titleColorString)

    fun hasHeaderColor() = headerColorString.isNotBlank()
    fun hasHeaderImage() = headerImageURL.isNotBlank()
    override fun hasMore() = moreLink.isNotBlank()

    // Only a truly empty id counts as empty; a whitespace-only id does not.
    override fun isEmpty() = id.isEmpty()

    @SuppressLint("WrongConstant")
    fun isAnyCTAStyle(vararg styles: String) = callToActionStyle.isEqualAny(*styles)

    @SuppressLint("WrongConstant")
    fun isAnyItemType(vararg types: String) = item.isEqualAny(*types)

    @SuppressLint("WrongConstant")
    fun isAnyType(vararg types: String) = type.isEqualAny(*types)

    // Each known item type is checked against live state of the current user or app config. Any
    // unknown item type is never complete.
    fun isCompleted(): Boolean
    {
        return when (item)
        {
            "avatar" -> !User.current().isDefaultAvatar
            "bio" -> User.current().miniBio.isNotBlank()
            "notifications" -> AppConfig.hasDeviceToken
            "introduction" -> User.current().introductionText.isNotBlank()
            "location" -> User.current().hasRealLocation()
            "segment" ->
            {
                // Finds the user's custom field whose id matches the network's primary custom
                // field. The prompt is complete only if that field has at least one segment item.
                // A missing field or null segments yields false.
                User.current().customFields
                    .firstOrNull { it.id == Network.current().primaryCustomField.id }
                    ?.segments
                    ?.items
                    ?.isNotEmpty()
                    ?: false
            }
            else -> false
        }
    }

    // These are exact matches, so any other size value is neither large nor small.
    fun isLargeSize() = size == "large"
    fun isSmallSize() = size == "small"

    fun setEndImpression() { startImpressionTime = 0 }
    // Only the first start is kept. Later calls are ignored until setEndImpression resets the
    // value to 0. Passing 0 leaves the timer unstarted.
    fun setStartImpressionTime(impressionTime: Long)
    {
        if (startImpressionTime == 0L)
        {
            startImpressionTime = impressionTime
        }
    }
}
