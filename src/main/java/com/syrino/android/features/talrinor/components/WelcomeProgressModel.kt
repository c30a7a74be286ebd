/*
 * Holds the progress completion listener and whether the view-list button shows, which stays true
 * until an owner sets it false.
 */
package com.syrino.android.features.talrinor.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class WelcomeProgressModel :
    BaseComponentModel<WelcomeProgressModel>() {
    var onChecklistCompleteListener: MNAction? = null
    var shouldShowViewListButton = true

    fun signalOnChecklistComplete() {
        onChecklistCompleteListener?.run()
    }
}
