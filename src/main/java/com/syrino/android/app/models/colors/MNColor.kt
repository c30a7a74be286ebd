package com.syrino.android.app.models.colors

import android.content.Context
import android.content.res.TypedArray
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.FloatRange
import androidx.annotation.StyleableRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.core.content.res.getColorOrThrow
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.BuildConstants
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.extensions.adjustAlpha
import com.syrino.android.extensions.darkenBy
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.getResourceId
import com.syrino.android.extensions.isDarkMode
import com.syrino.android.extensions.lightBackgroundTransparency
import com.syrino.android.extensions.parseAsHexColor
import com.syrino.android.extensions.PLACEHOLDER_COLOR
import com.syrino.android.extensions.toHexString
import java.io.Serializable
import kotlin.DeprecationLevel
import kotlin.ReplaceWith

/**
 * An abstracted representation of an android color resource.
 * This allows colors to be resolved at runtime against a Context (Light / Dark Mode, etc.)
 */
class MNColor : Cloneable, Serializable
{
    /**
     * Types of MNColor, recording which kind of constructor built it.
     */
    enum class ColorType
    {
        EMPTY,
        RESOLVED,
        COLOR_RES_ID,
        PARSED,
        COMPOSITE,
        LIGHT_DARK
    }

    //region Properties

    /**
     * If set, this alters the alpha of the resolved color.
     */
    private var alphaTransformation: Float? = null

    /**
     * Describes the type of constructor this MNColor was built from.
     */
    private var colorType: ColorType = ColorType.RESOLVED

    /**
     * Used for models that know explicitly which Color value to display
     */
    @ColorInt
    private var resolvedColor: Int = PLACEHOLDER_COLOR()

    /**
     * Used for models that should have a dynamically changing color.
     */
    @ColorRes
    private var colorResourceID: Int = R.color.placeholder

    /**
     * Color string, parsed on use.
     */
    private var colorString: String = String.empty()

    /**
     * First color of a composite, or the light mode color.
     */
    private var firstColor: MNColor = EMPTY

    /**
     * Second color of a composite, or the dark mode color.
     */
    private var secondColor: MNColor = EMPTY

    //endregion Properties

