/*
 * Shows the speakers of a live broadcast as a RecyclerView grid, one view per entry of
 * broadcast.speakerTiles, and binds each entry to a Chime video render view. Callers feed speaker,
 * video-tile, mute and active-speaker events into the add, remove, update and set methods. Those
 * methods change the shared speakerTiles list in place and then tell RecyclerView what changed. In
 * picture-in-picture or screen-sharing mode the adapter shows only one or two slots, and
 * onBindViewHolder chooses which tile fills each slot from activeSpeakerTile and
 * pairedContentTile. The local camera preview is wired up across three steps: createPreviewTile
 * sets previewActive, onCreateViewHolder attaches the camera sink to the local view, and
 * addVideoTile or releaseVideoTile detach it. onBindViewHolder sizes every view from the parent
 * that onCreateViewHolder stores, so views must be created before they are bound.
 */
package com.syrino.android.features.live.views.adapters

import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.DefaultVideoRenderView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoPauseState
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoScalingType
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileState
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.CameraCaptureSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.session.DefaultMeetingSession
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger
import com.syrino.android.data.models.User
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.models.LiveSpeakerTile
import com.syrino.android.features.live.views.holders.LiveSpeakerViewHolder
import com.syrino.android.features.live.views.ui.LiveSpeakerView
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil

/**
 * Instances come only from create(), which applies the starting orientation and the optional
 * preview tile before returning the adapter.
 */
