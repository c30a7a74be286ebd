/*
 * Holds the state of a screen's title bar: three insertion-ordered maps of gutter items (left,
 * center and right) keyed by item id, plus colour style, corner style, background colour and
 * bottom-divider settings. Callers build it through chained setters, most of which return the same
 * instance, usually starting from createFor or configureFor, which clear the gutters and then put
 * a default drawer, back or close control in the primary left slot. Each named slot (primary and
 * secondary left, primary, secondary and tertiary right, and the center title) is one fixed key,
 * so setting a slot again replaces its item, and the move call after each add decides where the
 * item sits in map order. The toggle and update methods look an item up by id and change it in
 * place; a missing id is skipped, and for the primary and secondary slots some of them log a
 * warning instead.
 */
package com.syrino.android.ui.components.headers

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.webui.JSHeaderAttributionData
import com.syrino.android.data.json.webui.JSHeaderButtonData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.moveToBeginning
import com.syrino.android.extensions.moveToEnd
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterModel
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterModel
import com.syrino.android.ui.components.subcomponent.title.BaseGutterModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.PersonGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import titleheader.TitleBackHandler
import timber.log.Timber

class TitleModel : BaseComponentModel<TitleModel>()
{
    companion object
    {
        // Builds a fresh model that is already cleared and given its default primary-left control
        // for the fragment; see configureFor.
        @JvmStatic
        fun createFor(fragment: MBFragment): TitleModel = TitleModel().configureFor(fragment)
    }

    /**
     * Stored as a raw integer and only set and read here; it starts at 0 until setCornerStyle
     * changes it.
     */
    internal var cornerStyle: Int = 0

    /**
     * LinkedHashMap keeps insertion order. Assigning to a key that is already present keeps that
     * key's old position, so the slot setters reposition the item after adding it.
     */
    private val leftItems = LinkedHashMap<String, BaseGutterModel<*>>()
    /**
     * Same keying as the left map; every center-title setter writes under one shared center key.
     */
    private val centerItems = LinkedHashMap<String, BaseGutterModel<*>>()
    /**
     * Right items in the same kind of map, ordered by the moveToEnd and moveToBeginning calls in
     * the right-slot setters.
     */
    private val rightItems = LinkedHashMap<String, BaseGutterModel<*>>()

    /**
     * Computed once when the model is built, with ifDarkLight choosing between DEFAULT_DARK and
     * DEFAULT; setColorStyle and setCustomStyle overwrite it.
     */
    internal var colorStyle: TitleColorStyle = ifDarkLight(TitleColorStyle.DEFAULT_DARK, TitleColorStyle.DEFAULT)
    /**
     * Stays at MNColor.placeholder until setCustomStyle stores a colour, which also switches the
     * colour style to one of the CUSTOM values.
     */
    private var customBackgroundColor = MNColor.placeholder
    private var hasBottomDivider = true
    /**
     * MNColor.EMPTY means no custom divider colour has been set; clearCustomBottomDividerColor
     * puts it back.
     */
    private var customBottomDividerColor: MNColor = MNColor.EMPTY

    /**
     * Copies the center values into a new list on every read, while the left and right counts read
     * the map size directly.
     */
    val centerItemsCount: Int get() = getCenterItems().count()

    val leftItemsCount: Int get() = leftItems.count()

    val rightItemsCount: Int get() = rightItems.count()

    /**
     * Null when the primary left slot is empty or holds a non-icon item such as a button or a text
     * button.
     */
    val primaryLeftAsIcon: IconGutterModel? get() = getLeftItem(Tag.PRIMARY_LEFT) as? IconGutterModel

    /**
     * Keyed by item.id, so an item whose id is already present replaces the old entry in that
     * entry's position rather than adding a second one.
     */
    fun addCenterItem(item: BaseGutterModel<*>): TitleModel
    {
        centerItems[item.id] = item
        return this
    }

    fun addLeftItem(item: BaseGutterModel<*>): TitleModel
    {
        leftItems[item.id] = item
        return this
    }

    fun addRightItem(item: BaseGutterModel<*>): TitleModel
    {
        rightItems[item.id] = item
        return this
    }

