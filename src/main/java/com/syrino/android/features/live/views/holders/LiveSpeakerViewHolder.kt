/*
 * Binds one LiveSpeakerTile to a recycled LiveSpeakerView, sizing it for a FlexboxLayoutManager
 * grid and choosing which of the avatar, video, name tag, mute icon and highlight border to show.
 * Each of these is set on every call rather than only when it changes.
 */
package com.syrino.android.features.live.views.holders

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoScalingType
import com.amazonaws.services.chime.sdk.meetings.session.DefaultMeetingSession
import com.google.android.flexbox.FlexboxLayoutManager
import com.syrino.android.R
import com.syrino.android.extensions.alterAllPaddingRes
import com.syrino.android.extensions.hidden
import com.syrino.android.features.live.models.LiveSpeakerTile
import com.syrino.android.features.live.views.ui.LiveSpeakerView
import com.syrino.android.models.utils.StringUtil

class LiveSpeakerViewHolder(view: LiveSpeakerView) : RecyclerView.ViewHolder(view) {

    internal fun bindTo(
        isLocalTileCameraEnabled: Boolean,
        speakerTile: LiveSpeakerTile,
        meetingSession: DefaultMeetingSession?,
        height: Int,
        width: Int,
        scalingType: VideoScalingType,
        isHighlighted: Boolean,
        isTagVisible: Boolean,
        tagMaxLength: Int,
        isTopAnchored: Boolean,
        hasRoundedCorners: Boolean,
    ) {
        // The cast holds because the constructor accepts only a LiveSpeakerView as the item view.
        val view = itemView as LiveSpeakerView
        view.apply {
            layoutParams = FlexboxLayoutManager.LayoutParams(width, height)
            alterAllPaddingRes(if (hasRoundedCorners) R.dimen.mn_dimen_4 else R.dimen.mn_dimen_0)
            setCornerRadiusRes(if (hasRoundedCorners) R.dimen.mn_dimen_6 else R.dimen.mn_dimen_0)

            avatar.apply {
                setAvatarUrl(speakerTile.avatarUrl)
                // The flag passed to hidden is true for any tile while the local camera is on, for
                // a remote tile with video, and for a tile with no avatar URL. For example, a
                // local tile with video, the local camera off and an avatar URL gives false, so
                // the avatar covers the video.
                hidden(isLocalTileCameraEnabled || (speakerTile.hasVideoTile && !speakerTile.isLocalTile) || !speakerTile.hasAvatarUrl)
            }

            video.apply {
                setScalingType(scalingType)
                if (speakerTile.hasVideoTile) {
                    // Binding is skipped when there is no session or no audioVideo. view.video is
                    // the render view handed to LiveSpeakerView.initialize.
                    meetingSession?.audioVideo?.bindVideoView(view.video, speakerTile.tileId)
                }
                hidden(!speakerTile.hasVideoTile)
            }

            setTagVisibility(if (isTagVisible) View.VISIBLE else View.INVISIBLE)
            setGravity(if (isTopAnchored) Gravity.TOP else Gravity.CENTER)

            val speakerName = StringUtil.truncateTextWithEllipsis(speakerTile.name, tagMaxLength)
            setSpeakerName(speakerName)
            toggleMute(speakerTile.isMuted)
            toggleHighlightBorder(isHighlighted)
        }
    }
}
