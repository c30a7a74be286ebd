/*
 * Opens an event's detail from its link, taps the play badge in its header and catches the intent
 * that starts MediaActivity. The test checks the video source in that intent, builds the activity
 * itself from the same intent, and polls its VideoDialog's status until the player reports a
 * length and a playhead that has moved.
 */
package com.syrino.android.events

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.syrino.android.R
import com.syrino.android.contexts.MediaActivity
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.media.video.screens.VideoDialog
import com.syrino.android.testing.AppHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * An event's video: the play badge on the event detail's header resolves the video's stream
 * (get_video), then starts the video screen (MediaActivity) with it, which plays it in its player
 * (VideoDialog, ExoPlayerProxy). The event's video (VideoSource.createFromVideoAttachment) keeps no
 * progress: no tracking id, so no get_video_progresses and no ProgressObserver. The member signs up
 * from the start; the event's link is handed to the app as a tap on it hands it.
 */
@RunWith(RobolectricTestRunner::class)
class EventVideoJobTest {
    @Test
    fun eventVideoStartsTheVideoScreen() {
        val activity = AppHarness.signUp()
        // The link names post 43 and one instance index; the detail is ready once the event's
        // title shows.
        EventsFlow.openLink(activity, "spaces/1/posts/43?instance_index=20210114180000")
        EventsFlow.waitShowing(activity, "the event's detail", "Plan next year's beds")
        // Finds the badge by the drawable resource it was created from; firstOrNull keeps the
        // first shown match across all windows, or null while the header is not drawn.
        val badge = { AppHarness.windows(activity).flatMap { AppHarness.views(it) }.firstOrNull { it is ImageView && it.isShown && it.drawable != null && shadowOf(it.drawable).createdFromResId == R.drawable.ic_play_badge } }
        AppHarness.waitFor("the header's play badge") { AppHarness.layout(activity); badge() != null }
        // Calls badge() again after the wait, then clicks the first clickable view among the badge
        // and its ancestors.
        generateSequence(badge()) { it.parent as? View }.first { it.isClickable }.performClick()

        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        AppHarness.waitFor("the video screen started") {
            // Keeps the intent once found, because the started-activity queue gives each intent
            // only once; later polls skip the drain.
            intent = intent ?: generateSequence { app.nextStartedActivity }.firstOrNull { it.component?.className == MediaActivity::class.java.name }
            intent != null
        }
        // Checks only the end of the streaming URI, so the part before it may vary; the cast
        // throws if the extra is not a VideoSource.
        assertTrue((intent!!.getSerializableExtra(VideoManager.ARGUMENT_SOURCE) as VideoSource).streamingUri.endsWith("/videos/61/garden-tour.wav"))

        // Android starts the video screen: its player reads the stream's length and plays.
        val media = Robolectric.buildActivity(MediaActivity::class.java, intent).setup().get()
        // Passes 40 to waitFor instead of its default; the status must show a duration of 60, a
        // playhead of at least 3 and state 11 in the same poll.
        AppHarness.waitFor("the video playing, its playhead moving", 40) {
            val status = media.supportFragmentManager.fragments.filterIsInstance<VideoDialog>().firstOrNull()?.videoStatus
            status != null && status.duration == 60 && status.playhead >= 3 && status.state == 11
        }
    }
}