    /**
     * Empties all three gutters. Colour style, corner style, background colour and divider
     * settings stay as they are.
     */
    fun clear(): TitleModel
    {
        return clearLeft().clearCenter().clearRight()
    }

    fun clearCenter(): TitleModel
    {
        centerItems.clear()
        return this
    }

    /**
     * Returns nothing, unlike most setters here, so it cannot sit in the middle of a call chain.
     */
    fun clearCustomBottomDividerColor()
    {
        customBottomDividerColor = MNColor.EMPTY
    }

    fun clearLeft(): TitleModel
    {
        leftItems.clear()
        return this
    }

    /**
     * Does the same as removePrimaryRightItem; removing a key that is absent changes nothing.
     */
    fun clearPrimaryRight(): TitleModel
    {
        rightItems.remove(Tag.PRIMARY_RIGHT)
        return this
    }

    fun clearRight(): TitleModel
    {
        rightItems.clear()
        return this
    }

    /**
     * Removes whatever sits under the center key, whether text, avatar, badge or person title,
     * because every center-title setter uses that key.
     */
    fun clearTitle(): TitleModel = removeCenterItem(Tag.CENTER)

    fun getCenterItem(id: String): BaseGutterModel<*>? = centerItems[id]

    /**
     * toList copies into a new list, so later adds and removes do not show in it, but the items in
     * it are the same objects the model holds.
     */
    fun getCenterItems(): List<BaseGutterModel<*>> = centerItems.values.toList()

    fun getColorStyle(): TitleColorStyle = colorStyle

    fun getCornerStyle() = cornerStyle

    fun getCustomBackgroundColor() = customBackgroundColor

    fun getCustomBottomDividerColor() = customBottomDividerColor

    fun getHasBottomDivider() = hasBottomDivider

    fun getLeftItem(id: String): BaseGutterModel<*>? = leftItems[id]

    fun getLeftItems(): List<BaseGutterModel<*>> = leftItems.values.toList()

    fun getRightItem(id: String): BaseGutterModel<*>? = rightItems[id]

    fun getRightItems(): List<BaseGutterModel<*>> = rightItems.values.toList()

    fun hasCenterItem(itemId: String): Boolean = centerItems.containsKey(itemId)

    fun hasLeftItem(itemId: String): Boolean = leftItems.containsKey(itemId)

    /**
     * True only when the primary left item exists, is an icon, and shows ic_drawer_base. No item,
     * or a button or text in that slot, gives false.
     */
    fun hasPrimaryLeftDrawer(): Boolean =
        getLeftItem(Tag.PRIMARY_LEFT)?.let {
            return@let if (it !is IconGutterModel) false
            else it.iconResId == R.drawable.ic_drawer_base
        } ?: false

    fun hasRightItem(itemId: String): Boolean = rightItems.containsKey(itemId)

    fun removeCenterItem(id: String): TitleModel
    {
        centerItems.remove(id)
        return this
    }

    fun removeLeftItem(id: String): TitleModel
    {
        leftItems.remove(id)
        return this
    }

    fun removePrimaryLeftItem(): TitleModel = removeLeftItem(Tag.PRIMARY_LEFT)

    fun removePrimaryRightItem(): TitleModel = removeRightItem(Tag.PRIMARY_RIGHT)

    fun removeRightItem(id: String): TitleModel
    {
        rightItems.remove(id)
        return this
    }

    fun removeSecondaryLeftItem(): TitleModel = removeLeftItem(Tag.SECONDARY_LEFT)

    fun removeSecondaryRightItem(): TitleModel = removeRightItem(Tag.SECONDARY_RIGHT)

    fun removeTertiaryRightItem(): TitleModel = removeRightItem(Tag.TERTIARY_RIGHT)

    @JvmOverloads
    fun setAvatarTitle(
        avatarUrl: String,
        text: MNString,
        @DrawableRes icon: Int? = null,
        onClick: MNConsumer<AvatarGutterModel?> = MNConsumer {}
    ): TitleModel
    {
        // Written under the center key, so this replaces the current center title of any kind.
        return addCenterItem(
            AvatarGutterModel()
                .setId(Tag.CENTER)
                .setTitle(text)
                .setIconImage(icon)
                .setAvatar(avatarUrl)
                .setOnClickHandler(onClick)
        )
    }

