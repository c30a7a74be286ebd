/*
 * Holds the HTML string, an optional see-more label and an optional truncation height resource for
 * HtmlBlocksComponent. All three have private setters and change only through chaining methods
 * that return the model. A null height turns truncation off.
 */
package com.syrino.android.ui.components

import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.isNotNull
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class HtmlBlocksModel : BaseComponentModel<HtmlBlocksModel>()
{
    /**
     * Starts empty, so hasHtmlContent is false until setHtmlContent gets non-blank text.
     */
    var htmlContent:String = ""
        private set
    var seeMoreText = MNString.EMPTY
        private set

    /**
     * Null means no truncation. The component force-unwraps this only after hasTruncationHeight is
     * true.
     */
    @DimenRes var truncationHeightRes:Int? = null
        private set

    fun hasSeeMoreText():Boolean
    {
        return seeMoreText.isNotBlank()
    }

    fun hasHtmlContent():Boolean
    {
        // Whitespace-only HTML counts as no content.
        return !htmlContent.isBlank()
    }

    fun hasTruncationHeight():Boolean
    {
        return truncationHeightRes.isNotNull()
    }

    fun setSeeMoreText(text:String):HtmlBlocksModel
    {
        seeMoreText = MNString.fromString(text)
        return this
    }

    fun setSeeMoreText(@StringRes stringId:Int):HtmlBlocksModel
    {
        seeMoreText = MNString.fromStringRes(stringId)
        return this
    }

    fun setTruncationHeightRes(@DimenRes dimenRes:Int):HtmlBlocksModel
    {
        truncationHeightRes = dimenRes
        return this
    }

    fun setHtmlContent(html:String):HtmlBlocksModel
    {
        htmlContent = html
        return this
    }

    /**
     * Sets the label from the see_more string resource.
     */
    fun setDefaultSeeMoreText():HtmlBlocksModel
    {
        return setSeeMoreText(R.string.see_more)
    }

    /**
     * Sets the truncation height from the h_55x dimension resource.
     */
    fun setDefaultTruncationHeight():HtmlBlocksModel
    {
        return setTruncationHeightRes(R.dimen.h_55x)
    }
}
