/*
 * One random UUID string, created on first read and reused after.
 */
package com.syrino.android.presenters.utils

import java.util.UUID

object UuidGenerator {

    @JvmStatic
    val uuid: String  by lazy {
        UUID.randomUUID().toString()
    }

}
