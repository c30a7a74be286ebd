/*
 * Model for the cancel-progress component, holding a replaceable style that decides its colours.
 */
package com.syrino.android.features.onboarding.internal.component

import com.syrino.android.ui.components.todo.base.BaseComponentModel

class CancelProgressModel : BaseComponentModel<CancelProgressModel>() {
    var componentStyle = CancelProgressStyle()
}
