/*
 * Holds the signed-in member's server record (userData) together with the profile edits not yet
 * saved, kept in the changes map under the server's field keys, plus sets of tracked IDs rebuilt
 * from that record. Setters and helpers write into changes. commitChanges uploads any avatar,
 * cover image and introduction post first, then sends the save once a counter of pending uploads
 * reaches zero. refresh and updateFromRealtime replace server data. refreshDerivedData then
 * rebuilds ambassador levels, poll answers, tracked sets and the privacy flow, and the
 * data-updated listeners run after it. Most other members are reads of userData or single
 * tracked-set lookups.
 */
package com.syrino.android.data.models

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.LongSparseArray

import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import app.dispatch3.DeferredAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.data.UserUpdatedData
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.data.constants.PaymentPlatform
import com.syrino.android.data.constants.SpaceType
import com.syrino.android.data.constants.TrackedIDType
import com.syrino.android.data.constants.UserRole
import com.syrino.android.data.json.AmbassadorCollectRewardData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.UserPollData
import com.syrino.android.extensions.BitmapUtil
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.getOrAdd
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.customfields.constants.CustomFieldVisiblityType
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.screens.PastDuePopup
import com.syrino.android.features.profile.models.CustomFieldsPageableModel
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.features.talrinor.models.json.body.UserOnboardingBody
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.LongArraySet
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.fragments.MBFragment

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import timber.log.Timber

/**
 * Instances are built only through the companion's empty() and from(), which keeps construction,
 * and the init-time refreshDerivedData call, in one place; userData stays internal because refresh
 * swaps the whole record.
 */
class User private constructor(internal var userData: UserData) {

    /**
     * Both levels are set only by refreshDerivedData. They stay empty when the ambassador feature
     * flag is off, when the data is empty, or when the user's level ID matches no configured
     * level.
     */
    var currentAmbassadorLevel: AmbassadorLevel = AmbassadorLevel.empty()
        private set
    var nextAmbassadorLevel: AmbassadorLevel = AmbassadorLevel.empty()
        private set

    /**
     * Recomputed from hasAcceptedPrivacyPolicy after each refreshDerivedData and after either
     * accept call, so observers see pending acceptances before they are saved.
     */
    private val _strictPrivacyPolicyFlow = MutableStateFlow(false)

    val hasAcceptedStrictPrivacyPolicy: StateFlow<Boolean> = _strictPrivacyPolicyFlow.asStateFlow()

    /**
     * Pending edits keyed by the server's field names, plus local-only keys ("avatar-bitmap",
     * "background-uri") that hold a Bitmap or URI until commitChanges turns them into uploaded
     * asset IDs. An empty map means nothing needs saving, which is what isDirty reports.
     */
    internal val changes = HashMap<String, Any>()
    /**
     * One set of IDs per tracked kind (cheered posts, followed members, space roles and so on). A
     * kind with no entry yet is read as "not tracked", so every has/is check below treats a
     * missing set the same as an empty one.
     */
    private val trackedIds = HashMap<TrackedIDType, LongArraySet>()
    /**
     * Poll answers keyed by post ID. The map is cleared and refilled from userData.answeredPostIds
     * on each refreshDerivedData, so answers added with addPollAnswer last only until the next
     * refresh.
     */
    private val pollAnswers = LongSparseArray<UserPollData>()
    /**
     * Actions run, in the order added, each time refresh receives fresh data. They are kept until
     * clearDataUpdatedEventListeners.
     */
    private val dataUpdatedListeners = ArrayList<MNAction>()

    /**
     * Property initializers and init blocks run in declaration order, so this runs before the
     * members declared below are set. Every member refreshDerivedData reaches (levels, changes,
     * trackedIds, pollAnswers, the privacy flow) is declared above it.
     */
    init {
        refreshDerivedData()
    }

    /**
     * Server list of personal links, filled by fetchPersonalLinks. The personalLinks getter falls
     * back to it, and the setter compares against it.
     */
    private var defaultPersonalLinks: List<EmbeddedLinkData> = emptyList()
    private var linkList: List<EmbeddedLinkData> = emptyList()
    /**
     * Built with the user's id at construction. setSelectedSegments edits its items in place and
     * flags "custom_fields" in changes.
     */
    var customFields = CustomFieldsPageableModel(id, false, CustomFieldVisiblityType.PUBLIC, false)

    /**
     * Seeded once from the onboarding data at construction. Only
     * dismissCoachmarkForAutoJoinEnabledSolmeBex moves it to true; a later refresh does not reseed
     * it.
     */
    private val _autoJoinCoachmarkState = MutableStateFlow(userData.onboardingData.isAutoJoinCoachmarkDismissed)

    /**
     * A flow that represents the auto join coachmark dismissal state.  This is intended to be
     * consumed by any objects that require updating a view based on a change to the
     * flag.
     */
    val isAutoJoinCoachmarkDismissed: StateFlow<Boolean> = _autoJoinCoachmarkState.asStateFlow()

    /**
     * Becomes true after the first successful fetchPersonalLinks and never goes back to false on
     * this instance.
     */
    var hasFetchedPersonalLinks = false
        private set

    /**
     * In-memory only. It starts false, and markAsNewUser and clearIsNewUser are the only writers.
     */
    private var newUser = false

    /**
     * Reads return the pending list, or the fetched defaults when none is pending. The setter
     * compares IDs position by position. With defaults [A, B], setting [B, A] records the id list
     * [B, A] under "personal_embedded_link_ids". Setting [A, B] or null removes that key and makes
     * reads fall back to the defaults.
     */
    var personalLinks: List<EmbeddedLinkData>? = null
        get() = field ?: defaultPersonalLinks
        set(value) {
            val isUnchanged = value != null && value.size == defaultPersonalLinks.size &&
                value.indices.all { value[it].id == defaultPersonalLinks[it].id }

            if (value != null && !isUnchanged) {
                val linkIds = value.map { it.id }
                changes["personal_embedded_link_ids"] = linkIds
                field = value
            } else {
                changes.remove("personal_embedded_link_ids")
                field = null
            }
        }

    /**
     * Always read from the current userData, so it follows any record swapped in by refresh.
     */
    val id: Long get() = userData.id

    val ambassadorAchievedLevels: List<AmbassadorCollectRewardData>
        get() = userData.ambassadorAchievedLevels

    /**
     * Both conditions are needed: a positive level ID counts only while the network's ambassador
     * flag is enabled.
     */
    val isAmbassador: Boolean
        get() = Network.current().isFeatureFlagEnabled(FeatureFlag.AMBASSADOR) &&
            userData.ambassadorLevelId > 0

    /**
     * Uses the level's own colour only when the user is an ambassador and a matching level was
     * found. Otherwise it uses the network-wide ambassador colour.
     */
    val ambassadorColor: MNColor
        get() {
            return if (isAmbassador && !currentAmbassadorLevel.isEmpty) {
                currentAmbassadorLevel.backgroundColor
            } else {
                Network.current().ambassadorColor
            }
        }

    val ambassadorCongratsMessage: String
        get() = userData.ambassadorCongratsMessage

    val ambassadorHostMessage: String
        get() = userData.ambassadorHostMessage

    val ambassadorStatusMessage: String
        get() = userData.ambassadorStatusMessage

    /**
     * Returns -1 when the user has no subscribed bundle; otherwise the first ID in the list.
     */
    val anySubscribedBundleId: Long
        get() = userData.subscribedBundleIds.firstOrNull() ?: -1L

    val avatarUrl: String
        get() = userData.avatarUrl

    val backgroundImageUrl: String
        get() = userData.backgroundImageUrl

    val badge: String
        get() = userData.membership.badge

    val cancelingNetworkSubscriptionEndDate: String
        get() = userData.cancelingNetworkSubscriptionEndDate

    val cannedBackgroundImageId: String
        get() = userData.cannedBackgroundImageId

    val channelName: String
        get() = userData.channelName

    val createdAt: String
        get() = userData.createdAt

    val customLandingSpaceId: Long?
        get() = userData.customLandingSpaceId

    val followerCount: Int
        get() = userData.followersCount

    val followingCount: Int
        get() = userData.followingCount

    val fullName: String
        get() = userData.fullName

    val greetingPopupDelay: Long
        get() = userData.greetingPopupDelay

    val greetingPopupUrl: String
        get() = userData.greetingPopupUrl

    /**
     * Derived from the avatar URL on each read rather than stored.
     */
    val greyscaleAvatarUrl: String
        get() = ImgUtil.generateGreyScaleImagePath(userData.avatarUrl)

    val intercomHash: String
        get() = userData.intercomHash

    val introductionId: Long
        get() = userData.introduction.id

    /**
     * Counts the flex-space member set rebuilt by refreshDerivedData. It is 0 before any refresh
     * has run and when that set is absent.
     */
    val joinedMideTecCount: Int
        get() = trackedIds[TrackedIDType.FLEX_SPACE_MEMBER]?.size() ?: 0

    val lastSeenFeedIds: List<String>
        get() = userData.lastSeenFeedIds

    /**
     * True while the server's needs-to-confirm list contains the literal entry "name".
     */
    val needsToConfirmName: Boolean
        get() = userData.needsToConfirmList.contains("name")

    val needsToPay: Boolean
        get() = userData.needsToPay

    /**
     * Builds new NotificationSetting objects from server data on every read. Flags changed through
     * setNotificationSettingFlag and not yet saved do not appear here.
     */
    val notificationSettings: List<NotificationSetting>
        get() {
            return userData.notificationSettings.map {
                NotificationSetting(it.id, it.label, it.description, it.value)
            }
        }

    val referralCount: Int
        get() = userData.referralCount

    val referralLink: String
        get() = userData.referralLink

    /**
     * Falls back to a new default PersonThinData when the user has no referrer, so callers never
     * get null.
     */
    val referredBy: PersonThinData get() = userData.referredByUser ?: PersonThinData()

    val role: UserRole?
        get() = userData.membership.role

    val ssoProfileUrl: String
        get() = userData.ssoProfileUrl

    val syncCalendarLink: String
        get() = userData.syncCalendarLink

    val syncMyCalendarLink: String
        get() = userData.syncMyCalendarLink

