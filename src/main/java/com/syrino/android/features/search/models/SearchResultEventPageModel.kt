/*
 * Derives display values for an event-page search result from two mutable inputs, postData and
 * tagTypeData. Each read-only property is a getter recomputed on every access, so reassigning
 * either input changes the next read with no refresh step. Body and support text pass through
 * HtmlUtil.stripHtml, while visibility flags test for blank strings or video flags.
 */
package com.syrino.android.features.search.models

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.TypeData
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SearchResultEventPageModel : BaseComponentModel<SearchResultEventPageModel>() {
    var postData: PostData = PostData()
    var tagTypeData: TypeData = TypeData()

    // Falls back to the embedded link's image when the post has no main image
    val articleImageUrl: String
        get() = if (postData.mainImageUrl.isBlank())
            postData.embeddedLink.imageUrl
        else
            postData.mainImageUrl

    val avatarURL: String
        get() = postData.creator.avatarUrl

    val bodyText: String
        get() = HtmlUtil.stripHtml(postData.simpleText)

    /**
     * Matches articleImageUrl: true exactly when that getter returns non-blank text, e.g. blank
     * main image plus an embedded image gives true.
     */
    val isArticleImageVisible: Boolean
        get() = postData.mainImageUrl.isNotBlank() ||
                postData.embeddedLink.imageUrl.isNotBlank()

    val isDescriptionVisible: Boolean
        get() = postData.simpleText.isNotBlank()

    val isPlayButtonVisible: Boolean
        get() = postData.isVideo || postData.embeddedLink.isVideo

    /**
     * Hidden for a network-type space tag even when it has a name.
     */
    val isSpaceNameVisible: Boolean
        get() = postData.spaceTag.name.isNotBlank() &&
                !postData.spaceTag.isNetworkType()

    val isTypeBadgeVisible: Boolean
        get() = tagTypeData.name.isNotBlank()

    val name: String
        get() = tagTypeData.name

    val rightBorderColor: MNColor
        get() = postData.spaceTag.theme.headerColor

    val spaceId: Long
        get() = postData.spaceTag.id

    val spaceName: MNString
        get() = postData.spaceTag.name

    val supportText: String
        get() = HtmlUtil.stripHtml(postData.creator.fullName)

    val title: String
        get() = postData.title
}
