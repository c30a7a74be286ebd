/*
 * Builds a custom button as a RelativeLayout that holds a text-and-icon row and a spinner, both
 * centred, over one GradientDrawable background. The styling setters write fill, stroke and corner
 * settings into that shared drawable and remember the colors they applied. setEnabled later reads
 * those remembered colors back to redraw the button in its disabled or enabled form. The size mode
 * picks the spinner size, inner padding, icon size and the forced height used in onMeasure.
 * setIcon reorders the row's children according to the alignment, and setText and showSpinner
 * toggle child visibility around that layout.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.SingleClickListener
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.IconSize
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.addRelativeLayoutRule
import com.syrino.android.extensions.alterAllPadding
import com.syrino.android.extensions.alterAllPaddingRes
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.hidden
import com.syrino.android.extensions.isVisible
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.resolveDrawable
import com.syrino.android.extensions.resolveString
import com.syrino.android.extensions.setBackgroundColorRes
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.ButtonViewModel
import timber.log.Timber

/**
 * A button whose look comes from a ButtonViewModel, a legacy ButtonStyle or the single setters.
 * The init block applies a default model before any attributes are read, so every field starts in
 * a consistent state.
 */
class ButtonView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): RelativeLayout(
    context,
    attrs,
    defStyleAttr
)
{
    // Colors last applied to text, stroke and fill. EMPTY means the color was never set, and
    // setEnabled then leaves that part of the drawable untouched.
    private var textColor: MNColor = MNColor.EMPTY
    private var strokeColor: MNColor = MNColor.EMPTY
    private var bgColor: MNColor = MNColor.EMPTY

    // Kept so setEnabled can reapply the stroke at the same width with a dimmed color;
    // removeStroke sets it to 0.
    private var strokeWidth: Int = 0
    // Set by setIcon; when it equals Gravity.CENTER_HORIZONTAL the button is icon-only, and
    // setText hides the icon again.
    private var legacyAlignment: Int = 0
    // Only the single-radius setCornerRadius updates this; the four-corner variant leaves it at
    // its old value.
    internal var cornerRadius: Int = 0

    // Read only when setText runs, so changing it does not re-case text already shown.
    private var textAllCaps: Boolean = false

    // Size modes: 0, 1, 2 and 4 force a fixed height, 3 keeps the measured height
    private var sizeMode: Int
        get() = _sizeMode
        set(value)
        {
            // The setter touches spinnerView, contentLayout and iconView, so it can run only after
            // those fields are initialised; init is placed after their declarations for that
            // reason.
            _sizeMode = value
            val spinnerSize: Int = when(_sizeMode)
            {
                2 -> 10
                1 -> 16
                else -> 24
            }
            spinnerView.setSize( spinnerSize )
            // Example: mode 3 gets the larger double-tiny padding because its height is not
            // forced, while modes 0, 1, 2 and 4 get the tiny padding.
            val padding = when( sizeMode )
                {
                    3 -> R.dimen.mn_padding_double_tiny
                    else -> R.dimen.mn_padding_tiny
                }
            contentLayout.alterAllPaddingRes(padding)

            // Icon size differs from spinner size in mode 3: the icon gets 16 while the spinner
            // falls to the default 24.
            iconView.iconSize = iconSize
            invalidate()
        }

    private var _sizeMode: Int = 3

    // Height in pixels forced by onMeasure. Mode 3 never reaches this getter because onMeasure
    // passes its spec through unchanged.
    private val customHeight: Int
        @Dimension
        get()
        {
            return when (sizeMode)
            {
                0 -> resolveDimen( LARGE_HEIGHT_RES )
                1 -> resolveDimen( SMALL_HEIGHT_RES )
                2 -> resolveDimen( TINY_HEIGHT_RES )
                4 -> resolveDimen( XLARGE_HEIGHT_RES )
                else -> ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

    private val iconSize: Int
        get() {
            return when(sizeMode) {
                2 -> 10
                1 -> 16
                3 -> 16
                else -> 24
            }
        }

    // These are read at call time, so they follow the current isEnabled value rather than a cached
    // state.
    private val enabledBgColor: MNColor get() = if (isEnabled) bgColor else bgColor.toDisabledColor()

    private val enabledStrokeColor: MNColor get() = if (isEnabled) strokeColor else strokeColor.toDisabledColor()

    private val enabledTextColor: MNColor get() =
        if(isEnabled) textColor
        else textColor.toDisabledColor()

    // Children and the background drawable are created once and reused; setIcon only removes and
    // re-adds the same two children.
    private val contentLayout: LinearLayout = LinearLayout(context)
    private val textView: CustomTextView = CustomTextView(context)
    private val iconView: IconView = IconView(context)
    private val spinnerView: SpinnerView = SpinnerView(context)
    private val backgroundDrawable: GradientDrawable = GradientDrawable()

    // Order matters here: the children and their centring rules must exist before setButtonModel
    // runs, and the gray3 background is applied after the default model.
    init
    {
        this.gravity = Gravity.CENTER
        this.background = backgroundDrawable

        textView.id = R.id.button_tv
        iconView.id = R.id.button_icon
        iconView.gone()
        spinnerView.id = R.id.spinner

        spinnerView.gone()

        contentLayout.gravity = Gravity.CENTER
        contentLayout.addView(textView)
        contentLayout.addView(iconView)

        addView(contentLayout)
        addView(spinnerView)

        spinnerView.addRelativeLayoutRule(RelativeLayout.CENTER_IN_PARENT)
        contentLayout.addRelativeLayoutRule(RelativeLayout.CENTER_IN_PARENT)

        // Builds a default fill model with empty text from the current network theme, so size
        // mode, corners, text appearance and stroke all hold values before use.
        setButtonModel(ButtonViewModel.asFill(MNString.EMPTY, 0, Network.current().theme))
        setBackgroundColorRes(R.color.gray3)

        if (attrs != null)
        {
            val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.ButtonView, defStyleAttr, 0)
            // A blank text attribute is treated as absent, so the default empty text stays.
            val text: String? = a.getString(R.styleable.ButtonView_text)?.ifBlank { null }
            if (text != null)
                setText(text)

            a.recycle()
        }

    }

    // Every style setter calls this first, so edits to backgroundDrawable stay visible even if the
    // background was replaced with null from outside.
    fun ensureBackground()
    {
        if (background == null) background = backgroundDrawable
    }

    fun clearIcon()
    {
        iconView.setImageResource(0);
        iconView.gone();
    }

    val isSpinnerShowing: Boolean
        get() = spinnerView.visibility == View.VISIBLE

    // Width is measured as given; height becomes EXACTLY customHeight, e.g. mode 1 forces the
    // small button height whatever the parent offered.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
    {
        super.onMeasure(
                widthMeasureSpec,
                if (sizeMode == 3)
                    heightMeasureSpec
                else
                    MeasureSpec.makeMeasureSpec(customHeight, MeasureSpec.EXACTLY)
        )
    }

    // The outline provider is rebuilt with the new width and height on every size change, so the
    // outline matches the laid-out size.
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int)
    {
        super.onSizeChanged(w, h, oldw, oldh)

        outlineProvider = ButtonOutlineProvider(this, w, h)
    }

    // The stroke color is kept, so a later setEnabled reapplies the stroke at width 0 and it stays
    // invisible.
    fun removeStroke()
    {
        ensureBackground()
        backgroundDrawable.setStroke(0, resolveColor(R.color.gray3))
        strokeWidth = 0
    }

    fun setActionWithTitle(actionWithTitle: ActionWithTitle)
    {
        setText(actionWithTitle.title)
        // Goes through the setOnClickListener override, so the handler is wrapped in
        // SingleClickListener.
        setOnClickListener(TitleClickHandler(actionWithTitle))
    }

    // Remembers the color so setEnabled can derive the disabled fill from it.
    override fun setBackgroundColor(@ColorInt color: Int)
    {
        ensureBackground()
        backgroundDrawable.setColor(color)
        bgColor = MNColor.fromColor(color)
    }

    @Deprecated("Do not use button style anymore")
    @JvmOverloads
    fun setButtonFromStyle(style: ButtonStyle, themeData: ThemeData = ThemeData())
    {
        // The text appearance is applied before the text color so the style's color wins over the
        // appearance's. All-caps is set last and affects only later setText calls.
        setBackgroundColor(ButtonStyle.getBgColor(style, themeData))

        val strokeColor: MNColor = ButtonStyle.getStrokeColor(style, themeData)
        if (strokeColor.isNotEmpty()) setDefaultStroke(strokeColor)
        else removeStroke()

        setTextAppearance(ButtonStyle.getTextAppearance(style))
        setTextColor(ButtonStyle.getTextColor(style, themeData))

        setTextAllCaps(ButtonStyle.isTextAllCaps(style))
    }

    // The text is set before the size mode and appearance, using the all-caps flag as it stood.
    // Fill and icon are only applied when the model has them, so a previous fill or icon can
    // remain.
    fun setButtonModel(model: ButtonViewModel)
    {
        setText(model.text)
        sizeMode = model.buttonSize
        setCornerRadiusRes(model.borderRadiusRes)

        if (model.hasOverrideTextColor()) setTextAppearance(model.textAppearance, model.overrideTextColor)
        else setTextAppearance(model.textAppearance)

        if (model.hasBgColor()) setBackgroundColor(model.bgColor)

        if (model.hasStroke())
        {
            // The model's stroke width is resolved to pixels against this view's context before
            // being stored by setStroke.
            val strokeWidth: Int = model.strokeWidth.get(context)
            setStroke(strokeWidth, model.strokeColor)
        }
        else
        {
            removeStroke()
        }

        if (model.hasIcon()) setIcon(model.iconRes!!, model.iconColor, model.iconAlignment)
    }

    fun setCheckmarkCenter()
    {
        // The text is cleared first, then the tick icon is tinted with the current text color,
        // disabled or not, at alignment style 1.
        setText("")
        setIcon(R.drawable.ic_tick_line, enabledTextColor, 1)
    }

    fun setCornerRadius(@Dimension radius: Int)
    {
        ensureBackground()
        cornerRadius = radius
        backgroundDrawable.cornerRadius = radius.toFloat()
    }

    fun setCornerRadiusRes(@DimenRes radius: Int)
    {
        setCornerRadius(resolveDimen(radius))
    }

    fun setDefaultStroke(color: MNColor)
    {
        setStroke(resolveDimen(R.dimen.mn_button_stroke_width), color)
    }

    // Re-derives all three colors from the remembered values; the text color is also reapplied on
    // enable, restoring it after a disable.
    override fun setEnabled(enabled: Boolean)
    {
        super.setEnabled(enabled)

        ensureBackground()

        if (enabledTextColor.isNotEmpty()) textView.setTextColor(enabledTextColor)

        if (enabledBgColor.isNotEmpty()) backgroundDrawable.setColor(enabledBgColor.get(this))

        if (enabledStrokeColor.isNotEmpty()) backgroundDrawable.setStroke(strokeWidth, enabledStrokeColor.get(this))
    }

    fun setHtmlText(htmlText: MNString)
    {
        setText(htmlText.get(context), isHtml = true)
    }

    // Translates the int alignment style to a HorizontalAlignment and the padding resource to an
    // MNDimen, then delegates to the main setIcon.
    fun setIcon(@DrawableRes iconRes: Int, iconColor: MNColor, alignment: Int, @DimenRes iconPadding: Int = R.dimen.mn_icon_padding)
    {
        setIcon(iconRes, iconColor, HorizontalAlignmentStyle.mapStyleToAlignment(alignment), MNDimen.fromDimensionRes(iconPadding))
    }

    fun setIconColor(@ColorInt iconColor: Int)
    {
        ColorPainter.paintColor(iconView, iconColor)
    }

    fun setIconSize(iconSize: Int)
    {
        iconView.iconSize = iconSize
    }

    // A null listener clears the click handler; any other listener is wrapped in
    // SingleClickListener.
    override fun setOnClickListener(listener: View.OnClickListener?)
    {
        super.setOnClickListener(
                when
                {
                    listener == null -> null
                    else -> SingleClickListener(listener)
                }
        )
    }

    fun setSize(size: Int)
    {
        sizeMode = size
    }

    fun setSpinnerColor(spinnerColor: SpinnerView.Color)
    {
        spinnerView.setColor(spinnerColor)
    }

    // Width and color are stored as well as drawn so setEnabled can redraw the stroke.
    fun setStroke(@Dimension width: Int, color: MNColor)
    {
        ensureBackground()
        backgroundDrawable.setStroke(width, color.get(this))
        strokeWidth = width
        strokeColor = color
    }

    @JvmOverloads fun setText(@StringRes stringResourceId: Int, vararg templateArguments: Any)
    {
        setText(resolveString(stringResourceId, *templateArguments))
    }

    fun setTextAllCaps(allCaps: Boolean)
    {
        textAllCaps = allCaps
    }

    // With a color override, the text color is set after the appearance, so the override is what
    // gets read back below.
    @JvmOverloads fun setTextAppearance(@StyleRes textAppearance: Int, colorOverride: MNColor = MNColor.EMPTY)
    {
        textView.setTextAppearance(textAppearance)
        if (colorOverride.isNotEmpty()) setTextColor(colorOverride)

        // remember the color the text ends up with
        textColor = MNColor.fromColor(textView.textColors.defaultColor)
    }

    fun setTextColor(textOverrideColor: MNColor)
    {
        textView.setTextColor(textOverrideColor)
        textColor = textOverrideColor
    }

    // setText must run first because it clears compound drawables. mutate() keeps the tint from
    // leaking to other users of the same chevron drawable. The arrow color is fixed at call time,
    // and setEnabled does not recolor it.
    fun setTextWithRightArrow(text: String)
    {
        setText(text)
        val right = resolveDrawable(R.drawable.ic_chevron_right).mutate()
        ColorPainter.paintColor(right, enabledTextColor.get(this))
        val arrowSize = IconSize.getDimenFromIconSize(this, iconSize)
        right.bounds = Rect(0, 0, arrowSize, arrowSize);
        textView.setCompoundDrawables(null, null, right, null);
    }

    // Children that are GONE stay GONE in both branches, so an icon-only or text-free layout is
    // not changed by showing or hiding the spinner.
    fun showSpinner(show: Boolean = true)
    {
        if (show)
        {
            if (textView.visibility != View.GONE) textView.hidden()
            if (iconView.visibility != View.GONE) iconView.hidden()
        }
        else
        {
            if (textView.visibility != View.GONE) textView.visible()
            if (iconView.visibility != View.GONE) iconView.visible()
        }
        spinnerView.visible(show)
    }

    // Main icon setter. It rebuilds the row's child order from the alignment and sets the icon
    // padding on the side facing the text.
    fun setIcon(
            @DrawableRes iconRes: Int,
            iconColor: MNColor,
            alignment: HorizontalAlignment,
            iconPadding: MNDimen = MNDimen.fromDimensionRes(R.dimen.mn_icon_padding)
    )
    {
        // While the spinner shows, text and icon are hidden; making the icon visible here would
        // draw it alongside the spinner.
        if (spinnerView.isVisible)
        {
            Timber.d("Can't set icon when spinner is visible")
            return
        }

        // Both children are removed so each branch below can add them back in its own order.
        contentLayout.removeView(textView)
        contentLayout.removeView(iconView)

        iconView.setImageResource(iconRes)
        iconView.visible()
        setIconColor(iconColor)

        legacyAlignment = alignment.toLegacyHorizontalAlignment()

        // legacy alignment: 0 puts the icon before the text, 1 shows the icon alone
        when (legacyAlignment)
        {
            0 -> {
                contentLayout.addView(iconView)
                contentLayout.addView(textView)
                iconView.setPadding(0, 0, iconPadding.get(context), 0)
            }
            // Icon-only case: the icon is added alone without padding and the text is made gone; a
            // later setText shows the text and hides the icon instead.
            Gravity.CENTER_HORIZONTAL -> {
                contentLayout.addView(iconView)
                iconView.alterAllPadding(0)
                textView.gone()
            }
            else -> {
                // Any other alignment puts the text first and pads the icon on its left.
                contentLayout.addView(textView)
                contentLayout.addView(iconView)
                iconView.setPadding(iconPadding.get(context), 0, 0, 0)
            }
        }
    }

    fun setIconColor(iconColor: MNColor)
    {
        ColorPainter.paintColor(iconView, iconColor)
    }
    // GradientDrawable takes x and y radii per corner in the order top-left, top-right,
    // bottom-right, bottom-left, hence each value appears twice.
    fun setCornerRadius(@Dimension topLeftRadius: Int, @Dimension topRightRadius: Int, @Dimension bottomRightRadius: Int, @Dimension bottomLeftRadius: Int)
    {
        ensureBackground()
        backgroundDrawable.cornerRadii =
                floatArrayOf(
                    topLeftRadius.toFloat(),
                    topLeftRadius.toFloat(),
                    topRightRadius.toFloat(),
                    topRightRadius.toFloat(),
                    bottomRightRadius.toFloat(),
                    bottomRightRadius.toFloat(),
                    bottomLeftRadius.toFloat(),
                    bottomLeftRadius.toFloat())
    }

    fun setCornerRadiusRes(
            @DimenRes topLeftRadius: Int,
            @DimenRes topRightRadius: Int,
            @DimenRes bottomRightRadius: Int,
            @DimenRes bottomLeftRadius: Int
    )
    {
        setCornerRadius(
            resolveDimen(topLeftRadius),
            resolveDimen(topRightRadius),
            resolveDimen(bottomRightRadius),
            resolveDimen(bottomLeftRadius)
        )
    }

    // Resolves the MNColor against this view, then goes through the Int override so bgColor is
    // updated too.
    fun setBackgroundColor(color: MNColor)
    {
        setBackgroundColor(color.get(this))
    }

    // todo - consider a text-span system for this
    @JvmOverloads
    fun setText(text: String, isHtml: Boolean = false)
    {
        textView.visible()
        if (legacyAlignment == Gravity.CENTER_HORIZONTAL)
        {
            iconView.gone()
        }
        val transformedText: String = when
        {
            // Kotlin's uppercase() is locale-independent, so the result does not vary with the
            // device language.
            textAllCaps -> text.uppercase()
            else -> text
        }
        when
        {
            isHtml -> textView.setTextAsHtml(transformedText)
            else -> textView.text = transformedText
        }
        // Clears any chevron added by setTextWithRightArrow.
        textView.setCompoundDrawables(null,null,null,null)
    }

    fun setText(string: MNString)
    {
        setText(string.get(context))
    }

    // Height resources used by customHeight: mode 0 uses LARGE, 1 SMALL, 2 TINY and 4 XLARGE.
    companion object
    {
        @Suppress("MemberVisibilityCanBePrivate")
        const val OUTLINE_TOP_RECT: Int = 10

        @DimenRes
        const val SMALL_HEIGHT_RES = R.dimen.mn_button_height_small
        @DimenRes
        const val LARGE_HEIGHT_RES = R.dimen.mn_button_height_large

        @DimenRes
        const val TINY_HEIGHT_RES = R.dimen.mn_comment_height

        @DimenRes
        const val XLARGE_HEIGHT_RES = R.dimen.mn_margin_large
    }
}