    companion object
    {
        //region Constants
        private const val FULLY_OPAQUE_ALPHA = 255
        //endregion Constants

        @JvmField val EMPTY: MNColor = MNColor().apply { colorType = ColorType.EMPTY }

        // Android Internal Color Resources
        //Generic Colors
        @JvmField val white = fromColorRes(R.color.white)
        // Companion constants are shared singletons. Callers derive variants through the
        // to*Transparent helpers, which clone first, so these shared values are never modified.
        @JvmField val black = fromColorRes(R.color.black)
        @JvmField val placeholder = fromColorRes(R.color.placeholder)
        @JvmField val semi_transparent = fromColorRes(R.color.semi_transparent)

        // Product Colors
    @JvmField val app_main_color = BuildConstants.APP_MAIN_COLOR
        @JvmField val text_on_light = fromColorRes(R.color.text_on_light)
        @JvmField val black_alpha80 = fromColorRes(R.color.black_alpha80)
        @JvmField val black_alpha70 = fromColorRes(R.color.black_alpha70)
        @JvmField val black_alpha60 = fromColorRes(R.color.black_alpha60)
        @JvmField val black_alpha50 = fromColorRes(R.color.black_alpha50)
        @JvmField val black_alpha40 = fromColorRes(R.color.black_alpha40)
        @JvmField val black_alpha30 = fromColorRes(R.color.black_alpha30)
        @JvmField val black_alpha25 = fromColorRes(R.color.black_alpha25)
        @JvmField val black_alpha20 = fromColorRes(R.color.black_alpha20)
        @JvmField val black_alpha15 = fromColorRes(R.color.black_alpha15)
        @JvmField val black_alpha10 = fromColorRes(R.color.black_alpha10)
        @JvmField val black_alpha5 = fromColorRes(R.color.black_alpha5)
        @JvmField val black_alpha0 = fromColorRes(R.color.black_alpha0)
        @JvmField val white_alpha80 = fromColorRes(R.color.white_alpha80)
        @JvmField val white_alpha60 = fromColorRes(R.color.white_alpha60)
        @JvmField val white_alpha50 = fromColorRes(R.color.white_alpha50)
        @JvmField val white_alpha40 = fromColorRes(R.color.white_alpha40)
        @JvmField val white_alpha30 = fromColorRes(R.color.white_alpha30)
        @JvmField val white_alpha20 = fromColorRes(R.color.white_alpha20)
        @JvmField val white_alpha15 = fromColorRes(R.color.white_alpha15)
        @JvmField val white_alpha10 = fromColorRes(R.color.white_alpha10)
        @JvmField val grey_0 = fromColorRes(R.color.grey_0)
        @JvmField val grey_1 = fromColorRes(R.color.grey_1)
        @JvmField val grey_1_alpha15 = fromColorRes(R.color.grey_1_alpha15)
        @JvmField val grey_1_alpha35 = fromColorRes(R.color.grey_1_alpha35)
        @JvmField val grey_1_alpha40 = fromColorRes(R.color.grey_1_alpha40)
        @JvmField val grey_1_alpha50 = fromColorRes(R.color.grey_1_alpha50)
        @JvmField val grey_1_alpha60 = fromColorRes(R.color.grey_1_alpha60)
        @JvmField val grey_2 = fromColorRes(R.color.grey_2)
        @JvmField val grey_2_alpha0 = fromColorRes(R.color.grey_2_alpha0)
        @JvmField val grey_2_alpha90 = fromColorRes(R.color.grey_2_alpha90)
        @JvmField val grey_3 = fromColorRes(R.color.grey_3)
        @JvmField val grey_4 = fromColorRes(R.color.grey_4)
        @JvmField val grey_5 = fromColorRes(R.color.grey_5)
        @JvmField val grey_5_alpha10 = fromColorRes(R.color.grey_5_alpha10)
        @JvmField val grey_6 = fromColorRes(R.color.grey_6)
        @JvmField val grey_7 = fromColorRes(R.color.grey_7)
        @JvmField val grey_7_alpha0 = fromColorRes(R.color.grey_7_alpha0)
        @JvmField val grey_8 = fromColorRes(R.color.grey_8)
        @JvmField val grey_8_alpha20 = fromColorRes(R.color.grey_8_alpha20)
        @JvmField val grey_8_alpha90 = fromColorRes(R.color.grey_8_alpha90)
        @JvmField val color_1 = fromColorRes(R.color.color_1)
        @JvmField val color_2 = fromColorRes(R.color.color_2)
        @JvmField val color_3 = fromColorRes(R.color.color_3)
        @JvmField val color_4 = fromColorRes(R.color.color_4)
        @JvmField val color_5 = fromColorRes(R.color.color_5)
        @JvmField val color_5_alpha25 = fromColorRes(R.color.color_5_alpha25)
        @JvmField val color_6 = fromColorRes(R.color.color_6)
        @JvmField val color_6_darken15 = fromColorRes(R.color.color_6_darken15)
        @JvmField val color_6_darken25 = fromColorRes(R.color.color_6_darken25)
        @JvmField val color_7 = fromColorRes(R.color.color_7)
        @JvmField val color_8 = fromColorRes(R.color.color_8)
        @JvmField val color_11 = fromColorRes(R.color.color_11)
        @JvmField val color_12 = fromColorRes(R.color.color_12)
        @JvmField val color_12_darken15 = fromColorRes(R.color.color_12_darken15)
        @JvmField val color_12_darken25 = fromColorRes(R.color.color_12_darken25)
        @JvmField val color_13 = fromColorRes(R.color.color_13)
        @JvmField val color_14 = fromColorRes(R.color.color_14)
        @JvmField val color_16 = fromColorRes(R.color.color_16)
        @JvmField val color_17 = fromColorRes(R.color.color_17)
        @JvmField val color_17_darken15 = fromColorRes(R.color.color_17_darken15)
        @JvmField val color_17_darken25 = fromColorRes(R.color.color_17_darken25)
        @JvmField val color_18 = fromColorRes(R.color.color_18)
        @JvmField val color_19 = fromColorRes(R.color.color_19)
        @JvmField val color_21 = fromColorRes(R.color.color_21)
        @JvmField val color_23 = fromColorRes(R.color.color_23)
        @JvmField val color_25 = fromColorRes(R.color.color_25)
        @JvmField val color_26 = fromColorRes(R.color.color_26)

        // Semantic Colors
        @JvmField val semantic_placeholder = fromColorRes(R.color.semantic_placeholder)
        // The property name differs from the resource it reads, background70.
        @JvmField val backgroundColor = fromColorRes(R.color.background70)
        @JvmField val backdropColor = fromColorRes(R.color.backdropColor)
        @JvmField val backdropMobilePopupColor = fromColorRes(R.color.backdropMobilePopupColor)
        @JvmField val surfaceColor = fromColorRes(R.color.surface)
        @JvmField val borderColor = fromColorRes(R.color.border80)
        @JvmField val borderHoverColor = fromColorRes(R.color.border80Hover)
        @JvmField val borderCautionColor = fromColorRes(R.color.border80Caution)
        @JvmField val borderWarningColor = fromColorRes(R.color.border80Warning)
        @JvmField val borderSuccessColor = fromColorRes(R.color.border80Success)
        @JvmField val textPrimaryColor = fromColorRes(R.color.textPrimary)
        @JvmField val textSecondaryColor = fromColorRes(R.color.textSecondary)
        @JvmField val textTertiaryColor = fromColorRes(R.color.textTertiary)
        @JvmField val textInvertedColor = fromColorRes(R.color.textInverted)
        @JvmField val textSuccessColor = fromColorRes(R.color.textSuccess)
        @JvmField val textCautionColor = fromColorRes(R.color.textCaution)
        @JvmField val textWarningColor = fromColorRes(R.color.textWarning)
        @JvmField val textOnImageColor = fromColorRes(R.color.textOnImage)
        @JvmField val textOnSuccessColor = fromColorRes(R.color.textOnSuccess)
        @JvmField val textOnCautionColor = fromColorRes(R.color.textOnCaution)
        @JvmField val textOnWarningColor = fromColorRes(R.color.textOnWarning)
        @JvmField val iconColor = fromColorRes(R.color.icon)
        @JvmField val iconEmphasisColor = fromColorRes(R.color.iconEmphasis)
        @JvmField val iconMutedColor = fromColorRes(R.color.iconMuted)
        @JvmField val iconSuccessColor = fromColorRes(R.color.iconSuccess)
        @JvmField val iconCautionColor = fromColorRes(R.color.iconCaution)
        @JvmField val iconWarningColor = fromColorRes(R.color.iconWarning)
        @JvmField val iconInvertedColor = fromColorRes(R.color.iconInverted)
        @JvmField val iconOnImageColor = fromColorRes(R.color.iconOnImage)
        // These three on-color icons deliberately reuse black_alpha80 rather than separate
        // resources, so they stay identical to black_alpha80 in every theme.
        @JvmField val iconOnSuccessColor = fromColorRes(R.color.black_alpha80)
        @JvmField val iconOnCautionColor = fromColorRes(R.color.black_alpha80)
        @JvmField val iconOnWarningColor = fromColorRes(R.color.black_alpha80)
        @JvmField val fillColor = fromColorRes(R.color.fillColor)
        @JvmField val fillHoverColor = fromColorRes(R.color.fillColorHover)
        @JvmField val fillSelectedColor = fromColorRes(R.color.fillColorSelected)
        @JvmField val fillHoverOnHoverSelectedColor = fromColorRes(R.color.fillColorHoverOnHoverSelected)
        @JvmField val fillSelectedOnHoverSelectedColor = fromColorRes(R.color.fillColorSelectedOnHoverSelected)
        @JvmField val fillHoverOnSelectedColor = fromColorRes(R.color.fillColorHoverOnSelected)
        @JvmField val fillSecondaryColor = fromColorRes(R.color.fillColorSecondary)
        @JvmField val fillSecondaryHoverColor = fromColorRes(R.color.fillColorSecondaryHover)
        @JvmField val fillSecondarySelectedColor = fromColorRes(R.color.fillColorSecondarySelected)
        @JvmField val fillInvertedColor = fromColorRes(R.color.fillColorInverted)
        @JvmField val fillSuccessColor = fromColorRes(R.color.fillColorSuccess)
        @JvmField val fillSuccessHoverColor = fromColorRes(R.color.fillColorSuccessHover)
        @JvmField val fillSuccessSelectedColor = fromColorRes(R.color.fillColorSuccessSelected)
        @JvmField val fillSuccessSubtleColor = fromColorRes(R.color.fillColorSuccessSubtle)
        @JvmField val fillCautionColor = fromColorRes(R.color.fillColorCaution)
        @JvmField val fillCautionHoverColor = fromColorRes(R.color.fillColorCautionHover)
        @JvmField val fillCautionSelectedColor = fromColorRes(R.color.fillColorCautionSelected)
        @JvmField val fillCautionSubtleColor = fromColorRes(R.color.fillColorCautionSubtle)
        @JvmField val fillWarningColor = fromColorRes(R.color.fillColorWarning)
        @JvmField val fillWarningHoverColor = fromColorRes(R.color.fillColorWarningHover)
        @JvmField val fillWarningSelectedColor = fromColorRes(R.color.fillColorWarningSelected)
        @JvmField val fillWarningSubtleColor = fromColorRes(R.color.fillColorWarningSubtle)
        @JvmField val fillOnImageColor = fromColorRes(R.color.fillColorOnImage)
        @JvmField val fillOnImageHoverColor = fromColorRes(R.color.fillColorOnImageHover)
        @JvmField val fillOnImageSelectedColor = fromColorRes(R.color.fillColorOnImageSelected)
        @JvmField val fillOnImageEmphasisColor = fromColorRes(R.color.fillColorOnImageEmphasis)
        @JvmField val fillOnImageEmphasisHoverColor = fromColorRes(R.color.fillColorOnImageEmphasisHover)
        @JvmField val fillOnImageEmphasisSelectedColor = fromColorRes(R.color.fillColorOnImageEmphasisSelected)
        @JvmField val fillToggleThumbColor = fromColorRes(R.color.fillColorToggleThumb)
        @JvmField val fillInviteProgressColor = fromColorRes(R.color.fillColorInviteProgress)
        @JvmField val fillProfileOnImageColor = fromColorRes(R.color.fillColorProfileOnImage)

        //region Constructors

        @JvmStatic fun forLightDarkMode(lightModeColor: MNColor, darkModeColor: MNColor) =
            MNColor().apply {
                // The first color is used in light mode and the second in dark mode; swapping the
                // arguments inverts the theme behavior.
                firstColor = lightModeColor
                secondColor = darkModeColor
                colorType = ColorType.LIGHT_DARK
            }

        /**
         * Create a color object from a resolved ARGB value, having explicitly set the color as RESOLVED
         */
        @JvmStatic fun fromColor(@ColorInt color: Int) =
            MNColor().apply {
                resolvedColor = color
                colorType = ColorType.RESOLVED
            }

        /**
         * Create a color object from a Compose `Color`, having explicitly set the color as RESOLVED
         */
        @JvmStatic fun fromColor(color: Color) =
            MNColor().apply {
                resolvedColor = color.toArgb()
                colorType = ColorType.RESOLVED
            }

        /**
         * Create a color object from an Android `Color` resource ID
         */
        @JvmStatic fun fromColorRes(@ColorRes colorRes: Int) =
            MNColor().apply {
                colorResourceID = colorRes
                colorType = ColorType.COLOR_RES_ID
            }

        /**
         * Parses the color string and darkens the result by the given ratio.
         *
         * @return A new MNColor storing the resulting darkened value.
         */
        fun fromColorStringWithDarken(color: String, @FloatRange(from = 0.0, to = 1.0) ratio: Float) =
            fromColor(color.parseAsHexColor().darkenBy(ratio))

        /**
         * A special version of the MNColor which enables compositing between other color instances.
         */
        @JvmStatic fun fromComposite(firstColor: MNColor, secondColor: MNColor) =
            MNColor().apply {
                this.firstColor = firstColor
                this.secondColor = secondColor
                this.colorType = ColorType.COMPOSITE
            }

        /**
         * Create a color object from a Color String, which is parsed when the color is resolved.
         */
        @JvmStatic fun fromString(color: String) =
            MNColor().apply {
                // Nothing is checked at construction, so any parsing problem only shows up when
                // get() is called.
                colorString = color
                colorType = ColorType.PARSED
            }

        /**
         * This function will attempt to get a field in a TypedArray as a Color.
         * @param typedArray - TypedArray from which to extract the color
         * @param fieldName - StyleableRes for the color which should be retrieved
         * @param fallback - The value to fall back to in case the TypedArray cannot be resolved for a color. If the fallback is not passed, an EMPTY MNColor value is used.
         */
        @JvmOverloads fun fromTypedArray(typedArray: TypedArray, @StyleableRes fieldName: Int, fallback: MNColor = MNColor.EMPTY) : MNColor {

            var builtColor : MNColor

            // getColorOrThrow throws IllegalArgumentException when the attribute is not set in the
            // TypedArray. That case is caught here so the fallback is used instead.
            try
            {
                // The color is read now and stored as RESOLVED, so it no longer follows later
                // theme changes the way a COLOR_RES_ID color would.
                builtColor = fromColor(typedArray.getColorOrThrow(fieldName))
            }
            catch(exception: IllegalArgumentException)
            {
                builtColor = fallback
            }

            return builtColor
        }

        //endregion Constructors
    }