    @JvmOverloads
    fun setAvatarTitle(
        avatarUrl: String,
        text: String,
        @DrawableRes icon: Int? = null,
        onClick: MNConsumer<AvatarGutterModel?> = MNConsumer {}
    ): TitleModel
    {
        // Wraps the raw text in an MNString and delegates to the MNString overload.
        return setAvatarTitle(avatarUrl, MNString.fromString(text), icon, onClick)
    }

    @JvmOverloads
    fun setAvatarTitle(
        avatarUrl: String,
        @StringRes titleId: Int,
        @DrawableRes icon: Int? = null,
        onClick: MNConsumer<AvatarGutterModel?> = MNConsumer {}
    ): TitleModel
    {
        // Wraps the string resource id in an MNString and delegates to the MNString overload.
        return setAvatarTitle(avatarUrl, MNString.fromStringRes(titleId), icon, onClick)
    }

    /**
     * Shows a web page's attribution: its avatar with the super title above the title, and its
     * line colour as the bottom divider. Shows the bar too, which may start hidden.
     */
    fun setAttribution(attribution: JSHeaderAttributionData): TitleModel
    {
        // Blank parts are dropped before joining. For example, superTitle "Daily" and title
        // "Report" give "Daily\nReport", a blank superTitle gives just "Report", and when both are
        // missing the title is empty.
        val text = listOfNotNull(attribution.superTitle, attribution.title).filter { it.isNotBlank() }.joinToString("\n")
        // Uses the dark-mode avatar URL only when avatarUrl is null, and an empty string when both
        // are null.
        setAvatarTitle(attribution.avatarUrl ?: attribution.avatarDarkModeUrl.orEmpty(), text)
        // A null or blank line colour leaves the current divider colour untouched.
        attribution.lineColor?.takeIf { it.isNotBlank() }?.let { setCustomBottomDividerColor(MNColor.fromString(it)) }
        return toggleGone(false).markDirty()
    }

    /**
     * Shows a web page's header button at the primary right: its icon if it sends one, else its
     * text; without either the current button is kept. Either way the button takes the enabled
     * state, and a tap goes to [onClick].
     */
    @JvmOverloads
    fun setHeaderButton(button: JSHeaderButtonData, onClick: MNConsumer<Any?> = MNConsumer {}): TitleModel
    {
        // The icon check runs first, so a button that carries both an icon and text shows only the
        // icon.
        when
        {
            button.hasIconUpdate() -> setPrimaryRightIcon(button.iconResource) { onClick.accept(it) }
            button.hasTextUpdate() -> setPrimaryRightTextButton(button.text.orEmpty()) { onClick.accept(it) }
        }
        // Runs after the when, so the enabled state reaches either the item just set or, with no
        // update, the item already there. With no primary right item, nothing changes.
        getRightItem(Tag.PRIMARY_RIGHT)?.markEnabled(button.isEnabled())
        return markDirty()
    }

    @JvmOverloads
    fun setBadgeTitle(
        badge: BadgeModel,
        onBadgeClick: MNConsumer<BadgeModel?> = MNConsumer {}
    ): TitleModel
    {
        // Wraps the single badge in a list and reuses the list overload.
        return setBadgeTitle(listOf(badge), onBadgeClick)
    }

    @JvmOverloads
    fun setBadgeTitle(
        badges: List<BadgeModel>,
        onBadgeClick: MNConsumer<BadgeModel?> = MNConsumer {}
    ): TitleModel
    {
        // Placed under the center key, so the badges replace any current title.
        return addCenterItem(
            BadgeGutterModel()
                .setId(Tag.CENTER)
                .setBadges(badges)
                .setOnBadgeClickListener(onBadgeClick)
        )
    }

    fun setColorStyle(style: TitleColorStyle): TitleModel
    {
        colorStyle = style
        return this
    }

    fun setCornerStyle(style: Int): TitleModel
    {
        cornerStyle = style
        return this
    }

    fun setCustomBottomDividerColor(color: MNColor)
    {
        customBottomDividerColor = color
    }

