/*
 * Contract the web fragment fulfils for its chrome client, JS functions and JS hooks: header
 * titles, the file chooser and its pending upload callback, script execution, and leaving the web
 * screen. The hooks reach the @UiThread members through AppUtil.runOnUiThread.
 */
package com.syrino.android.features.webui

import android.net.Uri
import android.webkit.ValueCallback
import androidx.annotation.UiThread
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.headers.TitleComponent

/**
 * Fragment <-> ChromeClient communication relationship contracts
 */
interface WebInterface {
    @get:UiThread
    val primaryTitle: TitleComponent
    @get:UiThread
    val secondaryTitle: TitleComponent

    fun showFileChooser(allowMultiple: Boolean, acceptedMimeTypes: Array<String>)
    fun showFileChooser(allowMultiple: Boolean, acceptedMimeType: String)
    /**
     * Called with no argument to drop the stored callback after a chooser dialog finishes.
     */
    fun setFileCallback(
        callback: ValueCallback<Array<Uri>>? = null
    )

    fun invokeFileCallback(
        uris: Array<Uri>? = null
    )

    fun executeJavaScript(code: String, result: MNConsumer<String>?)
    fun attachJsHooks()

    @UiThread
    fun toggleSwipeLock(lock: Boolean)

    @UiThread
    fun clearDeferredBackAction()

    @UiThread
    fun exitForward(link: String)

    @UiThread
    fun exitBack(json: String = "")
}