    //region Interactions

    /**
     * Primary access method for the backing `@ColorInt` state of the MNColor.
     * @param context An Android `Context` instance. (Just an `Activity` is fine, etc)
     */
    @ColorInt fun get(context: Context) : Int
    {
        // COLOR_RES_ID and LIGHT_DARK values depend on the context's theme, so nothing here is
        // cached; every call resolves again. PARSED strings are also parsed again on every call.
        var interactionColor = when(colorType)
        {
            ColorType.PARSED -> colorString.parseAsHexColor()
            ColorType.RESOLVED -> resolvedColor
            // compositeColors draws the first color over the second. The first's alpha decides how
            // much of the second shows through: a fully opaque first color hides the second
            // entirely.
            ColorType.COMPOSITE -> ColorUtils.compositeColors(firstColor.get(context), secondColor.get(context))
            // LIGHT_DARK resolves only the side matching the context's current mode, so the same
            // instance yields different values as the theme changes; the other side is never
            // evaluated for that call.
            ColorType.LIGHT_DARK -> if (context.isDarkMode()) secondColor.get(context) else firstColor.get(context)
            ColorType.COLOR_RES_ID -> ContextCompat.getColor(context, colorResourceID)
            else -> PLACEHOLDER_COLOR()
        }

        // The alpha override is applied after every branch, including COMPOSITE and LIGHT_DARK, so
        // it replaces whatever alpha the nested colors resolved to. Nested colors apply their own
        // overrides first, during their own get calls.
        if (alphaTransformation != null) interactionColor = interactionColor.adjustAlpha(alphaTransformation!!)
        return interactionColor
    }