    /**
     * Sets both the custom background colour and a CUSTOM colour style, so the earlier style is
     * lost.
     */
    fun setCustomStyle(
        color: MNColor,
        isLight: Boolean
    ): TitleModel
    {
        // isLight true gives CUSTOM_LIGHT; false gives CUSTOM_DARK.
        colorStyle = if (isLight)
        {
            TitleColorStyle.CUSTOM_LIGHT
        }
        else
        {
            TitleColorStyle.CUSTOM_DARK
        }
        customBackgroundColor = color
        return this
    }

    fun setLeftIconIndicator(
        itemId: String,
        indicatorCount: Int
    ): TitleModel
    {
        // Only icon items take a count. A missing id or a non-icon item is skipped without a
        // warning.
        getLeftItem(itemId)?.let { gutterItem ->
            (gutterItem as? IconGutterModel)?.let {
                it.setIndicatorCount(indicatorCount)
            }
        }
        return this
    }

    @JvmOverloads
    fun setPersonTitle(
        person: PersonThinData,
        trackingMode: Avatar.UpdateTrackingMode,
        onClick: MNConsumer<PersonGutterModel?> = MNConsumer {}
    ): TitleModel
    {
        // person and trackingMode are assigned as properties inside apply before the click handler
        // is attached; the item goes under the center key like the other titles.
        return addCenterItem(
            PersonGutterModel()
                .setId(Tag.CENTER)
                .apply { this.person = person; this.trackingMode = trackingMode }
                .setOnClickHandler(onClick)
        )
    }

    @JvmOverloads
    fun setPrimaryLeftAsBack(onClick: MNResponder<Boolean, IconGutterModel?> = MNResponder { false }): TitleModel
    {
        // Hands the caller's responder to TitleBackHandler with 0, where the dismiss variant
        // passes 1 together with the close icon.
        return setPrimaryLeftIcon(R.drawable.arrow_back, TitleBackHandler(onClick, 0))
    }

    @JvmOverloads
    fun setPrimaryLeftAsBackOrDismiss(
        fragment: MBFragment,
        onClick: MNResponder<Boolean, IconGutterModel?> = MNResponder { false }
    ): TitleModel
    {
        // Outside popup navigation the result is always back. Inside it, back is used only when
        // FullScreenContainerDialog.canNavigateBack allows it; otherwise the close icon is used.
        if (fragment.isPopupNavigation())
        {
            if (FullScreenContainerDialog.canNavigateBack(fragment)) setPrimaryLeftAsBack(onClick)
            else setPrimaryLeftAsDismiss(onClick)
        }
        else
            setPrimaryLeftAsBack(onClick)

        return this
    }

    @JvmOverloads
    fun setPrimaryLeftAsDismiss(onClick: MNResponder<Boolean, IconGutterModel?> = MNResponder { false }): TitleModel
    {
        return setPrimaryLeftIcon(R.drawable.ic_close, TitleBackHandler(onClick, 1))
    }

    fun setPrimaryLeftAsDrawer(): TitleModel
    {
        // The drawer icon gets a no-op click handler.
        return setPrimaryLeftIcon(R.drawable.ic_drawer_base, MNConsumer {})
            .also {
                // hasAnyActivity is read once, at call time; primaryLeftAsIcon here is the icon
                // item just added.
                primaryLeftAsIcon?.indicatorShown = IndicatorsRepository.hasAnyActivity
            }
    }

    fun setPrimaryLeftButton(
        text: MNString,
        onClick: MNConsumer<ButtonGutterModel?>
    ): TitleModel
    {
        // A FILL_NETWORK button with the default left margin replaces any primary left item,
        // whatever its kind.
        return addLeftItem(
            ButtonGutterModel()
                .setId(Tag.PRIMARY_LEFT)
                .setText(text).setStyle(ButtonStyle.FILL_NETWORK).setDefaultLeftMargin()
                .setOnClickHandler(onClick)
        )
            .also {
                // Needed because replacing an existing key keeps its old map position; this call
                // repositions the primary left by its key.
                leftItems.moveToBeginning(Tag.PRIMARY_LEFT)
            }
    }

    fun setPrimaryLeftButton(text: String, onClick: MNConsumer<ButtonGutterModel?>): TitleModel =
        setPrimaryLeftButton(MNString.fromString(text), onClick)

