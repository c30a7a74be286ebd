package com.syrino.android.ui.components.todo.base

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.syrino.android.extensions.simpleName
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Delegate for a Component's ViewBinding: the binding is built by bind() from the root view each time it
 * attaches, and reading it before the first attach throws.
 */
class AutoComponentViewBinding<B : ViewBinding>(
    component: BaseComponent<*, *>,
    bind: (View) -> B
) : ReadWriteProperty<BaseComponent<*, *>, B> {
    private var binding : ViewBinding? = null

    override fun getValue(thisRef: BaseComponent<*, *>, property: KProperty<*>): B {
        // A null binding means no attach has happened yet, so the cast yields null and the elvis
        // throws instead of returning a missing view.
        return binding as B?
            ?: throw NullPointerException("Tried to access ${thisRef.simpleName()}'s ViewBinding outside of its normal lifecycle!")
    }

    override fun setValue(thisRef: BaseComponent<*, *>, property: KProperty<*>, value: B) {
        binding = value
    }

    init {
        // Creates the binding once the Component's view is attached
        component.addViewAttachedListener { binding = bind(component.rootView) }
    }
}

/**
 * The binding delegate for [B], built with the static bind(View) that every generated binding
 * class has.
 */
inline fun <reified B : ViewBinding> BaseComponent<*, *>.viewBinding(): AutoComponentViewBinding<B> =
    AutoComponentViewBinding(this) { view -> bindView<B>(view) }

/**
 * Binds [B] to the root view, inflating the component's layout first when it has no root view yet.
 */
inline fun <reified B : ViewBinding> BaseComponent<*, *>.inflateLayoutAndBind(): B {
    if (!hasRootView()) {
        rootView = LayoutInflater.from(viewContext).inflate(layoutResource, null, false)
    }
    return bindView(rootView)
}

/**
 * Calls the generated static bind(View) of [B].
 */
inline fun <reified B : ViewBinding> bindView(view: View): B =
    B::class.java.getMethod("bind", View::class.java).invoke(null, view) as B
