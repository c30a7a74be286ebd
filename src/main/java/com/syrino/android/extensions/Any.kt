package com.syrino.android.extensions

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

@OptIn(ExperimentalContracts::class)
fun Any?.isNull(): Boolean {
    // After a false result, Kotlin smart-casts the receiver to non-null.
    contract { returns(false) implies (this@isNull != null) }
    return this == null
}

val Any?.isNull: Boolean
    /**
     * Renamed so the getter does not share the JVM name of isNull(). A property carries no
     * contract, so this form gives no smart cast.
     */
    @JvmName("isNullProperty") get() = this == null

@OptIn(ExperimentalContracts::class)
fun Any?.isNotNull(): Boolean {
    contract { returns(true) implies (this@isNotNull != null) }
    return this != null
}

val Any?.isNotNull: Boolean
    @JvmName("isNotNullProperty") get() = this != null

/**
 * Renamed so it does not share the JVM signature isNotNull(Object) with the extension.
 */
@JvmName("isNotNullOf")
fun isNotNull(value: Any?): Boolean = value != null

/**
 * The simple class name of the receiver, for logs; "null" for a null receiver.
 */
fun Any?.simpleName(): String = this?.javaClass?.simpleName ?: "null"

/**
 * Only true stays; false and null both become null, so the value is left out of a request body.
 */
fun Boolean?.trueOrNull(): Boolean? = if (this == true) true else null

fun Boolean?.orFalse(): Boolean = this ?: false

fun <T : Annotation> Class<*>.hasAnnotation(annotationClass: Class<T>): Boolean =
    isAnnotationPresent(annotationClass)

/** True when the receiver equals any of [values], e.g. a state against several states. */
fun <T> T.isEqualAny(vararg values: T): Boolean = values.any { it == this }
