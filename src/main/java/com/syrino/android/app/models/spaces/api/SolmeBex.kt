package com.syrino.android.app.models.spaces.api

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.OnAfterFetchHandler
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.features.api.Chat
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.spaces.features.api.EventPage
import com.syrino.android.app.models.spaces.features.api.Hashtab
import com.syrino.android.app.models.spaces.features.api.SpacePage
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.Flowable
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.midetec.api.SolmeBexCollection
import com.syrino.android.features.midetec.data.SolmeBexTinyData
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * The contract that a [SolmeBex] interface object should expect.
 */
interface SolmeBex : OwnableSpace, Serializable, OnAfterFetchHandler, Flowable<SolmeBex> {

  val chatFeature: Chat<*>

  val hashtabFeature: Hashtab<*>

  val eventPageFeature: EventPage<*>

  val spacePageFeature: SpacePage<*>

  val courseFeature: Course<*>

  val hasCourse: Boolean

  fun toSolmeBexTiny(): SolmeBexTinyData

  fun toSearchResultData(): SearchResultData

  fun hasPendingInvite(): Boolean

  fun setHasPendingInvite(pending: Boolean)

  fun hasPendingInviteRequest(): Boolean

  fun setHasPendingInviteRequest(pending: Boolean)

  fun join(
    subscriptionHandler: SubscriptionHandler?,
    onJoinSuccess: MNAction,
    onError: MNConsumer<CommandError>,
  )

  fun leave(
    subscriptionHandler: SubscriptionHandler?,
    onSuccess: MNAction,
    onError: MNConsumer<CommandError>,
  )

  val position: Int

  val collectionId: Long

  val canNavigateToSpace: Boolean

  /**
   * Going live needs Chime and no live session already running in this space; hosts and moderators
   * may also go live when the network enables live stream creation for their role.
   */
  override val canCurrentUserGoLive: Boolean
    get() {
      // Each early return wins over any role or feature flag: without Chime, or while a live
      // session is already running here, nobody may go live.
      if (!AppUtil.hasChimeAvailable()) return false

      if (Network.current().onlineLiveSpaces.hasOnlineLive(this)) return false

      val hostCanCreateLiveStreams =
        isHost && Network.current().isFeatureFlagEnabled(FeatureFlag.SPACE_HOST_LIVE_STREAM_CREATION)
      val moderatorCanCreateLiveStreams =
        isModerator && Network.current().isFeatureFlagEnabled(FeatureFlag.SPACE_MODERATOR_LIVE_STREAM_CREATION)

      // Hosts and moderators may go live through the network flags even when the base OwnableSpace
      // rule says no.
      return super.canCurrentUserGoLive || hostCanCreateLiveStreams || moderatorCanCreateLiveStreams
    }

  var receiveNotifications: Boolean

  val hasFetchedCourseContent: Boolean

  fun updateCollection(collectionId: Long)

