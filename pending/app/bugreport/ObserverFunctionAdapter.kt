/*
 * Wraps one of several callback types as an androidx lifecycle Observer, so each value it is given
 * is forwarded to the wrapped function. Each constructor stores the callback and a kind tag for
 * its type, and onChanged switches on that tag to cast the callback back and invoke it with the
 * value. Through FunctionAdapter it exposes the wrapped callback, and equality and hashing use
 * that callback alone.
 */
package app.bugreport

import androidx.lifecycle.Observer
import androidx.lifecycle.i_2
import app.compose.lambdas2.CallbackDispatcher
import app.observers.SolmeBexCallback
import com.syrino.android.features.feed.screens.FeedCallbackDispatcher
import kotlin.Function
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Lambda

class ObserverFunctionAdapter : Observer<Any?>, FunctionAdapter {
    private val function: Function<*>
    /**
     * Set once by the constructor: 0 and 1 for CallbackDispatcher, 2 for i_2, 3 for Function1, 4
     * for SolmeBexCallback, 5 and 6 for FeedCallbackDispatcher.
     */
    private val kind: Int

    constructor(function: CallbackDispatcher) {
        this.kind = 0
        this.function = function
    }

    /**
     * The Byte argument is not stored; it only makes this signature differ from the one-argument
     * constructor, and kind 1 is handled the same as kind 0.
     */
    constructor(function: CallbackDispatcher, `ignored`: Byte) {
        this.kind = 1
        this.function = function
    }

    constructor(function: i_2) {
        this.kind = 2
        this.function = function
    }

    constructor(function: Function1<*, *>) {
        this.kind = 3
        // The cast throws if the given Function1 is not a Lambda subclass.
        this.function = function as Lambda<*>
    }

    constructor(function: SolmeBexCallback) {
        this.kind = 4
        this.function = function
    }

    constructor(function: FeedCallbackDispatcher) {
        this.kind = 5
        this.function = function
    }

    constructor(function: FeedCallbackDispatcher, `ignored`: Byte) {
        this.kind = 6
        this.function = function
    }

    /**
     * Only the wrapped callback is compared, so two adapters around the same callback are equal
     * even if their kinds differ.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
            function == (other as FunctionAdapter).functionDelegate
    }

    override val functionDelegate: Function<*>
        get() = function

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(value: Any?) {
        // Kinds 5 and 6 both reach the else branch and cast to FeedCallbackDispatcher.
        when (kind) {
            0, 1 -> (function as CallbackDispatcher).invoke(value)
            2 -> (function as i_2).invoke(value)
            3 -> (function as Function1<Any?, Unit>).invoke(value)
            4 -> (function as SolmeBexCallback).invoke(value)
            else -> (function as FeedCallbackDispatcher).invoke(value)
        }
    }
}
