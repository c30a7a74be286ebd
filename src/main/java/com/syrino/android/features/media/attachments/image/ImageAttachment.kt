/*
 * Holds one image attachment, built from a bare URL, from an asset, from a post's main image or
 * from a comment's image asset. The factories differ in which fields they fill, and only the asset
 * factory sets assetStatus. showFullScreen opens imageUrl in a viewer dialog.
 */
package com.syrino.android.features.media.attachments.image

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.PostThinAssetData
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.dialogs.ViewImageDialog

/**
 * One image asset; an assetId of -1 marks an image not backed by an asset, an aspectRatio of -1
 * means none was set.
 */
class ImageAttachment : BaseAttachment()
{
    var assetId: Long = -1L
    var imageUrl: String = String.empty()

    /**
     * Kept private so the ratio is written only through setAspectRatio.
     */
    private var ratio: Float = -1f
    val aspectRatio: Float
        get() = ratio

    var onSwitchToBackgroundClicked: MNAction = RxUtil.emptyAction

    fun setAspectRatio(aspectRatio: Float)
    {
        ratio = aspectRatio
    }

    fun showFullScreen()
    {
        ViewImageDialog.createUsingUrl(imageUrl).show()
    }

    companion object
    {
        fun empty(): ImageAttachment = ImageAttachment()

        fun create(imageUrl: String): ImageAttachment =
            ImageAttachment().also { it.imageUrl = imageUrl }

        fun create(assetData: AssetData): ImageAttachment =
            ImageAttachment().also {
                it.assetId = assetData.id
                it.imageUrl = assetData.assetUrl
                it.assetStatus = assetData.status
            }

        // This is the only factory that sets an aspect ratio; the others leave it at -1.
        fun create(post: PostThinAssetData): ImageAttachment =
            ImageAttachment().also {
                it.assetId = post.mainImageId
                it.imageUrl = post.mainImageUrl
                it.setAspectRatio(post.mainImageAspectRatio)
            }

        // Delegates to the asset factory, so the comment's image keeps its asset id and status.
        fun create(comment: Comment): ImageAttachment = create(comment.imageAsAsset)
    }
}