    val unreadChatCount: Int
        get() = userData.unreadChatCount

    val unreadNotificationCount: Int
        get() = userData.unreadNotificationCount

    val updatedAt: String
        get() = userData.updatedAt

    val usedIntercom: Boolean
        get() = userData.onboardingData.usedIntercom

    /**
     * Written without comparing to the server value, so the key stays pending until a save or
     * clearChanges, even when it matches what the server holds.
     */
    fun setCommercialEmailConsent(accepted: Boolean) {
        changes["privacy_for_commercial_emails_accepted"] = accepted
    }

    fun setActivityEmailConsent(accepted: Boolean) {
        changes["privacy_for_activity_emails_accepted"] = accepted
    }

    /**
     * Each editable field below follows one pattern. The getter prefers the pending value in
     * changes, keyed by the server field name, over userData. The setter goes through
     * putIfChanged, so setting the server's own value back removes the pending key instead of
     * storing a duplicate.
     */
    var email: String
        get() = getStringOrDefault("email", userData.email)
        set(value) = putIfChanged("email", value, userData.email)

    var firstName: String
        get() = getStringOrDefault("first_name", userData.firstName)
        set(value) = putIfChanged("first_name", value, userData.firstName)

    var lastName: String
        get() = getStringOrDefault("last_name", userData.lastName)
        set(value) = putIfChanged("last_name", value, userData.lastName)

    var introductionText: String
        get() = getStringOrDefault("introduction", userData.introduction.text)
        set(value) = putIfChanged("introduction", value, userData.introduction.text)

    /**
     * The stored value is cast back to Double, so only Double values may be put under "latitude";
     * the same holds for "longitude" below.
     */
    var latitude: Double
        get() = HackUtil.getOrDefault(changes, "latitude", userData.latitude) as Double
        set(value) = putIfChanged("latitude", value, userData.latitude)

    var longitude: Double
        get() = HackUtil.getOrDefault(changes, "longitude", userData.longitude) as Double
        set(value) = putIfChanged("longitude", value, userData.longitude)

    var location: String
        get() = getStringOrDefault("location", userData.location)
        set(value) = putIfChanged("location", value, userData.location)

    /**
     * Cast to Boolean on read, matching the Boolean that putIfChanged stores under
     * "has_guessed_location".
     */
    var hasGuessedLocation: Boolean
        get() = HackUtil.getOrDefault(changes, "has_guessed_location", userData.hasGuessedLocation) as Boolean
        set(value) = putIfChanged("has_guessed_location", value, userData.hasGuessedLocation)

    var miniBio: String
        get() = getStringOrDefault("short_bio", userData.miniBio)
        set(value) = putIfChanged("short_bio", value, userData.miniBio)

    var timeZone: String
        get() = getStringOrDefault("time_zone", userData.timeZone)
        set(value) = putIfChanged("time_zone", value, userData.timeZone)

    /**
     * clearNewAvatar runs before changes.clear() so the pending bitmap is recycled while it can
     * still be found. Setting personalLinks to null removes the link key and drops the pending
     * list. The privacy and coachmark flows are not reset here.
     */
    fun clearChanges() {
        clearNewAvatar()
        clearNewBackground()
        personalLinks = null
        changes.clear()
    }

    // ----------------------------------
    // Edit Profile
    // ----------------------------------

    fun hasIntroduction(): Boolean {
        // True when a non-empty introduction is pending, or the server record already has one.
        // Clearing the pending text to "" therefore still reports true while the server
        // introduction exists.
        return getStringOrDefault("introduction", "").length > 0 ||
            !userData.introduction.isEmpty()
    }

    /**
     * Drops only the pending text. The server introduction in userData is left as it is.
     */
    fun clearIntroduction() {
        if (changes.containsKey("introduction")) {
            changes.remove("introduction")
        }
    }

    /**
     * The getter casts whatever is stored, so call hasNewAvatar first; with no pending bitmap the
     * cast fails.
     */
    var newAvatar: Bitmap
        get() = changes["avatar-bitmap"] as Bitmap
        set(bitmap) {
            // An unusable bitmap is ignored, and any bitmap already pending stays in place.
            if (BitmapUtil.isSafeToUse(bitmap)) changes["avatar-bitmap"] = bitmap
        }

    fun hasNewBackgroundUri(): Boolean {
        return changes.containsKey("background-uri")
    }

    fun getNewBackgroundUri(): String? {
        return changes["background-uri"] as String?
    }

    /**
     * A blank URI is ignored. Otherwise any pending canned background is dropped, so at most one
     * kind of new background is pending at a time.
     */
    fun setNewBackground(uri: String) {
        if (uri.isNotBlank()) {
            changes.remove("canned_background_image_id")
            changes["background-uri"] = uri
        }
    }

    /**
     * The reverse of setNewBackground: clears any pending URI before recording the canned image
     * ID.
     */
    fun setNewCannedBackground(imageId: String) {
        clearNewBackground()
        changes["canned_background_image_id"] = imageId
    }

    fun hasLocation(): Boolean {
        return getStringOrDefault("location", userData.location).length > 0
    }

    /**
     * Clears the text and the guessed flag through their setters. Latitude and longitude keep
     * their current values.
     */
    fun clearLocationData() {
        location = ""
        hasGuessedLocation = false
    }

    /**
     * An empty location string leaves the current text in place, while the coordinates are always
     * overwritten. clearGuessedLocation runs last, so it sees the text just set.
     */
    fun setLocationData(data: LocationData) {
        if (data.location.length > 0) {
            location = data.location
        }
        latitude = data.latitude
        longitude = data.longitude
        clearGuessedLocation()
    }

    /**
     * Reads only server values and ignores pending edits. A location counts as real when it is
     * non-empty and the server did not mark it as guessed.
     */
    fun hasRealLocation(): Boolean {
        return userData.location.length > 0 && !userData.hasGuessedLocation
    }

    /**
     * Recycles the bitmap before removing it, so it must not be used elsewhere after this call.
     */
    fun clearNewAvatar() {
        if (changes.containsKey("avatar-bitmap")) {
            val bmp = changes["avatar-bitmap"] as Bitmap
            bmp.recycle()
            changes.remove("avatar-bitmap")
        }
    }

    fun clearNewBackground() {
        if (changes.containsKey("background-uri")) {
            changes.remove("background-uri")
        }
    }

    /**
     * Routed through the personalLinks setter. With no fetched defaults this matches the defaults
     * and removes the key; with defaults it records an empty id list.
     */
    fun clearPersonalLinks() {
        personalLinks = emptyList()
    }

    /**
     * A pending empty string counts as no canned background.
     */
    fun hasNewCannedBackground(): Boolean {
        val changedId = changes["canned_background_image_id"] as String?
        return changedId != null && changedId.length > 0
    }

    /**
     * The cast fails when no canned ID is pending. Use the nullable variant below or
     * hasNewCannedBackground to check first.
     */
    fun getNewCannedBackgroundId(): String = changes["canned_background_image_id"] as String

    fun getNewCannedBackgroundIdNullable(): String? = changes["canned_background_image_id"] as String?

    fun getNewCannedBackground(context: Context): Bitmap {
        return BitmapFactory.decodeResource(context.resources,
            AppUtil.getDrawableId(context, getNewCannedBackgroundId()))
    }

    /**
     * Logs the pending keys on each call, so it is cheap but noisy inside loops.
     */
    fun isDirty(): Boolean {
        Timber.d("Dirty fields: " + changes.keys)
        return changes.isNotEmpty()
    }

    /**
     * Wraps the three-callback overload. The spinner, when requested, closes on both success and
     * failure, and an error dialog shows only when showErrorDialog is set.
     */
    fun commitChanges(handler: SubscriptionHandler, showSpinner: Boolean = false, showErrorDialog: Boolean = false) {
        if (showSpinner) LoadingDialog.showDark()
        commitChanges(
            handler,
            MNAction {
                if (showSpinner) LoadingDialog.close()
            },
            MNConsumer<CommandError> { error ->
                if (showSpinner) LoadingDialog.close()
                if (showErrorDialog) DialogHelper.showErrorDialog(error)
            }
        )
    }

