/*
 * An EditText built on a mentions-aware editor that turns HTML with mention anchors into editable
 * mention spans and back, colours hashtags, and reads a font and gravity from its own styleable
 * attributes. setMentionText and setMentionTextWithEmbeddedLinks parse HTML and append it piece by
 * piece, inserting mentions for mention links; getTextWithMentionAnchors goes the other way,
 * escaping plain text and replacing member mention spans with anchors. Paste and cut flags are set
 * from the context menu and stay set until callers clear them. Touches on mention spans and
 * selection changes are passed to the two optional callbacks.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent

import androidx.annotation.ColorRes
import androidx.annotation.MenuRes
import androidx.annotation.StyleRes

import com.linkedin.android.spyglass.mentions.MentionSpan
import com.linkedin.android.spyglass.ui.MentionsEditText
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.utils.FontLoader
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.models.MemberMention
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.resolveColor
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.models.utils.MentionUtil
import com.syrino.android.models.utils.StringUtil

open class CustomEditText : MentionsEditText
{
    // Called with the touched span on ACTION_UP, after the span's own onClick; null means no extra
    // action.
    private var mentionClickAction: MNConsumer<MentionSpan>? = null
    // Receives the new selection start and end on every selection change.
    private var textSelectionAction: MNBiConsumer<Int, Int>? = null

    // Throws NullPointerException for a null context; this constructor reads no custom attributes.
    constructor(context: Context?) : super(context!!)
    // Applies only the font attribute; gravity from the layout is not read on this path.
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    {
        initAttributes(context, attrs)
    }

    // Sets the font twice: first by raw name in initAttributes, then through FontWeights in
    // applyTextAttributes, which also applies gravity.
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(context, attrs) // Initialize custom attributes

        val typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.CustomEditText)
        applyTextAttributes(typedArray)
    }

    private fun setFont(font: FontWeights)
    {
        val typeFace = FontLoader.getFontByName(font.name, context)
        setTypeface(typeFace)
    }

    // Only afterTextChanged forwards to the action; the returned watcher lets the caller remove it
    // later with removeTextChangedListener.
    fun addAfterTextChangedWatcher(action: MNConsumer<Editable>): TextWatcher
    {
        return object : TextWatcher
        {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int)
            {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int)
            {
            }

            override fun afterTextChanged(s: Editable)
            {
                action.accept(s)
            }
        }.also { addTextChangedListener(it) }
    }

    // Adds "?" only if the text is non-empty and has no "?" anywhere, then puts the cursor before
    // it: "Why" becomes "Why?", length 4, selection 3. Returns whether it appended.
    fun appendQuestionMark(): Boolean
    {
        if (text.toString().isNotEmpty() && !text.toString().contains("?"))
        {
            append("?")
            val textLength = text.length

            setSelection(textLength - 1)
            return true
        }
        return false
    }

    fun appendSpace()
    {
        // "a" becomes "a ", while "a " and "" stay as they are.
        if (text.toString().isNotEmpty() && !text.toString().endsWith(" "))
        {
            append(" ")
        }
    }

    fun clear() {
        setText("")
    }

    // The cut flag stays true until this is called; nothing else resets it.
    fun clearCutDetected()
    {
        cutDetected = false
    }

    // The paste flag stays true until this is called; nothing else resets it.
    fun clearPasteDetected()
    {
        pasteDetected = false
    }

    // Index 1 holds the font name and index 0 the gravity; a missing gravity defaults to
    // NO_GRAVITY, which leaves the current gravity unchanged. The array is recycled here, so
    // callers must not use it afterwards.
    private fun applyTextAttributes(typedArray: TypedArray) {
        // Set font weight
        typedArray.getString(1)?.let {
            setFont(FontWeights.fromString(it.toString()))
        }

        // Set text alignment
        val gravity = typedArray.getInt(0, Gravity.NO_GRAVITY)
        if (gravity != Gravity.NO_GRAVITY) {
            setGravity(gravity)
        }

        typedArray.recycle()
    }

    // Unlike applyTextAttributes, this passes the raw attribute string to FontLoader without
    // mapping it through FontWeights.
    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText)

        // Retrieve and apply the font weight
        typedArray.getString(1)?.let {
            val typeface = FontLoader.getFontByName(it.toString(), context)
            setTypeface(typeface)
        }

        typedArray.recycle()
    }

    fun forceClearFocus(hideKeyboard : Boolean = false) {
        clearFocus()
        if (hideKeyboard) AppUtil.hideKeyboard(this)
    }

    // Moves the cursor to the end before focusing, and shows the keyboard 200 ms later through a
    // posted runnable.
    fun forceFocus(showKeyboard : Boolean = true) {
        setCursorToEnd()
        requestFocus()
        if (showKeyboard) postDelayed({ AppUtil.showKeyboard(this) }, 200)
    }

    // Produces HTML. Text outside mentions is escaped, and each MemberMention span becomes an
    // anchor built from the current network id, its member id and its display string. For "Hi
    // Ann!" with a span over 3..6, the result is escape("Hi ") + anchor + escape("!").
    fun getTextWithMentionAnchors(): String
    {
        val mentionsEditable = mentionsText
        val message = mentionsEditable.toString()
        val mentions = mentionsEditable.mentionSpans

        // With no mention spans, the whole text is returned escaped.
        if (mentions.isEmpty()) return HtmlUtil.escapeHtml(message)

        val stringBuilder = StringBuilder()
        var start = 0

        // The spans are sorted in place by start position because start only moves forward.
        // Out-of-order spans would cut substrings backwards.
        val spans = mentionsEditable.mentionSpans
        val networkId = Network.current().id
        // Process mentions in the order they appear in the text
        val mentionSpanComparator: Comparator<MentionSpan> = compareBy { mentionsEditable.getSpanStart(it) }
        spans.sortWith(mentionSpanComparator)

        for (span in spans)
        {
            val mentionable = span.mention
            // Non-member spans do not advance start, so their text is emitted as escaped plain
            // text with the next chunk or the tail.
            if (mentionable !is MemberMention) continue


            val memberName = span.displayString
            val spanStart = mentionsEditable.getSpanStart(span)
            val spanEnd = mentionsEditable.getSpanEnd(span)

            // False when a mention directly follows the previous one or begins the text, so no
            // empty chunk is appended.
            if (start < spanStart)
            {
                val escapedPreMentionText = HtmlUtil.escapeHtml(message.substring(start, spanStart))
                stringBuilder.append(escapedPreMentionText)
            }

            val memberId = mentionable.memberId
            val mention = MentionUtil.createMentionAnchor(networkId, memberId, memberName)
            stringBuilder.append(mention)

            start = spanEnd
        }

        // Appends the escaped text after the last mention; nothing is appended if the text ends
        // with a mention.
        if (start < message.length)
        {
            val escapedPostMentionText = HtmlUtil.escapeHtml(message.substring(start))
            stringBuilder.append(escapedPostMentionText)
        }

        return stringBuilder.toString()

    }

    fun getTrimmedText(): String = text.toString().trim()

    /**
     * Where the mention or hashtag token that the cursor sits in starts, as the tokenizer finds it,
     * or -1 when the cursor is in no such token (or no tokenizer is set).
     */
    val tokenPotentialStartSelectionIndex: Int
        get()
        {
            val tokenizer = tokenizer ?: return -1
            val editable = text ?: return -1
            val cursor = selectionStart
            if (cursor < 0) return -1
            val start = tokenizer.findTokenStart(editable, cursor)
            val end = tokenizer.findTokenEnd(editable, cursor)
            return if (tokenizer.isValidMention(editable, start, end)) start else -1
        }

    private var pasteDetected: Boolean = false
    private var cutDetected: Boolean = false

    // Whitespace-only text counts as blank because of the trim.
    val isBlank get() = getTrimmedText().isEmpty()

    val isCutDetected: Boolean get() = cutDetected

    val isNotBlank: Boolean get() = !isBlank

    val isPasteDetected: Boolean get() = pasteDetected

    override fun onSelectionChanged(selStart: Int, selEnd: Int)
    {
        super.onSelectionChanged(selStart, selEnd)
        // MNCallback.safeInvoke is given the nullable callback, so no null check is made here.
        MNCallback.safeInvoke(textSelectionAction, selStart, selEnd)
    }

    override fun onTextContextMenuItem(@MenuRes id: Int): Boolean
    {
        // The flags are set before the superclass handles the item, so they stay true whatever
        // that call returns.
        if(id == android.R.id.paste) pasteDetected = true
        if(id == android.R.id.cut) cutDetected = true
        return super.onTextContextMenuItem(id)
    }

    // Any event over a span that getTouchedSpan returns is consumed with true, so the superclass
    // never sees it. The click action runs only on ACTION_UP.
    override fun onTouchEvent(event: MotionEvent): Boolean
    {
        val touchedSpan = getTouchedSpan(event)
        if (touchedSpan != null)
        {
            if (event.action == MotionEvent.ACTION_UP)
            {
                touchedSpan.onClick(this)
                if (context != null) mentionClickAction?.accept(touchedSpan)
            }
            return true
        }

        return super.onTouchEvent(event)
    }

    fun setCursorToEnd() {
        setSelection(text.length)
    }

    // Does nothing unless the current network enables the HASHTAGS flag. Each regex match gets a
    // ForegroundColorSpan in the network theme's link colour; existing spans are not removed
    // first.
    fun setHashtagsTextWithColorization() {
        if (Network.current().isFeatureFlagEnabled(FeatureFlag.HASHTAGS)) {
            val text = getText()
            val matcher = StringUtil.getHashtagsMatcher(text)
            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()
                val linkColor = Network.current().theme.linkColor
                setTextColorByRange(start, end, linkColor.get(context))
            }
        }
    }

    fun setHint(hint: MNString) {
        setHint(hint.get(context))
    }

    fun setHintTextColor(color: MNColor) {
        setHintTextColor(color.get(this))
    }

    // Replaces every existing input filter with a single length filter.
    fun setMaxLength(maxLength: Int) {
        filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

    // Appends to the current content rather than replacing it. Text between links is appended as
    // it is, and mention links are inserted as mentions. Other links are appended as plain
    // strings, which drops their URL. For "Hi <mention link>Ann</mention link>!" it appends "Hi ",
    // inserts the Ann mention, then appends "!".
    fun setMentionText(text: String)
    {
        val htmlText = Html.fromHtml(HtmlUtil.stripInvalidHtml(text))
        val spanText = SpannableStringBuilder(htmlText)
        val urlSpans = spanText.getSpans(0, htmlText.length, URLSpan::class.java)
        var index = 0

        for (span in urlSpans)
        {
            // A link that starts before the end of the previous one is skipped, so overlapping
            // text is not appended twice.
            if (index > spanText.getSpanStart(span)) {
                continue
            }

            val nextText = spanText.subSequence(index, spanText.getSpanStart(span))
            append(nextText)

            if (MentionUtil.isMentionSpan(span.url)) {
                val member = MentionUtil.convertLinkToMention(span.url, spanText.subSequence(spanText.getSpanStart(span), spanText.getSpanEnd(span)).toString())
                spanText.setSpan(
                    BackgroundColorSpan(resolveColor(ifDarkLight(R.color.mention_highlight_background, R.color.semantic_fallback))),
                    spanText.getSpanStart(span),
                    spanText.getSpanEnd(span),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                insertMentionWithoutToken(member)
            }
            else
            {
                val nextSpanText = spanText.subSequence(spanText.getSpanStart(span), spanText.getSpanEnd(span))
                append(nextSpanText.toString())
            }

            // The next gap starts where this link ends.
            index = spanText.getSpanEnd(span)
        }

        // Appends whatever follows the last link, or the whole text when there are no links.
        val nextText = spanText.subSequence(index, spanText.length)
        append(nextText)

    }

    // Follows the same steps as setMentionText, line for line.
    fun setMentionTextWithEmbeddedLinks(text: String)
    {
        val htmlText = Html.fromHtml(HtmlUtil.stripInvalidHtml(text))
        val spanText = SpannableStringBuilder(htmlText)
        val urlSpans = spanText.getSpans(0, htmlText.length, URLSpan::class.java)
        var index = 0

        for (span in urlSpans)
        {
            if (index > spanText.getSpanStart(span)) {
                continue
            }

            val nextText = spanText.subSequence(index, spanText.getSpanStart(span))
            append(nextText)

            if (MentionUtil.isMentionSpan(span.url)) {
                val member = MentionUtil.convertLinkToMention(span.url, spanText.subSequence(spanText.getSpanStart(span), spanText.getSpanEnd(span)).toString())
                spanText.setSpan(
                    BackgroundColorSpan(resolveColor(ifDarkLight(R.color.mention_highlight_background, R.color.semantic_fallback))),
                    spanText.getSpanStart(span),
                    spanText.getSpanEnd(span),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                insertMentionWithoutToken(member)
            }
            else
            {
                val nextSpanText = spanText.subSequence(spanText.getSpanStart(span), spanText.getSpanEnd(span))
                append(nextSpanText.toString())
            }

            index = spanText.getSpanEnd(span)
        }

        val nextText = spanText.subSequence(index, spanText.length)
        append(nextText)

    }

    fun setOnMentionClickAction(action: MNConsumer<MentionSpan>)
    {
        mentionClickAction = action
    }

    // Passing null stops selection callbacks.
    fun setOnTextSelectionAction(callback: MNBiConsumer<Int, Int>?)
    {
        textSelectionAction = callback
    }

    fun setText(text: MNString) {
        setText(text.get(context))
    }

    // Re-reads font and gravity from the new style's CustomEditText attributes;
    // applyTextAttributes recycles the array.
    override fun setTextAppearance(@StyleRes styleId: Int) {
        super.setTextAppearance(styleId)

        // Reapply the custom attributes defined by the new style
        val typedArray = context.obtainStyledAttributes(styleId, R.styleable.CustomEditText)

        applyTextAttributes(typedArray)
    }

    fun setTextColor(color: MNColor) {
        // An empty MNColor leaves the current text colour unchanged.
        if(color.isNotEmpty()) {
            setTextColor(color.get(this))
        }
    }

    // The range must lie within the current text. With EXCLUSIVE_EXCLUSIVE, characters typed at
    // either edge of the range are not coloured.
    fun setTextColorByRange(start: Int, end: Int, color: Int) {
        this.text.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun setTextColorRes(@ColorRes colorResId: Int)
    {
        setTextColor(this.resolveColor(colorResId))
    }

    companion object
}
