/*
 * Hosts a web page in a WebView, set up from a WebPayload passed in the fragment arguments, with a
 * title bar, an optional back/forward footer, a JavaScript bridge, a file chooser and exit
 * handling. onSetupComponents reads the payload and pops the screen at once if it is empty.
 * Otherwise it builds the titles, configures the WebView and its clients, attaches the "MBAndroid"
 * bridge for internal pages, then loads the target URL, fetching a user access token first when
 * the payload requires authentication. Going back either refreshes data and continues, or asks the
 * page through jsFunctions and stores the continuation in deferredBackAction. File choosing pairs
 * showFileChooser, which records request codes, with onActivityResult, which hands the picked URIs
 * to fileCallback.
 */
package com.syrino.android.features.webui.screens

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.os.bundleOf
import app.ui.dispatch.UiActionRunner
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.useragent.UserAgentUtil
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.addFooterComponent
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.webui.WebFragmentChromeClient
import com.syrino.android.features.webui.WebInterface
import com.syrino.android.features.webui.WebJSFunctions
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.features.webui.WebPayload
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.models.utils.LocaleUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.RichGutterModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import app.webui.WebRefreshConsumer

/**
 * JavaScript is switched on in the WebView settings in onSetupComponents, so the lint warning for
 * that call is silenced for the class.
 */