    /**
     * Resolves the backing `@ColorInt` state of the MNColor using the view context of a `ContextResolver`.
     * @param contextResolver A `ContextResolver` instance.
     */
    @ColorInt
    fun get(contextResolver: ContextResolver): Int = get(contextResolver.viewContext)

    /**
     * Resolves the backing `@ColorInt` state of the MNColor using the context of a ViewHolder's item view.
     * @param viewHolder A non-null `RecyclerView.ViewHolder` instance.
     */
    @ColorInt
    fun get(viewHolder: RecyclerView.ViewHolder): Int = get(viewHolder.itemView.context)

    /**
     * Resolves the backing `@ColorInt` state of the MNColor using the context of a View.
     * @param view A non-null `View` instance.
     */
    @ColorInt
    fun get(view: View) : Int = get(view.context)

    /**
     * Primary access method for the backing `@ColorInt` state of the MNColor in a background context.
     * Applies transparency if necessary to ensure visibility against a light background
     * @param context An Android `Context` instance. (Just an Activity is fine, etc)
     */
    @ColorInt fun getForLightBackgroundTransparency(context: Context) =
        get(context).lightBackgroundTransparency()

    /**
     * Primary access method for the backing `@ColorInt` state of the MNColor in a background context.
     * Applies transparency if necessary to ensure visibility against a light background
     * @param contextResolver A non-null instance of a `ContextResolver`.
     */
    @ColorInt fun getForLightBackgroundTransparency(contextResolver: ContextResolver) =
        getForLightBackgroundTransparency(contextResolver.viewContext)

