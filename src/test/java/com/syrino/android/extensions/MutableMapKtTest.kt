/*
 * Unit test for the removeIf map extension.
 */
package com.syrino.android.extensions

import org.junit.Assert.assertEquals
import org.junit.Test

class MutableMapKtTest {
    @Test
    fun removeIfRemovesOnlyAPresentKeyWhoseValueMeetsTheCondition() {
        val map = mutableMapOf("a" to "apple", "b" to "be")
        // The absent "c" changes nothing, "be" is too short to go, and "apple", with 5 characters,
        // goes.
        map.removeIf("c") { length > 3 }
        map.removeIf("b") { length > 3 }
        map.removeIf("a") { length > 3 }
        assertEquals(mapOf("b" to "be"), map)
    }
}
