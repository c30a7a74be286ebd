/*
 * Static helpers for moving assets in and out of the app. `validateFileSize` opens the file,
 * checks its size against the limit for videos or other files, and passes on either the open
 * descriptor or a "file size exceeded" error. `uploadFile` goes through `uploadAsset`. A local
 * file is checked for size, read fully into memory and sent as multipart form data; an external
 * file is sent by its source URL. Downloads are queued with the system DownloadManager.
 */
package com.syrino.android.features.media

import android.app.DownloadManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.AssetData
import com.syrino.android.extensions.targetFileSize
import com.syrino.android.features.media.data.ExternalFileInfo
import com.syrino.android.features.media.data.FileInfo
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.presenters.utils.SubscriptionHandler
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber
import java.io.FileNotFoundException

/**
 * Uploads and downloads of assets: images, files and the checks on their size.
 */
open class AssetHandler
{
    companion object
    {
        // The read-only mode string passed to `openFileDescriptor`.
        const val FILE_READ_ONLY_MODE = "r"

        /**
         * Asset style of plain file attachments.
         */
        private const val FILE_ASSET_STYLE = "file"

        /**
         * Videos and other files have separate limits, from the app's configuration.
         */
        @JvmStatic
        fun isValidFileSize(fileSize: Long, isVideo: Boolean): Boolean =
            fileSize <= if (isVideo) AppConfig.maximumVideoSize else AppConfig.maximumFileSize

        /**
         * Opens the file for reading; null when it cannot be opened.
         */
        @JvmStatic
        fun openFileDescriptor(uri: Uri): ParcelFileDescriptor? =
            try
            {
                // Only FileNotFoundException is caught here; any other exception reaches the
                // caller.
                MBApplication.context.contentResolver.openFileDescriptor(uri, FILE_READ_ONLY_MODE)
            }
            catch (e: FileNotFoundException)
            {
                Timber.e(e)
                null
            }

        /**
         * Hands the opened file descriptor to onValid when the file is within its size limit,
         * else a "file size exceeded" error to onError.
         */
        @JvmStatic
        fun validateFileSize(
            uri: Uri?,
            onValid: MNConsumer<ParcelFileDescriptor>,
            onError: MNConsumer<CommandError>,
            isVideo: Boolean
        )
        {
            // A null URI and a file that cannot be opened both leave `descriptor` null.
            val descriptor = uri?.let { openFileDescriptor(it) }
            when
            {
                // A file that cannot be opened is reported with the same size error as one over
                // the limit.
                descriptor == null -> MNCallback.safeInvoke(onError, CommandError.fileSizeExceeded(isVideo))
                // A non-null descriptor implies a non-null URI. For example, a 12-unit file with a
                // 10-unit limit fails here.
                !isValidFileSize(uri.targetFileSize(MBApplication.context.contentResolver), isVideo) ->
                {
                    // A rejected file's descriptor is closed here. On success the open descriptor
                    // passes to `onValid`, which must close it.
                    descriptor.close()
                    MNCallback.safeInvoke(onError, CommandError.fileSizeExceeded(isVideo))
                }
                else -> onValid.accept(descriptor)
            }
        }

        /**
         * Queues the asset's file with the system download manager, into Downloads under its
         * own name.
         */
        @JvmStatic
        fun downloadFileInBackground(assetData: AssetData)
        {
            // The asset's name is both the notification title and the file name in Downloads.
            val request = DownloadManager.Request(Uri.parse(assetData.assetUrl))
                .setTitle(assetData.name)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, assetData.name)
            // The id returned by `enqueue` is not kept; the system manages the download from here.
            AppUtil.getDownloadService().enqueue(request)
        }

        @JvmStatic
        fun uploadImage(
            handler: SubscriptionHandler?,
            assetStyle: String,
            bitmap: Bitmap,
            onNext: MNConsumer<AssetData>,
            onError: MNConsumer<CommandError>
        )
        {
            // Images uploaded here are never marked as the main image.
            NetworkPresenter.uploadAsset(
                handler,
                assetStyle,
                bmp = bitmap,
                isMainImage = false,
                onSuccess = onNext,
                onError = onError
            )
        }

        /**
         * A local file is sent as a multipart upload; an external one by its source URL.
         */
        @JvmStatic
        fun uploadAsset(
            handler: SubscriptionHandler?,
            fileInfo: FileInfo?,
            assetStyle: String,
            isMainImage: Boolean,
            externalAssetId: Long?,
            onNext: MNConsumer<AssetData>,
            onError: MNConsumer<CommandError>
        )
        {
            // A null `fileInfo` matches neither type and reaches the logging branch.
            when (fileInfo)
            {
                is LocalFileInfo ->
                {
                    val part = fileInfo.toMultipartPart()
                    if (part == null)
                    {
                        // A null part covers a missing URI, an unreadable file and an oversized
                        // one, all reported as size exceeded.
                        MNCallback.safeInvoke(onError, CommandError.fileSizeExceeded(fileInfo.isVideo()))
                        return
                    }
                    NetworkPresenter.uploadAssetMultipart(
                        handler,
                        assetStyle,
                        part,
                        isMainImage,
                        externalAssetId,
                        onNext,
                        onError
                    )
                }
                is ExternalFileInfo -> NetworkPresenter.uploadAsset(
                    handler,
                    assetStyle,
                    assetSourceUrl = fileInfo.sourceUrl,
                    inputType = fileInfo.inputType,
                    isMainImage = isMainImage,
                    onSuccess = onNext,
                    onError = onError
                )
                else -> Timber.w("Nothing to upload: %s", fileInfo)
            }
        }

        @JvmStatic
        fun uploadFile(
            handler: SubscriptionHandler?,
            fileInfo: FileInfo?,
            onNext: MNConsumer<AssetData>,
            onError: MNConsumer<CommandError>
        )
        {
            // Plain files use the "file" style, are not main images and have no external asset id.
            uploadAsset(handler, fileInfo, FILE_ASSET_STYLE, false, null, onNext, onError)
        }

        /**
         * The form field "fileData" is the one the upload endpoints read; null when the file
         * cannot be read or is over its size limit.
         */
        private fun LocalFileInfo.toMultipartPart(): MultipartBody.Part?
        {
            val fileUri = uri ?: return null
            val contentResolver = MBApplication.context.contentResolver
            // The size is checked before reading, so an oversized file is never loaded into
            // memory.
            if (!isValidFileSize(fileUri.targetFileSize(contentResolver), isVideo())) return null
            val bytes = try
            {
                // The whole file is read into a byte array and `use` closes the stream. A null
                // stream from the resolver makes `bytes` null.
                contentResolver.openInputStream(fileUri)?.use { it.readBytes() }
            }
            catch (e: FileNotFoundException)
            {
                Timber.e(e)
                null
            } ?: return null
            // The part carries the file's own name and media type.
            return MultipartBody.Part.createFormData("fileData", filename, bytes.toRequestBody(mediaType))
        }
    }
}