    /**
     * Primary access method for the backing `@ColorInt` state of the MNColor in a background context.
     * Applies transparency if necessary to ensure visibility against a light background
     * @param viewHolder A non-null `RecyclerView.ViewHolder` instance.
     */
    @ColorInt
    fun getForLightBackgroundTransparency(viewHolder: RecyclerView.ViewHolder): Int = getForLightBackgroundTransparency(viewHolder.itemView)

    /**
     * Primary access method for the backing `@ColorInt` state of the MNColor in a background context.
     * Applies transparency if necessary to ensure visibility against a light background
     * @param view A non-null `View` instance.
     */
    @ColorInt
    fun getForLightBackgroundTransparency(view: View) : Int = getForLightBackgroundTransparency(view.context)

    /**
     * Builds a copy of this MNColor instance, then modifies the copy's alphaTransformation to 50%
     * Usage ...
     *      (MNColor.app_main_color.toHalfTransparent())
     */
    fun toHalfTransparent(): MNColor
    {
        // Working on a clone keeps shared companion constants such as white or EMPTY unchanged;
        // setting alphaTransformation on them directly would alter every user of that constant.
        val newColor = clone()
        // This replaces any earlier alpha override rather than multiplying it, so
        // toDisabledColor().toHalfTransparent() ends at 0.5, not 0.2.
        newColor.alphaTransformation = 0.50f
        return newColor
    }

