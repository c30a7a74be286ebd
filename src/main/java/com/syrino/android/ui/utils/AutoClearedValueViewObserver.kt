/*
 * Nulls the value held by an AutoClearedValue when the lifecycle this observer is added to reaches
 * destroy, so the value is dropped together with that owner.
 */
package com.syrino.android.ui.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AutoClearedValueViewObserver(
    private val autoClearedValue: AutoClearedValue<*>,
) : DefaultLifecycleObserver {

    /**
     * Clears on view destruction only; the fragment may live on and later set a new value.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        autoClearedValue.value = null
    }
}
