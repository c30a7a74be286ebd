package com.syrino.android.features.chat.fragments

/**
 * Receives a pair of results (say a request's outcome and its data) as they arrive.
 */
fun interface ChatResultCallback {
    /**
     * Either argument may be null; as a fun interface, it can be given as a lambda.
     */
    operator fun invoke(first: Any?, second: Any?)
}