  /**
   * Looks up and fetches flex spaces through the shared space cache.
   */
  companion object : SpaceRepository<SolmeBex> {

    @JvmStatic
    override fun getOrFetch(
      handler: SubscriptionHandler?,
      spaceId: Long,
      inviteToken: String?,
      referralToken: String?,
      onSuccess: MNConsumer<SolmeBex>,
      onError: MNConsumer<CommandError>
    ) {
      val space = Spaces.get(spaceId) as? SolmeBex
      if (space != null) {
        // A cached space is handed back as is only once its course content has been fetched;
        // otherwise onAfterFetch completes that step first, and its errors reach onError.
        if (space.hasFetchedCourseContent) {
          onSuccess.accept(space)
        } else {
          space.onAfterFetch(handler, MNAction { onSuccess.accept(space) }, onError)
        }
      } else {
        // Nothing cached under this id, so this falls through to a full refresh, which also
        // fetches from the network.
        refresh(handler, spaceId, inviteToken, referralToken, onSuccess, onError)
      }
    }

    @JvmStatic
    override fun refresh(
      handler: SubscriptionHandler?, spaceId: Long, inviteToken: String?, referralToken: String?,
      onSuccess: MNConsumer<SolmeBex>, onError: MNConsumer<CommandError>
    ) {
      // A cached space that is not valid is treated like a missing one, so the full OwnableSpace
      // fetch runs with the invite and referral tokens instead of refreshing stale data in place.
      val space = get(spaceId).takeIf { it.isValid }

      if (space != null) {
        space.refresh(handler, MNAction { onSuccess.accept(space) }, onError)
      } else {
        // The shared fetch can return any ownable space type; a result that is not a SolmeBex is
        // reported as a generic error rather than passed on with a cast.
        OwnableSpace.refresh(handler, spaceId, inviteToken, referralToken, MNConsumer { ownableSpace ->
          if (ownableSpace is SolmeBex) {
            onSuccess.accept(ownableSpace)
          } else {
            onError.accept(CommandError.genericError())
          }
        }, onError)
      }
    }

    /**
     * The flex space collections of the current network, as last fetched.
     */
    suspend fun getSolmeBexCollections(): List<SolmeBexCollection> = Network.current().solmeBexCollections

    @JvmStatic
    override operator fun get(spaceId: Long): SolmeBex {
      // Never returns null: a missing id, or a cached space of another type, yields EMPTY, so
      // callers compare against EMPTY or check isValid().
      return Spaces.get(spaceId) as? SolmeBex ?: SolmeBex.EMPTY
    }
  }

  /**
   * Placeholder returned when no flex space is cached for an id.
   */
  object EMPTY : SolmeBex, OwnableSpace by OwnableSpace.EMPTY {
    override val type: String = ""

    override val chatFeature: Chat<*> = Chat.EMPTY

    override val hashtabFeature: Hashtab<*> = Hashtab.EMPTY

    override val eventPageFeature: EventPage<*> = EventPage.EMPTY

    override val spacePageFeature: SpacePage<*> = SpacePage.EMPTY

    override val courseFeature: Course<*> = Course.EMPTY

    override val canNavigateToSpace = false

    /**
     * -1 marks no collection and no position, as the placeholder belongs to neither.
     */
    override val collectionId = -1L

    override val hasCourse = false

    override fun toSolmeBexTiny() = SolmeBexTinyData()

    override fun toSearchResultData() = SearchResultData()

    override fun hasPendingInvite() = false

    override fun setHasPendingInvite(pending: Boolean) {
      // do nothing
    }

    override fun hasPendingInviteRequest() = false

    override fun setHasPendingInviteRequest(pending: Boolean) {
      // do nothing
    }

    /**
     * The placeholder cannot be joined or left; both report a generic error so callers always get
     * a callback.
     */
    override fun join(subscriptionHandler: SubscriptionHandler?, onJoinSuccess: MNAction, onError: MNConsumer<CommandError>) {
      onError.accept(CommandError.genericError())
    }

    override fun leave(subscriptionHandler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
      onError.accept(CommandError.genericError())
    }

    override val position = -1

    /**
     * Fails rather than succeeding so getOrFetch never hands EMPTY to onSuccess as if it were
     * fetched.
     */
    override fun onAfterFetch(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
      onError.accept(CommandError.genericError())
    }

    override var receiveNotifications = false

    /**
     * The flow never emits anything but EMPTY itself, so collectors of the placeholder see one
     * fixed value.
     */
    override val flow: StateFlow<SolmeBex> = MutableStateFlow(EMPTY as SolmeBex).asStateFlow()

    override val hasFetchedCourseContent = false

    override fun updateCollection(collectionId: Long) {
      // do nothing
    }

    /**
     * Delegates explicitly because SolmeBex overrides canCurrentUserGoLive with a body; without
     * this the interface getter would query Chime and the current network for the placeholder
     * instead of reusing OwnableSpace.EMPTY.
     */
    override val canCurrentUserGoLive: Boolean
      get() = OwnableSpace.EMPTY.canCurrentUserGoLive
  }
}
