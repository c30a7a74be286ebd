/*
 * Serializable model that pairs a display title with an MNAction, plus auto-dismiss, enabled and
 * ButtonStyle settings. The secondary constructors accept the title as a string resource id, an
 * MNString or a plain String. They convert it with the MNString factories and forward to the
 * primary constructor. They never set style, so it stays NAVIGATION, and a missing action falls
 * back to RxUtil.getEmptyAction(). All of them except the last pass isEnabled = true explicitly.
 */
package com.syrino.android.data.models

import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.presenters.utils.RxUtil
import java.io.Serializable

class ActionWithTitle(
    var title: MNString,
    var action: MNAction = RxUtil.getEmptyAction(),
    var isAutoDismiss: Boolean = DEFAULT_AUTO_DISMISS,
    var style: ButtonStyle = ButtonStyle.NAVIGATION,
    var isEnabled: Boolean = DEFAULT_ENABLED
) : Serializable {

    /**
     * The action defaults to the empty action and auto-dismiss to true, so tapping the button does
     * nothing beyond dismissing.
     */
    constructor(
        @StringRes titleResId: Int
    ) : this(MNString.fromStringRes(titleResId), isEnabled = true)

    constructor(
        title: MNString
    ) : this(title = title, action = RxUtil.getEmptyAction(), isEnabled = true)

    constructor(
        title: String
    ) : this(title = MNString.fromString(title), action = RxUtil.getEmptyAction(), isEnabled = true)

    constructor(
        @StringRes titleResId: Int,
        action: MNAction
    ) : this(title = MNString.fromStringRes(titleResId), action = action, isEnabled = true)

    constructor(
        title: MNString,
        action: MNAction
    ) : this(title = title, action = action, isEnabled = true)

    constructor(
        title: String,
        action: MNAction
    ) : this(title = MNString.fromString(title), action = action, isEnabled = true)

    constructor(
        @StringRes titleResId: Int,
        action: MNAction,
        autoDismiss: Boolean
    ) : this(title = MNString.fromStringRes(titleResId), action = action, isAutoDismiss = autoDismiss, isEnabled = true)

    constructor(
        title: MNString,
        action: MNAction,
        autoDismiss: Boolean,
    ) : this(title = title, action = action, isAutoDismiss = autoDismiss, isEnabled = true)

    constructor(
        title: String,
        action: MNAction,
        autoDismiss: Boolean,
    ) : this(title = MNString.fromString(title), action = action, isAutoDismiss = autoDismiss, isEnabled = true)

    /**
     * This is the only secondary constructor that lets the caller choose isEnabled. A positional
     * call with three arguments (MNString, MNAction, Boolean) resolves to the autoDismiss
     * constructor above, because Kotlin prefers an overload that needs no default values. To reach
     * this one, pass the fourth argument or name isEnabled.
     */
    constructor(
        title: MNString,
        action: MNAction,
        isEnabled: Boolean,
        autoDismiss: Boolean = true
    ) : this(title = title, action = action, isAutoDismiss = autoDismiss, isEnabled = isEnabled)

    companion object {
        private const val DEFAULT_AUTO_DISMISS = true
        private const val DEFAULT_ENABLED = true
    }

}
