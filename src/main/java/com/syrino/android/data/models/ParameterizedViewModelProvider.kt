package com.syrino.android.data.models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.ui.fragments.MBFragment

/**
 * Builds a provider whose factory passes fixed arguments to the ViewModel's public constructor.
 */
object ParameterizedViewModelProvider {
    // Each key of params is a constructor argument, and its value is that argument's declared type.
    fun with(
        fragment: MBFragment,
        params: LinkedHashMap<Any, Class<*>>
    ): ViewModelProvider = ViewModelProvider(fragment.viewModelStore, object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // With no params, only the public no-argument constructor is used.
            if(params.isEmpty()) return modelClass.newInstance()
            // Keys and values are read in the same insertion order, so each type lines up with its
            // argument; a plain map could reorder them and pick the wrong constructor.
            val paramTypes: Array<Class<*>?> = params.values.toTypedArray()
            val constructor = modelClass.getConstructor(*paramTypes)
            val paramValues: Array<Any> = params.keys.toTypedArray()
            return constructor.newInstance(*paramValues)
        }
    })
}
