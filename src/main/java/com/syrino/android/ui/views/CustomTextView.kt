package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.AttributeSet
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.widget.TextViewCompat
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.utils.FontLoader
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.media.data.LinkInfo

/**
 * Text view that can show HTML with clickable links. Link taps go to the handler set with
 * [setOnLinkClickedListener], or open the URL when there is none (see [LinkSpan]).
 */
open class CustomTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr)
{
    @JvmField
    var linkClickHandler: MNBiConsumer<CustomTextView, LinkInfo>? = null

    /**
     * The listener last given to [setOnClickListener], so a link tap can mark the click as handled.
     */
    @JvmField
    var clickListener: OnClickListener? = null

    /**
     * When true, links take the colour stored for their link view in [linkColors]; otherwise they
     * take the current text colour.
     */
    @JvmField
    var useLinkColor: Boolean = true

    /**
     * Keyed by view; this class only reads and writes its own entry.
     */
    @JvmField
    val linkColors: MutableMap<CustomTextView, Int> = HashMap()

    override fun setOnClickListener(listener: OnClickListener?)
    {
        clickListener = listener
        // Stored first so link taps can see the current listener.
        super.setOnClickListener(listener)
    }

    /**
     * Sets [listener] to get every tap as it comes, with no debounce of quick repeated taps.
     */
    fun setOnClickListenerNoDebounce(listener: OnClickListener?) = setOnClickListener(listener)

    fun setOnLinkClickedListener(listener: ((LinkInfo) -> Unit)?)
    {
        // The view argument is dropped. Null clears the handler, so link taps fall back to opening
        // the URL.
        linkClickHandler = listener?.let { MNBiConsumer { _, info -> it(info) } }
    }

    fun setThemeForLinks(color: MNColor)
    {
        // Resolved once, now; a later theme change does not update it.
        linkColors[this] = color.get(context)
        invalidate()
    }

    fun useThemeForLinks(useTheme: Boolean)
    {
        useLinkColor = useTheme
        invalidate()
    }

    fun setUseThemeForLinks(useTheme: Boolean) = useThemeForLinks(useTheme)

    @JvmOverloads
    fun setTextAsHtml(html: String?, clickable: Boolean = true)
    {
        // Null or empty clears the text but leaves the movement method as it was.
        if (html.isNullOrEmpty())
        {
            text = ""
            return
        }

        val parsed = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val builder = SpannableStringBuilder(parsed)
        // Every URL span is swapped for a LinkSpan over the same range with the same flags.
        builder.getSpans(0, builder.length, URLSpan::class.java).forEach { span ->
            val start = builder.getSpanStart(span)
            val end = builder.getSpanEnd(span)
            val flags = builder.getSpanFlags(span)
            // Read before the span is removed, while start and end are still valid.
            val linkText = builder.subSequence(start, end).toString()
            builder.removeSpan(span)
            builder.setSpan(LinkSpan(this, this, span.url, clickable, linkText), start, end, flags)
        }

        // Recorded only once, so a colour from setThemeForLinks or an earlier call is kept.
        if (!linkColors.containsKey(this)) linkColors[this] = linkTextColors?.defaultColor ?: currentTextColor
        // The movement method is set only when a clickable link exists, and it is never unset
        // here.
        if (clickable && builder.getSpans(0, builder.length, LinkSpan::class.java).isNotEmpty())
        {
            movementMethod = LinkMovementMethod.getInstance()
        }
        // SPANNABLE keeps the LinkSpans attached to the text.
        setText(builder, BufferType.SPANNABLE)
    }

    @JvmOverloads
    fun setTextAsHtml(html: MNString?, clickable: Boolean = true)
    {
        setTextAsHtml(html?.get(context), clickable)
    }

    /**
     * Shows [text], or hides the view (GONE) when it is null or empty.
     */
    fun setTextAndHideIfEmpty(text: String?)
    {
        setText(text)
        // Both null and empty hide the view; any other text shows it again.
        visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }

    fun setTextRes(@StringRes textRes: Int)
    {
        setText(textRes)
    }

    /** Shows the string resource [templateRes] formatted with [templateArguments]. */
    fun setTextTemplateRes(@StringRes templateRes: Int, vararg templateArguments: Any)
    {
        // The arguments follow String.format rules; a specifier that does not match its argument
        // throws.
        setText(context.getString(templateRes, *templateArguments))
    }

    fun setText(text: MNString)
    {
        setText(text.get(context))
    }

    /**
     * Shows the action's title and runs the action on a click, as ButtonView does.
     */
    fun setActionWithTitle(actionWithTitle: ActionWithTitle)
    {
        setText(actionWithTitle.title)
        setOnClickListener(TitleClickHandler(actionWithTitle))
    }

    fun toggleStrikethrough(strikethrough: Boolean)
    {
        // Only the strike-through bit changes; the other paint flags are kept.
        paintFlags = if (strikethrough) paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        else paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }

    fun setTextSizeRes(@DimenRes sizeRes: Int)
    {
        // getDimension already returns pixels, so COMPLEX_UNIT_PX avoids scaling the size a second
        // time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(sizeRes))
    }

    fun setTextStyle(@StyleRes styleRes: Int)
    {
        TextViewCompat.setTextAppearance(this, styleRes)
    }

    fun setFont(font: FontWeights)
    {
        // The font is looked up by the enum constant's name, so renaming a constant changes the
        // lookup.
        typeface = FontLoader.getFontByName(font.name, context)
    }

    /**
     * An empty colour leaves the current text colour unchanged.
     */
    fun setTextColor(color: MNColor)
    {
        if (color.isNotEmpty()) setTextColor(color.get(context))
    }

    fun setTextColorRes(@ColorRes colorRes: Int)
    {
        setTextColor(ContextCompat.getColor(context, colorRes))
    }

}
