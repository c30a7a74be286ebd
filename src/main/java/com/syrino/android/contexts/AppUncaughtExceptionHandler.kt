/*
 * Routes each uncaught throwable and its thread to MBApplication.handleUncaughtException.
 */
package com.syrino.android.contexts

class AppUncaughtExceptionHandler: Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, exception: Throwable) = MBApplication.handleUncaughtException(thread, exception)
}
