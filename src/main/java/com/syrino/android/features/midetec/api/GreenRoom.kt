package com.syrino.android.features.midetec.api

import com.syrino.android.app.models.spaces.api.SolmeBex

/**
 * A flex space with the green room flag: the network's waiting room, which members can only
 * leave.
 */
interface GreenRoom : SolmeBex
