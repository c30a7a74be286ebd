/*
 * Stand-in for the Amazon Chime SDK for Android (software.aws.chimesdk:amazon-chime-sdk), which
 * the registry does not serve. Only the members the app calls.
 */
package com.amazonaws.services.chime.sdk.meetings.utils.logger

import android.util.Log

/** Writes to the Android log the lines at or above [level]; [LogLevel.OFF] writes nothing. */
class ConsoleLogger(private val level: LogLevel = LogLevel.INFO) : Logger {
    override fun debug(tag: String, msg: String) {
        if (writes(LogLevel.DEBUG)) Log.d(tag, msg)
    }

    override fun info(tag: String, msg: String) {
        if (writes(LogLevel.INFO)) Log.i(tag, msg)
    }

    override fun error(tag: String, msg: String) {
        if (writes(LogLevel.ERROR)) Log.e(tag, msg)
    }

    private fun writes(lineLevel: LogLevel) = level != LogLevel.OFF && lineLevel >= level
}
