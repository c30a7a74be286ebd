/*
 * Checks that addToBeginning moves an existing key to the front with its new value, leaving the
 * other entries in order.
 */
package com.syrino.android.extensions

import org.junit.Assert.assertEquals
import org.junit.Test

class LinkedHashMapKtTest {
    @Test
    fun addToBeginningMovesAnExistingKeyFirstWithItsNewValue() {
        val map = linkedMapOf("a" to 1, "b" to 2, "c" to 3)
        map.addToBeginning("c", 30)
        assertEquals(listOf("c" to 30, "a" to 1, "b" to 2), map.toList())
    }

}