    /**
     * Builds a copy of this MNColor instance, then modifies the copy's alphaTransformation to 40%
     * Usage ...
     *      (MNColor.app_main_color.toDisabledColor())
     */
    fun toDisabledColor(): MNColor
    {
        val newColor = clone()
        newColor.alphaTransformation = 0.40f
        return newColor
    }

    /**
     * Builds a copy of this MNColor instance, then modifies the copy's alphaTransformation to 25%
     * Usage ...
     *      (MNColor.app_main_color.toQuarterTransparent())
     */
    fun toQuarterTransparent(): MNColor
    {
        val newColor = clone()
        newColor.alphaTransformation = 0.25f
        return newColor
    }

    /**
     * Builds a copy of this MNColor instance, then modifies the copy's alphaTransformation to 10%
     * Usage ...
     *      (MNColor.app_main_color.toLightBackgroundTransparency())
     */
    fun toLightBackgroundTransparency(): MNColor
    {
        val newColor = clone()
        newColor.alphaTransformation = 0.1f
        return newColor
    }

    /**
     * Checks that the colors resolve to the same displayed values. This means that comparing two MNColor objects which store the same `@ColorRes` value will still return true, even if those colors render differently between themes.
     * Usage ...
     *      app_main_color.sameColor(context, MNColor.white)
     */
    fun sameColor(context: Context, otherColor: MNColor) =
        get(context) == otherColor.get(context)

