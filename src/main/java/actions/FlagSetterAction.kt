/*
 * Sets a shared BooleanRef to true when run, so whoever holds the ref can check afterwards that
 * the action fired. Every type value does the same.
 */
package actions

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable
import kotlin.jvm.internal.Ref

class FlagSetterAction( private val flag: Ref.BooleanRef, private val type: Int) : MNAction, Serializable
{
    @Throws(Exception::class)
    override fun runThrows()
    {
        when(type) {
            0 -> {
                flag.element = true
            }
            else -> {
                flag.element = true
            }
        }
    }
}