    /**
     * Saving runs in two phases. Each pending asset (avatar bitmap, background URI, introduction)
     * starts its own network call, and the final save action runs only after all of them have
     * reported back.
     */
    fun commitChanges(handler: SubscriptionHandler,
                      onSuccess: MNAction?,
                      onError: MNConsumer<CommandError>?) {

        Timber.d("Committing unsaved User changes to the server...")

        // User is not dirty. Do nothing.
        if (!isDirty()) {
            Timber.d("Nothing was dirty. Returning.")
            // Nothing to send, so success is reported at once and no request is made.
            MNCallback.safeInvoke(onSuccess)
            return
        }

        // Sends the pending changes once all async operations are complete (DeferredAction kind 9
        // fills in the rest of the user and the custom field answers, then saves)
        val userAction: MNAction = DeferredAction(this, handler, onSuccess ?: MNAction { }, onError ?: MNConsumer<CommandError> { }, 9)

        // Invokes the same onError handler as the caller of this function
        val errorForwarder = MNConsumer<CommandError> { error -> onError?.accept(error) }

        // Determine work environment
        val asyncOpsRemaining = AtomicInteger(0)
        // The counter is fully set before any request starts, so a fast first callback cannot
        // bring it to zero while later uploads are still uncounted. For example, with an avatar
        // and an introduction pending it starts at 2: the avatar upload takes it to 1 and the
        // introduction call to 0, which runs the save.
        if (changes.containsKey("avatar-bitmap")) asyncOpsRemaining.incrementAndGet()
        if (changes.containsKey("background-uri")) asyncOpsRemaining.incrementAndGet()
        if (changes.containsKey("introduction")) asyncOpsRemaining.incrementAndGet()

        // Runs the user action once the last async operation has finished
        val onAssetUploaded = MNAction {
            if (asyncOpsRemaining.decrementAndGet() == 0) {
                MNCallback.safeInvoke(userAction)
            }
        }

        // Check if we can run the user action before any async ops complete
        if (asyncOpsRemaining.get() == 0) {
            Timber.d("No async operations needed.")
            MNCallback.safeInvoke(userAction)
        }

        // Handle Avatar
        if (changes.containsKey("avatar-bitmap")) {
            Timber.d("Uploading Avatar Image...")

            // Read before the upload starts. The success callback then swaps this key for
            // "avatar_id", so the later save does not carry the bitmap.
            val imageBitmap = changes["avatar-bitmap"] as Bitmap

            AssetHandler.uploadImage(handler,
                "avatar",
                imageBitmap,
                { asset ->
                    // The uploaded asset stands for the bitmap in the save (a bitmap is no JSON value).
                    changes.remove("avatar-bitmap")
                    changes["avatar_id"] = asset.id
                    onAssetUploaded.run()
                },
                { error -> errorForwarder.accept(error) })
        }

        // Handle Background
        if (changes.containsKey("background-uri")) {
            // The URI string is parsed back into a Uri for the upload. The resulting asset ID is
            // stored as "background_image_id" next to the existing "background-uri" key.
            val bgUri = Uri.parse(getStringOrDefault("background-uri", ""))
            AssetHandler.uploadAsset(handler,
                LocalFileInfo.fromUri(bgUri),
                "user_cover",
                false,
                null,
                { asset ->
                    changes["background_image_id"] = asset.id
                    onAssetUploaded.run()
                },
                { error -> errorForwarder.accept(error) }
            )
        }

        // Handle introduction
        if (changes.containsKey("introduction")) {
            // The branch depends on the server introduction and the new text. With no server intro
            // and non-blank text it creates a post. With a server intro and non-blank text it
            // updates it. With a server intro and blank text it asks to delete it. With no server
            // intro and blank text it only counts the step as done.
            val newIntro = getStringOrDefault("introduction", "")

            if (userData.introduction.isEmpty() && newIntro.isNotBlank()) {
                Timber.d("Posting Introduction Post...")

                val postBody = DraftQuickPost.create().apply {
                    updateContent(newIntro)
                    postType = "introduction"
                }

                NetworkPresenter.post(handler, postBody,
                    {
                        // Removed only after the post succeeds, so a failed call leaves the text
                        // pending for a later commit.
                        changes.remove("introduction")
                        onAssetUploaded.run()
                    },
                    { error -> errorForwarder.accept(error) })

            } else if (userData.introduction.isNotEmpty() && newIntro.isNotBlank()) {
                Timber.d("Updating Introduction Post...")
                // Reuses the existing introduction post's ID, so the edit replaces that post's
                // text instead of creating a second one.
                NetworkPresenter.updatePost(handler, userData.introduction.id,
                    newIntro, false, "introduction",
                    {
                        changes.remove("introduction")
                        onAssetUploaded.run()
                    },
                    { error -> errorForwarder.accept(error) })

            } else if (userData.introduction.isNotEmpty() && newIntro.isBlank()) {
                val deleteIntroduction = MNAction {
                    // The existing introduction post is deleted only from inside this action, and
                    // the action runs only from the dialog's dismiss listener below.
                    NetworkPresenter.deletePost(handler, userData.introduction.id, {
                        changes.remove("introduction")
                        onAssetUploaded.run()
                    }, errorForwarder)
                }
                // The delete gutter action sets this flag, and the dismiss listener reads it once
                // the dialog closes. Choosing ignore, or closing the dialog any other way, never
                // runs the delete.
                var confirmed = false
                val dialog = SmallDialog().apply {
                    addOnDismissListener {
                        if (confirmed) deleteIntroduction.run()
                    }
                }
                SmallDialogBuilder(dialog).apply {
                    withTitle(R.string.dn_delete_intro_title)
                    withSubtitle(R.string.dn_delete_intro_desc)
                    withGutters(
                        ActionWithTitle(R.string.dn_float_ignore),
                        ActionWithTitle(R.string.popup_delete) { confirmed = true }
                    )
                    show()
                }
            } else {
                Timber.d("No introduction to update.")
                // Still counts down, so the save is not held back by an introduction key that
                // needs no server call.
                MNCallback.safeInvoke(MNAction { onAssetUploaded.run() })
            }
        }
    }

    /**
     * Returns the stored list itself when the key holds an ArrayList, so in-place edits by the
     * callers below change the pending value directly. A missing key or any other type gives a new
     * empty list.
     */
    private fun getListValue(key: String): ArrayList<Any> {
        @Suppress("UNCHECKED_CAST")
        return if (!changes.containsKey(key)) ArrayList() else (changes[key] as? ArrayList<Any>) ?: ArrayList()
    }

    // ----------------------------------
    // Poll Data
    // ----------------------------------

    fun addPollAnswer(postId: Long, answer: UserPollData) {
        // A second answer for the same post replaces the first.
        pollAnswers.put(postId, answer)
    }

    fun hasAnsweredPoll(postId: Long): Boolean {
        return pollAnswers.indexOfKey(postId) >= 0
    }

    fun getPollAnswer(postId: Long): UserPollData {
        // A post with no answer yields a new default UserPollData rather than null; use
        // hasAnsweredPoll to tell the two apart.
        return pollAnswers.get(postId, UserPollData())
    }

    // ----------------------------------
    // Posts
    // ----------------------------------

    fun hasCommentedOnPost(postId: Long): Boolean {
        // Same lookup as the other has-checks: a missing set means false.
        val commentedPostIds = trackedIds[TrackedIDType.POST_COMMENT]
        return commentedPostIds != null && commentedPostIds.contains(postId)
    }

    /**
     * Non-positive IDs are ignored. Adding goes through getOrAdd with a fresh set, while removing
     * only touches a set already present, so removing from a kind never filled does nothing. The
     * other toggle methods repeat this pattern.
     */
    fun toggleCommentedOnPost(postId: Long, commented: Boolean) {
        if (postId <= 0) return
        if (commented) {
            trackedIds.getOrAdd(TrackedIDType.POST_COMMENT, LongArraySet()).add(postId)
        } else {
            trackedIds[TrackedIDType.POST_COMMENT]?.remove(postId)
        }
    }

    fun hasCheeredPost(postId: Long): Boolean {
        val likedPostIds = trackedIds[TrackedIDType.POST_CHEER]
        return likedPostIds != null && likedPostIds.contains(postId)
    }

    fun togglePostCheer(postId: Long, cheered: Boolean) {
        if (postId <= 0) return
        if (cheered) {
            trackedIds.getOrAdd(TrackedIDType.POST_CHEER, LongArraySet()).add(postId)
        } else {
            trackedIds[TrackedIDType.POST_CHEER]?.remove(postId)
        }
    }

    fun hasSavedPost(postId: Long): Boolean {
        val savedPostIds = trackedIds[TrackedIDType.POST_SAVED]
        return savedPostIds != null && savedPostIds.contains(postId)
    }

    fun hasMutedPost(postId: Long): Boolean {
        return hasBlacklistedPost(postId, BlacklistTypes.MUTE)
    }

    /**
     * Matches the exact reason, so a post blacklisted for one reason is not reported as
     * blacklisted for another.
     */
    fun hasBlacklistedPost(postId: Long, reason: BlacklistTypes): Boolean {
        return userData.blacklistedPostsMap[postId] == reason
    }

    /**
     * Returns at once, with no callback, for non-positive IDs. When the post is already in the
     * requested state, onComplete runs without a request. Otherwise the local map changes only
     * after the server confirms, so a failure leaves it as it was.
     */
    fun togglePostBlacklist(
        handler: SubscriptionHandler,
        postId: Long,
        reason: BlacklistTypes,
        blacklisted: Boolean,
        onComplete: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        if (postId <= 0) return
        if (hasBlacklistedPost(postId, reason) == blacklisted) {
            onComplete.run()
            return
        }
        if (blacklisted) {
            NetworkPresenter.blacklistPost(handler, postId, reason,
                {
                    userData.blacklistedPostsMap[postId] = reason
                    onComplete.run()
                },
                { error -> onError.accept(error) })
        } else {
            NetworkPresenter.unBlacklistPost(handler, postId,
                {
                    userData.blacklistedPostsMap.remove(postId)
                    onComplete.run()
                },
                { error -> onError.accept(error) })
        }
    }

    /**
     * Reports [person] for [reason] (a key such as "spam"), about the content [contentId] of
     * [contentType] where given; a failure shows the error.
     */
    fun reportMember(person: Person, reason: String, contentId: Long?, contentType: String?) {
        // Uses the navigator's current subscription handler. Success is ignored, and only a
        // non-null error opens a dialog.
        NetworkPresenter.reportMember(FragmentNavigator.getSubscriptionHandler(), person.id, reason, contentId, contentType,
            MNAction { }, MNConsumer { error -> if (error != null) DialogHelper.showErrorDialog(error) })
    }

    /** Dismisses the prompt [promptId] for this user, for good when [isPermanent]. */
    fun dismissPrompt(
        handler: SubscriptionHandler?,
        promptId: String,
        isPermanent: Boolean,
        onDismissed: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        // Passes the request straight to the network layer; no local state changes here.
        NetworkPresenter.dismissPrompt(handler, promptId, isPermanent, onDismissed, onError)
    }

    fun toggleSavedPost(postId: Long, saved: Boolean) {
        if (postId <= 0) return
        if (saved) {
            trackedIds.getOrAdd(TrackedIDType.POST_SAVED, LongArraySet()).add(postId)
        } else {
            trackedIds[TrackedIDType.POST_SAVED]?.remove(postId)
        }
    }

    /**
     * Replaces the whole saved set with the given IDs, so an empty list clears it.
     */
    fun setSavedPosts(idsList: List<Long>) {
        trackedIds.getOrAdd(TrackedIDType.POST_SAVED, LongArraySet()).let {
            it.clear()
            it.addAll(idsList)
        }
    }

    /**
     * Stored in shared preferences under a fixed key, not one that includes the user's ID.
     */
    fun hasMutedBefore(): Boolean {
        return SharedPrefUtil.getBoolean("pref_mute_post_warning", false)
    }

    fun markFirstMute() {
        // Writes only the first time, so repeated mutes do not rewrite the preference.
        if (!hasMutedBefore()) {
            Timber.d("Marking User First Mute Flag")
            SharedPrefUtil.putBoolean("pref_mute_post_warning", true)
        }
    }

