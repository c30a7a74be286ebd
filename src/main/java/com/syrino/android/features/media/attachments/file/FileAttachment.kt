/*
 * Holds the asset id, name and URL of one file as an attachment, and converts it to and from
 * AssetData. create(AssetData) and asAssetData copy the same three fields in opposite directions,
 * so a round trip keeps id, name and URL. Icon colour and subtitle are copied by neither
 * conversion and keep their defaults.
 */
package com.syrino.android.features.media.attachments.file

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.AssetData
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.media.attachments.BaseAttachment
import timber.log.Timber

class FileAttachment : BaseAttachment()
{
    /**
     * -1 means the attachment is tied to no asset; empty() and create(Comment) with no files leave
     * it at -1.
     */
    var assetId          : Long    = -1
    var fileName         : String  = String.empty()
    var fileUrl          : String  = String.empty()

    /**
     * Read from the current network's theme each time an instance is constructed, so a later theme
     * change does not alter existing attachments.
     */
    var iconColor        : MNColor = Network.current().theme.buttonColor
    var subtitle         : MNString = MNString.fromStringRes(R.string.byte_unknown)

    companion object
    {
        fun create(assetData: AssetData):FileAttachment
        {
            val attachment = FileAttachment()
            attachment.assetId = assetData.id
            attachment.fileName = assetData.name
            attachment.fileUrl = assetData.assetUrl
            return attachment
        }

        fun asAssetData(fileAttachment: FileAttachment):AssetData
        {
            val assetData = AssetData()
            assetData.id = fileAttachment.assetId
            assetData.name = fileAttachment.fileName
            assetData.assetUrl = fileAttachment.fileUrl
            return assetData
        }

        fun empty(): FileAttachment
        {
            return FileAttachment()
        }

        // Only the first entry of comment.files is used, and any further files are ignored.
        fun create(comment: Comment):FileAttachment
        {
            val assetData = comment.files.firstOrNull()

            return if (assetData != null) {
                FileAttachment().also {
                    it.assetId = assetData.id
                    it.fileName = assetData.name
                    it.fileUrl = assetData.assetUrl
                }
            } else {
                // A comment without files still yields a non-null attachment, but its assetId
                // stays -1 and an error is logged.
                empty().also {
                    Timber.e("Attempting to create a File Attachment from a comment with no files attached.")
                }
            }
        }
    }
}
