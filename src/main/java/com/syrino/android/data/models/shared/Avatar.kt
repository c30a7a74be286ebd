/*
 * Describes one avatar for display: the person it shows, its image URLs, and flags for a close
 * icon, a mini avatar and an activity-count badge. Setting person copies its id and avatarUrl into
 * the avatar's own fields, and those fields can then change without touching person. The update
 * and reset helpers change a value together with its show flag. createForPerson assigns person
 * first, so the id and URL are filled before the other options are set.
 */
package com.syrino.android.data.models.shared

import com.syrino.android.data.constants.UserRole
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.features.live.models.ParticipantItem

open class Avatar : ParticipantItem {

    enum class UpdateTrackingMode {
        NONE,
        PRESENCE_ONLY,
        BLOCKED_ONLY,
        ALL_STATUS
    }

    var person: PersonThinData = PersonThinData()
        set(value) {
            field = value
            this.id = value.id
            this.avatarUrl = field.avatarUrl
        }

    var showCloseIcon = false
    var showMiniAvatar = false
    var showActivityIndicator = false
    var activityIndicatorCount = 0
    /**
     * Stays -1 until person is assigned, because the initial PersonThinData() value is set without
     * running the setter.
     */
    var id = -1L
    var updateTrackingMode = UpdateTrackingMode.PRESENCE_ONLY
    var avatarUrl = ""
    var avatarResId = -1
    var miniAvatarUrl = ""


    // Reads as the person's full name, which list searches match against.
    override fun toString(): String = person.fullName

    fun clearMiniAvatar() {
        this.miniAvatarUrl = ""
        this.showMiniAvatar = false
    }

    fun getHasAvatarUrl(): Boolean = avatarUrl.isNotBlank()


    fun getHasMiniAvatarUrl(): Boolean = miniAvatarUrl.isNotBlank()


    fun getTrackForUpdates(): Boolean = updateTrackingMode != UpdateTrackingMode.NONE

    /**
     * A count of zero or below reads as zero, so a negative count is treated the same as no
     * activity.
     */
    fun isActivityIndicatorZero(): Boolean = activityIndicatorCount <= 0

    open fun isHost() = person.membership.role == UserRole.HOST

    fun resetIndicatorCount() {
        this.activityIndicatorCount = 0
    }

    @JvmOverloads
    fun updateAndShowActivityIndicator(count: Int = 0) {
        this.activityIndicatorCount = count
        this.showActivityIndicator = true
    }

    fun updateAndShowMiniAvatar(url: String) {
        this.miniAvatarUrl = url
        this.showMiniAvatar = true
    }

    companion object {

        @JvmStatic
        @JvmOverloads
        fun createForPerson(person: PersonThinData,
                            trackingMode: UpdateTrackingMode = UpdateTrackingMode.PRESENCE_ONLY,
                            showCloseIcon: Boolean = false): Avatar {
            return Avatar().apply {
                this.person = person
                this.updateTrackingMode = trackingMode
                this.showCloseIcon = showCloseIcon
            }
        }
    }
}
