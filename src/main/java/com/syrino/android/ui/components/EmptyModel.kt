/*
 * Declares no state beyond what BaseComponentModel provides.
 */
package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

class EmptyModel : BaseComponentModel<EmptyModel>()
