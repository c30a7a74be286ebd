/*
 * Receives calls from page JavaScript and turns them into native UI actions, dialogs and
 * navigation. Each hook logs its raw argument and parses any JSON argument into a data object,
 * acting only when doIfValid runs its block. UI work is then posted through AppUtil.runOnUiThread,
 * because WebView invokes JavascriptInterface methods off the main thread. Dialog results go back
 * to the page through WebJSFunctions, so the alert, confirm and menu hooks pair with its complete
 * and select calls.
 */
package com.syrino.android.features.webui

import android.webkit.JavascriptInterface
import app.webui.hooks.WebJSContactsCallback
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.deserializeInto
import com.syrino.android.data.json.doIfValid
import com.syrino.android.data.json.webui.JSConfirmDialogData
import com.syrino.android.data.json.webui.JSHeaderAttributionData
import com.syrino.android.data.json.webui.JSHeaderButtonData
import com.syrino.android.data.json.webui.JSMultiItemMenuData
import com.syrino.android.data.json.webui.JSReturnToAppData
import com.syrino.android.data.json.webui.JSToastData
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

class WebJSHooks(
    val ui: WebInterface,
    val jsFunctions: WebJSFunctions
) {
    @JavascriptInterface
    fun canCloseResult(flag: String) {
        Timber.d("JS Hook: canCloseResult($flag)")
        // Only "true" in any letter case leaves the screen; any other text drops the pending back
        // action instead.
        if (flag.toBoolean()) {
            AppUtil.runOnUiThread { ui.exitBack() }
        } else {
            AppUtil.runOnUiThread { ui.clearDeferredBackAction() }
        }
    }

    @JavascriptInterface
    fun clearHeaderButton() {
        Timber.d("JS Hook: clearHeaderButton()")
        AppUtil.runOnUiThread {
            ui.primaryTitle.model.run {
                removePrimaryRightItem()
                markDirty()
            }
        }
    }

    @JavascriptInterface
    fun getContacts(filter: String) {
        Timber.d("JS Hook: getContacts($filter)")
        AppUtil.runOnUiThread { jsFunctions.resetContactsStatus() }
    }

    @JavascriptInterface
    fun handleAlert(htmlMessage: String) {
        Timber.d("JS Hook: handleAlert($htmlMessage)")
        AppUtil.runOnUiThread {
            // Invalid HTML is stripped before the message becomes the dialog title, and dismissing
            // the dialog tells the page through alertComplete.
            DialogUtil.showInfo(title = MNString.fromString(HtmlUtil.stripInvalidHtml(htmlMessage)), onDismissed = MNAction { jsFunctions.alertComplete() })
        }
    }

    @JavascriptInterface
    fun handleConfirm(json: String) {
        Timber.d("JS Hook: handleConfirm($json)")
        // When doIfValid does not run its block, no dialog appears and confirmComplete is never
        // called.
        json.deserializeInto(JSConfirmDialogData::class.java)
            .doIfValid {
                AppUtil.runOnUiThread {
                    // The user's choice goes back to the page as confirmComplete(true) or
                    // confirmComplete(false).
                    DialogUtil.showConfirmationDialog(this) { selection -> jsFunctions.confirmComplete(selection) }
                }
            }
    }

    @JavascriptInterface
    fun handleMultiItemMenu(json: String) {
        Timber.d("JS Hook: handleMultiItemMenu($json)")
        json.deserializeInto(JSMultiItemMenuData::class.java)
            .doIfValid {
                AppUtil.runOnUiThread {
                    // A picked item's id goes back through multiMenuSelect, and the second lambda
                    // calls multiMenuCancel.
                    DialogUtil.showMultiItemMenuDialog(
                        this,
                        { itemId -> jsFunctions.multiMenuSelect(itemId) },
                        { jsFunctions.multiMenuCancel() }
                    )
                }
            }
    }

    @JavascriptInterface
    fun lockPopup(flag: String) {
        Timber.d("JS Hook: lockPopup($flag)")
        // "true" in any letter case locks swiping; any other text unlocks it.
        AppUtil.runOnUiThread { ui.toggleSwipeLock(flag.toBoolean()) }
    }

    @JavascriptInterface
    fun openInBrowser(url: String) {
        Timber.d("JS Hook: openInBrowser($url)")
        AppUtil.runOnUiThread { ExternalServiceHelper.openBrowser(url) }
    }

    @JavascriptInterface
    fun requestFinish() {
        Timber.d("JS Hook: requestFinish()")
        // This is the same busy toggle that onProgressChanged uses, letting the page drive the
        // spinner for its own requests after loading.
        AppUtil.runOnUiThread { ui.primaryTitle.model.togglePrimaryLeftBusy(isBusy = false) }
    }

    @JavascriptInterface
    fun requestStart() {
        Timber.d("JS Hook: requestStart()")
        AppUtil.runOnUiThread { ui.primaryTitle.model.togglePrimaryLeftBusy(isBusy = true) }
    }

    @JavascriptInterface
    fun returnToApp(json: String) {
        Timber.d("JS Hook: returnToApp($json)")
        val data = json.deserializeInto(JSReturnToAppData::class.java)
        // Checked for null here instead of through doIfValid; a non-null result becomes a link,
        // and the screen exits forward to it.
        if (data != null) AppUtil.runOnUiThread { ui.exitForward(data.asLink()) }
    }

    @JavascriptInterface
    fun setClipboardText(text: String) {
        Timber.d("JS Hook: setClipboardText($text)")
        AppUtil.runOnUiThread { AppUtil.copyToClipboard(text) }
    }

    /**
     * Javascript hook that requests that toast be displayed on the screen
     */
    @JavascriptInterface
    fun showToast(json: String) {
        Timber.d("JS Hook: showToast($json)")
        json.deserializeInto(JSToastData::class.java).doIfValid {
            // The message and type come from the parsed JSToastData.
            AppUtil.runOnUiThread { ToastUtil.showStyle(message, type) }
        }
    }

    @JavascriptInterface
    fun triggerShareSheet(link: String) {
        Timber.d("JS Hook: triggerShareSheet($link)")
        // Runs on the calling thread and shares through whichever fragment FragmentNavigator
        // reports as current.
        ExternalServiceHelper.share(FragmentNavigator.getCurrentFragment(), link)
    }

    @JavascriptInterface
    fun updateHeaderAttribution(json: String) {
        Timber.d("JS Hook: updateHeaderAttribution($json)")
        json.deserializeInto(JSHeaderAttributionData::class.java)
            .doIfValid {
                // Attribution goes to the secondary title, whereas button changes go to the
                // primary one.
                AppUtil.runOnUiThread { ui.secondaryTitle.model.setAttribution(this) }
            }
    }

    @JavascriptInterface
    fun updateHeaderButton(json: String) {
        Timber.d("JS Hook: updateHeaderButton($json)")
        json.deserializeInto(JSHeaderButtonData::class.java)
            .doIfValid {
                // The parsed data is passed as the button and also, together with this hooks
                // object, into a WebJSContactsCallback.
                AppUtil.runOnUiThread { ui.primaryTitle.model.setHeaderButton(this, WebJSContactsCallback(this@WebJSHooks, 5)) }
            }
    }

    companion object {
        /**
         * Name given to the javascript interface
         */
        const val JS_INTERFACE = "MBAndroid"
    }
}
