/*
 * Drives the web screen's header spinner from page load progress, and sends the page's file
 * uploads to an in-app media or image chooser or to the fragment's own file chooser. Both paths go
 * through WebInterface. Progress toggles the primary title's busy state. A file request first
 * stores the page's callback with setFileCallback, then answers it with invokeFileCallback and
 * clears it once a dialog returns.
 */
package com.syrino.android.features.webui

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.syrino.android.data.constants.MimeType
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.extensions.isNotNull
import com.syrino.android.ui.utils.DialogUtil

class WebFragmentChromeClient(private val ui: WebInterface) : MNWebChromeClient() {
    /**
     * Custom functionality for when progress changes
     */
    override fun onProgressChanged(view: WebView?, progress: Int) {
        // Any value below 100 shows the busy state; reaching 100 stops it and attaches the JS
        // hooks, and this happens each time 100 is reported.
        if (progress < PROGRESS_COMPLETE) {
            ui.primaryTitle.model.togglePrimaryLeftBusy(isBusy = true)
        } else {
            ui.primaryTitle.model.togglePrimaryLeftBusy(isBusy = false)
            ui.attachJsHooks()
        }
    }


    /**
     * Custom functionality for when showing a file chooser. Media and image types bring up our own
     * chooser dialog, anything else is handed over to the file chooser of the web interface
     */
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        val allowMultiple = fileChooserParams?.mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE
        val singleType = fileChooserParams?.acceptTypes?.firstOrNull()?.takeIf { it.isNotBlankOrNull } ?: "*/*"
        val multiTypes = fileChooserParams?.acceptTypes?.filter {
            it.isNotBlankOrNull
        }?.toTypedArray() ?: arrayOf(singleType)

        // Assume all types if no type is set
        val isImageType = fileChooserParams?.acceptTypes?.any { MimeType.isImageType(it) }
            ?: (singleType == "*/*")

        val isVideoType = fileChooserParams?.acceptTypes?.any { MimeType.isVideoType(it) }
            ?: (singleType == "*/*")

        // An unspecified type, or a list that MimeType classes as holding both image and video
        // types, opens the combined media chooser. ["image/png", "video/mp4"] would take that
        // path, while an image-only list opens the image chooser.
        val isAllTypes = singleType == "*/*" || (isImageType && isVideoType)

        // Store the file callback so the chosen file can be handed back
        ui.setFileCallback(filePathCallback)

        when {
            isAllTypes ->
                DialogUtil.showMediaChooserDialog(multiTypes) { file ->
                    file.value?.run {
                        // A chosen entry without a uri answers the page with null. When the dialog
                        // yields no value at all, only the clearing below happens.
                        if (!uri.isNotNull) {
                            ui.invokeFileCallback()
                        } else {
                            uri?.also { fileUri ->
                                ui.invokeFileCallback(arrayOf(fileUri))
                            }
                        }
                    }
                    ui.setFileCallback()
                }
            isImageType ->
                DialogUtil.showImageChooserDialog { file ->
                    file.value?.run {
                        // A pick that is not an image is answered with null instead of being
                        // passed on.
                        if (!isImage()) {
                            ui.invokeFileCallback()
                        } else {
                            uri?.also { image ->
                                ui.invokeFileCallback(arrayOf(image))
                            }
                        }
                    }
                    ui.setFileCallback()
                }
            else -> ui.showFileChooser(allowMultiple, singleType)
        }
        // Returning true tells WebView this client has taken the request, so the page waits for
        // the stored callback.
        return true
    }

    companion object {
        private const val PROGRESS_COMPLETE = 100
    }
}
