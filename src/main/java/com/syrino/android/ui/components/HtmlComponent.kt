package com.syrino.android.ui.components

import android.annotation.SuppressLint
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.webui.JSVideoSourceData
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.ui.components.todo.base.BaseComponent
import timber.log.Timber

/**
 * Shows the HTML of an [HtmlModel] in a web view. The document is loaded again only when the
 * model marks its HTML dirty. Tapped links go to [onLinkClicked] instead of navigating, and a page
 * script can ask for a video through the openVideo hook.
 */
class HtmlComponent(model: HtmlModel) : BaseComponent<HtmlComponent, HtmlModel>(model) {

    var onLinkClicked: MNConsumer<String>? = null

    private var openVideoHandler: MNConsumer<JSVideoSourceData>? = null

    private val webView: WebView
        get() = rootView as WebView

    override fun getLayoutResource() = R.layout.component_html

    @SuppressLint("SetJavaScriptEnabled")
    override fun onInitializeLayout(view: View) {
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                onLinkClicked?.accept(url)
                // Links never navigate inside the component.
                return true
            }

            override fun onPageFinished(view: WebView, url: String?) {
                // Runs for every page that finishes, including each reload when the HTML changed.
                model.onWebViewWindowLoaded?.run()
            }
        }
        // Page scripts reach these hooks as window.SyrinoHtml, and only methods marked
        // @JavascriptInterface are visible. The interface is added once, when the layout is
        // initialized.
        webView.addJavascriptInterface(JSHooks(), JS_INTERFACE_NAME)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onRenderLayout() {
        webView.isFocusable = model.isFocusable()
        // Read from the model on every render, so the model can turn scripts on or off.
        webView.settings.javaScriptEnabled = model.getAllowJavaScript()
        webView.isVerticalScrollBarEnabled = model.scrollType == HtmlModel.DocumentScrolling.VERTICAL_ONLY ||
            model.scrollType == HtmlModel.DocumentScrolling.BOTH
        webView.isHorizontalScrollBarEnabled = model.scrollType == HtmlModel.DocumentScrolling.HORIZONTAL_ONLY ||
            model.scrollType == HtmlModel.DocumentScrolling.BOTH
    }

    override fun onPopulateView() {
        // Clean HTML is not loaded again, so repopulating does not reload the page and reset its
        // state.
        if (!model.htmlDirty) return

        // The base URL resolves relative links in the page; the null history URL means no real
        // address is kept for it.
        webView.loadDataWithBaseURL(
            model.baseUrl,
            model.html,
            if (model.hasMimeType()) model.mimeType else DEFAULT_MIME_TYPE,
            if (model.hasTextEncoding()) model.textEncoding else DEFAULT_ENCODING,
            null
        )
        // Marked clean only after the load call, so if that call throws, the next populate tries
        // again.
        model.markHtmlClean()
    }

    /**
     * Runs [script] in the page and hands its result, as JSON text, to [onResult]. Does nothing
     * before the view exists.
     */
    fun evaluateJS(script: String, onResult: (String) -> Unit) {
        if (!hasRootView()) return
        // The result is JSON, so a JS string comes back quoted; a null result is passed on as an
        // empty string.
        webView.evaluateJavascript(script) { result -> onResult(result ?: "") }
    }

    /**
     * Sends tapped links to [handler] (see [onLinkClicked]).
     */
    fun setCustomUrlRequestHandler(handler: MNConsumer<String>?): HtmlComponent {
        onLinkClicked = handler
        return this
    }

    fun setOpenVideoHandler(handler: MNConsumer<JSVideoSourceData>?): HtmlComponent {
        openVideoHandler = handler
        return this
    }

    private inner class JSHooks {
        @JavascriptInterface
        fun openVideo(json: String) {
            Timber.d("JS Hook: openVideo($json)")
            val data = JsonConverter.deserializeVideoSourceData(json)
            // Empty video data is dropped without calling the handler.
            if (data.isEmpty()) return
            // Hooks run on a web view background thread, so the handler is posted to the UI
            // thread.
            webView.post { openVideoHandler?.accept(data) }
        }
    }

    companion object {
        private const val JS_INTERFACE_NAME = "SyrinoHtml"
        private const val DEFAULT_MIME_TYPE = "text/html"
        private const val DEFAULT_ENCODING = "UTF-8"

        /**
         * Drops the web storage and cookies every web view shares, as on sign-out.
         */
        @JvmStatic
        fun clearCacheAndCookies() {
            WebStorage.getInstance().deleteAllData()
            CookieManager.getInstance().apply {
                // A null callback means nothing waits for the removal. flush then writes the
                // cookie store to storage.
                removeAllCookies(null)
                flush()
            }
        }
    }
}
