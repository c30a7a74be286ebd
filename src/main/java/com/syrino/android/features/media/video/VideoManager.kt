/*
 * Starts video playback. The three public launch methods differ only in the MNAction run after
 * preparation: a ClickActionRunner, or a VideoLaunchCallback wrapping a launch consumer or a
 * result consumer. startPlayback first handles unsupported types and live picture-in-picture. It
 * then chains a progress fetch and a streaming-URL resolve before running the action.
 * createLaunchIntent packs a source and an observer list under the ARGUMENT_ keys, and
 * createObservers builds such a list from the source's flags.
 */
package com.syrino.android.features.media.video

import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import titleheader.DraftErrorHandler
import actions2.ClickActionRunner
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MediaActivity
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.features.media.video.observers.CourseObserver
import com.syrino.android.features.media.video.observers.ProgressObserver
import com.syrino.android.features.media.video.observers.VideoAnalyticsObserver
import com.syrino.android.features.media.video.screens.VideoDialog
import com.syrino.android.presenters.utils.ChainedExecutor
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import timber.log.Timber
import video.upload.VideoLaunchCallback
import video.upload.VideoSourceFetchConsumer

/**
 * Entry point for playing videos.
 */
@StabilityInferred(parameters = 1)
object VideoManager
{
  const val ARGUMENT_SOURCE = "argument_source"
  const val ARGUMENT_OBSERVERS = "argument_observers"
  const val RESULT_STATUS = "result_status"

  @JvmStatic
  fun launch(handler: SubscriptionHandler, source: VideoSource)
  {
    Timber.d("Launching Video. Source: $source")
    val launchAction = ClickActionRunner(source, 18)
    startPlayback(handler, source, launchAction)
  }

  /**
   * Launches the video and notifies [onLaunched].
   *
   * @param handler     the handler responsible for performing the launch.
   * @param source      the video source to be used.
   * @param onLaunched  the consumer notified on launch.
   */
  @JvmStatic
  fun launchForFragmentResult(handler: SubscriptionHandler, source: VideoSource, onLaunched: MNConsumer<String>)
  {
    Timber.d("Launching Video for Result (Fragment Handler). Source: $source")
    val launchAction = VideoLaunchCallback(onLaunched, source)
    startPlayback(handler, source, launchAction)
  }

  @JvmStatic
  /**
   * Launches the video and passes its resulting status back.
   *
   * @param handler  the handler responsible for performing the launch.
   * @param source   the video source to be used.
   * @param onResult the consumer to receive the result.
   */
  fun launchForResult(handler: SubscriptionHandler, source: VideoSource, onResult: MNConsumer<MNOptional<VideoStatus>>)
  {
    Timber.d("Launching Video for Result. Source: $source")
    val launchAction = VideoLaunchCallback(source, onResult)
    startPlayback(handler, source, launchAction)
  }

  // Unsupported types open in the browser; nothing plays while a live space is in picture-in-picture.
  private fun startPlayback(handler: SubscriptionHandler, source: VideoSource, action: MNAction)
  {
    // An unsupported type opens in the browser and returns, so no fetch runs and the action is
    // never run on this path.
    if (!source.isTypeSupported)
    {
      Timber.w("Video type is not supported by any native player. Launching in browser...")
      AppUtil.launchBrowser(source.uri)
      return
    }

    // While any live space is in picture-in-picture, only a dialog is shown; nothing is fetched
    // and the action does not run.
    if (Spaces.isAnyLiveSpaceInPip())
    {
      SmallDialogBuilder()
        .withTitle(R.string.dialog_cannot_start_video_pip_title)
        .show()
      return
    }

    // Both steps use VideoSourceFetchConsumer on the same source, told apart by the last argument.
    // The action is passed as the chain's completion callback, and chain errors go to
    // DraftErrorHandler.
    ChainedExecutor()
        .addTask(ChainedExecutor.ChainedTask("Fetch Progress", false,
            VideoSourceFetchConsumer(source, handler, 0)))
        .addTask(ChainedExecutor.ChainedTask("Resolve Streaming URL (If Needed)", true,
            VideoSourceFetchConsumer(source, handler, 1)))
        .execute({ action.run() }, DraftErrorHandler(20))
  }

  fun createLaunchIntent(source: VideoSource, observers: ArrayList<*>): Intent
  {
    val intent =
      Intent(MBApplication.getMainActivity(), MediaActivity::class.java)
        .putExtra(ARGUMENT_SOURCE, source)
        .putExtra(ARGUMENT_OBSERVERS, observers)

    // While VideoDialog is showing, NEW_TASK and CLEAR_TOP are added. If a MediaActivity already
    // exists in the task, it receives this intent and the activities above it are finished instead
    // of a second copy stacking up.
    if (VideoDialog.isShowing())
    {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
    return intent
  }

  fun createObservers(source: VideoSource): ArrayList<Any>
  {
    val observers = ArrayList<Any>()
    // The checks are independent, and observers are added in the order progress, analytics,
    // course. For example, a source with a post id and trackProgress but no tracking id gets only
    // a VideoAnalyticsObserver, plus a CourseObserver if it also has a course id and
    // completionTrigger.
    if (source.hasPostId && source.trackProgress && source.hasVideoTrackingId)
    {
      observers.add(ProgressObserver(source))
    }
    if (source.hasPostId && source.trackProgress)
    {
      observers.add(VideoAnalyticsObserver(source))
    }
    if (source.hasCourseId && source.completionTrigger)
    {
      observers.add(CourseObserver(source))
    }
    return observers
  }
}
