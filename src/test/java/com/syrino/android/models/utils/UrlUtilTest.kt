/*
 * Checks under Robolectric, with a plain Application, that appending an instance index to a link
 * keeps its percent-escapes and inserts the parameter before the fragment.
 */
package com.syrino.android.models.utils

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UrlUtilTest {
    @Test
    fun appendInstanceIndexToUrlKeepsEscapedCharactersOfTheLink() {
        // The index joins the existing query with "&", and %2F and %26 stay escaped.
        assertEquals(
            "https://a.example/calendar/a%2Fb?text=a%26b&instance_index=5#top",
            UrlUtil.appendInstanceIndexToUrl("https://a.example/calendar/a%2Fb?text=a%26b#top", "5"),
        )
    }
}
