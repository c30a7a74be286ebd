/*
 * Base for console commands: a subclass implements execute against a parsed DebugConsoleInput and
 * reports through the DebugConsoleOutput it was built with. The severity helpers fix one color per
 * level, and each pairs a write with an ln form that ends the line. write and writeln leave color
 * to the output's defaults. The help helpers print in helpColor and pad the flag text to a column
 * so descriptions line up.
 */
package com.syrino.android.features.debug.console

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.app.models.colors.MNColor

import java.util.Locale

@StabilityInferred(parameters = 0)
abstract class DebugConsoleCommand(val output: DebugConsoleOutput)
{
    abstract fun execute(context: Context, input: DebugConsoleInput)

    fun info(message: String)
    {
        output.write(message, infoColor)
    }

    fun infoln(message: String)
    {
        output.writeLine(message, infoColor)
    }

    fun success(message: String)
    {
        output.write(message, successColor)
    }

    fun successln(message: String)
    {
        output.writeLine(message, successColor)
    }

    fun warning(message: String)
    {
        output.write(message, warningColor)
    }

    fun warningln(message: String)
    {
        output.writeLine(message, warningColor)
    }

    fun error(message: String)
    {
        output.write(message, errorColor)
    }

    fun errorln(message: String)
    {
        output.writeLine(message, errorColor)
    }

    /**
     * padEnd only adds spaces, so flag text at or beyond padding is not cut and runs straight into
     * the description; "--all" at 16 becomes 5 characters plus 11 spaces.
     */
    fun helpLongFlag(flag: String, description: String, padding: Int = 16)
    {
        output.writeLine("--${flag}".padEnd(padding) + description, helpColor)
    }

    fun helpShortFlag(flag: String, description: String, padding: Int = 16)
    {
        output.writeLine("-${flag}".padEnd(padding) + description, helpColor)
    }

    /**
     * For 'v' and "verbose" the prefix "-v, --verbose" is 13 characters, so 3 spaces follow it at
     * the default padding.
     */
    fun helpFlags(shortFlag: Char, longFlag: String, description: String, padding: Int = 16)
    {
        output.writeLine("-${shortFlag}, --${longFlag}".padEnd(padding) + description, helpColor)
    }

    fun helpFlags(shortFlag: String, longFlag: String, description: String, padding: Int = 16)
    {
        output.writeLine("-${shortFlag}, --${longFlag}".padEnd(padding) + description, helpColor)
    }

    /**
     * Locale.ROOT keeps the uppercased title the same whatever the device locale is.
     */
    fun helpSection(title: String)
    {
        output.writeLine(title.uppercase(Locale.ROOT), helpColor)
    }

    fun helpUsage(example: String)
    {
        output.writeLine("Usage: $example", helpColor)
    }

    fun newLine()
    {
        output.writeLine()
    }

    fun write(message: String)
    {
        output.write(message)
    }

    fun writeln(message: String)
    {
        output.writeLine(message)
    }

    internal val infoColor = MNColor.color_1
    internal val successColor = MNColor.color_5
    internal val warningColor = MNColor.color_12
    internal val errorColor   = MNColor.color_19
    internal val helpColor    = MNColor.grey_4
}