    // ----------------------------------
    // Comments
    // ----------------------------------

    fun hasRepliedToComment(commentId: Long): Boolean {
        val repliedCommentIds = trackedIds[TrackedIDType.COMMENT_REPLY]
        return repliedCommentIds != null && repliedCommentIds.contains(commentId)
    }

    fun toggleRepliedToComment(commentId: Long, replied: Boolean) {
        if (commentId <= 0) return
        if (replied) {
            trackedIds.getOrAdd(TrackedIDType.COMMENT_REPLY, LongArraySet()).add(commentId)
        } else {
            trackedIds[TrackedIDType.COMMENT_REPLY]?.remove(commentId)
        }
    }

    fun hasCheeredComment(commentId: Long): Boolean {
        val likedCommentIds = trackedIds[TrackedIDType.COMMENT_CHEER]
        return likedCommentIds != null && likedCommentIds.contains(commentId)
    }

    fun toggleCommentCheer(commentId: Long, cheered: Boolean) {
        if (commentId <= 0) return
        if (cheered) {
            trackedIds.getOrAdd(TrackedIDType.COMMENT_CHEER, LongArraySet()).add(commentId)
        } else {
            trackedIds[TrackedIDType.COMMENT_CHEER]?.remove(commentId)
        }
    }

    // ----------------------------------
    // Members
    // ----------------------------------

    fun hasBlacklistedMember(memberId: Long): Boolean {
        val blacklistedMemberIds = trackedIds[TrackedIDType.MEMBER_BLACKLIST]
        return blacklistedMemberIds != null && blacklistedMemberIds.contains(memberId)
    }

    fun toggleMemberBlacklist(memberId: Long, blacklist: Boolean) {
        if (memberId <= 0) return
        if (blacklist) {
            trackedIds.getOrAdd(TrackedIDType.MEMBER_BLACKLIST, LongArraySet()).add(memberId)
        } else {
            trackedIds[TrackedIDType.MEMBER_BLACKLIST]?.remove(memberId)
        }
    }

    /**
     * Your own ID is checked first, so a tracked self-ID still reports false.
     */
    fun hasFollowedMember(memberId: Long): Boolean {
        // The user can never follow themselves
        return userData.id != memberId &&
            (trackedIds[TrackedIDType.MEMBER_FOLLOW]?.contains(memberId) ?: false)
    }

    /**
     * A null member maps to -1, which is never tracked because the toggles ignore non-positive
     * IDs.
     */
    fun hasFollowedMember(member: MemberData?): Boolean {
        return hasFollowedMember(member?.id ?: -1L)
    }

    fun toggleMemberFollow(memberId: Long, followed: Boolean) {
        if (memberId <= 0) return
        if (followed) {
            trackedIds.getOrAdd(TrackedIDType.MEMBER_FOLLOW, LongArraySet()).add(memberId)
        } else {
            trackedIds[TrackedIDType.MEMBER_FOLLOW]?.remove(memberId)
        }
    }

    /**
     * Follows [member] when the user does not follow them yet, else unfollows; the change shows at
     * once and is undone if the server refuses it.
     */
    fun toggleFollowMember(member: MemberData) {
        // The local set flips before the request is sent, so the change shows at once. The error
        // handler flips it back to the previous state. Success needs no further local work.
        val follow = !hasFollowedMember(member)
        toggleMemberFollow(member.id, follow)
        val onError = MNConsumer<CommandError> { toggleMemberFollow(member.id, !follow) }
        if (follow) NetworkPresenter.followUser(null, member.id, MNAction { }, onError)
        else NetworkPresenter.unFollowUser(null, member.id, MNAction { }, onError)
    }

    // ----------------------------------
    // Spaces
    // ----------------------------------

    fun isSolmeBexHost(spaceId: Long): Boolean {
        // The host, moderator and member sets are rebuilt from the server lists on each
        // refreshDerivedData and edited locally through the toggle methods below.
        val hostIds: LongArraySet? = trackedIds[TrackedIDType.FLEX_SPACE_HOST]
        return hostIds != null && hostIds.contains(spaceId)
    }

    fun isSolmeBexModerator(spaceId: Long): Boolean {
        val modIds: LongArraySet? = trackedIds[TrackedIDType.FLEX_SPACE_MODERATOR]
        return modIds != null && modIds.contains(spaceId)
    }

    fun isSolmeBexMember(spaceId: Long): Boolean {
        val memberIds: LongArraySet? = trackedIds[TrackedIDType.FLEX_SPACE_MEMBER]
        return memberIds != null && memberIds.contains(spaceId)
    }

    fun isSolmeBexHostOrModerator(spaceId: Long): Boolean {
        return isSolmeBexHost(spaceId) || isSolmeBexModerator(spaceId)
    }

    /**
     * Checked from highest role down, so a space held in several sets reports the highest: host
     * over moderator over contributor. Null means not a member.
     */
    fun getSolmeBexRole(spaceId: Long): UserRole? {
        return when {
            isSolmeBexHost(spaceId) -> UserRole.HOST
            isSolmeBexModerator(spaceId) -> UserRole.MODERATOR
            isSolmeBexMember(spaceId) -> UserRole.CONTRIBUTOR
            else -> null
        }
    }

    fun hasDisabledNotificationsForSpace(spaceId: Long): Boolean {
        val ids = trackedIds[TrackedIDType.NOTIFICATION_DISABLED_SPACE_IDS]
        return ids != null && ids.contains(spaceId)
    }

    /**
     * Unlike the toggles, there is no check for positive IDs here; any ID is added.
     */
    fun addNotificationDisabledSpace(spaceId: Long) {
        trackedIds.getOrAdd(TrackedIDType.NOTIFICATION_DISABLED_SPACE_IDS, LongArraySet()).add(spaceId)
    }

    fun removeNotificationDisabledSpace(spaceId: Long) {
        trackedIds[TrackedIDType.NOTIFICATION_DISABLED_SPACE_IDS]?.remove(spaceId)
    }

    fun hasMutedSpaceChatConversation(conversationId: Long): Boolean {
        val ids = trackedIds[TrackedIDType.MUTED_SPACE_CHAT_CONVERSATIONS]
        return ids != null && ids.contains(conversationId)
    }

    fun addMutedSpaceChatConversation(conversationId: Long) {
        trackedIds.getOrAdd(TrackedIDType.MUTED_SPACE_CHAT_CONVERSATIONS, LongArraySet()).add(conversationId)
    }

    fun removeMutedSpaceChatConversation(conversationId: Long) {
        trackedIds[TrackedIDType.MUTED_SPACE_CHAT_CONVERSATIONS]?.remove(conversationId)
    }

    /**
     * Picks add or remove from the flag; both leave the set unchanged when it already matches.
     */
    fun setMutedSpaceChatConversation(conversationId: Long, muted: Boolean) {
        if (muted) addMutedSpaceChatConversation(conversationId) else removeMutedSpaceChatConversation(conversationId)
    }

    /**
     * Joins the flex space [spaceId], loading it first when it is not cached; [onSuccess] runs
     * once the user is a member, and a failure shows an error dialog. Only flex spaces are joined
     * here.
     */
    fun joinSpace(spaceType: String, spaceId: Long, onSuccess: MNAction) {
        // Any type other than flex space returns without calling onSuccess.
        if (spaceType != SpaceType.FLEX_SPACE) return

        val handler = FragmentNavigator.getSubscriptionHandler()
        val onError = MNConsumer<CommandError> { error -> DialogHelper.showErrorDialog(error) }
        // The network layer supplies the space, from cache or fetched. The join starts only after
        // that lookup succeeds, and both steps share the same error dialog.
        SolmeBex.getOrFetch(handler, spaceId, null, null, MNConsumer { solmeBex ->
            solmeBex.join(handler, onSuccess, onError)
        }, onError)
    }

    /**
     * Leaves the flex space [space], or the one cached under [spaceId] when [space] is not one; a
     * failure shows an error dialog.
     */
    fun leaveSpace(space: OwnableSpace, spaceId: Long) {
        // A space that is not a SolmeBex is replaced by the one looked up under spaceId.
        val solmeBex = space as? SolmeBex ?: SolmeBex.get(spaceId)
        solmeBex.leave(FragmentNavigator.getSubscriptionHandler(), MNAction { }, MNConsumer { error ->
            DialogHelper.showErrorDialog(error)
        })
    }

    fun toggleSolmeBexHost(spaceId: Long, host: Boolean) {
        if (spaceId <= 0) return
        if (host) {
            trackedIds.getOrAdd(TrackedIDType.FLEX_SPACE_HOST, LongArraySet()).add(spaceId)
        } else {
            trackedIds[TrackedIDType.FLEX_SPACE_HOST]?.remove(spaceId)
        }
    }

    fun toggleSolmeBexModerator(spaceId: Long, moderator: Boolean) {
        if (spaceId <= 0) return
        if (moderator) {
            trackedIds.getOrAdd(TrackedIDType.FLEX_SPACE_MODERATOR, LongArraySet()).add(spaceId)
        } else {
            trackedIds[TrackedIDType.FLEX_SPACE_MODERATOR]?.remove(spaceId)
        }
    }

    fun toggleSolmeBexMember(spaceId: Long, joined: Boolean) {
        if (spaceId <= 0) return
        if (joined) {
            trackedIds.getOrAdd(TrackedIDType.FLEX_SPACE_MEMBER, LongArraySet()).add(spaceId)
        } else {
            trackedIds[TrackedIDType.FLEX_SPACE_MEMBER]?.remove(spaceId)
        }
    }

