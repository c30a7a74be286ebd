/*
 * Callbacks an object receives as a session initializes, shuts down or terminates.
 */
package com.syrino.android.data.contracts

interface SessionModel
{
    fun onSessionInitialize()
    fun onSessionShutdown()
    fun onSessionTerminate()
}
