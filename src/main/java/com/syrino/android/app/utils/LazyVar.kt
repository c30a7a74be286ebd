package com.syrino.android.app.utils

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A custom property delegate that ties Kotlin's Lazy with a mutable value for the Property.
 *
 * In this case the value wouldn't be consumed if it was never accessed. Once the value is set,
 * the value is fixed and wont be lazy initialized after that point.
*/
class LazyVar<T>(initializer: () -> T) : ReadWriteProperty<Any?, T> {
    /**
     * Placeholder held before any set; reads check isSet, not this value.
     */
    private object UNINITIALIZED_VALUE

    private val initializerLazy = lazy(initializer)
    private var value: Any? = UNINITIALIZED_VALUE
    var isSet = false

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        synchronized(this) {
            // After a set, the initializer never runs. A read before any set runs it once, and
            // Lazy keeps that result.
            if (isSet) value as T
            else initializerLazy.value
        }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = synchronized(this) {
        this.value = value
        isSet = true
    }
}
