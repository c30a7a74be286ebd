/*
 * Holds the settings a web view needs to load markup (content, base URL, MIME type, encoding,
 * scroll mode and the JavaScript switch) and records whether any of them changed. Each private
 * property setter, and setJSEnabled, raises htmlDirty only when the new value differs from the old
 * one. A consumer can therefore reload only after a real change and then lower the flag with
 * markHtmlClean. The public setters return the model so calls can be chained.
 */
package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.utils.HtmlDrivenContent
import org.apache.commons.lang3.StringUtils

public class HtmlModel : BaseComponentModel<HtmlModel>(), HtmlDrivenContent
{
    // Scroll modes offered to the renderer; changing the mode marks the content dirty like any
    // other load setting.
    public enum class DocumentScrolling
    {
        NONE,
        VERTICAL_ONLY,
        HORIZONTAL_ONLY,
        BOTH
    }

    private var focusable: Boolean = true
    override var onWebViewWindowLoaded: MNAction? = null
    private var allowJavaScript = false

    // Stays null until setBaseUrl is called; hasBaseUrl treats null, empty and whitespace-only
    // values alike as absent.
    public var baseUrl: String? = null
        private set(value)
        {
            if (field == value) return
            htmlDirty = true
            field = value
        }

    // Only markHtmlClean lowers this flag, so setting a value and then restoring its original
    // still leaves the flag raised until it is cleared.
    public var htmlDirty: Boolean = false
        private set

    public var html = ""
        private set(value)
        {
            // Skipping equal values means calling setHtml again with the same string does not
            // raise the dirty flag.
            if (field == value) return
            htmlDirty = true
            field = value
        }

    public var mimeType: String = ""
        private set(value)
        {
            if (field == value) return
            htmlDirty = true
            field = value
        }

    public var textEncoding: String = ""
        private set(value)
        {
            if (field == value) return
            htmlDirty = true
            field = value
        }

    public var scrollType = DocumentScrolling.NONE
        private set(value)
        {
            if (field == value) return
            htmlDirty = true
            field = value
        }

    public fun hasBaseUrl(): Boolean = StringUtils.isNotBlank(baseUrl)
    // isNotBlank rejects whitespace, so an html of "  " reports no content even though it is not
    // empty.
    public fun hasHtml(): Boolean = StringUtils.isNotBlank(html)
    public fun hasMimeType(): Boolean = StringUtils.isNotBlank(mimeType)
    public fun hasTextEncoding(): Boolean = StringUtils.isNotBlank(textEncoding)

    // Lowers the flag unconditionally and leaves all values as they are.
    public fun markHtmlClean(): Unit { htmlDirty = false }

    public fun setHtml(html: String): HtmlModel
    {
        this.html = html
        return this
    }

    public fun setBaseUrl(url: String): HtmlModel
    {
        baseUrl = url
        return this
    }

    public fun setMimeTextHtml(): HtmlModel
    {
        return setMimeType("text/html")
    }

    public fun setMimeType(type: String): HtmlModel
    {
        mimeType = type
        return this
    }

    public fun setTextEncodingUtf8(): HtmlModel
    {
        return setTextEncoding("UTF-8")
    }

    public fun setTextEncoding(encoding: String): HtmlModel
    {
        textEncoding = encoding
        return this
    }

    public fun setScrollType(scrollType: DocumentScrolling): HtmlModel
    {
        this.scrollType = scrollType
        return this
    }

    // Unlike the other setters, this returns Unit and never touches htmlDirty, so it cannot be
    // chained and a focus change alone does not mark the content dirty.
    public fun setFocusable(focusable: Boolean)
    {
        this.focusable = focusable
    }

    // Uses the same equality guard as the property setters, written inline because allowJavaScript
    // has no custom setter.
    public fun setJSEnabled(enabled: Boolean): HtmlModel
    {
        if (allowJavaScript != enabled)
        {
            htmlDirty = true
            allowJavaScript = enabled
        }
        return this
    }

    public fun isFocusable(): Boolean = focusable
    public fun getAllowJavaScript(): Boolean = allowJavaScript
}
