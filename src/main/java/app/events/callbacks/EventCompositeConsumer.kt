/*
 * Serializable MNConsumer that dispatches on the branch number fixed at construction, casting the
 * accepted object to the type that branch expects and acting on the owning EventComposite. The
 * branches open the RSVP member list, launch a video from web UI data, report a CommandError,
 * refresh the title, or open the filtered calendar, and any other branch strips the RSVP presence
 * components after an error. A value of the wrong type for its branch throws ClassCastException at
 * the cast.
 */
package app.events.callbacks

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.webui.JSVideoSourceData
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.features.feed.components.events.EventInfoModel
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.dialogs.LoadingDialog
import timber.log.Timber
import java.io.Serializable

class EventCompositeConsumer<T : Any> constructor(val composite: EventComposite, val branch: Int)
    : MNConsumer<T>, Serializable {
    @Throws(Throwable::class)
    override fun acceptThrows(`object`: T) {
        when (branch) {
            0 -> {
                // The TextModel is cast but not used, so a value of another type fails here before
                // the member list opens.
                val unused = `object` as TextModel
                RsvpMembersFragment.create(composite.postCard).show()
            }
            1 -> {
                val videoSourceData = `object` as JSVideoSourceData
                Timber.d("Video Link Clicked: %s", videoSourceData)
                val videoSource = VideoSource.createFromCard(composite.model.cardModel, videoSourceData)
                VideoManager.launch(MBApplication.mainActivity, videoSource)
            }
            2 -> {
                val error = `object` as CommandError
                LoadingDialog.close()
                // Shows the error's own message when it has one, otherwise the generic
                // unexpected-error string.
                ToastUtil.showError(if (error.message != null) error.message!! else composite.resolveString(R.string.unexpected_error_occurred_try_again_later))
            }
            3 -> {
                val infoModel = `object` as EventInfoModel
                composite.refreshTitle()
            }
            4 -> {
                val unused = `object` as TextModel
                composite.openFilteredCalendar()
            }
            else -> {
                val error = `object` as CommandError
                val presenceGroup = composite.containerComponent
                // containerComponent must be non-null here; all four RSVP pieces are removed from
                // that same group.
                presenceGroup!!.removeChild(composite.rsvpPresenceTopDivider)
                presenceGroup.removeChild(composite.rsvpTitleComponent)
                presenceGroup.removeChild(composite.rsvpPresenceBar)
                presenceGroup.removeChild(composite.rsvpPresenceBottomDivider)
            }
        }
    }
}