    /**
     * Roles stack: host also sets moderator and member, moderator also sets member, contributor
     * sets member only, and null clears all three. For example, MODERATOR on space 7 leaves 7 in
     * the moderator and member sets and takes it out of the host set.
     */
    fun toggleSolmeBexRole(spaceId: Long, role: UserRole?) {
        when (role) {
            null -> {
                toggleSolmeBexHost(spaceId, false)
                toggleSolmeBexModerator(spaceId, false)
                toggleSolmeBexMember(spaceId, false)
            }

            UserRole.CONTRIBUTOR -> {
                toggleSolmeBexHost(spaceId, false)
                toggleSolmeBexModerator(spaceId, false)
                toggleSolmeBexMember(spaceId, true)
            }

            UserRole.MODERATOR -> {
                toggleSolmeBexHost(spaceId, false)
                toggleSolmeBexModerator(spaceId, true)
                toggleSolmeBexMember(spaceId, true)
            }

            UserRole.HOST -> {
                toggleSolmeBexHost(spaceId, true)
                toggleSolmeBexModerator(spaceId, true)
                toggleSolmeBexMember(spaceId, true)
            }
        }
    }

    @SuppressLint("WrongConstant")
    fun canCreate(tag: Tag, vararg postTypes: String): Boolean {
        // True on the first post type the tag allows, provided the user is also a member of the
        // tag's space. Passing no post types returns false.
        for (postType in postTypes) {
            if (tag.canCreatePost(postType) && isMemberOf(tag.id, tag.toSpaceType())) {
                return true
            }
        }
        return false
    }

    /**
     * Content types are matched as the exact strings written below, and any other string counts as
     * not creatable. Events and articles also need the space's creation link.
     */
    fun canCreate(space: OwnableSpace, vararg contentTypes: String): Boolean {
        for (contentType in contentTypes) {
            val canCreate = when (contentType) {
                "Content:Events" -> space.hasEventCreationLink() && space.canCreate("event")
                "Content:Posts" -> space.canCreate("tip")
                "Content::Questions" -> space.canCreate("poll")
                "Content::Articles" -> space.hasArticleCreationLink() && space.canCreate("article")
                else -> false
            }
            if (canCreate) {
                return true
            }
        }
        return false
    }

    fun canNetworkInvite(): Boolean {
        // With the member-invite flag on, every user may invite; otherwise only the network host
        // or a moderator may.
        return if (Network.current().isFeatureFlagEnabled(FeatureFlag.MEMBER_INVITES)) true else isHostOrModerator()
    }

    fun isMemberOf(owningSpaceTag: Tag): Boolean {
        return isMemberOf(owningSpaceTag.id, owningSpaceTag.toSpaceType())
    }

    /**
     * Compares against the current network's ID, so the same ID maps to the network role or to a
     * flex-space lookup depending on whether it is the network.
     */
    fun isHostOf(spaceId: Long): Boolean {
        // The network itself uses the network-wide role. Any other ID is looked up among
        // MideTec.
        return if (spaceId == Network.current().id) isHost else isSolmeBexHost(spaceId)
    }

    fun isModeratorOf(spaceId: Long): Boolean {
        return if (spaceId == Network.current().id) isModerator else isSolmeBexModerator(spaceId)
    }

    fun isHostOrModeratorOf(spaceId: Long): Boolean {
        return isHostOf(spaceId) || isModeratorOf(spaceId)
    }

    /**
     * Takes the space type as a string instead of comparing IDs. Only "Network" and "SolmeBex" are
     * recognised, and any other type gives false.
     */
    fun isHostOf(spaceId: Long, spaceType: String): Boolean {
        return when (spaceType) {
            "Network" -> isHost
            "SolmeBex" -> isSolmeBexHost(spaceId)
            else -> false
        }
    }

    fun isModeratorOf(spaceId: Long, spaceType: String): Boolean {
        return when (spaceType) {
            "Network" -> isModerator
            "SolmeBex" -> isSolmeBexModerator(spaceId)
            else -> false
        }
    }

    fun isHostOrModeratorOf(spaceId: Long, spaceType: String): Boolean {
        return isHostOf(spaceId, spaceType) || isModeratorOf(spaceId, spaceType)
    }

    /**
     * Either a one-off purchase or a subscription counts as paid.
     */
    fun hasPaidForSpace(spaceId: Long): Boolean {
        return hasPurchasedSpace(spaceId) || hasSubscribedSpace(spaceId)
    }

    fun hasSubscribedSpace(spaceId: Long): Boolean = userData.subscribedSpaceIds.contains(spaceId)

    fun hasPurchasedSpace(spaceId: Long): Boolean = userData.purchasedSpaceIds.contains(spaceId)

    /**
     * Free subscriptions count as access too, alongside the paid ones.
     */
    fun hasAccessToSpace(spaceId: Long): Boolean {
        return hasFreeSpace(spaceId) || hasPaidForSpace(spaceId)
    }

    fun hasFreeSpace(spaceId: Long): Boolean {
        return userData.subscribedFreeSpaceIds.contains(spaceId)
    }

    fun isSpacePastDue(spaceId: Long): Boolean = userData.pastDueSpaceIds.contains(spaceId)

    // ----------------------------------
    // Member
    // ----------------------------------

    fun isSelf(member: MemberData?): Boolean {
        return member != null && userData.id == member.id
    }

    /**
     * Together with isRemoved below these are mutually exclusive. With both server flags set the
     * user is banned, not removed. With only removed set, the user is removed. With only banned
     * set, neither property is true.
     */
    val isBanned: Boolean
        get() = userData.isBanned && userData.isRemoved

    val isBlacklisted: Boolean
        get() = userData.isBlacklisted

    val isRemoved: Boolean
        get() = userData.isRemoved && !userData.isBanned

    fun toPerson(): Person = Person.create(userData)

    /**
     * The cast requires userData to be a PersonThinData; toPersonTiny below has the same
     * requirement for PersonTinyData.
     */
    fun toPersonThin(): PersonThinData = (userData as PersonThinData).copy()

    fun toPersonTiny(): PersonTinyData = (userData as PersonTinyData).copy()

    // ----------------------------------
    // Network
    // ----------------------------------

    fun isMemberOf(spaceId: Long, spaceType: String): Boolean {
        // Network membership comes from the server flag, and flex-space membership from the
        // tracked member set. Any other type is false.
        return when (spaceType) {
            "Network" -> userData.isMember
            "SolmeBex" -> isSolmeBexMember(spaceId)
            else -> false
        }
    }

    /**
     * Fixes the JVM method name as "isValid" for Java callers.
     */
    @JvmName("isValid")
    fun isValid(): Boolean {
        // An empty record, as built by User.empty(), is invalid. refreshDerivedData also returns
        // early for it.
        return !userData.isEmpty()
    }

    fun clearIsNewUser() {
        newUser = false
    }

    fun hasEmail(): Boolean {
        return getStringOrDefault("email", userData.email).length > 0
    }

    fun hasNewAvatar(): Boolean {
        return changes.containsKey("avatar-bitmap")
    }

    fun isMember(): Boolean {
        return userData.isMember
    }

    /**
     * Reads the network-wide membership role. Flex-space roles are checked separately through the
     * isSolmeBex methods.
     */
    val isModerator: Boolean
        get() = UserRole.MODERATOR == role

    val isHost: Boolean
        get() = UserRole.HOST == role

    fun isHostOrModerator(): Boolean {
        return isModerator || isHost
    }

    val isNewUser: Boolean
        get() = newUser

    fun markAsNewUser() {
        newUser = true
    }

    val isDefaultAvatar: Boolean
        get() = userData.isDefaultAvatar

    fun isTalriNorComplete(): Boolean {
        // Hosts and moderators count as complete whatever their onboarding data says.
        return isHostOrModerator() || userData.onboardingData.isTalriNorComplete
    }

    /**
     * Both the network flag and the user's own setting must be on. With no members, or only the
     * user, that is enough. Otherwise at least one other member must have private chat on. For
     * example, [self, B with chat off] is false, and [self, B with chat on] is true.
     */
    fun isPrivateChatEnabled(vararg members: PersonThinData): Boolean {
        if (!Network.current().isFeatureFlagEnabled(FeatureFlag.PRIVATE_CHAT) ||
            !userData.enabledFeatures.privateChat) {
            return false
        }
        // With no other participants (or only ourselves) the user's own setting decides
        if (members.isEmpty() || (members.size == 1 && members.first().id == id)) {
            return true
        }
        return members.any { it.enabledFeatures.privateChat && id != it.id }
    }

    val isShowOnlyPrivateConversationsEnabled: Boolean
        get() = userData.enabledFeatures.showOnlyPrivateConversations

    val isShowMutedConversationsEnabled: Boolean
        get() = userData.enabledFeatures.showMutedConversations

    val isGifAutoplayEnabled: Boolean
        get() = userData.enabledFeatures.enableGifAutoplay

    /**
     * The four toggles below change userData at once, so reads reflect the new value before any
     * save. Only with markAsDirty is the change also queued for the server.
     */
    fun toggleGifAutoplay(isEnabled: Boolean, markAsDirty: Boolean = false) {
        userData.enabledFeatures.enableGifAutoplay = isEnabled
        if (markAsDirty) putFeatureOverride("enable_gif_autoplay", isEnabled)
    }

    fun togglePrivateChat(isEnabled: Boolean, markAsDirty: Boolean = false) {
        userData.enabledFeatures.privateChat = isEnabled
        if (markAsDirty) putFeatureOverride("private_chat", isEnabled)
    }

    fun toggleShowMutedConversations(isEnabled: Boolean, markAsDirty: Boolean = false) {
        userData.enabledFeatures.showMutedConversations = isEnabled
        if (markAsDirty) putFeatureOverride("show_muted_conversations", isEnabled)
    }

    fun toggleShowSpaceConversations(isEnabled: Boolean, markAsDirty: Boolean = false) {
        userData.enabledFeatures.showOnlyPrivateConversations = isEnabled
        if (markAsDirty) putFeatureOverride("show_only_private_conversations", isEnabled)
    }

    /**
     * Collects all feature overrides into one map under a single key. For example, toggling GIF
     * autoplay on and then private chat off gives {enable_gif_autoplay: true, private_chat:
     * false}, and a repeated key keeps the last value.
     */
    private fun putFeatureOverride(key: String, isEnabled: Boolean) {
        if (changes.containsKey("enabled_features_overrides")) {
            @Suppress("UNCHECKED_CAST")
            (changes["enabled_features_overrides"] as HashMap<String, Any>)[key] = isEnabled
        } else {
            changes["enabled_features_overrides"] = hashMapOf(key to isEnabled)
        }
    }

