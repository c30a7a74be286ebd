/*
 * Handles one activity result carrying a picked file: `accept` receives the request code, result
 * code and Intent, and continues only when the request code matches the stored one and the result
 * is `RESULT_OK`. The returned content Uri is size-checked through the dialog's content resolver,
 * with the video limit chosen by `isVideo`, then turned into a `LocalFileInfo`. An oversized file
 * shows an error dialog and stops there. `variant` picks the receiver: 0 hands the file wrapped in
 * `MNOptional` to `target` as an `MNConsumer`, while any other value reads `target` as a
 * `ComposerToolbarComponent` and calls its model's `onFilePicked` callback.
 */
package actions

import android.app.Activity
import android.content.Intent
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.extensions.IntentUtil
import com.syrino.android.extensions.isVideo
import com.syrino.android.extensions.targetFileSize
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponentModel
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

/**
 * `requestCode` is the code an incoming result must equal, `dialog` supplies the context for the
 * content resolver, and `target` is the receiver whose expected type depends on `variant`.
 */
class ActivityResultHandler(
    val requestCode: Int,
    val dialog: MBDialog,
    val target: Any,
    val variant: Int
) : MNTriConsumer<Any?, Any?, Any?>, Serializable {

    /**
     * The three arguments are cast with nullable casts, so null values pass the casts and then
     * fail the request-code or result-code comparison below.
     */
    override fun accept(p0: Any?, p1: Any?, p2: Any?) {
        when (variant) {
            0 -> {
                val requestCode = p0 as Int?
                val resultCode = p1 as Int?
                val intent = p2 as Intent?
                val data = IntentUtil.toDebugString(intent)
                Timber.d("Got Activity Result: $requestCode, $resultCode, $data")
                // Example: with a stored requestCode of 5, the result (5, `RESULT_OK`) goes on,
                // while (5, `RESULT_CANCELED`) or (7, `RESULT_OK`) does nothing beyond the debug
                // log.
                if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
                    val uri = intent?.data
                    val fileInfo: LocalFileInfo?
                    if (uri != null) {
                        val contentResolver = dialog.viewContext.contentResolver
                        // The size is read through the content resolver, and the limit it is
                        // checked against depends on whether the Uri is a video.
                        val fileSize = uri.targetFileSize(contentResolver)
                        val isVideo = uri.isVideo()
                        val isValidFileSize = AssetHandler.isValidFileSize(fileSize, isVideo)
                        fileInfo = if (!isValidFileSize) {
                            val error = CommandError.fileSizeExceeded(isVideo)
                            DialogUtil.showError(error)
                            // Returning here skips both delivery and the null-Uri log, so the
                            // target hears nothing after the error dialog.
                            return
                        } else {
                            LocalFileInfo.fromUri(uri)
                        }
                    } else {
                        fileInfo = null
                    }
                    // A null `fileInfo` falls through to the debug log, and the target is not
                    // called.
                    if (fileInfo != null) {
                        val optional = MNOptional(fileInfo)
                        (target as MNConsumer<MNOptional<LocalFileInfo>>).accept(optional)
                        return
                    }
                    Timber.d("Cannot create LocalFileInfo from null Uri")
                }
            }

            else -> {
                val requestCode = p0 as Int?
                val resultCode = p1 as Int?
                val intent = p2 as Intent?
                val data = IntentUtil.toDebugString(intent)
                Timber.d("Got Activity Result: $requestCode, $resultCode, $data")
                if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
                    val uri = intent?.data
                    val fileInfo: LocalFileInfo?
                    if (uri != null) {
                        // This branch requires the dialog to be a `FullScreenContainerDialog`; any
                        // other dialog type throws `ClassCastException` here.
                        val contentFS = dialog as FullScreenContainerDialog
                        val contentResolver = contentFS.viewContext.contentResolver
                        val fileSize = uri.targetFileSize(contentResolver)
                        val isVideo = uri.isVideo()
                        val isValidFileSize = AssetHandler.isValidFileSize(fileSize, isVideo)
                        fileInfo = if (!isValidFileSize) {
                            val error = CommandError.fileSizeExceeded(isVideo)
                            DialogUtil.showError(error)
                            return
                        } else {
                            LocalFileInfo.fromUri(uri)
                        }
                    } else {
                        fileInfo = null
                    }
                    if (fileInfo != null) {
                        // `target` must be a `ComposerToolbarComponent` whose model is a
                        // `ComposerToolbarComponentModel`. When `onFilePicked` is null, the picked
                        // file is dropped without any log.
                        val model: ComposerToolbarComponentModel = (target as ComposerToolbarComponent).model as ComposerToolbarComponentModel
                        val cb: MNConsumer<LocalFileInfo?>? = model.onFilePicked
                        cb?.accept(fileInfo)
                        return
                    }
                    Timber.d("Cannot create LocalFileInfo from null Uri")
                }
            }
        }
    }
}
