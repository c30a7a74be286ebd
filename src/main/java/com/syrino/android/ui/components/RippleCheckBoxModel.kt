package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The item model type of a collection of check boxes that show a ripple when tapped; the check
 * boxes themselves keep their state in their own CheckBoxModel.
 */
class RippleCheckBoxModel : BaseComponentModel<RippleCheckBoxModel>()
