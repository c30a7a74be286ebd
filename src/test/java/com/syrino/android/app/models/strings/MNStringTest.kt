/*
 * Checks that appending to an MNString builds a new one and leaves both the original and
 * MNString.EMPTY unchanged.
 */
package com.syrino.android.app.models.strings

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MNStringTest {
    @Test
    fun appendingGivesANewStringAndLeavesTheOriginalAndEmptyAsTheyWere() {
        // Robolectric supplies the application Context that get needs to resolve the text.
        val context = RuntimeEnvironment.getApplication()
        val hello = MNString.fromString("Hello")
        assertEquals("Hello world", hello.appendWithSpace("world").get(context))
        assertEquals("Hello!", hello.append("!").get(context))
        assertEquals("Hello", hello.get(context))
        // append adds no space in front, so EMPTY plus "x" gives "x".
        assertEquals("x", MNString.EMPTY.append("x").get(context))
        assertEquals("", MNString.EMPTY.get(context))
    }
}
