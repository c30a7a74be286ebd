package com.syrino.android.app.constants

/**
 * Test tags of composables that UI tests look up.
 */
object TestTags {
    /**
     * Tests match this by its string, so changing it breaks their lookups.
     */
    val SMALL_DIALOG = "small_dialog"
}