    fun hasDirtyNotificationDeliverySetting(type: String): Boolean {
        if (!changes.containsKey("notification_delivery")) return false
        // Entries are the maps written by setNotificationDeliverySetting, matched by their "id"
        // entry.
        val hasDirty = getListValue("notification_delivery")
            .firstOrNull { (it as HashMap<*, *>).get("id") == type }

        return hasDirty != null
    }

    /**
     * Removes any earlier entry for this type before adding the new one, so each type appears
     * once. For example, setting "email" to true and then to false leaves one entry, {id: email,
     * value: false}.
     */
    fun setNotificationDeliverySetting(type: String, flag: Boolean) {
        getListValue("notification_delivery").apply {
            removeAll { it is HashMap<*, *> && it["id"] == type }
            add(hashMapOf("id" to type, "value" to flag))
        }.let {
            // Stores the list again, which creates the key when getListValue returned a new list.
            changes["notification_delivery"] = it
        }
    }

    /**
     * Same replace-then-add pattern as the delivery settings, under the "notification_settings"
     * key.
     */
    fun setNotificationSettingFlag(id: String, flag: Boolean) {
        getListValue("notification_settings").apply {
            removeAll { it is HashMap<*, *> && it["id"] == id }
            add(hashMapOf("id" to id, "value" to flag))
        }.let {
            changes["notification_settings"] = it
        }
    }

    /**
     * A pending value wins over the server's setting for the same type. With neither present, the
     * result is false.
     */
    fun getNotificationDeliverySetting(type: String): Boolean {
        return when (hasDirtyNotificationDeliverySetting(type)) {
            true ->
                getListValue("notification_delivery")
                    .first { (it as HashMap<*, *>).get("id") == type }
                    .let { (it as HashMap<*, *>).get("value") } as Boolean
            false ->
                userData.notificationDeliverySettings
                    .firstOrNull { it.id == type }?.value
        } ?: false
    }

    // ----------------------------------
    // CustomFieldsPageableModel
    // ----------------------------------
    fun setSelectedSegments(customFieldId: Long, selectedSegments: List<Segment>) {
        // An ID that matches no loaded custom field does nothing. The selection counts as
        // unchanged only when the sizes match and, at each position, the custom flag and ID match,
        // and custom segments also share a title. Any difference flags "custom_fields" and
        // replaces the field's segments with the new list.
        customFields.items.firstOrNull { it.id == customFieldId }?.let {
            if (it.segments.items.size == selectedSegments.size &&
                it.segments.items.indices.all { index ->
                    !(it.segments.items[index].isCustom !=
                        selectedSegments[index].isCustom ||
                        (it.segments.items[index].isCustom &&
                            it.segments.items[index].title !=
                            selectedSegments[index].title) ||
                        it.segments.items[index].id !=
                        selectedSegments[index].id)
                }
            ) return

            changes["custom_fields"] = true
            it.segments.replaceAll(selectedSegments)
        }
    }

    // ----------------------------------
    // Network
    // ----------------------------------
    val isPastDueSubscriptionApple: Boolean
        get() = userData.nextPastDueSubscriptionPlatform == PaymentPlatform.APPLE

    fun needsPaymentAuthorization(): Boolean = userData.needsPaymentAuthorization

    fun hasPastDueSubscription(): Boolean = userData.hasPastDueSubscription

    val hasOngoingSubscription: Boolean
        /**
         * Keeps the JVM getter name as "hasOngoingSubscription" instead of the default "get"
         * prefix.
         */
        @JvmName("hasOngoingSubscription")
        get() = userData.hasOngoingSubscription

    val hasActiveAppleSubscription: Boolean
        get() = userData.hasActiveAppleSubscription

    val hasCancelingNetworkSubscription: Boolean
        get() = userData.hasCancelingNetworkSubscription

    val hasPendingImportedSubscriptions: Boolean
        get() = userData.hasPendingImportedSubscriptions

    /**
     * Leaving is allowed on a free network, or on a paid one once no subscription is ongoing.
     */
    @JvmName("shouldBeAllowedNetworkLeave")
    fun shouldBeAllowedNetworkLeave(): Boolean =
        Network.current().isPaid().not() || hasOngoingSubscription.not()

    /**
     * Uses the main activity as the subscription handler.
     */
    fun refresh(onSuccess: MNAction?, onError: MNConsumer<CommandError>?) {
        refresh(MBApplication.getMainActivity(), onSuccess, onError)
    }

    fun refresh(handler: SubscriptionHandler?,
                onSuccess: MNAction?,
                onError: MNConsumer<CommandError>?) {

        Timber.d("Refreshing User...")

        // On success the whole server record is replaced, while the pending edits in changes are
        // kept. Derived data is rebuilt before the listeners run, so they see the new tracked sets
        // and levels. A failure leaves the old record in place.
        NetworkPresenter.getUser(handler,
            Network.current().id,
            AppSession.userToken,
            { data ->
                userData = data
                refreshDerivedData()
                dataUpdatedListeners.forEach { it.run() }
                MNCallback.safeInvoke(onSuccess)
            },
            { error -> onError?.accept(error) })
    }

    fun fetchMobileUserAccessToken(handler: SubscriptionHandler, onSuccess: MNConsumer<String>, onError: MNConsumer<CommandError>) {
        // Passes on only the token string from the response.
        NetworkPresenter.getMobileUserAccessToken(handler, { data -> onSuccess.accept(data.tokenString) }, onError)
    }

    fun hasPurchases(): Boolean {
        return userData.purchasedBundleIds.isNotEmpty()
    }

    /**
     * Bundles bought earlier count as subscriptions here, as well as current subscriptions.
     */
    fun hasSubscriptions(): Boolean {
        return userData.subscribedBundleIds.isNotEmpty() ||
            userData.previouslyBoughtBundleIds.isNotEmpty()
    }

    fun hasPurchasesOrSubscriptions(): Boolean {
        return hasPurchases() || hasSubscriptions()
    }

    fun hasAcquiredBundle(bundleId: Long): Boolean {
        return hasPurchasedBundle(bundleId) || hasSubscribedBundle(bundleId)
    }

    fun hasPreviouslyAcquiredBundle(bundleId: Long): Boolean {
        return userData.previouslyBoughtBundleIds.contains(bundleId)
    }

    fun hasPurchasedBundle(bundleId: Long): Boolean {
        return userData.purchasedBundleIds.contains(bundleId)
    }

    fun hasPendingBundle(bundleId: Long): Boolean {
        return userData.pendingBundleIds.contains(bundleId)
    }

    fun hasPendingBundles(): Boolean {
        return userData.pendingBundleIds.isNotEmpty()
    }

    fun appendPendingBundle(bundleId: Long) {
        // The ID is added only when the server list is a mutable ArrayList; otherwise the failure
        // is logged and nothing changes.
        val pendingBundleIds = userData.pendingBundleIds as? ArrayList<Long>
        if (pendingBundleIds != null) {
            pendingBundleIds.add(bundleId)
        } else {
            Timber.e("Unable to append pending bundle id $bundleId to User object")
        }
    }

    fun hasSubscribedBundle(bundleId: Long): Boolean {
        return userData.subscribedBundleIds.contains(bundleId)
    }

    fun hasTokenGatedSpace(spaceId: Long): Boolean {
        return userData.purchasedTokenGatedBundleSpaceIds.contains(spaceId)
    }

    fun getPastDueBillingInfoText(fragment: MBFragment): MNString {
        val contentString: MNString
        // An expired payment authorization takes priority. The purchases settings screen gets its
        // own wording, and other screens get the reauthorize wording.
        if (needsPaymentAuthorization()) {
            contentString = MNString.fromStringRes(
                if ((fragment is SettingsPurchasesFragment)) {
                    R.string.payment_authorization_expired_copy
                } else {
                    R.string.success_reauthorize_payment_copy
                }
            )
        } else {
            // Otherwise the text is the billing-problem copy and a space, followed by the
            // Apple-specific or general failed-payment message, picked by the platform of the next
            // past-due subscription.
            contentString = MNString.fromStringRes(R.string.plans_problem_with_billing_info_copy)
                .plus(" ")
            contentString.plusAssign(
                if (isPastDueSubscriptionApple)
                    R.string.apple_failed_payment_message
                else
                    R.string.payment_failed_message
            )
        }
        return contentString
    }

    @JvmName("hasPendingGreeting")
    fun hasPendingGreeting(): Boolean = greetingPopupUrl.isNotEmpty()

    // ----------------------------------
    // Member
    // ----------------------------------

    fun updateNetworkUnreadMessageCount(count: Int) {
        // Changes only the local count; nothing is sent to the server.
        userData.unreadChatCount = count
    }

    fun shouldPromptForStoreReview(): Boolean = userData.promptForReview

    /**
     * Checks run in order, and the first match decides. The popup is never shown over itself,
     * during external onboarding, or with an intermediate network. A negative timestamp means no
     * reminder was recorded, so any past-due subscription qualifies. Otherwise more seconds than
     * the throttle must have passed since the last reminder.
     */
    fun shouldShowPastDueReminderPopup(): Boolean {
        val timestamp = Network.current().lastPastDueReminderTimestamp
        return when {
            FragmentNavigator.getCurrentFragment() is PastDuePopup -> false
            ExternalOnboarding.isActive() -> false
            AppSession.hasIntermediateNetwork -> false
            timestamp < 0 -> hasPastDueSubscription()
            hasPastDueSubscription() &&
                TimeKeeper.getDateDiff(
                    timestamp,
                    TimeKeeper.getInstance().serverTimeMillis,
                    TimeUnit.SECONDS) > AppConfig.pastDueReminderThrottle -> true
            else -> false
        }
    }

    // ----------------------------------
    // Analytics
    // ----------------------------------
    fun registerAnalytics() {
        Timber.d("Configuring Analytics")

        // A user whose creation time is within 120000 ms (two minutes) of server time is treated
        // as just registered, and the registration event is sent for them.
        if (TimeKeeper.getServerDeltaMillis(createdAt) < 120000L) {
            Timber.d("Registering New User with LegacyAnalytics...")
            LegacyAnalytics.sendFbEvent("fb_mobile_complete_registration")
        }

        Firebase.analytics.apply {
            // The analytics user ID is the numeric member ID as text, and the screen size is sent
            // as "height x width".
            setUserId(id.toString())
            setUserProperty(
                "screen_size",
                "${Config.getScreenHeightDeprecated()} x ${Config.getScreenWidthDeprecated()}"
            )
        }
    }

