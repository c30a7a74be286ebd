/*
 * Wraps a member's thin profile data in a Person that can also hold supplemental profile data
 * loaded on demand. The factories build a Person from thin, member or user data. For member and
 * user data they also copy follower counts and introduction text, and look up the ambassador level
 * in the current network. fetchSupplementalData sends one request for each distinct data type.
 * Each success handler stores its result on this Person and then runs a shared counting action,
 * and onSuccess fires when that count reaches zero. Realtime chat toggles and
 * updateFromCurrentUser change the wrapped data in place.
 */
package com.syrino.android.data.models

import android.annotation.SuppressLint
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.profile.BadgesFetchTask
import app.profile.CustomFieldsFetchTask
import app.profile.SimilaritiesFetchTask
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.SegmentImpl
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.UserData
import com.syrino.android.extensions.getOrAdd
import com.syrino.android.extensions.hasDisplayField
import com.syrino.android.extensions.isNotNull
import com.syrino.android.extensions.setAll
import com.syrino.android.extensions.toFancyString
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.features.chat.api.events.TogglePrivateChatEvent
import com.syrino.android.features.customfields.constants.CustomFieldVisiblityType
import com.syrino.android.features.midetec.data.SolmeBexMicroWithRoleData
import com.syrino.android.features.gamification.data.GamificationSummaryData
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.features.profile.models.CustomFieldsPageableModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger

/**
 * The constructor is private, so instances come only from the companion factories. person is a var
 * because updateFromCurrentUser replaces it, and every simple getter reads through it, so the
 * getters reflect the replacement.
 */
class Person private constructor(private var person: PersonThinData) : Serializable
{
    companion object
    {
        // Page size for the upcoming event instances requested by the EVENTS fetch. It is public,
        // so callers can use the same limit.
        const val EVENTS_PER_PAGE = 4

        private const val CUSTOM_FIELDS_PER_PAGE = 25
        private const val FIRST_PAGE = 1
        private const val SIMILAR_MEMBERS_PER_PAGE = 13

        // Page size for the first page of referred members, used for both the current user and
        // other members.
        const val REFERRED_MEMBERS_PER_PAGE = 51

        // Builds a Person from default PersonThinData, with no supplemental data, counts or
        // ambassador level.
        @JvmStatic
        fun empty() = Person(PersonThinData())

        @JvmStatic
        fun create(person: PersonThinData) = Person(person)

        // MemberData is accepted by the constructor that takes PersonThinData. The apply block
        // then fills in the counts, introduction and ambassador level, which a thin-data Person
        // leaves at their defaults.
        @JvmStatic
        fun create(person: MemberData) = Person(person).apply {
            followers = person.followersCount
            following = person.followingCount
            introduction = person.introduction.text
            setAmbassadorData(this, person.ambassadorLevelId)
        }

        @JvmStatic
        fun create(person: UserData) = Person(person).apply {
            followers = person.followersCount
            following = person.followingCount
            introduction = person.introduction.text
            setAmbassadorData(this, person.ambassadorLevelId)
        }

        // Starts from an empty level and keeps it unless the AMBASSADOR flag is on and the id
        // matches a level in the current network. For example, id 0 leaves the empty level, and so
        // does id 3 when the network has no level with id 3.
        private fun setAmbassadorData(person: Person, userAmbassadorLevelId: Int)
        {
            person.ambassadorLevel = AmbassadorLevel.empty()
            if (!Network.current().isFeatureFlagEnabled(FeatureFlag.AMBASSADOR))
            {
                person.ambassadorLevel = AmbassadorLevel.empty()
                return
            }
            if (userAmbassadorLevelId > 0)
            {
                // The member's Int id is widened to Long to compare it with the network's level
                // ids.
                val level = Network.current().ambassadorLevels.firstOrNull { it.id == userAmbassadorLevelId.toLong() }
                if (level.isNotNull())
                {
                    val ambassadorLevel = level ?: return
                    person.ambassadorLevel = AmbassadorLevel(ambassadorLevel)
                }
            }
        }

        // Replaces the items of the existing snapshot list instead of assigning a new list, so
        // anyone reading the same personalLinksList sees the new items.
        private fun onPersonalLinksFetched(person: Person, multiplexedAction: MNAction, personalLinks: ListData<EmbeddedLinkData>)
        {
            Timber.d("Successfully fetched personal links...")
            person.personalLinksList.setAll(personalLinks.items)
            MNCallback.safeInvoke(multiplexedAction)
        }

        private fun onMideTecFetched(person: Person, multiplexedAction: MNAction, mideTec: ListData<SolmeBexMicroWithRoleData>)
        {
            Timber.d("Successfully fetched MideTec...")

            // Groups MideTec by collectionId while keeping the server order inside each group.
            // For example, items in collections 5, 7, 5 give {5: [a, c], 7: [b]}.
            val map = linkedMapOf<Long, MutableList<SolmeBexMicroWithRoleData>>()
            mideTec.items.forEach { solmeBex ->
                map.getOrAdd(solmeBex.collectionId, mutableListOf()).add(solmeBex)
            }

            // A fresh map is assigned on each fetch, so a repeated fetch replaces the earlier
            // groups instead of merging with them.
            person.mideTecMap = map
            multiplexedAction.run()
        }

        private fun onEventsFetched(person: Person, multiplexedAction: MNAction, events: ListData<EventInstanceData>)
        {
            Timber.d("Successfully fetched upcoming events...")
            // Each event instance is turned into EventData and wrapped as an Event. The whole list
            // is replaced, not appended to.
            person.eventsList = events.items.map { eventInstance ->
                Event(EventData.Companion.createFromInstance(eventInstance))
            }

            MNCallback.safeInvoke(multiplexedAction)
        }

        private fun onReferredMembersFetched(person: Person, multiplexedAction: MNAction, referredMembers: ListData<MemberData>)
        {
            Timber.d("Successfully fetched referred members...")
            // Stores the first page exactly as received. It holds at most what the server returned
            // for REFERRED_MEMBERS_PER_PAGE.
            person.referredMembersList = referredMembers.items
            MNCallback.safeInvoke(multiplexedAction)
        }

        private fun onGamificationSummaryFetched(person: Person, multiplexedAction: MNAction, gamificationSummary: GamificationSummaryData)
        {
            Timber.d("Successfully fetched gamification summary...")
            // Replaces the default empty summary only when the GAMIFICATION_SUMMARY fetch
            // succeeds.
            person.gamificationSummary = gamificationSummary
            MNCallback.safeInvoke(multiplexedAction)
        }
    }

