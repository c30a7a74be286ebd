/*
 * Handles focus changes for several input widgets; mode decides how the untyped target is cast and
 * what a change does. Modes 0 and 4 open the keyboard for an enabled model whose events are not
 * suspended, and mode 0 also signals focus and re-renders. Mode 1 hides the keyboard once no field
 * in a group has focus. Modes 2 and 3 refresh toggle and accessibility holders, and every other
 * mode forwards focus to a link editor's listener.
 */
package app.edit.bindings

import android.view.View
import android.widget.EditText
import com.google.android.material.internal.ViewUtils
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.components.LinkEditModel
import com.syrino.android.ui.components.LegacyEditComponent
import textinput.AccessibilityViewHolder
import textinput.ToggleController

class FocusChangeDispatcher(val target: Any, val mode: Int) :
    View.OnFocusChangeListener {

    override fun onFocusChange(view: View, focused: Boolean) {
        when (mode) {
            0 -> {
                target as EditComponent

                if (!target.model.areEventsSuspended()) {
                    if (focused) {
                        if (target.model.isEnabled()) {
                            AppUtil.showKeyboard(target.binding.fieldInput)
                        }
                    }
                }

                // Signalling and re-rendering happen on every focus change, even while events are
                // suspended or the model is disabled.
                target.model.signalFocusChanged(focused)
                target.renderAndPopulate()
            }

            1 -> {
                val views = target as Array<EditText>

                var shouldhideKeyBoard = true

                val size: Int = views.size
                // Every field is checked, and an empty array leaves the flag true, so the keyboard
                // is hidden.
                for (i in 0..<size) {
                    if (views[i].hasFocus()) {
                        shouldhideKeyBoard = false
                    }
                }

                if (shouldhideKeyBoard) {
                    ViewUtils.hideKeyboard(view, false)
                }
            }

            // The focused flag is ignored here; the toggle state comes only from shouldToggle.
            2 -> {
                (target as ToggleController).setToggled((target as ToggleController).shouldToggle())
            }

            3 -> {
                (target as AccessibilityViewHolder).hasFocus = focused
                (target as AccessibilityViewHolder).refresh()
                // On focus loss, active and pending are cleared only after refresh has already run
                // with the new focus state.
                if (!focused) {
                    (target as AccessibilityViewHolder).setActive(false)
                    (target as AccessibilityViewHolder).isPending = false
                }
            }

            4 -> {
                target as LegacyEditComponent

                // Unlike mode 0, no focus signal or re-render follows.
                if (!target.model.areEventsSuspended() && focused) {

                    if (target.model.isEnabled()) {
                        AppUtil.showKeyboard(target.inputEditText)
                    }
                }
            }

            else -> {
                target as LinkEditComponent

                (target.model as LinkEditModel)
                    .onEditorFocusListener?.accept(focused)
                // The model is marked dirty on every focus change, whether or not a listener is
                // set.
                target.model.markDirty()
            }
        }
    }

}