    fun setPrimaryLeftButton(@StringRes textId: Int, onClick: MNConsumer<ButtonGutterModel?>): TitleModel =
        setPrimaryLeftButton(MNString.fromStringRes(textId), onClick)

    /**
     * Uses the drawer when the fragment reports hasDrawerButton; otherwise back or dismiss with
     * the default responder, which returns false.
     */
    fun setPrimaryLeftDefault(fragment: MBFragment): TitleModel
    {
        if (fragment.hasDrawerButton()) setPrimaryLeftAsDrawer()
        else setPrimaryLeftAsBackOrDismiss(fragment)

        return this
    }

    /**
     * Shares the slot with setPrimaryLeftButton and setPrimaryLeftTextButton, so whichever of them
     * runs last wins.
     */
    fun setPrimaryLeftIcon(
        @DrawableRes iconId: Int,
        onClick: MNConsumer<IconGutterModel?>
    ): TitleModel
    {
        return addLeftItem(
            IconGutterModel()
                .setId(Tag.PRIMARY_LEFT)
                .setIconRes(iconId)
                .setOnClickHandler(onClick)
        )
            .also {
                leftItems.moveToBeginning(Tag.PRIMARY_LEFT)
            }
    }

    fun setPrimaryLeftTextButton(
        text: MNString,
        onClick: MNConsumer<TextGutterModel?>
    ): TitleModel
    {
        // The text is passed through withUpperCase before it is stored; the item gets the default
        // left margin.
        return addLeftItem(
            TextGutterModel()
                .setId(Tag.PRIMARY_LEFT)
                .setText(text.withUpperCase()).setDefaultLeftMargin()
                .setOnClickHandler(onClick)
        )
            .also {
                leftItems.moveToBeginning(Tag.PRIMARY_LEFT)
            }
    }

    fun setPrimaryLeftTextButton(text: String, onClick: MNConsumer<TextGutterModel?>): TitleModel =
        setPrimaryLeftTextButton(MNString.fromString(text), onClick)

    fun setPrimaryLeftTextButton(@StringRes textId: Int, onClick: MNConsumer<TextGutterModel?>): TitleModel =
        setPrimaryLeftTextButton(MNString.fromStringRes(textId), onClick)

    fun setPrimaryRightButton(
        text: MNString,
        onClick: MNConsumer<ButtonGutterModel?>
    ): TitleModel
    {
        // A FILL_NETWORK button with the default right margin takes the primary right key and
        // replaces any icon or text there.
        return addRightItem(
            ButtonGutterModel()
                .setId(Tag.PRIMARY_RIGHT)
                .setText(text).setStyle(ButtonStyle.FILL_NETWORK).setDefaultRightMargin()
                .setOnClickHandler(onClick)
        )
            .also {
                // Going by these calls, primary right goes to the end while secondary and tertiary
                // go to the beginning. Calling primary, secondary, then tertiary gives the order
                // tertiary, secondary, primary; calling tertiary before secondary gives secondary,
                // tertiary, primary.
                rightItems.moveToEnd(Tag.PRIMARY_RIGHT)
            }
    }

    fun setPrimaryRightButton(text: String, onClick: MNConsumer<ButtonGutterModel?>): TitleModel =
        setPrimaryRightButton(MNString.fromString(text), onClick)

    fun setPrimaryRightButton(@StringRes textId: Int, onClick: MNConsumer<ButtonGutterModel?>): TitleModel =
        setPrimaryRightButton(MNString.fromStringRes(textId), onClick)

    fun setPrimaryRightIcon(@DrawableRes iconId: Int, onClick: MNConsumer<IconGutterModel?>): TitleModel
    {
        // Icon variant of the primary right slot, repositioned the same way as the button variant.
        return addRightItem(
            IconGutterModel()
                .setId(Tag.PRIMARY_RIGHT)
                .setIconRes(iconId)
                .setOnClickHandler(onClick)
        )
            .also {
                rightItems.moveToEnd(Tag.PRIMARY_RIGHT)
            }
    }

