package com.syrino.android.features.hashtags.util

import android.widget.EditText
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.models.utils.StringUtil

/**
 * Helpers for hashtag suggestions while typing: inserting the chosen hashtag, the delay before
 * searching, and the colours that mark hashtags in the text.
 */
object SuggestionsUtil
{
    // Typing must pause this long, in milliseconds, before a search runs.
    private const val SEARCH_DELAY_MS = 300L

    /**
     * Replaces the hashtag being typed at the cursor (from its '#' on) with [hashtag] and a space,
     * and puts the cursor after them. A hashtag given without its '#' gets one.
     */
    @JvmStatic
    fun addHashtag(hashtag: String, editText: EditText)
    {
        val fullHashtag = if (hashtag.startsWith("#")) hashtag else "#$hashtag"
        val text = editText.text
        val cursor = editText.selectionStart.coerceIn(0, text.length)
        // Finds the nearest '#' before the cursor. If there is none, the hashtag is inserted at
        // the cursor. For "hi #ko" with the cursor at 6, the '#' is at 3 and the text becomes "hi
        // #kotlin " with the cursor at 11.
        val tokenStart = text.lastIndexOf('#', (cursor - 1).coerceAtLeast(0)).takeIf { it >= 0 } ?: cursor
        val replacement = "$fullHashtag "
        text.replace(tokenStart, cursor, replacement)
        // The cursor is clamped to the new length of the text.
        editText.setSelection((tokenStart + replacement.length).coerceAtMost(editText.text.length))
    }

    /**
     * With nothing typed after the '#' the suggestions show at once; otherwise the search waits
     * until typing pauses.
     */
    @JvmStatic
    fun getDuration(keywords: String?): Long = if (keywords.isNullOrEmpty()) 0L else SEARCH_DELAY_MS

    /**
     * The colours to apply once the text has changed: the whole text in the field's own colour,
     * then every hashtag in the network's link colour.
     */
    @JvmStatic
    fun doOnTextChanged(
        editText: EditText,
        text: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ): ArrayList<TextColorizationWrapper>
    {
        val ranges = arrayListOf<TextColorizationWrapper>()
        // Empty text yields no ranges, not even the base colour.
        if (text.isNullOrEmpty()) return ranges

        // This range comes first, so when the list is applied in order, the hashtag colours
        // override it.
        ranges += TextColorizationWrapper(0, text.length, MNColor.fromColor(editText.currentTextColor))
        val matcher = StringUtil.getHashtagsMatcher(text)
        val linkColor = Network.current().theme.linkColor
        while (matcher.find())
        {
            ranges += TextColorizationWrapper(matcher.start(), matcher.end(), linkColor)
        }
        return ranges
    }
}
