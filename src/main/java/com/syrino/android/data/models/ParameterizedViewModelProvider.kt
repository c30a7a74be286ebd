package com.syrino.android.data.models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.ui.fragments.MBFragment

/**
 * Builds a provider whose factory passes fixed arguments to the ViewModel's public constructor.
 */
object ParameterizedViewModelProvider {
    // Each pair of params is a constructor argument and that argument's declared type; a list keeps
    // equal arguments apart, where map keys would merge them.
    fun with(
        fragment: MBFragment,
        params: List<Pair<Any, Class<*>>>
    ): ViewModelProvider = ViewModelProvider(fragment.viewModelStore, object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // With no params, only the public no-argument constructor is used.
            if(params.isEmpty()) return modelClass.newInstance()
            // Types and arguments are read in the same list order, so each type lines up with its
            // argument.
            val paramTypes: Array<Class<*>?> = params.map { it.second }.toTypedArray()
            val constructor = modelClass.getConstructor(*paramTypes)
            val paramValues: Array<Any> = params.map { it.first }.toTypedArray()
            return constructor.newInstance(*paramValues)
        }
    })
}
