package com.syrino.android.ui.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.syrino.android.ui.fragments.MBFragment

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * This is design to be used by Fragments, and automatically clears its value upon the view being destroyed.
 */
class AutoClearedValue<T : Any>(
    val fragment: MBFragment,
): ReadWriteProperty<MBFragment, T> {

    /**
     * Null whenever no value is set or the view was destroyed; reading it then throws.
     */
    internal var value: T? = null

    override fun getValue(thisRef: MBFragment, property: KProperty<*>): T =
        value ?: throw IllegalStateException("should never call auto-cleared-value get when it might not be available")

    override fun setValue(thisRef: MBFragment, property: KProperty<*>, value: T) {
        this.value = value
    }

    init {
        // A new observer is added to each view lifecycle, because the fragment's view can be
        // recreated several times while the fragment lives.
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                /**
                 * Observe view-state to null-out the value in onDestroy.
                 */
                fragment.viewLifecycleOwnerLiveData.observe(owner) { viewLifecycleOwner ->
                    viewLifecycleOwner?.lifecycle?.addObserver(AutoClearedValueViewObserver(this@AutoClearedValue))
                }
            }

        })
    }
}
