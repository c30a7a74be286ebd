/*
 * Sink that commands print through; both text methods default to MNColor.white on
 * MNColor.black_alpha0, and writeLine also has a form taking no message.
 */
package com.syrino.android.features.debug.console

import com.syrino.android.app.models.colors.MNColor

interface DebugConsoleOutput
{
    fun clear()
    fun write(message : String, foregroundColor : MNColor = MNColor.white, backgroundColor : MNColor = MNColor.black_alpha0)

    fun writeLine()
    fun writeLine(message : String, foregroundColor : MNColor = MNColor.white, backgroundColor : MNColor = MNColor.black_alpha0)
}
