/*
 * Extension helpers for JsonData: parse a string into a given subclass through JsonConverter,
 * treat null and empty alike, and run doIfValid's action only on a non-null, non-empty receiver.
 */
@file:JvmName("JsonDataKt")

package com.syrino.android.data.json

import com.syrino.android.presenters.utils.JsonConverter

fun <T : JsonData> String.deserializeInto(classType: Class<T>): T?
{
    return JsonConverter.deserializeInto(this, classType)
}

inline fun <T : JsonData> T?.doIfValid(action: T.() -> Unit)
{
    this?.let {
        if (it.isNotNullNorEmpty())
        {
            it.action()
        }
    }
}

fun JsonData?.isNullOrEmpty(): Boolean
{
    return this?.isEmpty() ?: true
}

fun JsonData?.isNotNullNorEmpty(): Boolean
{
    return isNullOrEmpty().not()
}
