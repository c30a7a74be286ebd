/*
 * Models a quick post card and derives its display choices from the post. A main image is shown
 * cropped when its aspect ratio lies between the configured bounds; otherwise it becomes a
 * background image, which switches the contrast style to DARK. Image URLs are sized to the screen
 * width minus the side margins, or to a fixed large square. The card also exposes the first file
 * attachment and swaps in question labels for question posts.
 */
package com.syrino.android.features.feed.models

import android.content.Context
import androidx.annotation.DimenRes
import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.between
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.models.utils.images.ImgUtil

class QuickPostCard(feedData: FeedData) : PostCard(feedData)
{
    override val canCurrentUserEdit: Boolean get() = this.isHostOrModeratorOrCreator
    override val postTypePluralFriendly: MNString
         get()
        {
            return if (isQuestion) MNString.fromStringRes(R.string.question_plural_friendly)
            else super.postTypePluralFriendly
        }

    override val postTypeFriendly: MNString
        get()
        {
            return if (isQuestion) MNString.fromStringRes(R.string.question_friendly)
            else super.postTypeFriendly
        }

    val embeddedLink: EmbeddedLinkData get() = post.embeddedLink
    val files: List<AssetData> get() = post.files
    /**
     * A main image is either cropped or a background, never both, because each flag negates or
     * requires the other's ratio test.
     */
    val hasBackgroundImage: Boolean get() = hasMainImage() && !hasCroppedImage
    val hasCroppedImage: Boolean get() = hasMainImage() && post.mainImageAspectRatio.between(
            AppConfig.minimumImageCroppingAspectRatio,
            AppConfig.maximumImageCroppingAspectRatio
                                                                                            )
    val hasEmbeddedLink: Boolean get() = embeddedLink.isNotEmpty()
    val hasFileAttachment: Boolean get() = files.isNotEmpty()
    val isQuestion: Boolean get() = post.isQuestion
    /**
     * Takes the first tag whose type is exactly "Question" and returns Tag.empty() when none
     * matches, so callers never receive null.
     */
    val questionTag: Tag get() = tags.firstOrNull { it.type == "Question" } ?: Tag.empty()
    override val contrastStyle: ContrastStyle get() =
        when (hasBackgroundImage)
        {
            true -> ContrastStyle.DARK
            else -> super.contrastStyle
        }

    fun getCroppedImageHeight(context: Context): Int
    {
        // Subtracts the margin twice, once for each side; for example, a 1080 px screen with a 48
        // px margin gives a width of 984.
        val desiredWidth =
                Config.getScreenWidthDeprecated() - context.resolveDimen(CROPPED_IMAGE_SIDE_MARGINS_RES) * 2

        return Config.getHeightFromRatio(desiredWidth, post.mainImageAspectRatio)
    }

    fun getCroppedImageUrl(context: Context): String
    {
        // Recomputes the same width as getCroppedImageHeight so the requested image matches the
        // laid-out size, and returns an empty string when the image is not cropped.
        return when (hasCroppedImage)
        {
            true -> ImgUtil.generateImagePath(
                    post.mainImageUrl,
                    Config.getScreenWidthDeprecated() - context.resolveDimen(CROPPED_IMAGE_SIDE_MARGINS_RES) * 2,
                    getCroppedImageHeight(context),
                    ImageScale.CROP
                                             )
            else -> String.empty()
        }
    }

    fun getFirstFileAttachment(): AssetData
    {
        return when (hasFileAttachment)
        {
            // Returns a default AssetData rather than null when there are no files.
            true -> files.first()
            else -> AssetData()
        }
    }

    fun getLargeScaleImageUrl(): String
    {
        // Always requests a 2048 by 2048 crop regardless of screen size, or returns an empty
        // string when there is no main image.
        return when (hasMainImage())
        {
            true -> ImgUtil.generateImagePath(
                    post.mainImageUrl,
                    2048,
                    2048,
                    ImageScale.CROP
                                             )
            else -> String.empty()
        }

    }

    companion object
    {
        @DimenRes
        const val CROPPED_IMAGE_SIDE_MARGINS_RES = R.dimen.spacing_medium

        fun empty(): QuickPostCard = QuickPostCard(FeedData())
    }
}