@SuppressLint("SetJavaScriptEnabled")
class WebFragment
    : FullComponentFragment(),
    OnFragmentBackListener,
    WebInterface,
    DisableSpaceContext
{
    companion object
    {
        //region <<< Fragment Create >>>
        @JvmStatic
        fun create(payload: WebPayload): WebFragment = WebFragment().apply {
            // The "payload" key must match the one read by getArgumentSafe in onSetupComponents;
            // if they differ, the screen sees an empty payload and closes.
            arguments = bundleOf("payload" to payload)
        }
        
        /**
         * Handles a failed load attempt.
         */
        fun failLoad(fragment: WebFragment)
        {
            // Called when the access token fetch fails. It stops the busy indicator that
            // onSetupComponents turned on before loading, cancels the fragment's pending request,
            // and shows an error whose dismissal leaves through exitBack.
            fragment.primaryTitle.model.togglePrimaryLeftBusy(false)
            MBFragment.cancelPendingRequest(fragment.requestID)
            DialogUtil.showError("") { fragment.exitBack("") }
        }
        //endregion
    }

    //region <<< Variable Declarations >>>
    /** Main Title */
    override val primaryTitle: TitleComponent = TitleComponent(TitleModel.createFor(this))
    /** Secondary Title */
    override val secondaryTitle: TitleComponent = TitleComponent(TitleModel())
    
    /** Main Body Web View */
    lateinit var webView : WebView
    // Wraps webView so it can be added as the body component with match-parent height.
    private lateinit var webContainer : ViewComponent<*>
    lateinit var payload : WebPayload
    
    // Receives the URIs chosen in the file picker through invokeFileCallback. onActivityResult
    // clears it after a multi-file result and after a cancelled or empty one.
    private var fileCallback : ValueCallback<Array<Uri>>? = null
    // Set when the screen is leaving (empty payload or exitBack); onBack then skips asking the
    // page whether it may close.
    var finishing: Boolean = false
    // Continuation stored by onBack while the page decides whether it can close;
    // clearDeferredBackAction drops it.
    private var deferredBackAction : MNAction? = null
    // Compose state, so the footer built in onSetupComponents recomposes whenever onLoadResource
    // changes these flags.
    private var canGoBack by mutableStateOf(false)
    private var canGoForward by mutableStateOf(false)
    
    // Web View Interfaces
    
    val jsFunctions: WebJSFunctions = WebJSFunctions(this)
    // Shares the same jsFunctions instance; it is exposed to the page under the name "MBAndroid"
    // by attachJsHooks, and only for internal pages.
    private val jsHooks: WebJSHooks = WebJSHooks(this, jsFunctions)
    
    // Request codes issued by showFileChooser. onActivityResult ignores any code not in this list
    // and removes each one it handles, so a repeated result for the same code is ignored.
    private val pendingRequestCodes : MutableList<Int> = ArrayList()
    //endregion
    
    //region <<< Lifecycle >>>
    override fun onSetupComponents()
    {
        //region <<< Web View Initialization >>>
        webView = WebView(requireContext()).also {
            // The WebView fills its container; webContainer then sets match-parent height on the
            // component model as well.
            it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        
        webContainer = ViewComponent(webView).also {
            it.model.setMatchParentHeight()
        }
        
        // WebPayload.empty() is the fallback when the argument is missing. webView is created
        // before this check because onDestroyView uses it even when the screen leaves early.
        payload = getArgumentSafe("payload", WebPayload.empty())
        if (payload.isEmpty)
        {
            // Marking finishing first means the onBack triggered by this pop continues straight
            // away instead of calling into the page.
            finishing = true
            FragmentNavigator.handleBackPressed()
            return
        }
        //endregion
        
        //region <<< Primary Title Section >>>
        // Initialize Title Bar
        primaryTitle.model.addLeftItem(RichGutterModel().apply {
            // updateTitle finds this item by the same id, so the two strings must stay equal.
            setId("ID:Left_Title")
        })
        primaryTitle.model.colorStyle = TitleColorStyle.DEFAULT_LIGHT
        
        // An external page with a given title shows it immediately; with a blank title,
        // onPageFinished uses the page's own title instead.
        if (payload.isExternalUrl)
        {
            // Apply Title Text Immediately
            primaryTitle.model.apply {
                if (payload.titleText.isNotBlank()) updateTitle(payload.titleText)
            }
        }
    
        // Make Title Bar Look Good Again
        primaryTitle.model.apply {
            setCornerStyle(1)
            // The left button goes through onBackPressed, so the page gets first say before
            // history or the navigator.
            setPrimaryLeftAsBackOrDismiss(this@WebFragment) { this@WebFragment.onBackPressed(); true }
        }
        primaryTitle.attachToFragment(this)
        //endregion
    
        //region <<< Secondary Title Section (Usually Hidden - Not Webview Specific) >>>
        val secondaryModel = secondaryTitle.model
        // The contrast style only styles the secondary title, which is then hidden with gone() but
        // still added as a header.
        when (payload.contrastStyle)
        {
            ContrastStyle.LIGHT       -> secondaryModel.colorStyle = TitleColorStyle.DEFAULT_LIGHT
            ContrastStyle.DARK        -> secondaryModel.colorStyle = TitleColorStyle.DEFAULT_DARK
            ContrastStyle.THEME       -> {
                secondaryModel.colorStyle = TitleColorStyle.THEME_BUTTON
                secondaryModel.setThemeContext(payload.spaceContext)
            }
            ContrastStyle.DEFAULT     -> secondaryModel.colorStyle = TitleColorStyle.DEFAULT
        }
        secondaryModel.gone()
        addHeaderComponent(secondaryTitle)
        //endregion
    
        //region <<< Web View Settings >>>
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView.webViewClient = object : WebViewClient()
        {
            override fun onLoadResource(webView: WebView?, url: String?)
            {
                super.onLoadResource(webView, url)
                // Refreshed on each resource load so the footer's back and forward buttons follow
                // the WebView history.
                canGoBack = this@WebFragment.webView.canGoBack()
                canGoForward = this@WebFragment.webView.canGoForward()
            }

            override fun onPageFinished(webView: WebView?, url: String?)
            {
                super.onPageFinished(webView, url)
                // Correct Title After External URL Loading Finishes
                updateBackIcon()
                if (payload.isExternalUrl && payload.titleText.isBlank())
                {
                    val titleText = this@WebFragment.webView.title
                    if (titleText != null)
                    {
                        updateTitle(MNString.fromString(titleText))
                    }

                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                var handled = true

                // Only http links return false and are loaded inside the WebView; a null request
                // or any other scheme is reported as handled and is not loaded here. An internal
                // page, which has the app's bridge, loads only links on its own host: a page of
                // another site opens in the browser instead.
                if(request != null && request.url != null && request.url.toString() != null) {
                    handled = !UrlUtil.isHttpLink(request.url.toString())
                    // Example: an internal payload whose targetUrl is on host A. A main-frame tap
                    // to a link on host B differs by host and opens in the browser, returning
                    // true. A link on host A, compared ignoring case, returns false and loads in
                    // place. External payloads skip this host check.
                    if (!handled && !payload.isExternalUrl && request.isForMainFrame && !request.url.host.equals(Uri.parse(payload.targetUrl).host, ignoreCase = true)) {
                        AppUtil.launchBrowser(request.url.toString())
                        handled = true
                    }
                }

                return handled
            }
        }
        
        webView.webChromeClient = WebFragmentChromeClient(this)
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
        }
        
        // Set Up User Agent For Mighty Web Apps (if required)
        if(!payload.isExternalUrl)
        {
            // Only internal pages get the custom user agent and the JavaScript bridge; external
            // pages run without either.
            UserAgentUtil.setWebUIUserAgent(webView)
            
            // Attach JavaScript Interfaces
            attachJsHooks()
        }
        
        // Ensure Focus Is On The Web View
        webView.requestFocus()
        
        // Remote debugging of WebView contents is turned off for every WebView in the app process,
        // not just this one.
        WebView.setWebContentsDebuggingEnabled(false)
        //endregion
    
        addBodyComponent(webContainer)
        if (payload.isExternalUrl) {
            addFooterComponent {
                // The footer exists only for external pages; it reads the Compose state flags and
                // drives the WebView history directly.
                WebNavigationFooter(
                    canGoBack = canGoBack,
                    canGoForward = canGoForward,
                    onBack = { webView.goBack() },
                    onForward = { webView.goForward() },
                )
            }
        }
        LegacyAnalytics.sendGAScreen("Web UI")
        Timber.d("Initial Load [${payload.targetUrl}] - Authentication: ${payload.requiresAuthentication()}")
        // The busy indicator stays on during the token fetch; failLoad turns it off on failure.
        primaryTitle.model.togglePrimaryLeftBusy(true)
        if (payload.requiresAuthentication())
        {
            // The token fetch gates the load: success loads the target URL, failure runs failLoad.
            User
                .current()
                .fetchMobileUserAccessToken(
                    this,
                    { loadUrl(payload.targetUrl) },
                ) {
                    failLoad(this)
                }
        }
        else
        {
            loadUrl(payload.targetUrl)
        }
    }
    override fun onStop() {
        AppUtil.hideKeyboard()
        super.onStop()
    }

    override fun onDestroyView()
    {
        // The chrome client and the bridge are detached before the view goes away, so the page can
        // no longer reach the fragment.
        webView.webChromeClient = null
        webView.removeJavascriptInterface("MBAndroid")
        super.onDestroyView()
    }
    
    override fun onBack(onContinueBack: MNAction?)
    {
        // When the screen is already finishing or shows an external page, it runs the exit refresh
        // and continues. Otherwise it asks the page through canClose and keeps onContinueBack in
        // deferredBackAction for later.
        if (finishing || payload.isExternalUrl)
        {
            refreshThen { onContinueBack?.run() }
        }
        else
        {
            jsFunctions.apply {
                canClose()
                deferredBackAction = onContinueBack
            }
        }
    }
    
    fun onBackPressed()
    {
        // The page's back handler runs first; its fallback steps back in web history, or pops the
        // screen when there is none.
        jsFunctions.handleBackButton {
            if (webView.canGoBack()) webView.goBack() else FragmentNavigator.handleBackPressed()
        }
    }
    //endregion

    //region <<< Overrides >>>
    override fun canBodyScroll(): Boolean = false
    
    // Scrolling is delegated to the WebView: -1 checks upward room and 1 downward, since the body
    // itself never scrolls.
    override fun canScrollUp(): Boolean =
        webView.canScrollVertically(-1)
    
    override fun canScrollDown(): Boolean =
        webView.canScrollVertically(1)

    override fun isPopupNavigation(): Boolean {
        return true
    }
    //endregion

    //region <<< Permissions Methods >>>
    override fun setFileCallback(callback: ValueCallback<Array<Uri>>?) {
        this.fileCallback = callback
    }

    @Suppress("SameParameterValue")
    override fun showFileChooser(allowMultiple: Boolean, acceptedMimeType: String)
    {
        // Each chooser call registers a fresh code, so several pickers can be pending at once and
        // each result is matched to its own call.
        val requestCode = IdFactory.generateActivityResultRequestCode()
        pendingRequestCodes.add(requestCode)
        val chooseFileIntent = Intent(Intent.ACTION_GET_CONTENT)
        chooseFileIntent.addCategory(Intent.CATEGORY_OPENABLE)
        // Set Multiple Selection Mode
        if (allowMultiple)
        {
            chooseFileIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        // Set Document Type
        chooseFileIntent.type = acceptedMimeType
        startActivityForResult(
            Intent.createChooser(
                chooseFileIntent,
                resolveString(R.string.title_select_a_file)),
            requestCode
        )
    }
    
    // This overload filters with EXTRA_MIME_TYPES and leaves the intent type unset; the
    // single-type overload sets the type instead.
    override fun showFileChooser(allowMultiple: Boolean, acceptedMimeTypes: Array<String>)
    {
        val requestCode = IdFactory.generateActivityResultRequestCode()
        pendingRequestCodes.add(requestCode)
        val chooseFileIntent = Intent(Intent.ACTION_GET_CONTENT)
        chooseFileIntent.addCategory(Intent.CATEGORY_OPENABLE)
        // Set Multiple Selection Mode
        if (allowMultiple)
        {
            chooseFileIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        // Set Document Types
        chooseFileIntent.putExtra(Intent.EXTRA_MIME_TYPES, acceptedMimeTypes)
        startActivityForResult(
            Intent.createChooser(
                chooseFileIntent,
                resolveString(R.string.title_select_a_file)),
            requestCode
        )
    }
    
    override fun invokeFileCallback(uris: Array<Uri>?) {
        fileCallback?.onReceiveValue(uris)
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for codes this fragment did not issue are ignored.
        if (requestCode !in pendingRequestCodes) return
        
        pendingRequestCodes.remove(requestCode)
        
        if (resultCode == Activity.RESULT_OK && data != null)
        {
            try
            {
                // A single pick arrives as dataString and is tried first. A multiple pick arrives
                // as clipData; for example, three chosen files give itemCount 3 and an array of
                // three URIs.
                if (data.dataString != null)
                {
                    val uri = arrayOf(Uri.parse(data.dataString))
                    invokeFileCallback(uri)
                }
                else if (data.clipData != null)
                {
                    val clipData = data.clipData!!
                    val uris = ArrayList<Uri>().apply {
                        for (i in 0 until clipData.itemCount)
                        {
                            val item = clipData.getItemAt(i)
                            val uri = item.uri
                            add(uri)
                        }
                    }
                    invokeFileCallback(uris.toTypedArray())
                    setFileCallback(null)
                }
            }
            catch (ex: Exception)
            {
                // Do nothing...
            }
        }
        else
        {
            // A cancelled or empty result delivers null to the callback, which tells the WebView
            // that no file was chosen.
            invokeFileCallback(null)
            setFileCallback(null)
        }
    }
    //endregion
    
    override fun toggleSwipeLock(lock: Boolean) {
        // Locking turns off swipe-to-dismiss, and unlocking turns it back on.
        canSwipeToDismiss = !lock
    }
    
    override fun exitBack(json: String)
    {
        Timber.d("Exiting Web UI - Back Navigation")
        // An empty json with no caller waiting cancels the request; in every other case the json
        // is posted as the result, even when it is empty. finishing is set before popping so
        // onBack continues without asking the page.
        if (json.isEmpty() && !payload.callerExpectingResult) {
            cancelPendingRequest(requestID)
        } else {
            postOrUpdateResult(requestID, json)
        }
        finishing = true
        FragmentNavigator.handleBackPressed()
    }
    
    override fun attachJsHooks(){
        // Removing first keeps a single binding under "MBAndroid" when attachJsHooks runs more
        // than once.
        webView.removeJavascriptInterface("MBAndroid")
        webView.addJavascriptInterface(jsHooks, "MBAndroid")
    }

    override fun exitForward(link: String)
    {
        Timber.d("Exiting Web UI - Forward Navigation")
        when
        {
            // Forward exit needs a link and a caller that expects no result; it then cancels the
            // request, runs the exit refresh, and opens the link. Every other case leaves through
            // exitBack.
            link.isNotEmpty() && !payload.callerExpectingResult ->
            {
                cancelPendingRequest(requestID)
                refreshThen { openLink(link) }
            }
            else                                                ->
            {
                Timber.d("Forward Navigation Bypass - No Link or Caller Expecting Result...")
                exitBack("")
            }
        }
    }
    
    /**
     * Leaves the web screen, then opens [link] in the app.
     */
    private fun openLink(link: String)
    {
        UiActionRunner(this, 2).run()
        UrlUtil.handleUrl(link)
    }

    override fun executeJavaScript(code: String, result : MNConsumer<String>?)
    {
        // The WebView hands back the script's result as a string; it goes to the consumer, if
        // there is one.
        webView
            .evaluateJavascript(
                code
            ) { value -> result?.accept(value) }
    }
    
    fun loadUrl(url: String) {
        // Only internal pages receive the language header, built from LocaleUtil's effective
        // language tag; external pages load with no extra headers.
        webView.loadUrl(
            url,
            if (payload.isExternalUrl) mapOf()
            else mapOf(
                "X-Mighty-Accept-Language" to LocaleUtil.getEffectiveLanguageTag()
            )
        )
    }
    
    fun refreshThen(function : () -> Unit)
    {
        // Without refreshDataOnExit, the function runs at once. Otherwise a dark loading dialog is
        // shown, four refresh tasks are added to a ParallelExecutor, and the function is passed to
        // execute as its completion callback.
        if (!payload.refreshDataOnExit)
        {
            function()
        }
        else
        {
            LoadingDialog.showDark()
            ParallelExecutor().apply {
                addTask(ParallelExecutor.ParallelTask("User Refresh", false) { onDone, onFail -> User.current().refresh(this@WebFragment, onDone, onFail) })
                addTask(ParallelExecutor.ParallelTask("Space Refresh", false, WebRefreshConsumer(this@WebFragment, 0)))
                addTask(ParallelExecutor.ParallelTask("Branding Refresh", false, WebRefreshConsumer(this@WebFragment, 1)))
                addTask(ParallelExecutor.ParallelTask("Content Refresh", false, WebRefreshConsumer(this@WebFragment, 2)))
            }.execute({ function() })
        }
    }

    override fun clearDeferredBackAction() {
        // It acts only when a back action is stored. It drops the action and cancels any pending
        // dismiss of the full-screen container dialog.
        if (deferredBackAction.isNotNull()) {
            deferredBackAction = null
            FullScreenContainerDialog.cancelDismissIfShowing()
        }
    }

    private fun updateTitle(title: MNString) {
        primaryTitle.model.apply {
            (getLeftItem("ID:Left_Title") as? RichGutterModel)?.title = title
            markDirty()
        }
    }

    fun updateBackIcon() {
        // Back arrow while there is history to return to, otherwise the close icon
        val icon = if (webView.canGoBack() || FullScreenContainerDialog.hasBackstack()) R.drawable.ic_nav_back else R.drawable.ic_dismiss_cross

        primaryTitle.model.updatePrimaryLeftIcon(icon)
    }
}
