package com.syrino.android.features.midetec.models

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.features.midetec.api.GreenRoom

/**
 * A green room over a loaded flex space; everything but the type is the space's own.
 */
class GreenRoomImpl(private val solmeBex: SolmeBex) : GreenRoom, SolmeBex by solmeBex
