/*
 * Shows short-lived overlay messages ("toasts") at the bottom of the screen, built from a model, a
 * component and a ComponentOverlay. The plain-text entry points take a String, an MNString, a
 * string resource id or a CommandError. The resource-id and CommandError forms reach the MNString
 * or String methods, all of which flow through showStyle, which turns a style name into text and
 * background colors, and then into showCustom, which builds the ToastModel and shows it for a
 * duration. Chat toasts take a separate path that keeps their overlay in currentToast so the next
 * chat toast can dismiss it first. Debug toasts appear only when Config.isDebug is true.
 */
package com.syrino.android.models.utils

import android.view.Gravity
import androidx.annotation.StringRes
import androidx.annotation.UiThread
import app.live.callbacks.DefaultClickAction
import app.listing.callbacks.DataLoadCallback
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.time.Duration
import com.syrino.android.data.constants.ToastStyle
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.components.ChatToastComponent
import com.syrino.android.ui.components.ChatToastModel
import com.syrino.android.ui.components.ToastComponent
import com.syrino.android.ui.components.ToastModel
import com.syrino.android.ui.overlays.ComponentOverlay
import app.chat.ChatMessageEventConsumer
import app.deeplink.LinkClickConsumer
import timber.log.Timber

@Suppress("UNUSED")
class ToastUtil
{
    // Every function is @JvmStatic, so Java callers can use them as static methods on ToastUtil.
    companion object
    {
        // Only showChatToast assigns this, so it tracks the most recent chat toast; overlays from
        // showCustom are never stored here and are not dismissed by a later chat toast.
        internal var currentToast: ComponentOverlay? = null

        @UiThread
        @JvmStatic
        fun showChatToast (conversation: Conversation)
        {
            // The blank check returns before the dismiss below, so a blank message leaves any chat
            // toast already on screen in place.
            if (conversation.latestMessageToastText.isBlank())
            {
                Timber.w("New blank chat message received -- message squelched.")
                return
            }

            // The old overlay is dismissed before the reference is overwritten; otherwise nothing
            // here would keep a handle to dismiss it later.
            currentToast?.dismiss()
            val model = ChatToastModel()
            model.conversation = conversation
            model.onClickHandler = ChatMessageEventConsumer(conversation, 5)

            val component = ChatToastComponent(model)
            currentToast = ComponentOverlay(component)
            // The overlay sits at the bottom and stretches across the full width.
            currentToast?.gravity = Gravity.BOTTOM or Gravity.FILL_HORIZONTAL
            // The configured timeout is in seconds and is converted to milliseconds for show.
            currentToast?.show(Duration.secondsToMilliseconds(AppConfig.linkToastTimeoutSeconds))

            // The event is sent only for chat toasts that passed the blank check, tagged with the
            // id of the conversation's last message.
            LegacyAnalytics.sendEvent("new space chat message in toast notification", "view", "chat", conversation.lastMessage.id.toString())
        }

        // Default style toasts
        @UiThread
        @JvmStatic
        fun showDebug(text: MNString)
        {
            // Outside debug builds the call does nothing.
            if (Config.isDebug) showStyle(text, "debug")
        }

        @UiThread
        @JvmStatic
        fun showDefault(text: MNString)
        {
            // showDefault and showNeutral both use the "neutral" style, so they look the same.
            showStyle(text, "neutral")
        }

        @UiThread
        @JvmStatic
        fun showError(text: MNString)
        {
            showStyle(text, "error")
        }

        @UiThread
        @JvmStatic
        fun showNeutral(text: MNString)
        {
            showStyle(text, "neutral")
        }

        @UiThread
        @JvmStatic
        fun showSuccess(text: MNString)
        {
            showStyle(text, "success")
        }

        @UiThread
        @JvmStatic
        fun showWarning(text: MNString)
        {
            showStyle(text, "warning")
        }

        // Default style toasts, String overloads
        @UiThread
        @JvmStatic
        fun showDefault(text: String)
        {
            showStyle(text, "neutral")
        }

        @UiThread
        @JvmStatic
        fun showError(text: String)
        {
            showStyle(text, "error")
        }

        @UiThread
        @JvmStatic
        fun showNeutral(text: String)
        {
            showStyle(text, "neutral")
        }

        @UiThread
        @JvmStatic
        fun showSuccess(text: String)
        {
            showStyle(text, "success")
        }

        @UiThread
        @JvmStatic
        fun showWarning(text: String)
        {
            showStyle(text, "warning")
        }

        @UiThread
        @JvmStatic
        fun showDebug(text: String)
        {
            if (Config.isDebug) { showStyle(text, "debug") }
        }

        // Resource ID overloads
        @UiThread
        @JvmStatic
        fun showDefault(@StringRes textId: Int)
        {
            // Each resource-id overload wraps the id in an MNString and calls the MNString
            // overload of the same name, so the styling and blank check stay in one path.
            showDefault(MNString.fromStringRes(textId))
        }

        @UiThread
        @JvmStatic
        fun showError(@StringRes textId: Int)
        {
            showError(MNString.fromStringRes(textId))
        }

        @UiThread
        @JvmStatic
        fun showNeutral(@StringRes textId: Int)
        {
            showNeutral(MNString.fromStringRes(textId))
        }

        @UiThread
        @JvmStatic
        fun showSuccess(@StringRes textId: Int)
        {
            showSuccess(MNString.fromStringRes(textId))
        }

        @UiThread
        @JvmStatic
        fun showWarning(@StringRes textId: Int)
        {
            showWarning(MNString.fromStringRes(textId))
        }

        @UiThread
        @JvmStatic
        fun showDebug(textId: Int)
        {
            // This goes through showDebug(MNString), so the Config.isDebug gate applies here too.
            showDebug(MNString.fromStringRes(textId))
        }

        // Error specific handler
        @UiThread
        @JvmStatic
        fun showError(error: CommandError)
        {
            // A null message becomes an empty string, which then reaches the blank check in
            // showCustom.
            showError(error.message ?: "")
        }

        // Custom toasts
        @UiThread
        @JvmStatic @JvmOverloads
        fun showCustom(text: MNString,
                       textColor: MNColor,
                       bgColor: MNColor,
                       onClicked: MNAction = DEFAULT_CLICK_HANDLER,
                       onLinkClicked: MNConsumer<String> = DataLoadCallback<String>(11, onClicked),
                       duration: Long = Duration.secondsToMilliseconds(AppConfig.linkToastTimeoutSeconds))
        {
            // Blank text returns before any model or overlay is built.
            if (text.isBlank()) return

            val model = ToastModel()
            model.text = text
            model.textColor = textColor
            model.backgroundColor = bgColor
            // The caller's action is wrapped before it is given to the model as its click handler.
            model.onClickHandler = DataLoadCallback<ToastModel>(12, onClicked)
            model.onLinkClicked = LinkClickConsumer(0, onLinkClicked)

            val component = ToastComponent(model)
            // The overlay is only held in this local call, so nothing in this class dismisses it
            // before its duration ends.
            ComponentOverlay(component).show(duration)
        }

        //Style String Overloads
        @UiThread
        @JvmStatic @JvmOverloads
        fun showStyle(text: String,
                      style: String,
                      onClicked: MNAction = DEFAULT_CLICK_HANDLER,
                      onLinkClicked: MNConsumer<String> = DataLoadCallback<String>(14, onClicked),
                      duration: Long = Duration.secondsToMilliseconds(AppConfig.linkToastTimeoutSeconds))
        {
            // All arguments are passed on unchanged; only the text is wrapped as an MNString.
            showStyle(MNString.fromString(text), style, onClicked, onLinkClicked, duration)
        }

        @UiThread
        @JvmStatic @JvmOverloads
        fun showCustom(text: String,
                       textColor: MNColor,
                       bgColor: MNColor,
                       onClicked: MNAction = DEFAULT_CLICK_HANDLER,
                       onLinkClicked: MNConsumer<String> = DataLoadCallback<String>(10, onClicked),
                       duration: Long = Duration.secondsToMilliseconds(AppConfig.linkToastTimeoutSeconds))
        {
            showCustom(MNString.fromString(text), textColor, bgColor, onClicked, onLinkClicked, duration)
        }

        // Kotlin evaluates default arguments at each call, so the default onLinkClicked wraps
        // whatever onClicked is in effect for that call. @JvmOverloads also generates shorter Java
        // overloads for the trailing defaulted parameters.
        @UiThread
        @JvmStatic @JvmOverloads
        fun showStyle(text: MNString,
                      style: String,
                      onClicked: MNAction = DEFAULT_CLICK_HANDLER,
                      onLinkClicked: MNConsumer<String> = DataLoadCallback<String>(13, onClicked),
                      duration: Long = Duration.secondsToMilliseconds(AppConfig.linkToastTimeoutSeconds))
        {
            // The style name selects both colors, for example showError("x") reaches here with
            // "error" and the colors for that style are passed to showCustom.
            showCustom(text,
                       ToastStyle.getTextColor(style),
                       ToastStyle.getBackgroundColor(style),
                       onClicked,
                       onLinkClicked,
                       duration)
        }

        // One shared instance serves as the default onClicked for every defaulted showStyle and
        // showCustom overload.
        private val DEFAULT_CLICK_HANDLER: MNAction = DefaultClickAction(6)
    }
}
