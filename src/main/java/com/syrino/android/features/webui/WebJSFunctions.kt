/*
 * Calls into the page's M.MobileApps script object from native code. Each call is built as a
 * script string and run through WebInterface.executeJavaScript. Most calls ignore the result,
 * while handleBackButton and handleHeaderButton read it back through a consumer.
 */
package com.syrino.android.features.webui

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.presenters.utils.JsonConverter
import org.apache.commons.lang3.StringEscapeUtils
import org.apache.commons.lang3.StringUtils

class WebJSFunctions(private val callback: WebInterface) {
    /**
     * Set while a header-button call awaits its result, and reset by the result consumer whatever
     * the page returns.
     */
    var headerButtonHandled = false

    /**
     * The script's %s is filled with param only when param is non-empty, so confirmComplete(false)
     * runs "M.MobileApps.confirmComplete(false)". The fallback receives the script's result
     * string.
     */
    private fun executeJavaScript(
        script: String,
        param: String? = null,
        fallback: MNConsumer<String>? = null
    ) = callback.executeJavaScript(
        if (StringUtils.isNotEmpty(param))
            script.format(param)
        else script,
        fallback
    )

    fun alertComplete() = executeJavaScript("M.MobileApps.alertComplete()")

    /**
     * Yields true when M is falsy instead of calling into it.
     */
    fun canClose() = executeJavaScript("!M ? true : M.MobileApps.canClose()")

    fun confirmComplete(selection: Boolean) = executeJavaScript("M.MobileApps.confirmComplete(%s)", selection.toString())

    // Escaped as the value is placed inside a quoted JS string
    fun getContactsError(error: String) = executeJavaScript("M.MobileApps.getContactsError('%s')", StringEscapeUtils.escapeEcmaScript(error))

    fun getContactsSuccess(contacts: List<ContactBody>) = executeJavaScript("M.MobileApps.getContactsSuccess(%s)", JsonConverter.serializePhoneContacts(contacts))

    /**
     * The result becomes true only for "true" in any letter case; "false", "null" or any other
     * text gives false.
     */
    fun handleBackButton(
        onResult: MNConsumer<in Boolean>?
    ) = executeJavaScript("M.MobileApps.handleBackButton()", fallback = MNConsumer<String> { result ->
        onResult?.accept(result.toBoolean())
    })

    fun handleHeaderButton() {
        // Ignore repeated taps until the page has answered
        if (!headerButtonHandled) {
            headerButtonHandled = true
            executeJavaScript("!!M && M.MobileApps.handleHeaderButton()", fallback = MNConsumer<String> {
                headerButtonHandled = false
            })
        }
    }

    fun multiMenuCancel() = executeJavaScript("M.MobileApps.multiMenuSelect()")

    // Escaped as the value is placed inside a quoted JS string
    fun multiMenuSelect(itemId: String) = executeJavaScript("M.MobileApps.multiMenuSelect('%s')", StringEscapeUtils.escapeEcmaScript(itemId))

    fun resetContactsStatus() = executeJavaScript("M.MobileApps.resetContactsInviteStatus()")
}
