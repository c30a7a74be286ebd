/*
 * Defines the observable, serializable space model and, through its companion, how callers obtain
 * one. The companion reads the Spaces cache and substitutes the invalid EMPTY placeholder on a
 * miss. getOrFetch answers from the cache when it can. Otherwise refresh either reloads a valid
 * cached instance in place or asks NetworkPresenter to fetch the space. The companion also builds
 * article and event creation links from the current network's base links.
 */
package com.syrino.android.app.models.spaces.api

import androidx.databinding.BaseObservable
import androidx.databinding.Observable
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.SpaceType
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.empty
import com.syrino.android.features.feed.screens.CommentActionConsumer
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable
import java.net.URISyntaxException
import timber.log.Timber

interface Space : Serializable, Observable {
    val id: Long

    val type: String

    val creatorId: Long

    val createdAt: String

    val updatedAt: String

    val lastActivityAt: String

    val name: String

    val description: String

    val location: String

    val siloName: MNString

    val theme: ThemeData

    /**
     * False for the EMPTY placeholder; the companion's refresh uses it to choose between reloading
     * in place and fetching from the network.
     */
    val isValid: Boolean

    fun refresh(handler: SubscriptionHandler?,
                onSuccess: MNAction,
                onError: MNConsumer<CommandError>)

    fun notifyChange()

    fun notifyPropertyChanged(fieldId: Int)

    fun isNotValid() = !isValid

    /**
     * Copies id, name and theme into a new TagData, maps the space type through
     * SpaceType.toTagType, and marks the tag visible.
     */
    fun toTagData(): TagData {
        return TagData().apply {
            id = this@Space.id
            type = SpaceType.toTagType(this@Space.type)
            name = this@Space.name
            theme = this@Space.theme
            isVisible = true
        }
    }

    /**
     * Placeholder returned by get on a cache miss: ids are -1 and isValid is false, so callers can
     * tell it from a real space.
     */
    object EMPTY : BaseObservable(), Space {
        override val isValid: Boolean = false

        override val id: Long = -1
        override val type: String = ""
        override val creatorId: Long = -1
        override val createdAt: String = String.empty()
        override val updatedAt: String = String.empty()
        override val lastActivityAt: String = String.empty()

        override val name: String = String.empty()
        override val description: String = String.empty()
        override val location: String = String.empty()
        override val siloName: MNString = MNString.EMPTY
        override val theme: ThemeData = ThemeData()

        override fun refresh(handler: SubscriptionHandler?,
                             onSuccess: MNAction,
                             onError: MNConsumer<CommandError>) {
            // The placeholder has nothing to reload, so refresh reports a generic error and never
            // calls onSuccess.
            onError.accept(CommandError.genericError())
        }
    }

    companion object : SpaceRepository<Space> {
        @JvmStatic
        override fun get(spaceId: Long): Space {
            // Never returns null: a cache miss yields EMPTY, so callers check isValid instead.
            return Spaces.get(spaceId) ?: EMPTY
        }

        @JvmStatic
        override fun getOrFetch(handler: SubscriptionHandler?,
                                spaceId: Long,
                                inviteToken: String?,
                                referralToken: String?,
                                onSuccess: MNConsumer<Space>,
                                onError: MNConsumer<CommandError>) {
            // A cached space is handed back as is, without reloading. On a miss, refresh runs, and
            // its own get also misses and yields EMPTY. That fails the isValid check, so the space
            // is fetched from the network.
            val space = Spaces.get(spaceId)
            if (space != null)
                onSuccess.accept(space)
            else
                refresh(handler, spaceId, inviteToken, referralToken, onSuccess, onError)
        }

        @JvmStatic
        override fun refresh(handler: SubscriptionHandler?,
                             spaceId: Long,
                             inviteToken: String?,
                             referralToken: String?,
                             onSuccess: MNConsumer<Space>,
                             onError: MNConsumer<CommandError>) {
            // takeIf turns EMPTY, or any cached space whose isValid is false, into null so it is
            // fetched rather than reloaded.
            val spaceToRefresh = get(spaceId).takeIf { it.isValid }

            if (spaceToRefresh != null)
                // The cached instance reloads itself and that same object is passed to onSuccess;
                // the invite and referral tokens are not used on this path.
                spaceToRefresh.refresh(handler, MNAction { onSuccess.accept(spaceToRefresh) }, onError)
            else
                NetworkPresenter.getSpace(
                    handler,
                    spaceId,
                    inviteToken,
                    referralToken,
                    CommentActionConsumer(handler, onError, 5, onSuccess) as MNConsumer<Space>,
                    onError
                )
        }

        @JvmStatic
        fun getArticleCreationLink(spaceId: Long, spaceType: String?) = getCreationLink(
            spaceId, spaceType, Network.current().articleCreationLink,
            "Could not parse base Article Creation Link: %s"
        )

        @JvmStatic
        fun getEventCreationLink(spaceId: Long, spaceType: String?) = getCreationLink(
            spaceId, spaceType, Network.current().eventCreationLink,
            "Could not parse base Event Creation Link: %s"
        )

        /**
         * Builds a creation link. Only "SolmeBex" gets the space id appended. Any other type,
         * including null, gets the link unchanged.
         */
        private fun getCreationLink(spaceId: Long,
                                    spaceType: String?,
                                    creationLink: String,
                                    parseErrorMessage: String): String {
            // If the base link cannot be parsed as a URI, the link is logged at debug level and
            // returned unmodified, so callers still get a string.
            fun appendUrl(): String {
                return try {
                    UrlUtil.appendTagIdsToUrl(creationLink, spaceId)
                } catch (ex: URISyntaxException) {
                    Timber.d(parseErrorMessage, creationLink)
                    creationLink
                }
            }

            return when (spaceType) {
                "SolmeBex" -> appendUrl()
                "Network" -> creationLink
                else -> creationLink
            }
        }
    }
}
