/*
 * Extends PostCard with article text, a header image and rules for what an article card shows. The
 * companion create function returns a CourseItemCard when the post's prompt type is a course item
 * and a plain ArticleCard otherwise, so callers should build cards through it. Hosts, moderators
 * or the creator may edit, and cheering follows the post's own flag. Space pages and event pages
 * hide both attribution and tags.
 */
package com.syrino.android.features.feed.models

import android.content.Context

import androidx.annotation.DimenRes

import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.Config
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.constants.PostPromptType
import com.syrino.android.data.json.FeedData
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.media.attachments.EmptyAttachment
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.models.utils.ArticleUtil
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.models.utils.images.ImgUtil

open class ArticleCard(feedData: FeedData) : PostCard(feedData) {

    override val canCurrentUserEdit: Boolean get() = isHostOrModeratorOrCreator

    override val cheeringEnabled: Boolean get() = post.cheersEnabled

    fun getArticleFullText(context: Context): String
    {
        // Passes the configured detail CSS, its override and the owning space theme's link color,
        // resolved against the given context, together with the post text.
        return ArticleUtil.kajiggerArticle(
            context,
            AppConfig.postDetailCss,
            AppConfig.postDetailCssOverride,
            owningSpaceTag.theme.linkColor.get(context),
            postText
        )
    }

    fun getArticleSimpleText(): String = StringUtil.minifySpaces(post.simpleText)

    /**
     * Any attachment except an empty one or a file counts as a heading visual, so a post carrying
     * only a file has none.
     */
    val hasHeadingVisual: Boolean get() = !(postAttachment is EmptyAttachment || postAttachment is FileAttachment)

    /**
     * Sizes the main image to the screen width and the post detail image height dimension, cropped
     * to fill that box.
     */
    fun getHeaderImageUrl(context: Context): String =
        ImgUtil.generateImagePath(post.mainImageUrl, Config.getScreenWidthDeprecated(), context.resolveDimen(
            R.dimen.post_detail_image_height), ImageScale.CROP)

    val shouldShowAttribution: Boolean
        get()
        {
            return post.type != "space_page" && post.type != "event_page"
        }

    val shouldShowTags: Boolean
        get()
        {
            return post.type != "space_page" && post.type != "event_page"
        }

    /**
     * In feed mode a main image or a video forces dark contrast; detail mode, or a card with
     * neither, falls back to the PostCard rule.
     */
    override fun getStoryAndAttributionContrastStyle(isDetailMode: Boolean): ContrastStyle =
        if ((hasMainImage() || post.isVideo) && !isDetailMode) {
            ContrastStyle.DARK
        } else {
            super.getStoryAndAttributionContrastStyle(isDetailMode)
        }

    companion object {

        @DimenRes
        private const val HEADER_IMAGE_HEIGHT_RES = R.dimen.post_detail_image_height

        fun create(feedData: FeedData): ArticleCard
        {
            // Course item posts get the CourseItemCard subclass; every other prompt type yields a
            // plain ArticleCard.
            return if (PostPromptType.isCourseItem(feedData.post.promptType)) CourseItemCard(feedData)
            else ArticleCard(feedData)
        }
    }
}