    fun setPrimaryRightTextButton(
        text: MNString,
        onClick: MNConsumer<TextGutterModel?>
    ): TitleModel
    {
        // The text is upper-cased and given the default right margin before it replaces the
        // primary right item.
        return addRightItem(
            TextGutterModel()
                .setId(Tag.PRIMARY_RIGHT)
                .setText(text.withUpperCase())
                .setDefaultRightMargin()
                .setOnClickHandler(onClick)
        )
            .also {
                rightItems.moveToEnd(Tag.PRIMARY_RIGHT)
            }
    }

    fun setPrimaryRightTextButton(text: String, onClick: MNConsumer<TextGutterModel?>): TitleModel =
        setPrimaryRightTextButton(MNString.fromString(text), onClick)

    fun setPrimaryRightTextButton(textId: Int, onClick: MNConsumer<TextGutterModel?>): TitleModel =
        setPrimaryRightTextButton(MNString.fromStringRes(textId), onClick)

    fun setRightIconIndicator(
        itemId: String,
        indicatorCount: Int
    ): TitleModel
    {
        // Mirrors setLeftIconIndicator on the right map: non-icon items and missing ids are
        // ignored without a warning.
        getRightItem(itemId)?.let { gutterItem ->
            (gutterItem as? IconGutterModel)?.let {
                it.setIndicatorCount(indicatorCount)
            }
        }
        return this
    }

    fun setSecondaryRightAsSearch(onClick: MNConsumer<IconGutterModel?> = MNConsumer {}): TitleModel
    {
        // setIconSearch supplies the icon instead of a resource id; the click handler defaults to
        // a no-op.
        return addRightItem(
            IconGutterModel()
                .setIconSearch()
                .setId(Tag.SECONDARY_RIGHT)
                .setOnClickHandler(onClick)
        ).also {
            rightItems.moveToBeginning(Tag.SECONDARY_RIGHT)
        }
    }

    fun setSecondaryRightBadge(
        badge: BadgeModel,
        onClick: MNConsumer<BadgeGutterModel?> = MNConsumer {}
    ): TitleModel
    {
        // Puts a single badge in the secondary right slot, replacing any search or icon item
        // there.
        return addRightItem(
            BadgeGutterModel()
                .setId(Tag.SECONDARY_RIGHT)
                .setBadge(badge)
                .setOnClickHandler(onClick)
        ).also {
            rightItems.moveToBeginning(Tag.SECONDARY_RIGHT)
        }
    }

    fun setSecondaryRightIcon(@DrawableRes iconId: Int, onClick: MNConsumer<IconGutterModel?> = MNConsumer {}): TitleModel
    {
        return addRightItem(
            IconGutterModel()
                .setId(Tag.SECONDARY_RIGHT)
                .setIconRes(iconId)
                .setOnClickHandler(onClick)
        )
            .also {
                rightItems.moveToBeginning(Tag.SECONDARY_RIGHT)
            }
    }

    fun setTertiaryRightIcon(@DrawableRes iconId: Int, onClick: MNConsumer<IconGutterModel?> = MNConsumer {}): TitleModel
    {
        // Tertiary right is repositioned with moveToBeginning, as the secondary slot is, so its
        // final place depends on the call order.
        return addRightItem(
            IconGutterModel()
                .setId(Tag.TERTIARY_RIGHT)
                .setIconRes(iconId)
                .setOnClickHandler(onClick)
        )
            .also {
                rightItems.moveToBeginning(Tag.TERTIARY_RIGHT)
            }
    }

    @JvmOverloads
    fun setTitle(title: MNString, onClick: MNConsumer<TextGutterModel?> = MNConsumer {}): TitleModel
    {
        // The title overloads end here with no icon, producing a TextGutterModel under the center
        // key.
        return setTitleIcon(title, null, onClick)
    }

    @JvmOverloads
    fun setTitle(@StringRes stringId: Int, onClick: MNConsumer<TextGutterModel?> = MNConsumer {}): TitleModel = setTitle(MNString.fromStringRes(stringId), onClick)

    @JvmOverloads
    fun setTitle(title: String, onClick: MNConsumer<TextGutterModel?> = MNConsumer {}): TitleModel = setTitle(MNString.fromString(title), onClick)

    fun setTitleIcon(
        title: String,
        @DrawableRes icon: Int?,
        onClick: MNConsumer<TextGutterModel?> = MNConsumer {}
    ): TitleModel = setTitleIcon(MNString.fromString(title), icon, onClick)