    // Set only by the companion when creating from member or user data. It stays empty for a
    // Person built from thin data.
    var ambassadorLevel = AmbassadorLevel.empty()
        private set

    // Filled by the FLEX_SPACES fetch and keyed by collection id. It is empty until that fetch
    // succeeds.
    var mideTecMap = mapOf<Long, MutableList<SolmeBexMicroWithRoleData>>()
        private set

    var eventsList = listOf<Event>()
        private set

    // A val snapshot list, so the links fetch and updateFromCurrentUser both change it in place
    // with setAll.
    val personalLinksList = SnapshotStateList<EmbeddedLinkData>()

    // Replaced as a whole by the REFERRED_MEMBERS fetch.
    var referredMembersList = listOf<MemberData>()
        private set

    // Replaced only when the SIMILAR_MEMBERS task succeeds. It stays as it was when that task
    // reports an error.
    var similarMembersList = listOf<MemberData>()
        private set

    // Built from the wrapped person at construction. The last argument is true when this person is
    // not the current user. It calls User.current() during construction without the hasCurrent
    // check that isCurrentUser makes.
    var customFields = CustomFieldsPageableModel(
        person.id,
        false,
        CustomFieldVisiblityType.PUBLIC,
        User.current().id != person.id
    )
        private set

    // Holds badge segments. It is null until something assigns it, and nothing in this class does.
    var badgeCustomField: ListData<Segment>? = null

    // Public setters, written by the MemberData and UserData factories.
    var followers = 0
    var following = 0
    // Written only by the factories and by updateFromCurrentUser.
    var introduction = ""
        private set

    var gamificationSummary = GamificationSummaryData()
        private set

    val id get() = person.id
    val fullName get() = person.fullName
    val firstName get() = person.firstName

    fun getLastName() = person.lastName
    val avatarUrl get() = person.avatarUrl
    fun getBackgroundImageUrl() = person.backgroundImageUrl
    fun getLocation() = person.location
    fun getSegment(): Segment = SegmentImpl(person.segment)
    fun getReferredByUser() = person.referredByUser
    fun getMiniBio() = person.miniBio
    val badge get() = person.membership.badge
    fun getHasDisplayField() = person.hasDisplayField()
    // Checks hasCurrent first, so it returns false instead of reading a current user that isn't
    // there.
    fun isCurrentUser() = User.hasCurrent() && person.id == User.current().id
    fun isLocationGuessed() = person.hasGuessedLocation
    fun toPersonThin(): PersonThinData = person.copy()