class LiveSpeakerAdapter private constructor(
    private val broadcast: LiveBroadcast,
    private val logger: Logger,
    private val eglCoreFactory: EglCoreFactory,
    private val cameraCaptureSource: CameraCaptureSource
) : RecyclerView.Adapter<LiveSpeakerViewHolder>() {

    companion object {
        /**
         * View types returned by getItemViewType; LOCAL marks the view that gets the camera sink
         * in onCreateViewHolder.
         */
        const val LOCAL = 0
        const val REMOTE = 1
        const val CONTENT = 2
        /**
         * Used both as the column divisor and, plus one, as the cutoff below which every tile
         * takes the full width; with 3 or fewer items the layout is a single column.
         */
        const val PORT_MAX_COLUMNS = 2
        const val LAND_MAX_LINES = 2
        /**
         * Upper limit on visible items while content is shared: the content tile and one speaker.
         */
        const val NUM_SCREEN_SHARING_TILES = 2
        const val NUM_PIP_TILES = 1
        const val NUM_MIN_SPEAKER_HIGHLIGHT = 3
        const val SPEAKER_TAG_PIP_MAX_LENGTH = 10
        const val SPEAKER_TAG_REGULAR_MAX_LENGTH = 30
        /**
         * Slots that onBindViewHolder fills with the active speaker instead of the stored tile at
         * that index, in PiP mode and screen-sharing mode.
         */
        const val ACTIVE_SPEAKER_PIP_POS = 0
        const val ACTIVE_SPEAKER_SCREEN_SHARING_POS = 1
        /**
         * Values for the placeholder VideoTileState of the preview tile; FAKE_TILE_DEFAULT_INT
         * also serves as the lower bound 0 of the item-count ranges in onBindViewHolder.
         */
        const val FAKE_TILE_DEFAULT_STRING = "0"
        const val FAKE_TILE_DEFAULT_INT = 0

        fun create(
            broadcast: LiveBroadcast,
            logger: Logger,
            eglCoreFactory: EglCoreFactory,
            cameraCaptureSource: CameraCaptureSource,
            orientation: Int?,
            hasPreview: Boolean = false
        ): LiveSpeakerAdapter {
            return LiveSpeakerAdapter(
                broadcast,
                logger,
                eglCoreFactory,
                cameraCaptureSource
            ).apply {
                // The orientation field starts as portrait, so a null or portrait argument changes
                // nothing here and only landscape triggers a refresh.
                toggleOrientation(orientation ?: Configuration.ORIENTATION_PORTRAIT)
                if (hasPreview) createPreviewTile()
            }
        }
    }

    /**
     * True while the camera capture source is feeding the local view as a preview; it is cleared
     * when that sink is removed.
     */
    private var previewActive = false
    private var meetingSession: DefaultMeetingSession? = null
    private var inPipMode = false
    /**
     * Set by onCreateViewHolder and read for sizing in onBindViewHolder.
     */
    private lateinit var parent: ViewGroup
    var localSpeakerView: LiveSpeakerView? = null
    private var activeSpeakerTile: LiveSpeakerTile? = null
    /**
     * The non-content tile of the attendee who is sharing content; it fills the screen-sharing
     * slot when no active speaker is set.
     */
    private var pairedContentTile: LiveSpeakerTile? = null
    private var orientation = Configuration.ORIENTATION_PORTRAIT

    // ---------------------------------------------------------------------------------------------
    //  Adapter Helpers
    // ---------------------------------------------------------------------------------------------

    private fun createPreviewTile() {
        // Set before any view exists, so the LOCAL view created later attaches the camera as a
        // video sink.
        previewActive = true
        // Looks for this user's tile by the broadcast-level attendeeId.
        val index = broadcast.speakerTiles.indexOfFirst {
            it.attendeeId == broadcast.attendeeId
        }

        // No tile for this user yet, so a local placeholder tile with zero sizes and a zero tile
        // id is appended.
        if (index == -1) {
            // adds the local tile if not currently present
            val tile = LiveSpeakerTile.create(
                VideoTileState(
                    tileId = FAKE_TILE_DEFAULT_INT,
                    attendeeId = FAKE_TILE_DEFAULT_STRING,
                    videoStreamContentWidth = FAKE_TILE_DEFAULT_INT,
                    videoStreamContentHeight = FAKE_TILE_DEFAULT_INT,
                    pauseState = VideoPauseState.Unpaused,
                    isLocalTile = true
                )
            )
            tile.name = User.current().fullName
            tile.avatarUrl = User.current().avatarUrl
            broadcast.speakerTiles.add(tile)
        } else {
            // updates the existing local tile with a fake video stream
            val tile = broadcast.speakerTiles[index]
            // An existing tile gets a placeholder local video state whose attendee id is the Chime
            // external id when meeting data is present.
            tile.videoTile = VideoTileState(
                tileId = FAKE_TILE_DEFAULT_INT,
                attendeeId = broadcast.chimeMeetingData?.externalId ?: FAKE_TILE_DEFAULT_STRING,
                videoStreamContentWidth = FAKE_TILE_DEFAULT_INT,
                videoStreamContentHeight = FAKE_TILE_DEFAULT_INT,
                pauseState = VideoPauseState.Unpaused,
                isLocalTile = true
            )
        }
    }

    /**
     * Detaches a tile's video from the meeting session and, for the local tile, also tears down
     * the preview sink and stops the camera; the tile itself stays in the list.
     */
    fun releaseVideoTile(tile: LiveSpeakerTile) {
        tile.videoTile?.apply {
            // With no meeting session set yet, the safe call skips unbinding.
            meetingSession?.audioVideo?.unbindVideoView(tileId)
            if (this.isLocalTile) {
                localSpeakerView?.video?.let {
                    cameraCaptureSource.removeVideoSink(it)
                    // The local render view is released here and is not rebuilt until the view
                    // holder is recreated.
                    it.release()
                    previewActive = false
                }
                cameraCaptureSource.stop()
            }
        }
        // Cleared in every case, so callers can then check whether the tile has anything left to
        // show.
        tile.videoTile = null
    }

    /**
     * Adds a speaker tile or merges it into an existing one, then refreshes the list.
     */
    fun addSpeakerTile(speakerTile: LiveSpeakerTile) {
        // if a tile in the RV already has the same chime attendee id, update the attendee id,
        // name and avatar tied to that tile instead of adding a new one
        val existing = broadcast.speakerTiles.withIndex().firstOrNull { indexTile ->
            indexTile.value.chimeAttendeeId.isNotEmpty()
                && indexTile.value.chimeAttendeeId == speakerTile.chimeAttendeeId
        }

        // When the Chime id already has a tile, only its identity fields are overwritten and that
        // single row is refreshed, so the existing video binding is kept.
        if (existing != null) {
            existing.value.apply {
                attendeeId = speakerTile.attendeeId
                name = speakerTile.name
                avatarUrl = speakerTile.avatarUrl
            }

            notifyItemChanged(existing.index)
            return
        }

        // attempt to grab a paired content tile if a screen tile is present
        if (pairedContentTile == null) {
            // Computed before the new tile is added, so the incoming tile is not considered as the
            // pair; the search takes the first content tile's Chime id and finds the non-content
            // tile that shares it.
            pairedContentTile = if (broadcast.speakerTiles.any { it.isContent }) {
                val chimeAttendeeId = broadcast.speakerTiles.first { it.isContent }.chimeAttendeeId
                broadcast.speakerTiles.firstOrNull { it.chimeAttendeeId == chimeAttendeeId && !it.isContent }
            } else {
                null
            }
        }

        when {
            // A second local tile is ignored, which keeps localSpeakerPosition and getItemViewType
            // unambiguous.
            speakerTile.isLocalTile -> {
                // skip if a local tile is already present
                if (broadcast.speakerTiles.any { it.isLocalTile }) return
                // uses the current user's name and avatar
                speakerTile.name = User.current().fullName
                speakerTile.avatarUrl = User.current().avatarUrl
                speakerTile.attendeeId = broadcast.attendeeId
                broadcast.speakerTiles.add(speakerTile)
                notifyDataSetChanged()
            }
            // Content is inserted at index 0, so with the two-item cap it is item 0 and a speaker
            // fills position 1.
            speakerTile.isContent -> {
                broadcast.speakerTiles.add(0, speakerTile)
                notifyDataSetChanged()
            }
            else -> {
                broadcast.speakerTiles.add(speakerTile)
                notifyDataSetChanged()
            }
        }
    }


    /**
     * Attaches an incoming Chime video stream to the matching speaker tile, or makes a new tile
     * for it.
     */
    fun addVideoTile(videoTileState: VideoTileState) {
        // detach the preview camera stream from the local speaker view
        if (previewActive) {
            // The real local stream replaces the preview, so the camera sink comes off the local
            // view while the view itself is kept.
            localSpeakerView?.video?.let {
                cameraCaptureSource.removeVideoSink(it)
                previewActive = false
            }
        }

        // Matches a tile's Chime attendee id against the stream's attendee id; tiles with an empty
        // Chime id never match.
        val existing = broadcast.speakerTiles.withIndex().firstOrNull { indexTile ->
            indexTile.value.chimeAttendeeId.isNotEmpty()
                && indexTile.value.chimeAttendeeId == videoTileState.attendeeId
        }

         if (existing != null) {
            existing.value.videoTile = videoTileState
            notifyItemChanged(existing.index)
        } else {
            // No match, so the stream goes through addSpeakerTile, including its local-tile and
            // content ordering rules.
            addSpeakerTile(LiveSpeakerTile.create(videoTileState))
        }
    }

    fun hasContentTile() = broadcast.speakerTiles.any { it.isContent }

    /**
     * Highlighting needs at least three tiles, no content, no PiP and a known active speaker; for
     * example, two tiles never get a highlight.
     */
    private fun canHighlightActiveSpeaker() = !hasContentTile()
        && !inPipMode
        && broadcast.speakerTiles.size >= NUM_MIN_SPEAKER_HIGHLIGHT
        && activeSpeakerTile != null

    /**
     * Finds the tile by equality and refreshes its row; if the tile is not in the list, nothing
     * happens.
     */
    fun notifyTileChanged(tile: LiveSpeakerTile) {
        broadcast.speakerTiles.withIndex().firstOrNull { indexTile ->
            indexTile.value == tile
        }?.let { notifyItemChanged(it.index) }
    }

    // ---------------------------------------------------------------------------------------------
    //  Adapter Methods
    // ---------------------------------------------------------------------------------------------

    override fun getItemCount(): Int {
        // Example: 5 tiles in PiP give 1 item; 5 tiles with content outside PiP give 2; 5 plain
        // tiles give 5.
        return if (inPipMode) {
            minOf(NUM_PIP_TILES, broadcast.speakerTiles.size)
        } else {
            if (broadcast.hasContentTile && broadcast.speakerTiles.size >= NUM_SCREEN_SHARING_TILES) {
                NUM_SCREEN_SHARING_TILES
            } else {
                broadcast.speakerTiles.size
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // The local check comes first, so a tile that is both local and content is given the
            // LOCAL view type.
            broadcast.speakerTiles[position].isLocalTile -> LOCAL
            broadcast.speakerTiles[position].isContent -> CONTENT
            else -> REMOTE
        }
    }

    val localSpeakerPosition: Int?
        get() = broadcast.speakerTiles.indexOfFirst { it.isLocalTile }.takeIf { it != -1 }

    /**
     * Removes the speaker whose numeric attendeeId matches, after releasing its video and clearing
     * any shared references to it.
     */
    fun removeSpeakerTile(attendeeId: Long) {
        broadcast.speakerTiles.withIndex().firstOrNull { indexTile ->
            indexTile.value.attendeeId == attendeeId
        }?.let {
            releaseVideoTile(it.value)

            // when the active speaker is removed
            if (it.value == activeSpeakerTile) {
                // Passes false because the notifyDataSetChanged below refreshes everything anyway.
                resetActiveSpeaker(false)
            }

            // when a whiteboard or screenshare is removed
            if (it.value.isContent || it.value == pairedContentTile) {
                pairedContentTile = null
            }

            // when the local speaker is removed
            if (it.value.isLocalTile) {
                // The released local view must not receive camera sinks or be read for the active
                // indicator.
                localSpeakerView = null
            }

            broadcast.speakerTiles.removeAt(it.index)
            notifyDataSetChanged()
        }
    }

    /**
     * Matches by Chime tile id; the tile is removed only if it is empty after releasing its video,
     * otherwise its row is refreshed.
     */
    fun removeVideoTile(videoTileState: VideoTileState) {
        broadcast.speakerTiles.withIndex().firstOrNull { indexTile ->
            indexTile.value.tileId == videoTileState.tileId
        }?.let {
            releaseVideoTile(it.value)

            if (it.value.isEmpty) {
                if (it.value == activeSpeakerTile) resetActiveSpeaker(false)
                if (it.value.isContent || it.value == pairedContentTile) pairedContentTile = null
                broadcast.speakerTiles.removeAt(it.index)
                notifyDataSetChanged()
            } else {
                notifyItemChanged(it.index)
            }
        }
    }

    /**
     * Clears the active speaker and, unless told not to, refreshes the slot that was showing it:
     * position 0 in PiP, position 1 while sharing, otherwise the tile's own row.
     */
    fun resetActiveSpeaker(forceUpdateTile: Boolean = true) {
        when {
            inPipMode && !hasContentTile() -> {
                activeSpeakerTile = null
                if (forceUpdateTile) {
                    notifyItemChanged(ACTIVE_SPEAKER_PIP_POS)
                }
            }
            !inPipMode && hasContentTile() -> {
                activeSpeakerTile = null
                if (forceUpdateTile) {
                    notifyItemChanged(ACTIVE_SPEAKER_SCREEN_SHARING_POS)
                }
            }
            else -> {
                activeSpeakerTile?.let {
                    // The row index is looked up while activeSpeakerTile still refers to the tile;
                    // the rebind happens later and sees it cleared.
                    if (forceUpdateTile) notifyTileChanged(it)
                }
                activeSpeakerTile = null
            }
        }
    }

    /**
     * Releases every tile's video and drops the tiles that end up empty, together with any active
     * or paired references to them.
     */
    fun resetAllVideoTiles() {
        var empty = false
        broadcast.speakerTiles.apply {
            if (isNotEmpty()) {
                val iterator = this.iterator()
                while (iterator.hasNext()) {
                    val tile = iterator.next()
                    releaseVideoTile(tile)
                    if (tile.isEmpty) {
                        if (tile == activeSpeakerTile) activeSpeakerTile = null
                        if (tile.isContent || tile == pairedContentTile) pairedContentTile = null
                        empty = true
                        // Removing through the iterator avoids the concurrent modification error a
                        // list removal inside this loop would raise.
                        iterator.remove()
                    }
                }
            }
        }

        // Only removals trigger a refresh; tiles that are kept but lose their video are not
        // rebound here.
        if (empty) notifyDataSetChanged()
    }

    /**
     * @param attendeeId the chime attendee id of the active speaker (localTile or externalTile)
     */
    fun setActiveSpeaker(attendeeId: String) {
        // The old tile is kept so its highlight can be cleared on the next bind.
        val previous = activeSpeakerTile

        // find the matching tile
        activeSpeakerTile = broadcast.speakerTiles.firstOrNull {
            it.chimeAttendeeId == attendeeId
        }

        when {
            inPipMode && !hasContentTile() -> {
                // pip mode with no content tile
                notifyItemChanged(ACTIVE_SPEAKER_PIP_POS)
            }
            !inPipMode && hasContentTile() -> {
                // standard mode with screen share
                notifyItemChanged(ACTIVE_SPEAKER_SCREEN_SHARING_POS)
            }
            // Both the old and the new tile are rebound so that only one carries the highlight.
            canHighlightActiveSpeaker() -> {
                if (previous != null) notifyTileChanged(previous)
                activeSpeakerTile?.let { notifyTileChanged(it) }
            }
            else -> {
                // no-op
            }
        }
    }

    /**
     * Updates the orientation and refreshes the list when it changes.
     */
    fun toggleOrientation(newOrientation: Int) {
        // Skips the full refresh when the orientation is unchanged.
        if (orientation != newOrientation) {
            orientation = newOrientation
            notifyDataSetChanged()
        }
    }

    /**
     * Updates the picture in picture state and refreshes the list when it changes.
     */
    fun togglePipMode(isInPipMode: Boolean) {
        if (inPipMode != isInPipMode) {
            inPipMode = isInPipMode
            notifyDataSetChanged()
        }
    }

    /**
     * Refreshes the local tile's row.
     */
    fun updateLocalSpeaker() {
        broadcast.speakerTiles.withIndex().firstOrNull { indexTile ->
            indexTile.value.isLocalTile
        }?.let {
            notifyItemChanged(it.index)
        }
    }

    /**
     * Only while previewing, copies the meeting ids onto the local tile so that a later
     * addVideoTile matches it by Chime id instead of creating a duplicate.
     */
    fun updateLocalSpeakerTile(data: ChimeMeetingData) {
        if (previewActive) {
            broadcast.speakerTiles.firstOrNull { it.isLocalTile }?.let {
                it.attendeeId = data.attendeeId
                it.chimeAttendeeId = data.externalId
            }
        }
    }

    /**
     * Rebinds every row so the holders receive the new session.
     */
    fun updateMeetingSession(meetingSession: DefaultMeetingSession) {
        this.meetingSession = meetingSession
        notifyDataSetChanged()
    }

    fun updateMuteState(chimeAttendeeId: String, isMuted: Boolean) {
        broadcast.speakerTiles.withIndex().firstOrNull { indexTile ->
            indexTile.value.chimeAttendeeId == chimeAttendeeId
        }?.let {
            // Rebinds only when the mute state actually changes.
            if (it.value.isMuted != isMuted) {
                it.value.isMuted = isMuted
                notifyItemChanged(it.index)
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    //  onBind()
    // ---------------------------------------------------------------------------------------------

    override fun onBindViewHolder(holder: LiveSpeakerViewHolder, position: Int) {
        // Picks the tile to show, which in PiP and screen-sharing slots can differ from the tile
        // stored at the position.
        val renderTile = when {
            position == ACTIVE_SPEAKER_PIP_POS && inPipMode -> {
                if (hasContentTile()) {
                    // Content sits at index 0, so PiP shows the first tile; it falls back to the
                    // position.
                    broadcast.speakerTiles.firstOrNull() ?: broadcast.speakerTiles[position]
                } else {
                    activeSpeakerTile ?: broadcast.speakerTiles[position]
                }
            }
            position == ACTIVE_SPEAKER_SCREEN_SHARING_POS && hasContentTile() -> {
                // in screenshare mode, we either use the active speaker's tile or the tile of the
                // speaker sharing content, otherwise we display the tile at this position
                activeSpeakerTile ?: pairedContentTile ?: broadcast.speakerTiles[position]
            }
            else -> {
                broadcast.speakerTiles[position]
            }
        }

        // True only for this user's tile while the local view reports its camera as enabled;
        // takeIf turns false into null.
        val showActiveIndicator = broadcast.attendeeId == renderTile.attendeeId
            && localSpeakerView?.isCameraEnabled?.takeIf { it } != null

        // content tiles and remote tiles in single speaker mode use VideoScalingType.AspectFit
        val scalingType = when {
            renderTile.isContent -> VideoScalingType.AspectFit
            broadcast.isSingleSpeaker -> {
                if (renderTile.isLocalTile) {
                    VideoScalingType.AspectFill
                } else { // externalTile
                    VideoScalingType.AspectFit
                }
            }
            else -> {
                VideoScalingType.AspectFill
            }
        }

        // highlight the active speaker when allowed
        val isActiveSpeaker = canHighlightActiveSpeaker() && renderTile == activeSpeakerTile
        // Example: 5 items give 5/2 + 5%2 = 3 and 4 items give 2, while 0 to 3 items are used as
        // they are.
        val numColumns = if (itemCount in FAKE_TILE_DEFAULT_INT..PORT_MAX_COLUMNS + 1) {
            itemCount
        } else {
            (itemCount / PORT_MAX_COLUMNS) + (itemCount % PORT_MAX_COLUMNS)
        }

        // In portrait numColumns works as the row count: 5 items give a height of one third of the
        // parent and a width of one half of it.
        val height = if (orientation == ORIENTATION_PORTRAIT) {
            // With 0 items numColumns is 0, and this branch avoids dividing by zero.
            if (numColumns > 0) parent.height / numColumns
            else parent.height
        } else if (itemCount in FAKE_TILE_DEFAULT_INT..PORT_MAX_COLUMNS + 1) {
            parent.height
        } else {
            // Landscape with more than 3 items uses two rows, and the width is divided by
            // numColumns; for example, 5 items take half the height and one third of the width.
            parent.height / LAND_MAX_LINES
        }

        val width = if (orientation == ORIENTATION_PORTRAIT) {
            if (itemCount in FAKE_TILE_DEFAULT_INT..PORT_MAX_COLUMNS + 1) {
                parent.width
            } else {
                parent.width / PORT_MAX_COLUMNS
            }
        } else {
            if (numColumns > 0) parent.width / numColumns
            else parent.width
        }

        // perform binding
        holder.bindTo(
            showActiveIndicator,
            renderTile,
            meetingSession,
            height,
            width,
            scalingType,
            isActiveSpeaker,
            broadcast.liveSpace.isTransmitting,
            if (inPipMode) SPEAKER_TAG_PIP_MAX_LENGTH else SPEAKER_TAG_REGULAR_MAX_LENGTH,
            broadcast.isSingleSpeaker && !broadcast.liveSpace.isPortrait && orientation == ORIENTATION_PORTRAIT,
            !inPipMode
        )
    }

    // ---------------------------------------------------------------------------------------------
    //  onCreate()
    // ---------------------------------------------------------------------------------------------

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveSpeakerViewHolder {
        // Kept for sizing in onBindViewHolder.
        this.parent = parent
        return LiveSpeakerView(parent.context).apply {
            // Each speaker view gets its own render view set up with the shared logger and EGL
            // factory.
            initialize(
                DefaultVideoRenderView(parent.context).apply {
                    setLogger(logger)
                    init(eglCoreFactory)
                }
            )

            if (viewType == LOCAL) {
                // Keeps the LOCAL view for preview sinks, the active indicator and
                // releaseVideoTile.
                localSpeakerView = this
                video.let {
                    // The camera sink is attached only while previewing; otherwise the real stream
                    // reaches this view through the meeting session binding.
                    if (previewActive) {
                        cameraCaptureSource.addVideoSink(it)
                    }
                    cameraCaptureSource.setDevice(broadcast.selectedCamera)
                    it.setMirror(broadcast.isCameraMirrored)
                }

                // show the camera stream if the preview pref is enabled, otherwise show the avatar
                if (SharedPrefUtil.getBoolean(SharedPrefsConfig.liveCameraPreviewEnabledKey, true)) {
                    avatar?.gone()
                    isCameraEnabled = true
                    cameraCaptureSource.start()
                } else {
                    avatar?.visible()
                    isCameraEnabled = false
                    cameraCaptureSource.stop()
                }
            }
        }.run {
            // wrap the view in a view holder
            LiveSpeakerViewHolder(this)
        }
    }
}
