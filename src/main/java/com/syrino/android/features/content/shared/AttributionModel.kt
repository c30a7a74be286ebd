/*
 * Holds what an attribution row shows (up to three avatar URLs, title, subtitle, tag, badge,
 * style) plus its click handlers, and fills these from a post card, a comment or a member. Each
 * companion factory makes a fresh model and runs the matching update method, so no earlier state
 * carries over. The update, with- and set- methods return this same instance so calls can be
 * chained. The signal methods forward clicks to the stored handlers, and the two consumer handlers
 * receive this model.
 */
package com.syrino.android.features.content.shared

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.getAttributionTitle
import com.syrino.android.extensions.getAttributionTitleWithFallback
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import org.apache.commons.lang3.StringUtils

@StabilityInferred(parameters = 0)
class AttributionModel : BaseComponentModel<AttributionModel>()
{
    /**
     * Inside this class only the COMMENT_ values are ever picked, by updateFromComment; every
     * other value comes through withStyle, and the default is FEED_LIGHT.
     */
    enum class Style
    {
        FEED_LIGHT,
        FEED_DARK,
        FEED_THEME,
        DETAIL_LIGHT,
        DETAIL_LIGHT_NO_MARGINS,
        DETAIL_DARK,
        DETAIL_THEME,
        COMMENT_LIGHT,
        COMMENT_DARK,
        COMMENT_THEME,
        MEMBER_LIST
    }

    /**
     * Replaced only by the update methods; hasMemberObject reports whether it is non-empty rather
     * than whether it was assigned.
     */
    var memberObject = MemberData()
        private set
    /**
     * The image URLs start empty, and the has-image checks treat a blank URL as no image.
     */
    var imageUrl = ""
    var badge: BadgeModel? = null
    var secondImageUrl = ""
    var thirdImageUrl = ""
    var titleText: MNString = MNString.EMPTY
    var subTitleText: MNString = MNString.EMPTY
    var tagText: MNString = MNString.EMPTY
    /** Java sees only the chaining setStyle (withStyle); Kotlin assigns the property. */
    var style = Style.FEED_LIGHT
        @JvmSynthetic set
    var shouldShowMoreMenuButton: Boolean = false

    /**
     * JvmField lets Java read and write these handlers directly; the set- methods below are the
     * chaining form.
     */
    @JvmField var onSubtitleClickListener: MNConsumer<AttributionModel>? = null
    @JvmField var onAvatarAndTitleClickListener: MNConsumer<AttributionModel>? = null
    @JvmField var onMoreMenuButtonClickListener: MNAction? = null

    val hasBadge: Boolean
        get() = this.badge != null

    fun hasAvatarAndTitleClickListener(): Boolean
    {
        return onAvatarAndTitleClickListener != null
    }

    fun hasImage(): Boolean
    {
        return StringUtils.isNotBlank(imageUrl)
    }

    fun hasMemberObject(): Boolean
    {
        return memberObject.isNotEmpty()
    }

    fun hasSecondImage(): Boolean
    {
        return StringUtils.isNotBlank(secondImageUrl)
    }

    fun hasSubTitleText(): Boolean
    {
        return subTitleText.isNotBlank()
    }

    fun hasTagText(): Boolean
    {
        return tagText.isNotBlank()
    }

    fun hasThirdImage(): Boolean
    {
        return StringUtils.isNotBlank(thirdImageUrl)
    }

    fun hasTitleText(): Boolean
    {
        return titleText.isNotBlank()
    }

    /**
     * Fills the slots in order from the front of the list. For example, five URLs fill all three
     * slots and ignore the last two. Two URLs set the first two slots and leave the third slot as
     * it was. An empty list changes nothing.
     */
    fun setImageUrls(urls: List<String>): AttributionModel
    {
        // At most three image slots are filled
        val urlsToDisplay = 3.coerceAtMost(urls.size)
        when (urlsToDisplay)
        {
            3 ->
            {
                thirdImageUrl = urls[2]
                secondImageUrl = urls[1]
                imageUrl = urls[0]
            }
            2 ->
            {
                secondImageUrl = urls[1]
                imageUrl = urls[0]
            }
            1 -> imageUrl = urls[0]
        }

        return this
    }

    fun setOnAvatarAndTitleClickListener(handler: MNConsumer<AttributionModel>): AttributionModel
    {
        onAvatarAndTitleClickListener = handler

        return this
    }

    fun setOnMoreMenuButtonClickListener(handler: MNAction): AttributionModel
    {
        onMoreMenuButtonClickListener = handler

        return this
    }

