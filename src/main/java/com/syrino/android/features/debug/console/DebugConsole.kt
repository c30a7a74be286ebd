/*
 * Exposes the debug console as one object with static setup, shutdown, execute, show and
 * presentation entry points for Java callers. It also holds the base command names and a map from
 * KClass to functions of an Int and a String.
 */
package com.syrino.android.features.debug.console

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred

import kotlin.jvm.JvmStatic
import kotlin.reflect.KClass

@StabilityInferred(parameters = 0)
object DebugConsole
{
    // Source-only holder for the names of the built-in commands.
    @Retention(AnnotationRetention.SOURCE)
    annotation class BaseCommands
    {
        companion object
        {
            const val CLEAR = "clear"
            const val EXIT  = "exit"
            const val LIST  = "list"
        }
    }

    private val parameters = mutableMapOf<KClass<*>, (Int, String) -> Any>()

    @JvmStatic
    fun setup()
    {
    }

    @JvmStatic
    fun shutdown()
    {
    }

    @JvmStatic
    fun execute(context: Context, input: String, output: DebugConsoleOutput)
    {
    }

    @JvmStatic
    fun show()
    {
    }

    // Like the members above, a no-op in this build of the console.
    @JvmStatic
    fun togglePresentation()
    {
    }
}