    fun setTitleIcon(
        title: MNString,
        @DrawableRes icon: Int?,
        onClick: MNConsumer<TextGutterModel?> = MNConsumer {}
    ): TitleModel
    {
        // Replaces any current center title; the icon may be null.
        return addCenterItem(
            TextGutterModel()
                .setId(Tag.CENTER)
                .setText(title)
                .setIconImage(icon).setOnClickHandler(onClick)
        )
    }

    /**
     * Only stores the flag; the custom divider colour is kept either way.
     */
    fun toggleBottomDivider(shouldShow: Boolean): TitleModel
    {
        hasBottomDivider = shouldShow
        return this

    }

    /**
     * Like the other per-id toggles, a missing id is ignored silently and the model is returned so
     * calls can chain.
     */
    fun toggleCenterItemCoachmark(
        itemId: String,
        shouldShow: Boolean
    ): TitleModel
    {
        getCenterItem(itemId)?.setCoachmarkShown(shouldShow)
        return this
    }

    fun toggleCenterItemEnabled(
        itemId: String,
        isEnabled: Boolean
    ): TitleModel
    {
        getCenterItem(itemId)?.markEnabled(isEnabled)
        return this
    }

    fun toggleCenterItemGone(
        itemId: String,
        isGone: Boolean
    ): TitleModel
    {
        getCenterItem(itemId)?.toggleGone(isGone)
        return this
    }

    fun toggleCenterItemHidden(
        itemId: String,
        isHidden: Boolean
    ): TitleModel
    {
        getCenterItem(itemId)?.toggleHidden(isHidden)
        return this
    }

    fun toggleLeftItemCoachmark(
        itemId: String,
        shouldShow: Boolean
    ): TitleModel
    {
        getLeftItem(itemId)?.setCoachmarkShown(shouldShow)
        return this
    }

    fun toggleLeftItemEnabled(
        itemId: String,
        isEnabled: Boolean
    ): TitleModel
    {
        getLeftItem(itemId)?.markEnabled(isEnabled)
        return this
    }

    fun toggleLeftItemGone(
        itemId: String,
        isGone: Boolean
    ): TitleModel
    {
        getLeftItem(itemId)?.toggleGone(isGone)
        return this
    }

    fun toggleLeftItemHidden(
        itemId: String,
        isHidden: Boolean
    ): TitleModel
    {
        getLeftItem(itemId)?.toggleHidden(isHidden)
        return this
    }

    /**
     * Unlike the right-side toggles this returns nothing, so it ends a call chain; a missing
     * primary left only logs a Timber warning.
     */
    fun togglePrimaryLeftBusy(isBusy: Boolean)
    {
        if (leftItems.containsKey(Tag.PRIMARY_LEFT))
            // The containsKey check decides between change and warning; the safe call then covers
            // the nullable map read.
            leftItems[Tag.PRIMARY_LEFT]?.markBusy(isBusy)
        else
            Timber.w("Attempted to mark the primary left gutter item as busy, but no such item exists!")
    }

    fun togglePrimaryRightBusy(isBusy: Boolean): TitleModel
    {
        if (rightItems.containsKey(Tag.PRIMARY_RIGHT))
            rightItems[Tag.PRIMARY_RIGHT]?.markBusy(isBusy)
        else
            Timber.w("Attempted to mark the primary right gutter item as busy, but no such item exists!")

        return this
    }

    fun togglePrimaryRightEnabled(isEnabled: Boolean): TitleModel
    {
        if (rightItems.containsKey(Tag.PRIMARY_RIGHT))
            rightItems[Tag.PRIMARY_RIGHT]?.markEnabled(isEnabled)
        else
            Timber.w("Attempted to mark the primary right gutter item as enabled, but no such item exists!")

        return this
    }

    /**
     * Shorthand for togglePrimaryRightVisible(false).
     */
    fun togglePrimaryRightGone() = togglePrimaryRightVisible(false)

