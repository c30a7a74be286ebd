/*
 * Signs up a member, has the host post twice and comment on the second post with an HTML link to
 * the first, then opens the second post. It clicks the link's span in the comment text and waits
 * until the first post shows.
 */
package com.syrino.android.media

import android.text.Spanned
import android.text.style.URLSpan
import android.widget.TextView
import com.syrino.android.feed.FeedScreen
import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A web link of the network, tapped in a comment's text, opens its screen through the server's get_deep_link and the router. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class LinksJobTest {
    @Test
    fun webLinkOpensItsScreenThroughTheServersDeepLink() {
        val activity = AppHarness.signUp()
        val host = FeedScreen.host()
        // This id goes into the comment's link, so the link names this post.
        val postId = FeedScreen.post(host, "Quince cuttings on the porch")
        FeedScreen.comment(host, FeedScreen.post(host, "Seed swap on Saturday"), "Take some: <a href=\"https://garden-makers.example/spaces/1/posts/$postId\">the porch cuttings</a>")
        FeedScreen.openPost("Seed swap on Saturday")
        FeedScreen.waitLaidOut("Take some: the porch cuttings")
        // Checks that the linked post is not shown yet, so the final wait proves that the tap
        // opened it.
        assertFalse(postShown(activity, "Quince cuttings on the porch"))
        // Clicks the comment's one URLSpan directly instead of sending a touch at its position;
        // single() fails unless exactly one span is found.
        val text = FeedScreen.byId("comment_text").single() as TextView
        (text.text as Spanned).getSpans(0, text.text.length, URLSpan::class.java).single().onClick(text)
        AppHarness.waitFor("the post from the web link") { postShown(activity, "Quince cuttings on the porch") }
    }
}
