/*
 * Builds serializable descriptions of small badge chips and turns one into a BadgeView. A chip can
 * hold text, an avatar, left and right icons with color and size overrides, a bar color,
 * foreground and background colors, a style and a size. Most of the code is companion factories
 * that map tags, spaces, networks, bundles and the current user's membership to a fixed mix of
 * those fields. Several factories read global state through Network.current() and User.current(),
 * so the result depends on the active network and user at call time. Privacy and space chips go
 * through the private builders buildPrivacyBadge and buildSpaceBadge, and the status and
 * membership factories return null when there is no label to show.
 */
package com.syrino.android.models.view

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.AboutSpace
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.IconSize
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.ui.views.BadgeView
import java.io.Serializable
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import timber.log.Timber

/**
 * Every field has a default, so callers name only what they set. Unset ints hold NONE_INT (-1), id
 * holds NONE_LONG, colors hold MNColor.EMPTY, text holds MNString.EMPTY, and style, size and the
 * icon size overrides hold null; the has* methods test for exactly these values. Because the class
 * is Serializable, Java serialization of a model throws NotSerializableException if a non-null
 * field value, tag included, is not itself serializable.
 */
class BadgeModel(
    val id: Long = NONE_LONG,
    val viewId: Int = NONE_INT,
    val text: MNString = MNString.EMPTY,
    val avatarUrl: String = "",
    val isAvatarRound: Boolean = true,
    val leftIconResId: Int = NONE_INT,
    val leftIconColorOverride: MNColor = MNColor.EMPTY,
    val leftIconSizeOverride: Int? = null,
    val rightIconResId: Int = NONE_INT,
    val rightIconColorOverride: MNColor = MNColor.EMPTY,
    val rightIconSizeOverride: Int? = null,
    val barColor: MNColor = MNColor.EMPTY,
    val foregroundColor: MNColor = MNColor.EMPTY,
    val backgroundColor: MNColor = MNColor.EMPTY,
    val style: Int? = null,
    val size: Int? = null,
    // This boolean determines if we should add horizontal padding to the drawableStart
    // when the badge only contains an icon
    val removeIconOnlyPadding: Boolean = false,
    val tag: Any? = null,
    val shouldAnimate: Boolean = false,
) : Serializable
{
    // Uses isNotBlank, so text made only of whitespace counts as no text.
    fun hasText(): Boolean = text.isNotBlank()
    // Both icon checks compare against the -1 sentinel, so any other int counts as an icon,
    // resource id 0 included.
    fun hasLeftIcon(): Boolean = leftIconResId != NONE_INT
    fun hasRightIcon(): Boolean = rightIconResId != NONE_INT
    fun hasStyle(): Boolean = style != null
    // Like hasText, a blank URL of only spaces counts as no avatar.
    fun hasAvatarUrl(): Boolean = !avatarUrl.isBlank()
    fun hasSize(): Boolean = size != null
    // The three color checks rely on MNColor.isNotEmpty, so a field left at the MNColor.EMPTY
    // default reports false.
    fun hasForegroundColor(): Boolean = foregroundColor.isNotEmpty()
    fun hasBackgroundColor(): Boolean = backgroundColor.isNotEmpty()
    fun hasBarColor(): Boolean = barColor.isNotEmpty()
    // True for any non-null tag object, whatever its type.
    fun hasTag(): Boolean = tag != null

    /** A badge view showing this model. */
    fun createView(context: Context): BadgeView = BadgeView(context).apply { setBadgeModel(this@BadgeModel) }

    // Source-retained IntDef: lint checks that annotated ints take one of these three values, and
    // nothing of it survives at runtime. The tag factories read it to pick the trailing icon: 0
    // gives none, 1 a tick, 2 an exit icon.
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        SelectedState.NONE,
        SelectedState.SELECTED,
        SelectedState.REMOVABLE)
    annotation class SelectedState
    {
        companion object
        {
            const val NONE = 0
            const val SELECTED = 1
            const val REMOVABLE = 2
        }
    }

    @Deprecated("Only used to display the ambassador status temporarily, until it is redesigned")
    val barText: String = ""

    companion object
    {
        // Sentinels for "not set"; the has* methods compare against them, so a real id or resource
        // of -1 would read as absent.
        private const val NONE_INT = -1
        private const val NONE_LONG = -1L

        // Shared color pairs for the tag, space, privacy and status factories, each built once
        // when the companion initialises. DARK_* pairs go on dark backgrounds and LIGHT_* on light
        // ones. LIGHT_BG alone is a plain MNColor with no ifDarkLight choice.
        private val DARK_BG = ifDarkLight(MNColor.semi_transparent, MNColor.semantic_placeholder)
        private val LIGHT_BG = MNColor.black_alpha0
        private val PRIVACY_BADGE_LIGHT_BG = ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder)
        private val PRIVACY_BADGE_LIGHT_FG = ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder)
        private val PRIVACY_BADGE_DARK_FG = ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder)
        private val DARK_FG = ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder)
        private val LIGHT_FG = ifDarkLight(MNColor.grey_5, MNColor.semantic_placeholder)
        private val GREEN_FG = ifDarkLight(MNColor.color_6, MNColor.semantic_placeholder)

        // Name length limits for feed card tags: 25 characters for normal tags and 40 for space
        // placeholder tags, both passed to abbreviate.
        private const val MAX_BADGE_CHAR_LENGTH = 25
        private const val MAX_SPACE_PLACEHOLDER_CHAR_LENGTH = 40

        // @JvmOverloads generates Java overloads for the trailing defaults. The text is uppercased
        // only when upperCaseText is true, through withUpperCase(flag). The chip has no icons, no
        // bar and no style.
        @JvmStatic
        @JvmOverloads
        fun createSimpleBadge(
            text: MNString,
            badgeColor: MNColor,
            textColor: MNColor,
            upperCaseText: Boolean = false,
            size: Int? = null,
        ): BadgeModel
        {
            return BadgeModel(
                text = text.withUpperCase(upperCaseText),
                foregroundColor = textColor,
                backgroundColor = badgeColor,
                size = size
            )
        }

        // Puts the icon in the right slot with no text. The icon size comes from
        // IconSize.getIconSizeForIconOnlyBadge(size, removeIconOnlyPadding), so it follows both
        // the badge size (3 by default) and the padding flag.
        @JvmStatic
        @JvmOverloads
        fun createSimpleIconBadge(
            @DrawableRes iconResId: Int,
            iconColor: MNColor,
            backgroundColor: MNColor = MNColor.black_alpha0,
            size: Int = 3,
            removeIconOnlyPadding: Boolean = false,
            tag: Any? = null,
            viewId: Int = NONE_INT,
        ): BadgeModel
        {
            return BadgeModel(
                viewId = viewId,
                rightIconResId = iconResId,
                rightIconColorOverride = iconColor,
                rightIconSizeOverride = IconSize.getIconSizeForIconOnlyBadge(size, removeIconOnlyPadding),
                backgroundColor = backgroundColor,
                size = size,
                removeIconOnlyPadding = removeIconOnlyPadding,
                tag = tag
            )
        }

        // Size 1 picks the short string and any other size the full one. For example, badgeSize 2
        // gives happening_now at size 2, and 1 gives happening_now_short at size 1.
        @JvmOverloads
        @JvmStatic
        fun createHappeningNowBadge(
            badgeSize: Int = 2
        ): BadgeModel
        {
            return BadgeModel(
                text = if (badgeSize == 1) MNString.fromStringRes(R.string.happening_now_short)
                else MNString.fromStringRes(R.string.happening_now),
                foregroundColor = ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder),
                backgroundColor = ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder),
                size = badgeSize,
            )
        }

        // A selected tag takes the tag's overrideTheme: buttonColor as background,
        // textOnButtonColor as text, style 100. Unselected and removable tags use LIGHT_BG and
        // LIGHT_FG with style 200. Size is always 4, and the bar is always
        // overrideTheme.buttonColor.
        @JvmStatic
        fun createForTagSearch(tag: Tag, selectedState: Int): BadgeModel
        {
            // selectedState is a plain Int here, so any value other than 1 or 2 falls to NONE_INT,
            // and hasRightIcon then reports false. These are the small icon variants, unlike
            // createFeedCardTag.
            @DrawableRes val iconResId = when (selectedState)
            {
                SelectedState.REMOVABLE -> R.drawable.ic_unit_exit_small
                SelectedState.SELECTED -> R.drawable.ic_unit_tick_filled
                else -> NONE_INT
            }

            // The lock goes in the left slot only when tag.isPrivacy("private") is true. The
            // avatar is copied only when tag.hasAvatar, or else left blank.
            @DrawableRes val lockIcon = if (tag.isPrivacy("private")) R.drawable.ic_tag_privacy_private else NONE_INT
            val overrideTheme = tag.overrideTheme

            return BadgeModel(
                id = tag.id,
                text = tag.name,
                avatarUrl = if (tag.hasAvatar) tag.avatarUrl else "",
                leftIconResId = lockIcon,
                rightIconResId = iconResId,
                barColor = overrideTheme.buttonColor,
                foregroundColor = if (selectedState == SelectedState.SELECTED) overrideTheme.textOnButtonColor else LIGHT_FG,
                backgroundColor = if (selectedState == SelectedState.SELECTED) overrideTheme.buttonColor else LIGHT_BG,
                style = if (selectedState == SelectedState.SELECTED) 100 else 200,
                size = 4
            )
        }

        // Delegates to the overload below with the current network's theme. That theme is read
        // only on the THEME contrast path.
        @JvmStatic
        @SelectedState
        fun createFeedCardTag(
            tag: Tag,
            @SelectedState selectedState: Int,
            contrastStyle: ContrastStyle,
            size: Int?,
        ): BadgeModel = createFeedCardTag(tag, selectedState, contrastStyle, Network.current().theme, size)

        // Builds a feed card tag chip. The trailing icon follows selectedState, the name length
        // limit follows isSpacePlaceholder, the colors follow contrastStyle, and the bar follows
        // the tag's theme.
        @JvmStatic
        @SelectedState
        fun createFeedCardTag(
            tag: Tag,
            @SelectedState selectedState: Int,
            contrastStyle: ContrastStyle,
            themeContext: ThemeData,
            size: Int?,
        ): BadgeModel
        {
            // Set icon
            @DrawableRes val iconResId = when (selectedState)
            {
                SelectedState.REMOVABLE -> R.drawable.ic_unit_exit
                SelectedState.SELECTED -> R.drawable.ic_unit_tick
                else -> NONE_INT
            }

            // For example, a placeholder tag whose name has 30 characters keeps them all under the
            // 40 limit, while an ordinary tag with the same name is passed to abbreviate with 25.
            val maxBadgeCharLength = if (tag.isSpacePlaceholder) MAX_SPACE_PLACEHOLDER_CHAR_LENGTH
                else MAX_BADGE_CHAR_LENGTH

            val backgroundColor: MNColor
            val foregroundColor: MNColor
            // DARK uses the shared DARK_BG and DARK_FG pair, THEME takes both colors from
            // themeContext, and LIGHT, DEFAULT and any other value share the grey_7/grey_1 pair.
            // Both vals are assigned in every branch, which the else branch guarantees.
            when(contrastStyle)
            {
                ContrastStyle.DARK ->
                {
                    backgroundColor = DARK_BG
                    foregroundColor = DARK_FG
                }
                ContrastStyle.THEME ->
                {
                    backgroundColor = themeContext.buttonTextTransparentBackground
                    foregroundColor = themeContext.textOnButtonColor
                }
                else -> // LIGHT/DEFAULT
                {
                    backgroundColor = ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder)
                    foregroundColor = ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder)
                }
            }

            // A placeholder tag or a tag without a theme never gets a bar. A themed tag gets
            // overrideTheme.buttonColor as its bar, except under THEME contrast, where the bar is
            // EMPTY and hasBarColor reports false. For example, a themed tag shown with DARK has a
            // bar, and the same tag shown with THEME does not.
            val overrideColor = if (tag.isSpacePlaceholder || !tag.hasTheme)
            {
                MNColor.EMPTY
            }
            else
            {
                if (contrastStyle == ContrastStyle.THEME) MNColor.EMPTY else tag.overrideTheme.buttonColor
            }

            // avatarUrl is copied as is, unlike createForTagSearch, which checks hasAvatar. Style
            // is always 100. size is passed through and may be null, in which case hasSize reports
            // false.
            return BadgeModel(
                id = tag.id,
                text = tag.name.abbreviate(maxBadgeCharLength),
                avatarUrl = tag.avatarUrl,
                leftIconSizeOverride = 16,
                rightIconResId = iconResId,
                barColor = overrideColor,
                foregroundColor = foregroundColor,
                backgroundColor = backgroundColor,
                style = 100,
                size = size
            )
        }

        // Only DARK contrast changes the colors; THEME, LIGHT and DEFAULT all fall to the
        // grey_7/grey_1 pair. The bar comes from tag.theme.linkColor rather than overrideTheme.
        @JvmStatic
        fun createEmbeddedLinkTag(
            tag: Tag,
            contrastStyle: ContrastStyle,
            size: Int,
        ): BadgeModel
        {
            val backgroundColor: MNColor
            val foregroundColor: MNColor

            when (contrastStyle)
            {
                ContrastStyle.DARK ->
                {
                    backgroundColor = DARK_BG
                    foregroundColor = DARK_FG
                }
                else ->
                {
                    backgroundColor = ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder)
                    foregroundColor = ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder)
                }
            }

            val barColor = tag.theme.linkColor

            return BadgeModel(
                id = tag.id,
                text = tag.name,
                avatarUrl = if (size == 1)
                {
                    // No avatar on small size badge
                    String.empty()
                }
                else
                {
                    tag.avatarUrl
                },
                leftIconSizeOverride = 16,
                barColor = barColor,
                foregroundColor = foregroundColor,
                backgroundColor = backgroundColor,
                style = 100,
                size = size
            )
        }

        // Sets only text, background and size 0. The foreground stays EMPTY, so hasForegroundColor
        // reports false.
        @JvmStatic
        fun createAchievedBadge(): BadgeModel
        {
            return BadgeModel(
                text = MNString.fromStringRes(R.string.achieved_label),
                backgroundColor = ifDarkLight(MNColor.color_6, MNColor.semantic_placeholder),
                size = 0
            )
        }

        // Same pattern as createHappeningNowBadge: size 1 picks the short string, and every other
        // size the full one.
        @JvmStatic
        @JvmOverloads
        fun createYouAreGoingBadge(
            badgeSize: Int = 2
        ): BadgeModel
        {
            return BadgeModel(
                text = if (badgeSize == 1) MNString.fromStringRes(R.string.you_going_short)
                    else MNString.fromStringRes(R.string.you_are_going),
                foregroundColor = ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder),
                backgroundColor = ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder),
                size = badgeSize,
            )
        }

        // @JvmOverloads exposes the seven defaults to Java as shorter overloads. text is a count,
        // not a string resource. It is appended only when positive, so 0 or a negative value gives
        // the bare uppercased label.
        @JvmStatic
        @JvmOverloads
        fun createLiveBadge(
            badgeSize: Int = 2,
            shouldAnimate: Boolean = true,
            onDarkBackground: Boolean = false,
            isThemeColor: Boolean = false,
            showIcon: Boolean = true,
            text: Int = 0,
            formatToK: Boolean = true,
        ): BadgeModel
        {
            // A positive count (of viewers) follows the label, shortened to "1.2K" when formatToK.
            var label = MNString.fromStringRes(R.string.live).withUpperCase()
            if (text > 0) label = label.appendWithSpace(if (formatToK) StringUtil.minifyNumber(text) else text.toString())
            // isThemeColor takes precedence over onDarkBackground for both colors. For example,
            // isThemeColor false and onDarkBackground true give grey_1 text on white, and both
            // false give white text on grey_2. The dot icon is fixed at size 32 in the right slot
            // and is dropped when showIcon is false.
            return BadgeModel(
                text = label,
                rightIconResId = if (showIcon) R.drawable.ic_unit_dot else NONE_INT,
                rightIconColorOverride = ifDarkLight(MNColor.color_18, MNColor.semantic_placeholder),
                rightIconSizeOverride = 32,
                foregroundColor = if (isThemeColor) Network.current().theme.textOnButtonThemeColor
                    else if (onDarkBackground) ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder) else ifDarkLight(MNColor.white, MNColor.semantic_placeholder),
                backgroundColor = if (isThemeColor) Network.current().theme.buttonColor
                    else if (onDarkBackground) ifDarkLight(MNColor.white, MNColor.semantic_placeholder) else ifDarkLight(MNColor.grey_2, MNColor.semantic_placeholder),
                size = badgeSize,
                shouldAnimate = shouldAnimate
            )
        }

        // Size 1 uses the small tick but raises the badge size with BadgeSize.getNextSizeUp(1).
        // Other sizes keep their value and use the filled tick. The padding flag is always true,
        // so the icon size is computed with padding removed.
        @JvmStatic
        @JvmOverloads
        fun createPastRsvpedEventBadge(
            badgeSize: Int = 2
        ): BadgeModel
        {
            return createSimpleIconBadge(
                iconResId = if (badgeSize == 1) R.drawable.ic_unit_tick_small
                    else R.drawable.ic_unit_tick_filled,
                iconColor = ifDarkLight(MNColor.grey_5, MNColor.semantic_placeholder),
                size = if (badgeSize == 1) BadgeSize.getNextSizeUp(badgeSize)
                else badgeSize,
                removeIconOnlyPadding = true,
            )
        }

        // Size 1 shows closed and any other size rsvp_closed, always white text on grey_5.
        @JvmStatic
        @JvmOverloads
        fun createRsvpClosedBadge(
            badgeSize: Int = 2
        ): BadgeModel
        {
            return BadgeModel(
                text = if (badgeSize == 1) MNString.fromStringRes(R.string.closed)
                    else MNString.fromStringRes(R.string.rsvp_closed),
                foregroundColor = ifDarkLight(MNColor.white, MNColor.semantic_placeholder),
                backgroundColor = ifDarkLight(MNColor.grey_5, MNColor.semantic_placeholder),
                size = badgeSize,
            )
        }

        // The text formats the segment title, capitalised in Locale.current, together with
        // segmentData.members.size. For example, a title "runners" with 12 members fills the
        // format with "Runners" and 12. The people icon takes its color from the current network's
        // iconThemeColor.
        @JvmStatic
        fun createPeopleExplorerBadge(segmentData: GeneratedSegmentData): BadgeModel
        {
            return BadgeModel(
                text = MNString.fromStringRes(R.string.people_explorer_share_braces_text,
                    segmentData.title.capitalize(Locale.current),
                    segmentData.members.size
                ),
                leftIconResId = R.drawable.ic_unit_people,
                leftIconColorOverride = Network.current().theme.iconThemeColor,
                foregroundColor = ifDarkLight(MNColor.grey_8, MNColor.textPrimaryColor),
                backgroundColor = ifDarkLight(MNColor.grey_2, MNColor.fillSecondaryColor),
                size = 3,
            )
        }

        // Icon-only chip built directly rather than through createSimpleIconBadge. It therefore
        // has no right icon size override and keeps removeIconOnlyPadding false, at size 4.
        @JvmStatic
        fun createCameraBadge(): BadgeModel
        {
            return BadgeModel(
                rightIconResId = R.drawable.ic_unit_camera_secondary,
                rightIconColorOverride = ifDarkLight(MNColor.white, MNColor.semantic_placeholder),
                foregroundColor = ifDarkLight(MNColor.white, MNColor.semantic_placeholder),
                backgroundColor = ifDarkLight(MNColor.black_alpha30, MNColor.semantic_placeholder),
                size = 4,
            )
        }

        // Same shape as createCameraBadge with the microphone icon: no size override, white icon
        // and text on black_alpha30, size 4.
        @JvmStatic
        fun createMicrophoneBadge(): BadgeModel
        {
            return BadgeModel(
                rightIconResId = R.drawable.ic_unit_microphone_secondary,
                rightIconColorOverride = ifDarkLight(MNColor.white, MNColor.semantic_placeholder),
                foregroundColor = ifDarkLight(MNColor.white, MNColor.semantic_placeholder),
                backgroundColor = ifDarkLight(MNColor.black_alpha30, MNColor.semantic_placeholder),
                size = 4,
            )
        }

        // Apart from the avatar, its roundness and size 4, the fields are set to the same values
        // the constructor defaults give, except leftIconSizeOverride, which becomes non-null.
        @JvmStatic
        fun createAvatarBadge(
            avatarUrl: String,
            isAvatarRound: Boolean = true,
        ): BadgeModel
        {
            return BadgeModel(
                text = MNString.EMPTY,
                avatarUrl = avatarUrl,
                isAvatarRound = isAvatarRound,
                leftIconResId = NONE_INT,
                leftIconColorOverride = MNColor.EMPTY,
                leftIconSizeOverride = Integer.MIN_VALUE,
                barColor = MNColor.EMPTY,
                foregroundColor = MNColor.EMPTY,
                backgroundColor = MNColor.EMPTY,
                size = 4,
            )
        }

        // Returns a membership label chip for an OwnableSpace member, or null for every other
        // space and for non-members. The label and icon come from host, moderator, paid and
        // past-due state, and the paid checks query User.current().
        @JvmStatic
        fun createStatusBadge(
            space: Space,
            darkBackground: Boolean
        ): BadgeModel?
        {
            var membershipLabel = MNString.EMPTY
            @DrawableRes var icon = NONE_INT
            // The start color is PRIVACY_BADGE_DARK_FG on dark backgrounds and GREEN_FG otherwise.
            // Only the past-due branch on a light background replaces it.
            var foregroundColor = if (darkBackground) PRIVACY_BADGE_DARK_FG else GREEN_FG

            when (space)
            {
                is OwnableSpace ->
                {
                    // A non-member leaves membershipLabel empty, so the check after the when
                    // returns null.
                    if (space.isMember)
                    {
                        // Host is tested before moderator, so a member who is both gets the host
                        // label and icon.
                        if (space.isHost)
                        {
                            membershipLabel = MNString.fromStringRes(R.string.host)
                            icon = R.drawable.ic_unit_host
                        }
                        else if (space.isModerator)
                        {
                            membershipLabel = MNString.fromStringRes(R.string.moderator)
                            icon = R.drawable.ic_unit_shield
                        }
                        else
                        {
                            membershipLabel = MNString.fromStringRes(R.string.membership_status_member)

                            // For a paid space the user checks run in order past due, subscribed,
                            // free, and the first true one wins. The free case and the fallback
                            // both give none_space_label with the paid icon.
                            if (space.isPaid())
                            {
                                if (User.current().isSpacePastDue(space.id))
                                {
                                    membershipLabel = MNString.fromStringRes(R.string.membership_status_past_due)
                                    icon = R.drawable.ic_unit_exclamation

                                    if (!darkBackground)
                                    {
                                        foregroundColor = ifDarkLight(
                                            MNColor.color_17,
                                            MNColor.semantic_placeholder
                                        )
                                    }
                                }
                                else if (User.current().hasSubscribedSpace(space.id))
                                {
                                    membershipLabel = MNString.fromStringRes(R.string.paid_member)
                                    icon = R.drawable.ic_unit_paid
                                }
                                else if (User.current().hasFreeSpace(space.id))
                                {
                                    membershipLabel = MNString.fromStringRes(R.string.none_space_label)
                                    icon = R.drawable.ic_unit_paid
                                }
                                else
                                {
                                    membershipLabel = MNString.fromStringRes(R.string.none_space_label)
                                    icon = R.drawable.ic_unit_paid
                                }
                            }
                            else
                            {
                                // A member of an unpaid space keeps the member label but still
                                // gets the paid icon.
                                icon = R.drawable.ic_unit_paid
                            }
                        }
                    }
                }
                is LiveSpace ->
                {
                    // Live spaces never get a status chip.
                    return null
                }
                is Segment ->
                {
                    // Segments never get a status chip.
                    return null
                }
                // These objects are matched by equality and AboutSpace by type. Branches are tried
                // top-down, so anything that is an OwnableSpace is taken by the first branch
                // before reaching these constants.
                Space.EMPTY, Network.EMPTY,
                OwnableSpace.EMPTY, NonOwnableSpace.EMPTY, SolmeBex.EMPTY, LiveSpace.EMPTY,
                is AboutSpace ->
                {
                    return null
                }
            }

            // Only a non-empty label produces a chip, so each non-member path ends here with null.
            if (membershipLabel.isBlank()) return null

            // A dark background uppercases the label and uses DARK_BG, while a light one keeps the
            // label's case and uses LIGHT_BG. Size and style stay null.
            return BadgeModel(
                text = if (darkBackground) membershipLabel.withUpperCase()
                    else membershipLabel,
                rightIconResId = icon,
                foregroundColor = foregroundColor,
                backgroundColor = if (darkBackground) DARK_BG else LIGHT_BG
            )
        }

        @JvmStatic
        fun createSettingsPastDueBadge(): BadgeModel
        {
            // Fixed past-due chip: white text on color_16, with no icons and no size, through
            // createSimpleBadge.
            return createSimpleBadge(
                text = MNString.fromStringRes(R.string.membership_status_past_due),
                badgeColor = ifDarkLight(MNColor.color_16, MNColor.semantic_placeholder),
                textColor = ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
            )
        }

        // Filter chip with a close icon on the right. Its background is the current network's
        // buttonColor. tag and viewId are passed through unchanged.
        @JvmStatic
        fun createBasicUnifiedFilter(
            text: MNString,
            tag: Any? = null,
            size: Int? = null,
            viewId: Int = NONE_INT,
        ): BadgeModel
        {
            // Network.current() is read three times in this method, so all three reads must see
            // the same network for the colors to match.
            val buttonTextTransparent = Network.current().theme.buttonColor

            // A single check, isButtonColorLight, decides both the text and icon colors: black on
            // a light button color, and grey_7 otherwise.
            val textColor: MNColor = if (Network.current().theme.isButtonColorLight)
                ifDarkLight(MNColor.black, MNColor.semantic_placeholder)
            else
                ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder)

            val iconColor: MNColor = if (Network.current().theme.isButtonColorLight)
                ifDarkLight(MNColor.black, MNColor.semantic_placeholder)
            else
                ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder)

            return BadgeModel(
                viewId = viewId,
                text = text,
                rightIconResId = R.drawable.ic_unit_close,
                rightIconColorOverride = iconColor,
                foregroundColor = textColor,
                backgroundColor = buttonTextTransparent,
                size = size,
                tag = tag
            )
        }

        // Compact tag chip: size 1, style 100, bar from overrideTheme.buttonColor, and grey_1 text
        // on grey_7. It has no icons and no avatar.
        @JvmStatic
        fun createFromTag(tag: Tag): BadgeModel
        {
            return BadgeModel(
                id = tag.id,
                text = tag.name,
                barColor = tag.overrideTheme.buttonColor,
                foregroundColor = ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder),
                backgroundColor = ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder),
                style = 100,
                size = 1
            )
        }

        /**
         * Calls [buildSpaceBadge] as a public Space
         * @param space NonOwnableSpace to check properties and fill in data
         * @param darkBackground whether this badge should appear on top of a dark background
         * */
        @JvmStatic
        @JvmOverloads
        fun createFromSpace(
            space: NonOwnableSpace,
            size: Int?,
            removable: Boolean = false,
            darkBackground: Boolean = false
        ): BadgeModel {
            // The privacy is always "public" here, so buildSpaceBadge never adds the lock icon for
            // a NonOwnableSpace.
            return buildSpaceBadge(
                id = space.id,
                name = space.name,
                privacy = "public",
                headerColor = space.theme.headerColor,
                removable = removable,
                darkBackground = darkBackground,
                size = size,
            )
        }

        /**
         * Calls [buildSpaceBadge]
         * @param space OwnableSpace to check properties and fill in data
         * @param darkBackground whether this badge should appear on top of a dark background
         * */
        @JvmStatic
        @JvmOverloads
        fun createFromSpace(
            space: OwnableSpace,
            size: Int?,
            removable: Boolean = false,
            darkBackground: Boolean = false,
        ): BadgeModel {
            // Passes the space's own privacy string, so any value other than public gets the lock.
            return buildSpaceBadge(
                id = space.id,
                name = space.name,
                privacy = space.privacy,
                headerColor = space.theme.headerColor,
                removable = removable,
                darkBackground = darkBackground,
                size = size,
            )
        }

        @JvmStatic
        @JvmOverloads
        fun createPrivacyBadge(
            tag: Tag?,
            contrastStyle: ContrastStyle
        ): BadgeModel? {
            // The tag's privacy and theme feed buildPrivacyBadge, and the tag name is passed
            // without conversion.
            return if (tag == null) null else buildPrivacyBadge(
                privacy = tag.privacy,
                spaceName = tag.name, // Tag names are MNStrings already
                contrastStyle = contrastStyle,
                themeData = tag.theme,
            )
        }

        @JvmStatic
        @JvmOverloads
        fun createPrivacyBadge(
            space: OwnableSpace?,
            contrastStyle: ContrastStyle
        ): BadgeModel? {
            // A null space gives null. Otherwise the plain String name is wrapped with
            // MNString.fromString before building.
            return if(space == null) null else buildPrivacyBadge(
                privacy = space.privacy,
                spaceName = MNString.fromString(space.name),
                contrastStyle = contrastStyle,
                themeData = space.theme,
            )
        }

        @JvmStatic
        @JvmOverloads
        fun createPrivacyBadge(contrastStyle: ContrastStyle): BadgeModel? {
            // Uses whichever network Network.current() returns at call time.
            return createPrivacyBadge(Network.current(), contrastStyle)
        }

        @JvmStatic
        @JvmOverloads
        fun createPrivacyBadge(
            network: Network,
            contrastStyle: ContrastStyle
        ): BadgeModel? {
            // The network's name is only used in the debug log for unknown privacy values.
            return buildPrivacyBadge(
                privacy = network.privacy,
                spaceName = MNString.fromString(network.name),
                contrastStyle = contrastStyle,
                themeData = network.theme,
            )
        }

        // Turns a privacy string into a chip, or into null for public and unknown values. The
        // colors follow contrastStyle, and the label and icon follow the privacy string.
        private fun buildPrivacyBadge(
            privacy: String,
            spaceName: MNString,
            contrastStyle: ContrastStyle,
            themeData: ThemeData,
        ): BadgeModel? {

            // Only secret, private and paid produce a chip. public returns null without logging,
            // and any other string is logged at debug level through Timber before returning null.
            val badgeLabelRes: Int = when (privacy)
            {
                "public" -> return null
                "secret" -> R.string.privacy_secret_label
                "private" -> R.string.privacy_private_label
                "paid" -> R.string.privacy_paid_label
                else ->
                {
                    // spaceName appears only in this log line and is not placed on the chip.
                    Timber.d("Invalid privacy $privacy for Space '${spaceName}'")
                    return null
                }
            }

            val badgeLabel = MNString.fromStringRes(badgeLabelRes)

            val backgroundColor: MNColor
            val foregroundColor: MNColor
            // These two whens have no else. Each val must be assigned on every path, so these four
            // branches must cover all ContrastStyle values, and a new value needs a branch in
            // both.
            when(contrastStyle)
            {
                ContrastStyle.DARK ->
                {
                    backgroundColor = DARK_BG
                }
                ContrastStyle.THEME ->
                {
                    backgroundColor = themeData.buttonTextTransparentBackground
                }
                ContrastStyle.LIGHT ->
                {
                    // LIGHT and DEFAULT share the same background here and the same foreground
                    // below.
                    backgroundColor = PRIVACY_BADGE_LIGHT_BG
                }
                ContrastStyle.DEFAULT ->
                {
                    backgroundColor = PRIVACY_BADGE_LIGHT_BG
                }
            }

            when(contrastStyle)
            {
                ContrastStyle.DARK ->
                {
                    foregroundColor = PRIVACY_BADGE_DARK_FG
                }
                ContrastStyle.THEME ->
                {
                    foregroundColor = themeData.textOnButtonColor
                }
                ContrastStyle.LIGHT ->
                {
                    foregroundColor = PRIVACY_BADGE_LIGHT_FG
                }
                ContrastStyle.DEFAULT ->
                {
                    foregroundColor = PRIVACY_BADGE_LIGHT_FG
                }
            }

            // Lock or paid icon by privacy
            val iconRightResId = when (privacy)
            {
                "secret" -> R.drawable.ic_unit_lock_small
                "private" -> R.drawable.ic_unit_lock_small
                "paid" -> R.drawable.ic_unit_paid_small
                else -> NONE_INT
            }

            // The icon goes in the left slot. For example, privacy "secret" with LIGHT contrast
            // gives privacy_secret_label with the small lock on the left, in
            // PRIVACY_BADGE_LIGHT_FG on PRIVACY_BADGE_LIGHT_BG. Size and style stay null.
            return BadgeModel(
                text = badgeLabel,
                leftIconResId = iconRightResId,
                foregroundColor = foregroundColor,
                backgroundColor = backgroundColor
            )
        }

        /**
         * Builds a colored line above the text
         * @param id the id of the Space
         * @param name the name of the Space, used to build the MNString
         * @param privacy the privacy of the Space, used to show the lock icon for any non public Space
         * @param headerColor the color for the header of the Space, used as the bar color
         * @param removable the flag used to show the close icon or not
         * @param darkBackground whether this badge should appear on top of a dark background
         * */
        private fun buildSpaceBadge(
            id : Long,
            name: String,
            privacy: String,
            headerColor: MNColor,
            removable: Boolean,
            darkBackground: Boolean,
            size: Int?,
        ): BadgeModel {
            val spaceName: MNString = MNString.fromString(name)

            // The exit icon goes on the right only when removable is true.
            val iconRightResId: Int = if (removable) R.drawable.ic_unit_exit else NONE_INT

            // Any privacy other than exactly "public", unknown strings included, gets the lock in
            // the left slot.
            val iconLeftResId: Int = if (privacy != "public") R.drawable.ic_tag_privacy_private else NONE_INT

            // darkBackground picks one of two pairs, DARK_BG with DARK_FG or LIGHT_BG with
            // LIGHT_FG.
            val backgroundColor = if (darkBackground) DARK_BG else LIGHT_BG
            val foregroundColor = if (darkBackground) DARK_FG else LIGHT_FG

            return BadgeModel(
                id = id,
                text = spaceName,
                leftIconResId = iconLeftResId,
                rightIconResId = iconRightResId,
                barColor = headerColor,
                foregroundColor = foregroundColor,
                backgroundColor = backgroundColor,
                size = size
            )
        }

        // Like createStatusBadge(space) for members, with three differences. It adds a token-gated
        // check, a light background starts from LIGHT_FG rather than GREEN_FG, and the label is
        // never uppercased. Non-members see their space's privacy label instead of getting null,
        // and any space that is not an OwnableSpace gives null.
        @JvmStatic
        fun createMembershipBadge(space: Space, darkBackground: Boolean): BadgeModel?
        {
            var membershipLabel = MNString.EMPTY
            @DrawableRes var icon = NONE_INT
            val backgroundColor = if (darkBackground) DARK_BG else LIGHT_BG
            var foregroundColor = if (darkBackground) PRIVACY_BADGE_DARK_FG else LIGHT_FG

            if (space is OwnableSpace)
            {
                // The cast is already known from the is-check; this local only renames it.
                val ownableSpace = space

                when
                {
                    ownableSpace.isMember ->
                    {
                        when
                        {
                            ownableSpace.isHost ->
                            {
                                membershipLabel = MNString.fromStringRes(R.string.host)
                                icon = R.drawable.ic_unit_host
                            }
                            ownableSpace.isModerator ->
                            {
                                membershipLabel = MNString.fromStringRes(R.string.moderator)
                                icon = R.drawable.ic_unit_shield
                            }
                            else ->
                            {
                                membershipLabel = MNString.fromStringRes(R.string.membership_status_member)

                                if (ownableSpace.isPaid())
                                {
                                    when
                                    {
                                        // Checks run in order past due, token gated, subscribed,
                                        // free. For example, a user who is both token gated and
                                        // subscribed gets the member label with the paid icon,
                                        // because token gated comes first.
                                        User.current().isSpacePastDue(space.id) ->
                                        {
                                            membershipLabel = MNString.fromStringRes(R.string.membership_status_past_due)
                                            icon = R.drawable.ic_unit_exclamation

                                            // Only a light background switches a past-due chip to
                                            // color_17; on a dark background it keeps
                                            // PRIVACY_BADGE_DARK_FG.
                                            if (!darkBackground)
                                            {
                                                foregroundColor = ifDarkLight(
                                                    MNColor.color_17,
                                                    MNColor.semantic_placeholder
                                                )
                                            }
                                        }
                                        User.current().hasTokenGatedSpace(space.id) ->
                                        {
                                            membershipLabel = MNString.fromStringRes(R.string.membership_status_member)
                                            icon = R.drawable.ic_unit_paid
                                        }
                                        User.current().hasSubscribedSpace(space.id) ->
                                        {
                                            membershipLabel = MNString.fromStringRes(R.string.paid_member)
                                            icon = R.drawable.ic_unit_paid
                                        }
                                        User.current().hasFreeSpace(space.id) ->
                                        {
                                            membershipLabel = MNString.fromStringRes(R.string.none_space_label)
                                            icon = R.drawable.ic_unit_paid
                                        }
                                        else ->
                                        {
                                            membershipLabel = MNString.fromStringRes(R.string.none_space_label)
                                            icon = R.drawable.ic_unit_paid
                                        }
                                    }
                                }
                                else
                                {
                                    icon = R.drawable.ic_unit_paid
                                }
                            }
                        }
                    }
                    else ->
                    {
                        // For non-members the when returns the icon and sets the label as a side
                        // effect. public and unknown values leave the label empty, so the method
                        // returns null.
                        icon = when (ownableSpace.privacy)
                        {
                            "public" -> NONE_INT
                            "secret" ->
                            {
                                membershipLabel = MNString.fromStringRes(R.string.privacy_secret_label)
                                R.drawable.ic_unit_lock_small
                            }
                            "private" ->
                            {
                                membershipLabel = MNString.fromStringRes(R.string.privacy_private_label)
                                R.drawable.ic_unit_lock_small
                            }
                            "paid" ->
                            {
                                membershipLabel = MNString.fromStringRes(R.string.privacy_paid_label)
                                R.drawable.ic_unit_paid_small
                            }
                            else -> NONE_INT
                        }
                    }
                }
            }
            else
            {
                return null
            }

            // A chip is built only when the label is non-blank. It has no size or style.
            return when
            {
                membershipLabel.isBlank() -> null
                else -> BadgeModel(
                    text = membershipLabel,
                    rightIconResId = icon,
                    foregroundColor = foregroundColor,
                    backgroundColor = backgroundColor
                )
            }
        }

        // Returns a chip only when a user is signed in and has acquired the bundle. The label
        // comes from the type of the bundle's suggested plan.
        @JvmStatic
        fun createStatusBadge(bundle: BundleThinData): BadgeModel?
        {
            var membershipLabel: MNString
            @DrawableRes val icon: Int

            // && short-circuits, so User.current() is called only after User.hasCurrent() is true.
            if (!(User.hasCurrent() && User.current().hasAcquiredBundle(bundle.id)))
            {
                return null
            }

            // Inside with, the predicates refer to bundle.suggestedPlan. One-time purchase is
            // tested first, then free or token gated, and everything else counts as paid. For
            // example, a free plan gives membership_status_member.
            with(bundle.suggestedPlan)
            {
                when
                {
                    isOneTimePurchase() ->
                    {
                        membershipLabel = MNString.fromStringRes(R.string.none_space_label)
                    }
                    isFree() || isTokenGated() ->
                    {
                        membershipLabel = MNString.fromStringRes(R.string.membership_status_member)
                    }
                    else ->
                    {
                        membershipLabel = MNString.fromStringRes(R.string.paid_member)
                    }
                }

                // The paid icon is used whatever the plan type.
                icon = R.drawable.ic_unit_paid
            }

            val backgroundColor = ifDarkLight(MNColor.grey_2, MNColor.semantic_placeholder)
            val foregroundColor = ifDarkLight(MNColor.grey_2, MNColor.semantic_placeholder)

            return BadgeModel(
                text = membershipLabel,
                rightIconResId = icon,
                rightIconColorOverride = foregroundColor,
                foregroundColor = backgroundColor
            )
        }

        @JvmStatic
        fun createInviteButtonBadge():BadgeModel
        {
            // Invite chip with white text on color_25 at size 4. leftIconSizeOverride is set to a
            // non-null value while no left icon is set.
            return BadgeModel(
                text = MNString.fromStringRes(R.string.invite_capitalize),
                backgroundColor = ifDarkLight(MNColor.color_25, MNColor.semantic_placeholder),
                foregroundColor = ifDarkLight(MNColor.white, MNColor.semantic_placeholder),
                leftIconSizeOverride = Integer.MIN_VALUE,
                size = 4,
            )
        }

        // The background is left EMPTY, so hasBackgroundColor reports false. The default assumes a
        // dark background and gives white text, and light backgrounds get grey_3. Style is 200 and
        // size 2.
        @JvmStatic
        fun createInvitedBadge(onDarkBackground: Boolean = true): BadgeModel
        {
            val foregroundColor = when
            {
                onDarkBackground -> ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
                else -> ifDarkLight(MNColor.grey_3, MNColor.semantic_placeholder)
            }

            return BadgeModel(
                text = MNString.fromStringRes(R.string.created_you_invited),
                foregroundColor = foregroundColor,
                style = 200,
                size = 2
            )
        }

        @JvmStatic
        fun createSwitchToBgImageBadge(): BadgeModel
        {
            // Text plus an image icon on the right, with the icon and text both white on
            // black_alpha30 at size 3.
            return BadgeModel(
                text = MNString.fromStringRes(R.string.switch_to_gif),
                rightIconResId = R.drawable.ic_unit_plus_image,
                rightIconColorOverride = ifDarkLight(MNColor.white, MNColor.semantic_placeholder),
                foregroundColor = ifDarkLight(MNColor.white, MNColor.semantic_placeholder),
                backgroundColor = ifDarkLight(MNColor.black_alpha30, MNColor.semantic_placeholder),
                size = 3,
            )
        }
    }
}