    /**
     * isVisible defaults to true, so a bare call shows the primary right item.
     */
    fun togglePrimaryRightVisible(isVisible: Boolean = true): TitleModel
    {
        if (rightItems.containsKey(Tag.PRIMARY_RIGHT))
            rightItems[Tag.PRIMARY_RIGHT]?.toggleVisible(isVisible)
        else
            Timber.w("Attempted to mark the secondary right gutter item as invisible, but no such item exists!")

        return this
    }

    fun toggleRightItemCoachmark(
        itemId: String,
        shouldShow: Boolean
    ): TitleModel
    {
        getRightItem(itemId)?.setCoachmarkShown(shouldShow)
        return this
    }

    fun toggleRightItemEnabled(
        itemId: String,
        isEnabled: Boolean
    ): TitleModel
    {
        getRightItem(itemId)?.markEnabled(isEnabled)
        return this
    }

    fun toggleRightItemGone(
        itemId: String,
        isGone: Boolean
    ): TitleModel
    {
        getRightItem(itemId)?.toggleGone(isGone)
        return this
    }

    fun toggleRightItemHidden(
        itemId: String,
        isHidden: Boolean
    ): TitleModel
    {
        getRightItem(itemId)?.toggleHidden(isHidden)
        return this
    }

    /**
     * Calls gone on the secondary right item, or logs a warning when that slot is empty.
     */
    fun toggleSecondaryRightGone(): TitleModel
    {
        if (rightItems.containsKey(Tag.SECONDARY_RIGHT))
            rightItems[Tag.SECONDARY_RIGHT]?.gone()
        else
            Timber.w("Attempted to mark the secondary right gutter item as invisible, but no such item exists!")

        return this
    }

    /**
     * Counterpart of toggleSecondaryRightGone, calling show on the same item.
     */
    fun toggleSecondaryRightVisible(): TitleModel
    {
        if (rightItems.containsKey(Tag.SECONDARY_RIGHT))
            rightItems[Tag.SECONDARY_RIGHT]?.show()
        else
            Timber.w("Attempted to mark the secondary right gutter item as visible, but no such item exists!")

        return this
    }

    fun updatePrimaryLeftIcon(@DrawableRes iconId: Int): TitleModel
    {
        val itemModel = leftItems[Tag.PRIMARY_LEFT]

        // Only an icon item is changed. A missing item, or a button or text in the slot, leaves
        // everything as is, with no warning.
        if (itemModel != null && itemModel is IconGutterModel)
        {
            itemModel.setIconRes(iconId)
            leftItems.moveToBeginning(Tag.PRIMARY_LEFT)
            // markDirty is called on the item itself, not on the title model.
            itemModel.markDirty()
        }

        return this
    }

    fun updateTitle(title: String): TitleModel = updateTitle(MNString.fromString(title))

    fun updateTitle(@StringRes titleId: Int): TitleModel = updateTitle(MNString.fromStringRes(titleId))

    fun updateTitle(title: MNString): TitleModel
    {
        // With no center item, a plain text title with a no-op click handler is created.
        if (!centerItems.containsKey(Tag.CENTER))
            setTitle(title)

        else
        {
            // An avatar, badge or person title under the center key fails this cast, so the text
            // is dropped and nothing is logged.
            val titleModel = (centerItems[Tag.CENTER] as? TextGutterModel)
            titleModel?.setText(title)
        }

        return this
    }

    @JvmOverloads
    fun configureFor(fragment: MBFragment, clear: Boolean = true): TitleModel
    {
        // clear defaults to true. Passing false keeps the existing gutter items, but the primary
        // left slot is still replaced by the default.
        if (clear) clear()

        setPrimaryLeftDefault(fragment)

        return this
    }

    // Keys under which the gutter items are stored in the item maps.
    private object Tag
    {
        const val PRIMARY_LEFT = "ID:Primary_Left_Action"

        const val PRIMARY_RIGHT = "ID:Primary_Right_Action"

        const val SECONDARY_LEFT = "ID:Secondary_Left_Action"

        const val SECONDARY_RIGHT = "ID:`Secondary_Right_Action`"

        const val TERTIARY_RIGHT = "ID:Tertiary_Right_Action"

        // Shared by every center-title setter, so only one of the text, avatar, badge or person
        // titles can sit under it at a time.
        const val CENTER = "ID:Title"
    }
}
