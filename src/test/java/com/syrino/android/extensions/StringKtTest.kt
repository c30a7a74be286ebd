/*
 * Checks that appendPathBeforeQuery keeps escapes encoded.
 */
package com.syrino.android.extensions

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StringKtTest {
    @Test
    fun appendPathBeforeQueryKeepsEscapedCharactersOfThePathAndQuery() {
        // The raw path "/files/a%2Fb" plus "/points" is set as an encoded path, so %2F and %26
        // stay escaped and the query and fragment follow.
        assertEquals(
            "https://a.example/files/a%2Fb/points?next=a%26b&x=1#top",
            "https://a.example/files/a%2Fb?next=a%26b&x=1#top".appendPathBeforeQuery("points"),
        )
    }
}
