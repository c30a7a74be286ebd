package com.syrino.android.contexts.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.syrino.android.features.debug.console.DebugConsole

/**
 * This receiver shows the in-app debug console whenever it receives a broadcast.
 */
class DebugConsoleClickReceiver : BroadcastReceiver() {
    /**
     * Context and intent are ignored, so any broadcast this receiver gets opens the console.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        DebugConsole.show()
    }
}