    // ----------------------------------
    // Others
    // ----------------------------------
    fun fetchReferredMembers(handler: SubscriptionHandler,
                             page: Int,
                             perPage: Int,
                             onSuccess: MNConsumer<ListData<MemberData>>,
                             onError: MNConsumer<CommandError>) {
        // Queries members referred by this user within the current network and passes the page
        // through unchanged.
        NetworkPresenter.getReferredMembers(handler,
            id,
            Network.current().id,
            page,
            perPage,
            { members -> onSuccess.accept(members) },
            onError)
    }

    // Marks the auto-join coachmark as dismissed in the onboarding data and notifies observers.
    fun dismissCoachmarkForAutoJoinEnabledSolmeBex() {
        // Changes the onboarding data in place and queues the whole onboarding body. The flow is
        // updated at once, so observers hide the coachmark before the save goes out.
        val onboardingData = userData.onboardingData
            .apply { isAutoJoinCoachmarkDismissed = true }
            .let { UserOnboardingBody.create(it) }

        changes["onboarding_data"] = onboardingData
        _autoJoinCoachmarkState.update { true }
    }

    // Marks Intercom as used in the onboarding data
    fun trackUsedIntercom() {
        // Same in-place edit and queued body as the coachmark dismissal, but no flow is updated.
        userData.onboardingData.apply { usedIntercom = true }
            .let { changes["onboarding_data"] = UserOnboardingBody.create(it) }
    }

    /**
     * Queues an empty avatar ID for the next save and drops any pending bitmap.
     */
    fun clearAvatar() {
        changes.remove("avatar-bitmap")
        changes["avatar_id"] = String.empty()
    }

    /*
     * Event Listener methods
     */
    fun addDataUpdatedEventListener(handler: MNAction) {
        // Listeners run only from refresh, after derived data is rebuilt. updateFromRealtime does
        // not call them unless it falls back to refresh.
        dataUpdatedListeners.add(handler)
    }

    fun clearDataUpdatedEventListeners() {
        dataUpdatedListeners.clear()
    }

    fun clearGuessedLocation() {
        // Only a pending or saved non-empty location that is marked as guessed is changed. The
        // setter then removes the key when the server value is already false.
        if (hasLocation() && hasGuessedLocation) {
            hasGuessedLocation = false
        }
    }

    fun markGreetingOpened() {
        // Local only, so hasPendingGreeting turns false until the next refresh brings a URL back.
        userData.greetingPopupUrl = ""
    }

    fun markRsvpStatus(
        handler: SubscriptionHandler,
        event: Event,
        response: RsvpResponse,
        isForFullRepeatingEvent: Boolean,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        // A single instance is targeted for a recurring event, unless the caller asked for the
        // full series and the event allows series RSVPs. For example, a recurring event with
        // isForFullRepeatingEvent true but series RSVP disabled still sends the current instance's
        // index.
        val instanceIndex = if (event.isRecurring && !(isForFullRepeatingEvent && event.canRsvpEntireSeries)) {
            event.currentInstance.index
        } else {
            null
        }

        NetworkPresenter.replyRsvp(handler,
            event.id,
            instanceIndex,
            response,
            {
                // Matches the request: a series or one-off reply is stored by event ID, and a
                // single-instance reply by instance ID. getRsvpStatus reads these maps.
                if (instanceIndex == null) {
                    userData.rsvpsMap[event.id] = response
                } else {
                    userData.rsvpsInstanceMap[event.currentInstance.id] = response
                }
                onSuccess.run()
            },
            onError)
    }

    fun getRsvpStatus(event: Event): RsvpResponse {
        // With RSVP turned off for the event, NONE is returned without checking stored replies.
        if (!event.rsvpEnabled) {
            return RsvpResponse.NONE
        }

        val instanceRsvp = userData.rsvpsInstanceMap[event.currentInstance.id]
        val eventRsvp = userData.rsvpsMap[event.id]

        // For recurring events a valid reply for the current instance overrides the series reply.
        // Otherwise the event-level reply is used, or NONE when there is none.
        if (event.isRecurring &&
            (instanceRsvp != null) && instanceRsvp.isValidRsvp) {
            return instanceRsvp
        }
        return eventRsvp ?: RsvpResponse.NONE
    }

    fun updateLastSeenFeedIDs(lastSeenIds: List<String>) {
        userData.lastSeenFeedIds = lastSeenIds
    }

    /*
     * Realtime
     */
    fun updateFromRealtime(
        payload: UserUpdatedData,
        onComplete: () -> Unit,
    ) {
        // An overflowing payload carries no usable lists, so a full refresh is done instead. A
        // refresh error is ignored, and in that case onComplete never runs.
        if (payload.hasOverflow) {
            refresh(MNAction { onComplete() }, MNConsumer<CommandError> { })
            return
        }

        // Each list present in the payload replaces both the userData copy and the tracked set, so
        // an empty list here clears the set, unlike refreshDerivedData. A null list leaves both
        // untouched.
        payload.mutedSpaceConversationIds?.let {
            userData.mutedSpaceChatConversationIds = it.toMutableList()

            trackedIds[TrackedIDType.MUTED_SPACE_CHAT_CONVERSATIONS] =
                LongArraySet.newLongArraySet(it.toLongArray())
        }

        payload.notificationDisabledSpaceIds?.let {
            userData.notificationDisabledSpaceIds = it.toMutableList()

            trackedIds[TrackedIDType.NOTIFICATION_DISABLED_SPACE_IDS] =
                LongArraySet.newLongArraySet(it.toLongArray())
        }

        payload.commentedPostIds?.let {
            userData.commentedPostIds = it.toMutableList()

            trackedIds[TrackedIDType.POST_COMMENT] =
                LongArraySet.newLongArraySet(it.toLongArray())
        }

        payload.cheeredPostIds?.let {
            userData.cheeredPostIds = it.toMutableList()

            trackedIds[TrackedIDType.POST_CHEER] =
                LongArraySet.newLongArraySet(it.toLongArray())
        }

        payload.repliedCommentIds?.let {
            userData.repliedCommentIds = it.toMutableList()

            trackedIds[TrackedIDType.COMMENT_REPLY] =
                LongArraySet.newLongArraySet(it.toLongArray())
        }

        payload.cheeredCommentIds?.let {
            userData.cheeredCommentIds = it.toMutableList()

            trackedIds[TrackedIDType.COMMENT_CHEER] =
                LongArraySet.newLongArraySet(it.toLongArray())
        }

        payload.answeredPostIds?.let {
            // Only userData changes. pollAnswers keeps its old entries until the next
            // refreshDerivedData rebuilds it.
            userData.answeredPostIds = it
        }

        payload.rsvpsByEventIds?.let {
            // Both RSVP maps are replaced with mutable copies so later markRsvpStatus writes can
            // go into them.
            userData.rsvpsMap = it.toMutableMap()
        }

        payload.rsvpsByInstanceIds?.let {
            userData.rsvpsInstanceMap = it.toMutableMap()
        }

        onComplete()
    }

    /**
     * Returns false when strict privacy is enforced and the required privacy policy has not been
     * accepted; hosts need the host policy, everyone else needs either policy.
     */
    fun hasAcceptedPrivacyPolicy(): Boolean {
        // Each acceptance counts when it is on the server or pending in changes. With strict
        // privacy on, a host needs the host policy. Any other user needs the host or the member
        // policy. For example, a non-host with only the member policy accepted returns true, and a
        // host with only that one returns false.
        val acceptHost: Boolean = userData.privacyHostAccepted ||
            HackUtil.getOrDefault(changes, "privacy_for_hosts_accepted", false) as Boolean

        val acceptMember: Boolean = userData.privacyMemberAccepted ||
            HackUtil.getOrDefault(changes, "privacy_for_members_accepted", false) as Boolean

        return !(AppConfig.hasStrictPrivacy && !acceptHost && (isHost || !acceptMember))
    }

    fun acceptHostPrivacyPolicy(accepted: Boolean) {
        changes["privacy_for_hosts_accepted"] = accepted
        // The flow is recomputed rather than set to the argument, so passing false can still leave
        // it true when the other policy is accepted.
        _strictPrivacyPolicyFlow.update { hasAcceptedPrivacyPolicy() }
    }

    fun acceptMemberPrivacyPolicy(accepted: Boolean) {
        changes["privacy_for_members_accepted"] = accepted
        _strictPrivacyPolicyFlow.update { hasAcceptedPrivacyPolicy() }
    }

    /* ------------------------------------------------------------
     * Data Fetches
     */

    fun fetchPersonalLinks(handler: SubscriptionHandler,
                           onSuccess: MNConsumer<ListData<EmbeddedLinkData>>,
                           onError: MNConsumer<CommandError>) {
        // The fetched items become the defaults that personalLinks reads from and compares
        // against.
        NetworkPresenter.getMemberPersonalLinks(handler, id, { links ->
            defaultPersonalLinks = links.items
            hasFetchedPersonalLinks = true
            onSuccess.accept(links)
        }, onError)
    }

    /* --------------------------------------------------------
     * Property Mutators
     */

    private fun getStringOrDefault(key: String, default: String): String {
        return HackUtil.getOrDefault(changes, key, default) as String
    }

    // Stores the value as a pending change, or drops the change when it equals the current value
    private fun putIfChanged(key: String, value: Any, defaultValue: Any?) {
        // For example, with "Ana" on the server, setting first name to "Bo" stores it, and setting
        // it back to "Ana" removes the key so isDirty can turn false again.
        if (value == defaultValue) {
            changes.remove(key)
        } else {
            changes[key] = value
        }
    }

