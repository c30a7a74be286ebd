/*
 * Renders a badge: a LinearLayout that inflates content_badge and shows an optional avatar, left
 * icon, title, right icon and a colored right border strip that can hold a text label.
 * Configuration comes either from XML attributes in initFromAttributes or from a BadgeModel in
 * setBadgeModel, and both paths go through the same public setters. size (0 to 4) indexes the
 * dimension tables and picks drawables and text appearance, while style (200 meaning outlined) and
 * the stored color fields decide what gets painted. setSize and setStyle rebuild the look from the
 * stored fields, so the background, foreground and icon-override setters only store their value
 * and then call setStyle. setSize needs the title and border text set first to work out padding
 * and border width.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.annotation.DrawableRes

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.IconSize
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.extensions.isValidResourceId
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.paintBackgroundStroke
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.setHorizontalPadding
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.setVerticalPadding
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.updateDimensions
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.BadgeModel

class BadgeView : LinearLayout
{
    /*****************************************
     * Constants
     ****************************************/
    companion object
    {
        // Fallback colors used by setStyle when no explicit color is stored; ifDarkLight chooses
        // each one from its two candidates.
        private val defaultBgColor = ifDarkLight(MNColor.white_alpha15, MNColor.semantic_placeholder)
        // Fill for the outlined style (200) when no background color is set.
        private val transparentColor = MNColor.black_alpha0;
        private val defaultFgColor = ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
        // Foreground for style 200 when no foreground is set; it colors the outline stroke, the
        // title and the icons.
        private val darkFgColor = ifDarkLight(MNColor.grey_5, MNColor.semantic_placeholder)
        // Used by initFromAttributes when the XML gives no size or style; setStyle treats only 200
        // specially, so 100 gives the filled look.
        const val DEFAULT_SIZE = 2
        const val DEFAULT_STYLE = 100
        // Title top margin at size 1 only; every other size uses space_1x.
        private val titleMarginTop = R.dimen.space_0_5x
    }

    /*****************************************
     * Fields
     ****************************************/
    private var bgColor = MNColor.EMPTY
    // An EMPTY foreground, like an EMPTY bgColor, makes setStyle fall back to the style's default
    // color.
    private var fgColor = MNColor.EMPTY
    // When not EMPTY, an icon color override wins over the foreground color in setStyle.
    private var leftIconColorOverride = MNColor.EMPTY
    // Size overrides start at Integer.MIN_VALUE, and the setters store 0 for rejected input; in
    // both cases IconSize.isValidSize decides between the override and defaultIconSizes[size]. The
    // left override also drives avatarSize.
    private var leftIconOverrideSize = Integer.MIN_VALUE
    private var rightIconColorOverride = MNColor.EMPTY
    private var rightIconOverrideSize = Integer.MIN_VALUE
    // Set only from setBadgeModel; when true and the title is blank, setSize and setTitle drop the
    // horizontal padding to 0.
    private var removeIconOnlyPadding: Boolean = false
    // Kept so that setSize can repaint the border after it replaces the border's background
    // drawable.
    internal var rightBorderColor = MNColor.EMPTY

    // Must stay within 0 to 4, because onMeasure, setSize and setStyle index the five-entry tables
    // below with it, and any other value throws.
    private var size: Int = 0
    // 200 selects the outlined look; every other value selects the filled look.
    private var style: Int = 0
    // Exact heights that onMeasure forces, one per size; sizes 0 and 1 share button_height_2x.
    private val heightsBySize = intArrayOf(
            resolveDimen(R.dimen.button_height_2x), resolveDimen(R.dimen.button_height_2x),
            resolveDimen(R.dimen.button_height_3x), resolveDimen(R.dimen.button_height_4x),
            resolveDimen(R.dimen.button_height_5x))
    // Horizontal padding per size for the content row and the title; for example, size 3 gives
    // space_3_5x unless the icon-only rule zeroes it.
    private val horizontalPaddings = intArrayOf(
            resolveDimen(R.dimen.space_1_5x), resolveDimen(R.dimen.space_1_5x),
            resolveDimen(R.dimen.space_2_5x), resolveDimen(R.dimen.space_3_5x),
            resolveDimen(R.dimen.space_4x))
    // Default values passed to setIconSize when no valid override exists; for example, size 4
    // gives 24 and sizes 0 to 2 give 10.
    private val defaultIconSizes = intArrayOf(
            10, 10,
            10, 16, 24)
    // Border strip width per size, used whenever no border label is showing.
    private val rightBorderWidths = intArrayOf(
            resolveDimen(R.dimen.space_1_5x), resolveDimen(R.dimen.space_1_5x),
            resolveDimen(R.dimen.space_2x), resolveDimen(R.dimen.space_2x),
            resolveDimen(R.dimen.space_2_5x))
    // Created on the first non-blank border text and reused afterwards; it stays null until then.
    private var rightBorderTextView : CustomTextView? = null

    // These lazy lookups only resolve after initFromAttributes has inflated content_badge into
    // this view, so nothing may read them before that.
    private val avatarImage : AsyncCircularImageView by lazy { findViewById(R.id.avatar_image_view) }
    // With a valid left icon size override, the avatar follows that icon size; otherwise it is
    // button_height_4x at every badge size.
    private val avatarSize : Int
        get() = if(IconSize.isValidSize(leftIconOverrideSize))
                    IconSize.getDimenFromIconSize(this, leftIconOverrideSize)
                else
                    resolveDimen(R.dimen.button_height_4x)

    // Sizes 2 to 4 use the large backgrounds; style 200 is the outlined style
    @get:DrawableRes
    private val bgDrawableRes : Int
        get() = when(size)
                {
                    // Sizes 0 and 1, and any other value, fall through to the small drawables.
                    2, 3, 4 ->
                        if(style == 200) R.drawable.bkg_btn_input_outlined_lg
                        else R.drawable.bkg_btn_input_lg
                    else ->
                        if(style == 200) R.drawable.bkg_btn_input_outlined
                        else R.drawable.bkg_btn_input
                }
    private val contentLayout : LinearLayout by lazy { findViewById(R.id.badge_layout) }
    private val leftIconImageView : IconView by lazy { findViewById(R.id.left_icon_image_view) }
    private val titleTextView : CustomTextView by lazy { findViewById(R.id.title_text_view) }
    private val rightIconImageView : IconView by lazy { findViewById(R.id.right_icon_image_view) }
    private val rightBorderLayout : FrameLayout by lazy { findViewById(R.id.right_border_layout) }
    @get:DrawableRes
    private val rightBorderDrawableRes : Int
        get()
        {
            return when (size)
            {
                // Uses the same large/small split by size as bgDrawableRes.
                2, 3, 4 ->
                    R.drawable.bkg_btn_border_right_lg
                else ->
                    R.drawable.bkg_btn_border_right
            }
        }
    // Text appearance per size: 0 and 1 get the smaller semibold styles, and everything from 2 up
    // gets Md_Bold. setStyle applies it.
    private val textStyle : Int
        get() = when(size)
                {
                    0 -> R.style.XS_Semibold
                    1 -> R.style.Sm_Semibold
                    else -> R.style.Md_Bold
                }

    /*****************************************
     * Initialization
     ****************************************/

    /**
     * Constructor that accepts just a context
     */
    constructor(context: Context) : this(context, null, 0) {}

    /**
     * Constructor that accepts a context and attrs.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    /**
     * Constructor that accepts a context, attrs, and a default style attr
     * @param context: The context that this module lives within
     * @param attrs: The AttributeSet of any element in the view
     * @param defStyleAttr: the Style definition to use if no values are set. If set to 0 is ignored
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    {
        // Passes 0 as defStyleRes; the one- and two-argument constructors also end up here.
        initFromAttributes(context, attrs, defStyleAttr, 0)
    }

    /**
     * Constructor that accepts a context, attrs, a default style attr, and a default style id
     * @param context: The context that this module lives within
     * @param attrs: The AttributeSet of any element in the view
     * @param defStyleAttr: the Style definition to use if no values are set. If set to 0 is ignored
     * @param defStyleRes: the Style to use if defStyleAttr is set to 0.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)
    {
        initFromAttributes(context, attrs, defStyleAttr, defStyleRes)
    }

    // Order matters here. bgColor is stored before setStyle reads it, and the title and border
    // color are set before setSize so its padding and border logic can see them. setSize runs last
    // so that its setStyle call repaints with the real size, because style was first applied while
    // size was still 0.
    fun initFromAttributes(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleId: Int)
    {
        // Inflation must come first, because every setter below reaches the lazily found child
        // views.
        View.inflate(context, R.layout.content_badge, this)
        val a = context.obtainStyledAttributes(attrs, R.styleable.BadgeView, defStyle, defStyleId)
        // Stored directly rather than through setBgColor, so the setStyle call just below paints
        // it.
        bgColor = MNColor.fromTypedArray(a, R.styleable.BadgeView_bgColor, MNColor.EMPTY)
        setStyle(a.getInt(R.styleable.BadgeView_badgeStyle, DEFAULT_STYLE))
        setAvatarUrl(a.getString(R.styleable.BadgeView_avatarUrl))
        setLeftIcon(a.getResourceId(R.styleable.BadgeView_leftIconRes, 0))
        setTitle(a.getString(R.styleable.BadgeView_title))
        setRightIcon(a.getResourceId(R.styleable.BadgeView_rightIconRes, 0))
        setRightBorderColor(MNColor.fromTypedArray(a, R.styleable.BadgeView_barColor, MNColor.EMPTY))
        setSize(a.getInt(R.styleable.BadgeView_size, DEFAULT_SIZE))
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
    {
        // Width measures normally, but height is always forced to heightsBySize[size] whatever the
        // parent offers; for example, size 4 is exactly button_height_5x.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(heightsBySize[size], View.MeasureSpec.EXACTLY))
        setMeasuredDimension(measuredWidth, measuredHeight)
    }


    /*****************************************
     * Private and Public Methods
     ****************************************/

    fun setAvatarUrl(avatarUrl: String?, isAvatarRound: Boolean = true)
    {
        // The avatar is shown only for a non-blank URL, and the load into it is passed as the
        // action tied to that visibility.
        avatarImage.toggleVisibilityWithAction(
                isNotBlankOrNull(avatarUrl),
                { avatarImage.applyAvatar(avatarUrl, isAvatarRound) })
    }

    // Avatar, title, icons and border are cleared when the model lacks them. Background,
    // foreground, size and style change only when present, so earlier values persist. A null model
    // leaves the view untouched.
    fun setBadgeModel(badgeModel: BadgeModel?)
    {
        if (badgeModel == null) return

        // Set before setTitle and setSize below, so their padding uses the model's icon-only rule.
        removeIconOnlyPadding = badgeModel.removeIconOnlyPadding
        // Applied before the icons, so setStyle and avatarSize already use the new override.
        setLeftIconSizeOverride(badgeModel.leftIconSizeOverride)

        if (badgeModel.hasAvatarUrl())
        {
            setAvatarUrl(badgeModel.avatarUrl, badgeModel.isAvatarRound)
        }
        else
        {
            setAvatarUrl("")
        }

        if (badgeModel.hasLeftIcon())
        {
            setLeftIcon(badgeModel.leftIconResId)
            // The color override changes only when the model has a left icon; otherwise the
            // earlier override stays stored.
            setLeftIconColorOverride(badgeModel.leftIconColorOverride)
        }
        else
        {
            // 0 is the same value initFromAttributes passes when no icon attribute is set.
            setLeftIcon(0)
        }

        if (badgeModel.hasText())
        {
            setTitle(badgeModel.text.get(context))
        }
        else
        {
            setTitle("")
        }

        if (badgeModel.hasRightIcon())
        {
            setRightIcon(badgeModel.rightIconResId)
            // As with the left icon, the right overrides keep their previous values when the model
            // has no right icon.
            setRightIconColorOverride(badgeModel.rightIconColorOverride)
            setRightIconSizeOverride(badgeModel.rightIconSizeOverride)
        }
        else
        {
            setRightIcon(0)
        }

        if (badgeModel.hasBarColor())
        {
            setRightBorderColor(badgeModel.barColor)
        }
        else
        {
            setRightBorderColor(MNColor.EMPTY)
        }
        // Called even for null or blank text, which hides an existing border label.
        setRightBorderText(badgeModel.barText)

        // Absent colors keep whatever was set before rather than resetting to the style defaults.
        if(badgeModel.hasBackgroundColor()) setBgColor(badgeModel.backgroundColor)
        if(badgeModel.hasForegroundColor()) setFgColor(badgeModel.foregroundColor)

        if (badgeModel.hasSize())
        {
            // setSize recomputes padding and border width from the title and border text applied
            // above.
            setSize(badgeModel.size!!)
        }

        if (badgeModel.hasStyle())
        {
            setStyle(badgeModel.style!!)
        }

        // Only an animated right icon gets this: clipping is turned off on the content row, on
        // this badge and on its direct parent, so the icon can draw outside their bounds.
        if(rightIconImageView.drawable is AnimationDrawable)
        {
            contentLayout.clipChildren = false
            contentLayout.clipToPadding = false
            clipChildren = false
            clipToPadding = false

            // If the parent is null or not a ViewGroup, only this view's own clipping changes.
            val parent = (parent as? ViewGroup)
            parent?.clipChildren = false
            parent?.clipToPadding = false

            // Shifts the animated pro tag icon depending on the badge size
            if(badgeModel.rightIconResId == R.drawable.ic_tag_pro)
            {
                // For the pro tag, a per-size negative translation pulls the icon left, and a
                // negative right margin shrinks the room it takes in the row; sizes outside 0 to 4
                // get no shift.
                when(size)
                {
                    0 ->
                    {
                        rightIconImageView.translationX = -resolveDimen(R.dimen.border_width_medium).toFloat()
                        rightIconImageView.setMargins(right = -resolveDimen(R.dimen.icon_2x))
                    }
                    1 ->
                    {
                        rightIconImageView.translationX = -resolveDimen(R.dimen.space_2_5x).toFloat()
                        rightIconImageView.setMargins(right = -resolveDimen(R.dimen.space_4_5x))
                    }
                    2 ->
                    {
                        rightIconImageView.translationX = -resolveDimen(R.dimen.space_3x).toFloat()
                        rightIconImageView.setMargins(right = -resolveDimen(R.dimen.space_xl))
                    }
                    3 ->
                    {
                        rightIconImageView.translationX = -resolveDimen(R.dimen.space_4x).toFloat()
                        rightIconImageView.setMargins(right = -resolveDimen(R.dimen.space_xl))
                    }
                    4 ->
                    {
                        rightIconImageView.translationX = -resolveDimen(R.dimen.icon_2x).toFloat()
                        rightIconImageView.setMargins(right = -resolveDimen(R.dimen.space_5x))
                    }
                }
            }

            // Playback is opt-in; without shouldAnimate the drawable is not started here.
            if(badgeModel.shouldAnimate)
            {
                (rightIconImageView.drawable as AnimationDrawable).start()
            }
        }
    }

    // Stores the color and reapplies the current style, which repaints background, stroke, text
    // and icons; EMPTY restores the style default. setFgColor works the same way.
    fun setBgColor(bgColor: MNColor)
    {
        this.bgColor = bgColor
        setStyle(style)
    }

    fun setFgColor(fgColor: MNColor)
    {
        this.fgColor = fgColor
        setStyle(style)
    }

    fun setLeftIcon(@DrawableRes icon: Int?)
    {
        // Visibility follows isValidResourceId, and the image is set through the action tied to
        // that check.
        leftIconImageView.toggleVisibilityWithAction(
                icon.isValidResourceId,
                {
                    leftIconImageView.setIconImage(icon)
                })
    }

    fun setLeftIconClickListener(clickListener: OnClickListener?)
    {
        leftIconImageView.setOnClickListener(clickListener)
    }

    fun setLeftIconColorOverride(color: MNColor)
    {
        leftIconColorOverride = color
        setStyle(style)
    }

    fun setLeftIconSizeOverride(sizeOverride: Int?)
    {
        // Rejected input is stored as 0. setStyle then resizes both the icon and the avatar, since
        // avatarSize reads this field.
        leftIconOverrideSize = if(IconSize.isValidSize(sizeOverride)) sizeOverride!!
        else 0

        setStyle(style)
    }

    // An empty color hides the border. It is stored as rightBorderColor too, so a later setSize
    // keeps the border hidden.
    fun setRightBorderColor(color: MNColor)
    {
        rightBorderColor = color
        rightBorderLayout.toggleVisibilityWithAction(
                color.isNotEmpty(),
                {
                    rightBorderColor = color
                    // Tints whichever drawable setSize last installed on the border layout.
                    rightBorderLayout.paintBackground(color)
                })
    }

    fun setRightBorderText(rightBorderText : String?)
    {
        if (isNotBlankOrNull(rightBorderText))
        {
            // The first non-blank text builds the label once, centers it in the border frame and
            // caches it; addView on the FrameLayout supplies the FrameLayout.LayoutParams that the
            // cast expects.
            val text = rightBorderTextView
                    ?: CustomTextView(context).apply{
                        setTextAppearance(R.style.Sm_Medium)
                        setTextColor(ifDarkLight(MNColor.white, MNColor.textInvertedColor))
                        setHorizontalPadding(resolveDimen(R.dimen.icon_2x))
                        rightBorderLayout.addView(this)
                        (layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER
                        rightBorderTextView = this
                    }

            text.visible()
            text.text = rightBorderText
        }
        else
        {
            // Blank text only hides the label; it stays attached for reuse. The strip width is
            // only recomputed in setSize.
            rightBorderTextView?.gone()
        }
    }

    fun setRightIcon(@DrawableRes icon: Int?)
    {
        rightIconImageView.toggleVisibilityWithAction(
                icon.isValidResourceId,
                {
                    rightIconImageView.setIconImage(icon)
                })
    }

    fun setRightIconClickListener(clickListener: OnClickListener?)
    {
        rightIconImageView.setOnClickListener(clickListener)
    }

    fun setRightIconColorOverride(color: MNColor)
    {
        rightIconColorOverride = color
        setStyle(style)
    }

    fun setRightIconSizeOverride(rightIconSizeOverride: Int?)
    {
        rightIconOverrideSize = if(IconSize.isValidSize(rightIconSizeOverride)) rightIconSizeOverride!!
        else 0

        setStyle(style)
    }

    fun setSize(size: Int)
    {
        this.size = size

        val hasText = titleTextView.text?.isNotBlank() == true
        // For example, at size 2 with a blank title and removeIconOnlyPadding set, the padding is
        // 0; with a title it is space_2_5x.
        val finalHPadding = if (!hasText && removeIconOnlyPadding) 0 else horizontalPaddings[size]
        // Needed because onMeasure derives the exact height from size.
        requestLayout()
        contentLayout.setHorizontalPadding(finalHPadding)
        contentLayout.setVerticalPadding(0)
        avatarImage.updateDimensions(avatarSize, avatarSize)
        leftIconImageView.setIconSize(
                if (IconSize.isValidSize(leftIconOverrideSize)) leftIconOverrideSize
                else defaultIconSizes[size])
        titleTextView.setHorizontalPadding(finalHPadding)
        titleTextView.setVerticalPadding(0)
        titleTextView.setMarginsRes(
                top = if (size == 1) titleMarginTop else R.dimen.space_1x)
        rightIconImageView.setIconSize(
                if (IconSize.isValidSize(rightIconOverrideSize)) rightIconOverrideSize
                else defaultIconSizes[size])
        // Replacing the drawable discards the earlier border paint, which is why
        // setRightBorderColor is called again below.
        rightBorderLayout.setBackgroundResource(rightBorderDrawableRes)
        // A visible, non-blank label makes the strip wrap its text; otherwise the strip takes the
        // fixed width for this size.
        rightBorderLayout.layoutParams.width = if(rightBorderTextView?.visibility == View.VISIBLE && rightBorderTextView?.text?.isNotBlank() == true) ViewGroup.LayoutParams.WRAP_CONTENT
                                               else rightBorderWidths[size]

        setRightBorderColor(rightBorderColor)

        // Repaints with the new size, so bgDrawableRes, textStyle and the default icon sizes
        // follow it.
        setStyle(style)
    }

    fun setStyle(style : Int)
    {
        this.style = style

        // Explicit colors win. Otherwise style 200 uses darkFgColor with a transparentColor fill,
        // and any other style uses defaultFgColor and defaultBgColor.
        val currentFgColor = if(fgColor.isNotEmpty()) fgColor
        else if(style == 200) darkFgColor
        else defaultFgColor

        val currentBgColor = if(bgColor.isNotEmpty()) bgColor
        else if(style == 200) transparentColor
        else defaultBgColor

        // The background is replaced first, so the stroke and fill applied next act on the new
        // drawable instead of being lost.
        setBackgroundResource(bgDrawableRes)
        if (this.style == 200)
        {
            // In the outlined style the stroke takes the foreground color, so setting fgColor also
            // recolors the outline.
            paintBackgroundStroke(
                    R.dimen.border_width,
                    currentFgColor)
            paintBackground(currentBgColor)
        }
        else
        {
            paintBackground(currentBgColor)
        }

        // Repeating the avatar and icon sizing here lets the size-override setters take effect
        // through setStyle alone.
        avatarImage.updateDimensions(avatarSize, avatarSize)
        leftIconImageView.paintColor(if(leftIconColorOverride.isNotEmpty()) leftIconColorOverride else currentFgColor)
        leftIconImageView.setIconSize(
                if (IconSize.isValidSize(leftIconOverrideSize)) leftIconOverrideSize
                else defaultIconSizes[size])
        // The appearance is applied before the color, because a text appearance can carry its own
        // text color.
        titleTextView.setTextAppearance(textStyle)
        titleTextView.setTextColor(currentFgColor)
        rightIconImageView.paintColor(if(rightIconColorOverride.isNotEmpty()) rightIconColorOverride else currentFgColor)
        rightIconImageView.setIconSize(
                if (IconSize.isValidSize(rightIconOverrideSize)) rightIconOverrideSize
                else defaultIconSizes[size])
    }

    fun setTitle(title: String?)
    {
        // Assigned even when blank, so hasText below reads the new value.
        titleTextView.text = title
        titleTextView.toggleVisibilityWithAction(
                isNotBlankOrNull(title),
                {
                    titleTextView.text = title
                })

        val hasText = titleTextView.text?.isNotBlank() == true
        // Same padding rule as setSize, recomputed because the icon-only case depends on the
        // title.
        val finalHPadding = if (!hasText && removeIconOnlyPadding) 0 else horizontalPaddings[size]
        contentLayout.setHorizontalPadding(finalHPadding)
        contentLayout.setVerticalPadding(0)
    }
}