    // The decision is left to the current user's settings, applied to this person's thin data,
    // including the privateChat flag that the realtime handlers update.
    fun canChatWithCurrentUser(): Boolean = User.current().isPrivateChatEnabled(person)

    // Requests every supplemental type. The gamification summary is added only when the current
    // network enables gamification, so onSuccess waits on seven or eight fetches.
    fun fetchAllSupplementalData(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        val dataTypes = buildList {
            add(SupplementalData.FLEX_SPACES)
            add(SupplementalData.EVENTS)
            add(SupplementalData.PERSONAL_LINKS)
            add(SupplementalData.REFERRED_MEMBERS)
            add(SupplementalData.SIMILAR_MEMBERS)
            add(SupplementalData.BADGES)
            add(SupplementalData.CUSTOM_FIELDS)
            if (Network.current().isGamificationEnabled) {
                add(SupplementalData.GAMIFICATION_SUMMARY)
            }
        }

        fetchSupplementalData(
            handler,
            onSuccess,
            onError,
            *dataTypes.toTypedArray()
        )
    }

    // Passes the request straight to the network layer. The results go only to the callbacks, and
    // nothing is stored on this Person.
    fun fetchSimilarities(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<String>,
        onError: MNConsumer<CommandError>,
    ) {
        NetworkPresenter.fetchMemberSimilarities(
            handler,
            id,
            onSuccess,
            onError
        )
    }

