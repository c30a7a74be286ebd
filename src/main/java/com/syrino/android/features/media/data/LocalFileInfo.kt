/*
 * Describes a file on the device by its mime type, display name and optional content URI, and can
 * be passed between Android components as a Parcelable. fromUri reads the name and mime type from
 * the content resolver and falls back to the URI's own mime type. When no name is known, it builds
 * one from the subtype. fromAsset and toAssetData carry only the name, plus the mime type on the
 * way in.
 */
package com.syrino.android.features.media.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Size
import android.webkit.MimeTypeMap
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.AssetData
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.getDimensionsFromUri
import com.syrino.android.extensions.getMimeType
import com.syrino.android.extensions.isNull
import com.syrino.android.presenters.utils.MathUtil
import kotlin.jvm.JvmStatic
import kotlinx.android.parcel.Parcelize
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import timber.log.Timber

@Parcelize
class LocalFileInfo(
    override var mimeType: String?,
    var filename: String,
    var uri: Uri? = null,
) : FileInfo, Parcelable {

    /**
     * Goes through mediaType, so a mime type that OkHttp cannot parse also marks the file empty,
     * not only a null one.
     */
    override val isEmpty: Boolean get() = mediaType.isNull() || filename.isNull()

    /**
     * Only the filename reaches the AssetData; the mime type and URI are left out.
     */
    fun toAssetData(): AssetData = AssetData().apply { name = filename }

    /**
     * A non-image gives -1. An image gives the ratio of the URI's dimensions through MathUtil, or
     * null when there is no URI or no dimensions could be read.
     */
    fun getImageAspectRatio(): Float? =
        when {
            !isImage() -> -1f
            else -> (if (!isImage()) Size(0, 0) else uri?.getDimensionsFromUri())
                ?.let { MathUtil.getRatioFromHeight(it.width, it.height) }
        }

    // Written out by hand: the parcelize compiler plugin does not run in this build.
    override fun describeContents(): Int = 0

    /**
     * Field order must match createFromParcel: mime type, filename, then URI.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mimeType)
        parcel.writeString(filename)
        parcel.writeParcelable(uri, flags)
    }

    override fun toString(): String {
        return """LocalFileInfo{ 
            mMimeType=$mimeType,
            mFilename='$filename',
            mUri=$uri'}
        """.trimIndent()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocalFileInfo> {
            // A null filename becomes an empty string; the mime type and URI may stay null.
            override fun createFromParcel(parcel: Parcel) = LocalFileInfo(
                parcel.readString(),
                parcel.readString() ?: String.empty(),
                parcel.readParcelable(Uri::class.java.classLoader)
            )

            override fun newArray(size: Int) = arrayOfNulls<LocalFileInfo>(size)
        }

        /** No mime type and no name, so [isEmpty] is true. */
        @JvmField
        val EMPTY = LocalFileInfo(null, String.empty())

        fun create(mimeType: String?, filename: String, uri: Uri? = null) =
            LocalFileInfo(mimeType, filename, uri)

        /**
         * The result has no URI, so getImageAspectRatio yields null for images built this way.
         */
        fun fromAsset(asset: AssetData): LocalFileInfo = create(asset.mimeType, asset.name)

        @JvmStatic
        fun fromUri(fileUri: Uri): LocalFileInfo? {
            Timber.d("Creating LocalFileInfo for '$fileUri'")
            val resolver = MBApplication.context.contentResolver
            val projection = arrayOf(OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE)
            var filename = String.empty()
            var mimeType = String.empty()

            // A null cursor skips this block and leaves the name and mime type empty for the
            // fallback below.
            resolver.query(fileUri, projection, null, null, null)?.apply {
                val fileNameIndex = getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val mimeTypeIndex = getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)
                // Only the first row is read.
                if (moveToFirst()) {
                    filename = getString(fileNameIndex) ?: String.empty()

                    // HEIC files are often reported without a usable mime type, so derive it from the extension
                    val fileExtension = MimeTypeMap.getFileExtensionFromUrl(filename)
                    // For example, a name ending in .heic yields image/heic whatever the provider
                    // reports.
                    if (fileExtension.isNotBlank() && "heic" == fileExtension) {
                        mimeType = "image/heic"
                    } else if (mimeTypeIndex >= 0) {
                        mimeType = getString(mimeTypeIndex) ?: String.empty()
                    }
                }
                close()
            }

            // Falls back to the URI's own mime type; when that is blank too, no file info can be
            // built.
            if (mimeType.isBlank()) {
                mimeType = fileUri.getMimeType()
                if (mimeType.isBlank()) {
                    Timber.d("No mime type found for file")
                    return null
                }
            }

            // For example, mime type video/mp4 with no display name gives the filename file.mp4.
            mimeType.toMediaTypeOrNull()?.let { fileType ->
                if (filename.isBlank()) filename = "file.${fileType.subtype}"
                return create(mimeType, filename, fileUri).also {
                    Timber.d("Got local file info from URI '$fileUri' : $it")
                }
            }

            // Reached only when the mime type string cannot be parsed.
            Timber.d("Couldn't parse '$mimeType' into a valid MediaType")
            return null
        }
    }
}
