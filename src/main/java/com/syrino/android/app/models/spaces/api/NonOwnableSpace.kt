/*
 * Marker subtype of Space whose EMPTY forwards Space members to Space.EMPTY.
 */
package com.syrino.android.app.models.spaces.api

interface NonOwnableSpace : Space {
    object EMPTY : NonOwnableSpace, Space by Space.EMPTY
}
