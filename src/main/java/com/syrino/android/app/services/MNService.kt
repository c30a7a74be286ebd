package com.syrino.android.app.services

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

/**
 * A service of the app that screens bind to in-process: the binder hands over the service itself.
 */
abstract class MNService : Service()
{
    /** Gives a bound client the service instance. */
    inner class LocalBinder : Binder()
    {
        /**
         * The binder returns the service object itself, so it only works for clients in the same
         * process.
         */
        val service: MNService get() = this@MNService
    }

    private val binder = LocalBinder()

    /**
     * Every bind gets this same binder, whatever the intent.
     */
    override fun onBind(intent: Intent): IBinder = binder
}