    fun setOnSubtitleClickListener(handler: MNConsumer<AttributionModel>): AttributionModel
    {
        onSubtitleClickListener = handler

        return this
    }

    /**
     * Hands this model to the handler through MNCallback.safeInvoke, as signalSubtitleClick does.
     */
    fun signalAvatarAndTitleClick()
    {
        MNCallback.safeInvoke(onAvatarAndTitleClickListener, this)
    }

    fun signalMoreMenuButtonClick()
    {
        // This handler takes no argument, and the safe call makes the click a no-op when no
        // handler is set.
        onMoreMenuButtonClickListener?.run()
    }

    fun signalSubtitleClick()
    {
        MNCallback.safeInvoke(onSubtitleClickListener, this)
    }

    /**
     * Unlike updateFromComment, this leaves style untouched.
     */
    fun updateFromCard(card: PostCard): AttributionModel
    {
        val owner = card.attributedUser

        memberObject = owner

        // When the attributed user is the signed-in user, the avatar comes from User.current()
        // instead of the card's copy of that user.
        if(owner.id == User.current().id)
            withImageUrl(User.current().avatarUrl)
        else
            withImageUrl(owner.avatarUrl)

        setTitleText(owner.fullName)
        this.setThemeContext(card.contextTheme)
        // The card's owning space id is passed so the title can fall back when the member has none
        // for that space.
        subTitleText = owner.getAttributionTitleWithFallback(card.owningSpaceId)

        return this
    }

    fun updateFromComment(comment: Comment): AttributionModel
    {
        val owner = comment.creator

        memberObject = owner

        withImageUrl(owner.avatarUrl)
        setTitleText(owner.fullName)
        withSubTitleText(comment.creatorSegmentText)
        this.setThemeContext(comment.card.contextTheme)

        // Maps the card's contrast to the matching COMMENT_ style, and any other value falls back
        // to COMMENT_LIGHT.
        when (comment.card.contrastStyle)
        {
            ContrastStyle.LIGHT -> withStyle(Style.COMMENT_LIGHT)
            ContrastStyle.DARK -> withStyle(Style.COMMENT_DARK)
            ContrastStyle.THEME -> withStyle(Style.COMMENT_THEME)
            else -> withStyle(Style.COMMENT_LIGHT)
        }

        return this
    }

    /**
     * JvmOverloads gives Java a two-argument form in which the tag is empty.
     */
    @JvmOverloads
    fun updateFromMember(member: MemberData, spaceContext: OwnableSpace, tag: MNString = MNString.EMPTY): AttributionModel
    {
        memberObject = member

        withImageUrl(member.avatarUrl)
        setTitleText(member.fullName)
        subTitleText = member.getAttributionTitle(spaceContext)
        // Always assigned, so calling without a tag clears any tag set earlier.
        tagText = tag

        return this
    }

    fun withImageUrl(url: String): AttributionModel
    {
        this.imageUrl = url

        return this
    }

    fun withSecondImageUrl(url: String): AttributionModel
    {
        this.secondImageUrl = url

        return this
    }

    @JvmName("setStyle")
    fun withStyle(style: Style): AttributionModel
    {
        this.style = style

        return this
    }

    fun withSubTitleText(text: MNString): AttributionModel
    {
        this.subTitleText = text

        return this
    }

    fun withTagText(text: MNString): AttributionModel
    {
        this.tagText = text

        return this
    }

    fun withThirdImageUrl(url: String): AttributionModel
    {
        this.thirdImageUrl = url

        return this
    }

    fun withTitleText(text: MNString): AttributionModel
    {
        this.titleText = text

        return this
    }

    /**
     * Wraps the plain string with MNString.fromString, and apply returns this so it chains like
     * the with- methods.
     */
    fun setSubTitleText(text: String) =
        apply {
            this.subTitleText = MNString.fromString(text)
        }

    fun setTagText(text: String) =
        apply {
            this.tagText = MNString.fromString(text)
        }

    fun setTitleText(text: String) =
        apply {
            this.titleText = MNString.fromString(text)
        }

    companion object
    {
        fun createFromCard(card: PostCard): AttributionModel
        {
            return AttributionModel().updateFromCard(card)
        }

        fun createFromComment(comment: Comment): AttributionModel
        {
            return AttributionModel().updateFromComment(comment)
        }

        @JvmStatic
        fun createFromMember(member: MemberData, spaceContext: OwnableSpace): AttributionModel
        {
            return AttributionModel().updateFromMember(member, spaceContext)
        }
    }
}
