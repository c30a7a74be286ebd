/*
 * Tells whether a space is the current network by comparing its id with Network.current().
 */
package com.syrino.android.extensions

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space

fun Space.isCurrentNetwork() = id == Network.current().id

fun Space.isNotCurrentNetwork() = !isCurrentNetwork()
