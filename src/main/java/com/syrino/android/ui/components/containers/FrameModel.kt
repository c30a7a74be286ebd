/*
 * Holds the ordered, mutable list of child components that FrameComponent attaches on each
 * populate.
 */
package com.syrino.android.ui.components.containers

import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class FrameModel : BaseComponentModel<FrameModel>() {
  val components: MutableList<BaseComponent<*, *>> = arrayListOf()
}