    // Marked as an ERROR-level deprecation, so any source call to equals on an MNColor fails to
    // compile. The body still falls back to identity comparison for code that reaches it
    // indirectly, such as collections.
    @Deprecated("We can't directly compare MNColors without having a Context, since we need to resolve the Colors to know their actual color value.",
                level=DeprecationLevel.ERROR, replaceWith=ReplaceWith("this.sameColor(context, other)"))
    override fun equals(other: Any?): Boolean { return super.equals(other) }

    //endregion Interactions

    //region Queries

    fun hasTransparency(context: Context) =
        alphaTransformation != null || (get(context) shr 24) and 0xff < FULLY_OPAQUE_ALPHA

    /**
     * Determines if this MNColor is inherently empty ([MNColor.EMPTY]),
     * or whether it may eventually render an empty color (whether it's pure-transparent)
     */
    fun isEmpty(): Boolean =
        when(colorType)
        {
            // EMPTY only counts as empty by its type; get() on it falls through to the placeholder
            // color, not a transparent value.
            ColorType.EMPTY -> true
            // Only blank strings count as empty here; a parsed string with zero alpha is still
            // treated as not empty.
            ColorType.PARSED -> colorString.isBlank()
            ColorType.RESOLVED -> false
            // Only the exact black_alpha0 resource counts as empty. Other fully transparent
            // resources, such as grey_2_alpha0 or grey_7_alpha0, report as not empty.
            ColorType.COLOR_RES_ID -> colorResourceID == R.color.black_alpha0
            // A composite, like a light/dark pair, counts as
            // empty only when both sides are empty.
            ColorType.COMPOSITE -> firstColor.isEmpty() && secondColor.isEmpty()
            ColorType.LIGHT_DARK -> firstColor.isEmpty() && secondColor.isEmpty()
        }

    fun isNotEmpty() = !isEmpty()

    fun isSemanticPlaceholder() =
        when(colorType)
        {
            // This is an exact, case-sensitive string match, so a lowercase form of the same hex
            // value is not recognised.
            ColorType.PARSED -> colorString == "#613D2C"
            ColorType.COLOR_RES_ID -> colorResourceID == R.color.semantic_placeholder
            else -> false
        }

    //endregion Queries

    override fun toString() : String
    {
        // This uses the identity hash, because equals and hashCode are not overridden; two
        // instances with equal state print different ids.
        val builder = StringBuilder("MNColor@${hashCode()} { ")

        // This branch lists every ColorType, so the else case never runs.
        val stateString = when (colorType)
        {
            ColorType.PARSED -> "Parsed: '${colorString}'"
            ColorType.RESOLVED -> "Resolved: '${resolvedColor.toHexString()}'"
            ColorType.COLOR_RES_ID -> "Color Res ID: '${colorResourceID.getResourceId()}'"
            // Nested colors print recursively through their own toString.
            ColorType.COMPOSITE -> "Composite: '$firstColor', '$secondColor'"
            ColorType.LIGHT_DARK -> "Light/Dark: '$firstColor'/'$secondColor'"
            ColorType.EMPTY -> "Empty"
            else -> "Invalid"
        }

        builder.append(stateString)
        builder.append(", alpha: $alphaTransformation")
        builder.append(" }")

        return builder.toString()
    }

    // This is a shallow copy. firstColor and secondColor are shared with the original rather than
    // cloned, so the copy and the original point at the same nested MNColor objects. The
    // transparency helpers only set alphaTransformation on the outer copy, so sharing the nested
    // colors is enough for them.
    public override fun clone() : MNColor =
        MNColor().apply {
            colorType = this@MNColor.colorType
            alphaTransformation = this@MNColor.alphaTransformation
            resolvedColor = this@MNColor.resolvedColor
            colorResourceID = this@MNColor.colorResourceID
            colorString = this@MNColor.colorString
            firstColor = this@MNColor.firstColor
            secondColor = this@MNColor.secondColor
        }
}