    /**
     * Rebuilds everything derived from userData in a fixed order: ambassador levels, poll answers,
     * tracked ID sets, the new-events marker, the unread notification count and broadcast, and
     * finally the privacy flow. It returns at once for an empty record, leaving all of these as
     * they were.
     */
    internal fun refreshDerivedData() {
        if (!isValid()) return

        if (!userData.isEmpty() && Network.current().isFeatureFlagEnabled(FeatureFlag.AMBASSADOR)) {
            Timber.d("Refreshing Ambassador Data...")
            val ambassadorLevels = Network.current().ambassadorLevels
            currentAmbassadorLevel = AmbassadorLevel.empty()
            nextAmbassadorLevel = AmbassadorLevel.empty()
            if (userData.ambassadorLevelId > 0) {
                // Walks the configured levels in order. After the current level is found, the next
                // entry becomes the next level. For example, with levels 1, 2 and 3 and level ID
                // 2, current is 2 and next is 3; with level ID 3, next stays empty; with no level,
                // next is the first level.
                for (levelData in ambassadorLevels) {
                    // The level following the current one is the next level
                    if (!currentAmbassadorLevel.isEmpty) {
                        nextAmbassadorLevel = AmbassadorLevel(levelData)
                        break
                    }
                    if (levelData.id == userData.ambassadorLevelId.toLong()) {
                        currentAmbassadorLevel = AmbassadorLevel(levelData)
                    }
                }
            } else if (ambassadorLevels.isNotEmpty()) {
                nextAmbassadorLevel = AmbassadorLevel(ambassadorLevels.first())
            }
        } else {
            currentAmbassadorLevel = AmbassadorLevel.empty()
            nextAmbassadorLevel = AmbassadorLevel.empty()
        }

        if (!userData.isEmpty()) {
            Timber.d("Refreshing Poll Data (%s IDs)...", userData.answeredPostIds.size)
            // Cleared before refilling, so answers no longer listed by the server are dropped.
            pollAnswers.clear()
            for (pollData in userData.answeredPostIds) {
                pollAnswers.put(pollData.postId, pollData)
            }
        }

        if (!userData.isEmpty()) {
            val log = StringBuilder("Refreshing Tracked IDs...\n")
            // The three SolmeBex role sets are always replaced with fresh sets, even when the
            // server lists are empty. The other tracked sets below are only replaced when their
            // server list is non-empty, so an empty list keeps whatever set is already held.
            val memberSet = LongArraySet.newLongArraySetWithCapacity(userData.joinedSolmeBexIds.size)
            trackedIds[TrackedIDType.FLEX_SPACE_MEMBER] = memberSet
            val modSet = LongArraySet.newLongArraySetWithCapacity(userData.moderatorSolmeBexIds.size)
            trackedIds[TrackedIDType.FLEX_SPACE_MODERATOR] = modSet
            val hostSet = LongArraySet.newLongArraySetWithCapacity(userData.hostSolmeBexIds.size)
            trackedIds[TrackedIDType.FLEX_SPACE_HOST] = hostSet

            if (userData.hostSolmeBexIds.isNotEmpty()) {
                log.appendLine("Found ${userData.hostSolmeBexIds.size} Host SolmeBex IDs")
                for (spaceId in userData.hostSolmeBexIds) {
                    hostSet.add(spaceId)
                }
            }
            if (userData.moderatorSolmeBexIds.isNotEmpty()) {
                log.appendLine("Found ${userData.moderatorSolmeBexIds.size} Moderator SolmeBex IDs")
                for (spaceId in userData.moderatorSolmeBexIds) {
                    modSet.add(spaceId)
                }
            }
            if (userData.joinedSolmeBexIds.isNotEmpty()) {
                log.appendLine("Found ${userData.joinedSolmeBexIds.size} Joined SolmeBex IDs")
                for (spaceId in userData.joinedSolmeBexIds) {
                    memberSet.add(spaceId)
                }
            }
            if (userData.cheeredPostIds.isNotEmpty()) {
                log.appendLine("Found ${userData.cheeredPostIds.size} Cheered Post IDs")
                trackedIds[TrackedIDType.POST_CHEER] = LongArraySet.newLongArraySet(userData.cheeredPostIds)
            }
            if (userData.cheeredCommentIds.isNotEmpty()) {
                log.appendLine("Found ${userData.cheeredCommentIds.size} Cheered Comment IDs")
                trackedIds[TrackedIDType.COMMENT_CHEER] = LongArraySet.newLongArraySet(userData.cheeredCommentIds)
            }
            if (userData.commentedPostIds.isNotEmpty()) {
                log.appendLine("Found ${userData.commentedPostIds.size} Commented Post IDs")
                trackedIds[TrackedIDType.POST_COMMENT] = LongArraySet.newLongArraySet(userData.commentedPostIds)
            }
            if (userData.repliedCommentIds.isNotEmpty()) {
                log.appendLine("Found ${userData.repliedCommentIds.size} Replied Comment IDs")
                trackedIds[TrackedIDType.COMMENT_REPLY] = LongArraySet.newLongArraySet(userData.repliedCommentIds)
            }
            if (userData.followedMemberIds.isNotEmpty()) {
                log.appendLine("Found ${userData.followedMemberIds.size} Followed Member IDs")
                trackedIds[TrackedIDType.MEMBER_FOLLOW] = LongArraySet.newLongArraySet(userData.followedMemberIds)
            }
            if (userData.blacklistedMemberIds.isNotEmpty()) {
                log.appendLine("Found ${userData.blacklistedMemberIds.size} Blacklisted Member IDs")
                trackedIds[TrackedIDType.MEMBER_BLACKLIST] = LongArraySet.newLongArraySet(userData.blacklistedMemberIds)
            }
            if (userData.savedPostIds.isNotEmpty()) {
                log.appendLine("Found ${userData.savedPostIds.size} Saved Post IDs")
                trackedIds[TrackedIDType.POST_SAVED] = LongArraySet.newLongArraySet(userData.savedPostIds)
            }
            val mutedSpaceChatConversationIds = userData.mutedSpaceChatConversationIds
            if (mutedSpaceChatConversationIds.isNotEmpty()) {
                log.appendLine("Found ${mutedSpaceChatConversationIds.size} Muted Space Chat Conversation IDs")
                trackedIds[TrackedIDType.MUTED_SPACE_CHAT_CONVERSATIONS] =
                    LongArraySet.newLongArraySet(mutedSpaceChatConversationIds)
            }
            val notificationDisabledSpaceIds = userData.notificationDisabledSpaceIds
            if (notificationDisabledSpaceIds.isNotEmpty()) {
                log.appendLine("Found ${notificationDisabledSpaceIds.size} IDs of MideTec with disabled notifications")
                trackedIds[TrackedIDType.NOTIFICATION_DISABLED_SPACE_IDS] =
                    LongArraySet.newLongArraySet(notificationDisabledSpaceIds)
            }
            Timber.d(log.toString())
        }

        val eventFeature = Network.current().eventFeature
        if (userData.hasNewEvents) {
            // The network's event feature follows the server flag on every refresh; the false
            // passed to clearNewEvents is handed on unchanged.
            eventFeature.markNewEvents()
        } else {
            eventFeature.clearNewEvents(false)
        }
        // Sets the notification count from the server value and then broadcasts, so listeners read
        // the new count.
        NotificationManager.forceSetUnreadNotificationsCount(userData.unreadNotificationCount)
        NotificationManager.broadcastNotificationUpdate()
        // Runs last, after the new record is in place, so the flow reflects the current host role
        // and acceptances.
        _strictPrivacyPolicyFlow.update { hasAcceptedPrivacyPolicy() }
    }

    var shouldShowTalriNorDetail: Boolean
        get() = SharedPrefUtil.getBoolean(SharedPrefsConfig.getShouldShowTalriNorDetailKey(),
            Network.current().shouldShowTalriNor)
        set(value) {
            if (Network.current().shouldShowTalriNor) {
                SharedPrefUtil.putBoolean(SharedPrefsConfig.getShouldShowTalriNorDetailKey(), value)
            }
        }

    /**
     * @return the progress toward the next ambassador level, from 0 to 100
     */
    fun getNextAmbassadorLevelProgress(): Int {
        // The denominator works out to the next level's minimum referral count. For example, with
        // 4 referrals and a minimum of 10, the unlock count is 6, and 4 * 100 / (6 + 4) gives 40.
        return userData.referralCount * 100 / (getNextAmbassadorLevelUnlockCount() + userData.referralCount)
    }

    fun getNextAmbassadorLevelUnlockCount(): Int {
        // Referrals still needed: the next level's minimum minus current referrals. For example,
        // 10 - 4 gives 6.
        return nextAmbassadorLevel.minimumReferral - userData.referralCount
    }

    fun hasReachedNewAmbassadorLevel(): Boolean {
        // A pending value wins over the server flag, so confirmNewAmbassadorLevelReached takes
        // effect at once.
        return if (changes.containsKey("ambassador_new_level_reached")) changes["ambassador_new_level_reached"] as Boolean else userData.newAmbassadorLevelReached
    }

    fun clearAmbassadorNewLevelReached() {
        // When the server already holds false, this removes the pending key instead of queuing
        // false.
        putIfChanged("ambassador_new_level_reached", false, userData.newAmbassadorLevelReached)
        Timber.d("Updating user ambassador_new_level_reached flag to false")
        // Saves every pending change, not only this flag, using the main activity as handler and
        // showing no spinner or error dialog.
        commitChanges(MBApplication.getMainActivity(), false, false)
    }

    fun confirmNewAmbassadorLevelReached() {
        // Queued without comparison, so it stays pending until a save or clearChanges.
        changes["ambassador_new_level_reached"] = true
    }

    companion object {
        @JvmStatic
        fun current(): User {
            // Returns the session's user, so edits made through it are shared by every caller.
            return AppSession.currentUser
        }

        @JvmStatic
        fun empty(): User {
            // Built from a default UserData, which isValid reports as invalid, so
            // refreshDerivedData returns early during construction.
            return User(UserData())
        }

        @JvmStatic
        fun from(userData: UserData): User {
            // Wraps the given record directly, and construction runs refreshDerivedData on it.
            return User(userData)
        }

        @JvmStatic
        fun hasCurrent(): Boolean {
            return AppSession.hasCurrentUser
        }
    }
}