    // Duplicates are dropped before counting, so passing EVENTS twice sends one request and
    // onSuccess still fires after one completion. Each branch must run multiplexedAction exactly
    // once when it finishes, either directly or through its handler, or onSuccess is never called.
    // Most branches pass errors straight to onError without counting down.
    @SuppressLint("WrongConstant")
    fun fetchSupplementalData(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
        vararg dataTypes: SupplementalData
    ) {
        val dataTypesSafe = dataTypes.distinct()
        // Sized after duplicates are removed. It is decremented once per completed fetch, and the
        // fetch that brings it to zero triggers onSuccess.
        val remainingFetches = AtomicInteger(dataTypesSafe.size)
        // Fires onSuccess once every requested fetch has completed
        val multiplexedAction = MNAction {
            if (remainingFetches.decrementAndGet() == 0) {
                MNCallback.safeInvoke(onSuccess)
            }
        }

        // If there are no fetches to be performed, report success right away
        if (dataTypesSafe.isEmpty())
        {
            Timber.w("Supplemental fetch requested, but without any data types.")
            MNCallback.safeInvoke(onSuccess)
            return
        }

        Timber.d("Executing ${dataTypesSafe.size} supplemental data requests...")

        for (dataType in dataTypesSafe)
        {
            when (dataType)
            {
                // FLEX_SPACES loads the member's MideTec list, which onMideTecFetched then groups.
                SupplementalData.FLEX_SPACES -> {
                    Timber.d("Fetching Member MideTec for ${id}...")
                    NetworkPresenter.getMemberMideTec(
                        handler,
                        id,
                        { onMideTecFetched(this, multiplexedAction, it) },
                        onError
                    )
                }
                SupplementalData.EVENTS -> {
                    if (isCurrentUser()) Timber.d("Fetching Current User Upcoming Events...")
                    else Timber.d("Fetching Member Upcoming Events for ${id}...")

                    // The request is scoped to the current network id and limited to
                    // EVENTS_PER_PAGE instances.
                    NetworkPresenter.getMemberEventInstances(
                        handler,
                        Network.current().id,
                        id,
                        null,
                        EVENTS_PER_PAGE,
                        { onEventsFetched(this, multiplexedAction, it) },
                        onError
                    )
                }
                SupplementalData.PERSONAL_LINKS -> {
                    val callback = MNConsumer<ListData<EmbeddedLinkData>> {
                        onPersonalLinksFetched(this, multiplexedAction, it)
                    }

                    // The current user's links are fetched through User, and other members' links
                    // through the network presenter. Both paths share one callback, so both count
                    // down the same way.
                    if (isCurrentUser()) {
                        User.current().fetchPersonalLinks(handler, callback, onError)
                    } else {
                        Timber.d("Fetching Member Personal Links for ${id}...")
                        NetworkPresenter.getMemberPersonalLinks(handler, id, callback, onError)
                    }
                }
                SupplementalData.REFERRED_MEMBERS -> {
                    val callback = MNConsumer<ListData<MemberData>> {
                        onReferredMembersFetched(
                            this,
                            multiplexedAction,
                            it
                        )
                    }

                    if (isCurrentUser()) {
                        User.current().fetchReferredMembers(
                            handler,
                            FIRST_PAGE,
                            REFERRED_MEMBERS_PER_PAGE,
                            callback,
                            onError
                        )
                    } else {
                        Timber.d("Fetching Member Referred Members for ${id}...")
                        // Note the argument order here: member id first, then network id.
                        NetworkPresenter.getReferredMembers(
                            handler,
                            id,
                            Network.current().id,
                            FIRST_PAGE,
                            REFERRED_MEMBERS_PER_PAGE,
                            callback,
                            onError
                        )
                    }
                }
                SupplementalData.SIMILAR_MEMBERS -> {
                    // An error here counts as a completion instead of calling onError. A failed
                    // similarity lookup therefore leaves similarMembersList unchanged and does not
                    // hold back onSuccess.
                    val errorCallback = MNConsumer<CommandError> {
                        multiplexedAction.run()
                    }

                    val listCallback = MNConsumer<List<MemberData>> {
                        similarMembersList = it
                        multiplexedAction.run()
                    }
                    // Launched in the application scope and given no handler, so the task is not
                    // tied to the handler's subscriptions.
                    MBApplication.scope.launch {
                        SimilaritiesFetchTask.invoke(
                            this@Person,
                            listCallback,
                            errorCallback
                        )
                    }
                }
                SupplementalData.BADGES -> {
                    // When the badge flag is off or no badge custom field id is set (0 or less),
                    // the branch counts as done at once and sends no request.
                    if (Network.current().isFeatureFlagEnabled(FeatureFlag.MEMBER_BADGES)
                        && Network.current().badgeCustomFieldId > 0
                    ) {
                        MBApplication.scope.launch {
                            BadgesFetchTask.invoke(
                                this@Person,
                                multiplexedAction,
                                onError
                            )
                        }
                    } else {
                        multiplexedAction.run()
                    }
                }
                SupplementalData.CUSTOM_FIELDS -> {
                    // The task reports completion through multiplexedAction and failures through
                    // onError.
                    MBApplication.scope.launch {
                        CustomFieldsFetchTask.invoke(
                            this@Person,
                            multiplexedAction,
                            onError
                        )
                    }
                }
                SupplementalData.GAMIFICATION_SUMMARY -> {
                    // Takes no member id; only the handler and callbacks are passed.
                    NetworkPresenter.getGamificationSummary(
                        handler,
                        {
                            onGamificationSummaryFetched(
                                this,
                                multiplexedAction,
                                it
                            )
                        },
                        onError
                    )
                }
            }
        }
    }

    // Applies a network-wide private chat toggle to this person without checking ids.
    fun handlePrivateChatRealtime(event: TogglePrivateChatEvent)
    {
        person.enabledFeatures.privateChat = event.privateChatEnabled
    }

    fun handlePrivateChatRealtime(event: ToggleMemberPrivateChatEvent)
    {
        // Ignores events for other users. For example, an event for user 7 leaves person 9
        // unchanged.
        if (event.userId != id)
        {
            return
        }

        person.enabledFeatures.privateChat = event.memberPrivateChatEnabled
    }

    // Includes only the id and the name, in that order.
    override fun toString(): String = String.toFancyString(
        linkedMapOf(
            "ID" to id,
            "Name" to fullName
        )
    )

    // Replaces the wrapped data with the current user's thin data and copies over custom fields,
    // introduction and links. Other supplemental fields keep their old values, and null links
    // clear the list.
    fun updateFromCurrentUser()
    {
        val user = User.current()
        person = user.toPersonThin()
        customFields = user.customFields
        introduction = user.introductionText
        personalLinksList.setAll(user.personalLinks ?: emptyList())
    }

    // Each value maps to one branch of fetchSupplementalData. A new value needs a matching branch
    // there, or its fetch never counts down and onSuccess never fires.
    enum class SupplementalData
    {
        FLEX_SPACES,
        EVENTS,
        PERSONAL_LINKS,
        REFERRED_MEMBERS,
        SIMILAR_MEMBERS,
        BADGES,
        CUSTOM_FIELDS,
        GAMIFICATION_SUMMARY
    }
}
