/*
 * Routes an IME editor action from a text field to one of several edit components, chosen by the
 * integer type fixed at construction and the matching cast of the target. The returned Boolean
 * tells the TextView whether the action was consumed. A target whose class does not match the type
 * throws ClassCastException on the first action.
 */
package app.dispatch4

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener

import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.components.LinkEditModel
import com.syrino.android.features.settings.components.SettingsEditComponent
import com.syrino.android.ui.components.LegacyEditComponent

import io.intercom.android.sdk.databinding.IntercomActivityArticleSearchBinding

/**
 * [type] selects what [target] is: 0 settings edit, 1 edit component,
 * 2 Intercom article search binding, 3 legacy edit, anything else link edit.
 */
class SettingsEditorActionListener(
    val target: Any,
    val type: Int
) : OnEditorActionListener {
    override fun onEditorAction(
        editText: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        return when (type) {
            // Settings edits handle only Done, which clicks the save icon as if tapped and
            // consumes the action; every other action id is left unconsumed.
            0 -> when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    (target as SettingsEditComponent).binding.iconSave.callOnClick()
                    true
                }
                else -> false
            }
            1 -> {
                val model = (target as EditComponent).model as EditModel
                // While the model's events are suspended, the action is reported unconsumed
                // without reaching the model; otherwise the model's answer is returned.
                if (!model.areEventsSuspended()) model.signalEditorAction(actionId, event) else false
            }
            // R8's IntercomArticleSearchActivity.f: intercom-sdk-base 14.0.0's private static onCreate$lambda-3$lambda-1 (the class is internal there).
            2 -> Class.forName("io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchActivity").getDeclaredMethod("onCreate\$lambda-3\$lambda-1", IntercomActivityArticleSearchBinding::class.java, TextView::class.java, Int::class.javaPrimitiveType, KeyEvent::class.java)
                .apply { isAccessible = true }.invoke(null,
                target as IntercomActivityArticleSearchBinding,
                editText,
                actionId,
                event
            ) as Boolean
            3 -> {
                val component = target as LegacyEditComponent
                val responder = component.editorActionHandler
                if (responder != null) {
                    // Short-circuit order matters: with events suspended, the handler is never
                    // called and the result is false.
                    !component.model.areEventsSuspended() &&
                        responder.accept(component, actionId, event) as Boolean
                } else {
                    false
                }
            }
            else -> {
                ((target as LinkEditComponent).model as LinkEditModel).onEditorActionListener?.accept(actionId)
                // The link model's listener, if set, receives only the action id, and the action
                // is never reported consumed.
                false
            }
        }
    }
}
