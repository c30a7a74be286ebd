/*
 * Holds the navigation-block flag and a completion listener; signalOnChecklistComplete runs the
 * listener, or does nothing while it is null.
 */
package com.syrino.android.features.talrinor.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class TalriNorModel :
    BaseComponentModel<TalriNorModel>() {
    var shouldBlockNavigation = false
    var onChecklistCompleteListener: MNAction? = null

    fun signalOnChecklistComplete() {
        onChecklistCompleteListener?.run()
    }
}
