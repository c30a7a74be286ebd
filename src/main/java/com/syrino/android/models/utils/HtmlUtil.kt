/*
 * Converts between plain text, a bracket markup and HTML for display. convertMetaHtml turns
 * [bold], [italic], [br] and [text](url) markup into tags. stripInvalidHtml runs input through
 * Jsoup.clean with a small safelist after mapping paragraphs and list items to line breaks. The
 * remaining helpers strip, escape or unescape HTML, and swap br tags with newlines. Blank input
 * returns an empty string in every method except convertMetaHtml and getBreaks.
 */
package com.syrino.android.models.utils

import org.apache.commons.text.StringEscapeUtils
import org.jsoup.Jsoup
import org.jsoup.safety.Safelist
import java.util.regex.Pattern

object HtmlUtil {
    /**
     * Jsoup.clean keeps only these six tags and the href attribute on a. Every other tag and
     * attribute is removed.
     */
    private val safelist = Safelist.none().apply {
        addTags("strong", "em", "br", "a", "b", "pre")
        addAttributes("a", "href")
    }

    /**
     * Matches [text](target): the text may not contain ']' and the target may not contain ')'.
     */
    private val markdownLinkPattern = Pattern.compile("\\[([^\\]]*)\\]\\(([^)]*)\\)")

    @JvmStatic
    fun convertMetaHtml(input: String): String {
        // For example, "[bold]Hi[/bold] [Help](help)" becomes "<strong>Hi</strong> <a
        // href=\"help\">Help</a>".
        var result = input
            .replace("[bold]", "<strong>")
            .replace("[/bold]", "</strong>")
            .replace("[italic]", "<i>")
            .replace("[/italic]", "</i>")
            .replace("[br]", "<br/>")

        val linkMatcher = markdownLinkPattern.matcher(result)
        if (linkMatcher.find()) {
            // replaceAll resets the matcher and replaces every link, so the find above only
            // decides whether to run it. $1 is the text and $2 is the target.
            result = linkMatcher.replaceAll("<a href=\"\$2\">\$1</a>")
        }

        return result
    }

    @JvmStatic
    fun getBreaks(count: Int): String {
        return "<br/>".repeat(count)
    }

    @JvmStatic
    fun stripHtml(input: String): String {
        if (input.isBlank()) return ""

        // Taking the body's text drops all tags and decodes entities before removeJunk runs.
        val document = Jsoup.parse(input)
        return StringUtil.removeJunk(document.body().text())
    }

    @JvmStatic
    fun stripInvalidHtml(input: String): String {
        if (input.isBlank()) return ""

        // Each opening <p> tag is turned into an empty paragraph before cleaning.
        val placeholder = "<p></p>"

        // The closing </p> must be replaced before <p>, because the placeholder itself contains
        // </p>. For example, "<p>Hi</p>" becomes "<p></p>Hi<br/><br/>", and the trailing-break
        // regex below then strips those breaks.
        val content = input
            .replace("</li>", "<br/>")
            .replace("</p>", "<br/><br/>")
            .replace("<p>", placeholder)

        var cleaned = Jsoup.clean(content, safelist)
        // Newlines in the cleaned output are removed, pre blocks become tt, and any run of br tags
        // at the end is dropped.
        cleaned = cleaned
            .replace("\n", "")
            .replace("<pre>", "<tt>")
            .replace("</pre>", "</tt>")
            .replace(Regex("(^)?(<br\\s*\\/?>\\s*)+$"), "") // Remove trailing line breaks

        return StringUtil.removeJunk(cleaned)
    }

    fun boldText(text: String): String = if (text.isBlank()) "" else "<strong>$text</strong>"

    fun escapeHtml(text: String): String = if (text.isBlank()) "" else StringEscapeUtils.escapeHtml4(text)

    /**
     * Each br tag, together with any whitespace after it, becomes one newline, so "a<br/> b"
     * becomes "a\nb".
     */
    fun replaceBreakWithNewline(input: String) = if (input.isBlank()) "" else input.replace(Regex("(<br\\s*/?>\\s*)"), "\n")
    fun replaceNewlineWithBreak(input: String) = if (input.isBlank()) "" else StringUtil.replaceNewlines(input, "<br/>")

    /**
     * Parsing and then taking the text decodes entities and also drops any tags.
     */
    fun unescapeHtml(text: String): String = if (text.isBlank()) "" else Jsoup.parse(text).text()
}
