/*
 * Hosts a line of child components in a LinearLayout whose orientation and model come from the
 * Collection given to create. The constructor is private, so create is the only way in. The model
 * is built by calling the collection's factory once per component.
 */
package com.syrino.android.ui.components.collection

import android.view.View
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.ui.components.ChildrenHostComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Shows components of one kind (C) in a line, laid out as its [Collection] says. M is the item
 * model type.
 */
class CollectionComponent<M, C : BaseComponent<*, *>> private constructor(private val collection: Collection<M>) :
    ChildrenHostComponent<CollectionComponent<M, C>, CollectionModel<M>>(collection.modelFactory()) {

    override fun getLayoutResource() = R.layout.component_collection

    /**
     * The layout's root must be a LinearLayout or this cast throws; that root is then passed on as
     * the child container.
     */
    override fun onInitializeLayout(view: View) {
        (view as LinearLayout).orientation = collection.orientation
        attachChildContainer(view)
    }

    override fun onRenderLayout() = Unit

    override fun onPopulateView() = Unit

    /**
     * Limits children to the collection's component type C.
     */
    fun add(component: C): CollectionComponent<M, C> = addChild(component)

    companion object {
        @JvmStatic
        fun <M, C : BaseComponent<*, *>> create(collection: Collection<M>): CollectionComponent<M, C> =
            CollectionComponent(collection)
    }
}
