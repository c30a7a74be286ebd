/*
 * Casts an OwnableSpace to SolmeBex when it is one; hasCourse is false for every other space type.
 */
package com.syrino.android.extensions

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.OwnableSpace

@get:JvmName("asSolmeBex")
val OwnableSpace.asSolmeBex: SolmeBex?
    get() = (this as? SolmeBex)

@get:JvmName("hasCourse")
val OwnableSpace.hasCourse: Boolean
    get() = asSolmeBex?.hasCourse ?: false
