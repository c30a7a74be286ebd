/*
 * Builds the parameters for an in-app web page (space, title, uri, contrast and flags) and wraps
 * them in a WebUiLauncher. A navigator comes from the public constructor or from the companion
 * factories inSpace and inNetwork. A target method such as settings or editEvent then writes title
 * and uri onto that same instance, sometimes also space, postCard, skipBack or forResult, and
 * returns WebUiLauncher.create(this). Each target changes the shared instance, so flags set by an
 * earlier call stay in place when the navigator is reused. When space is null, most targets fall
 * back to Network.current(), and URL-building failures are logged instead of thrown.
 */
package com.syrino.android.features.webui

import android.content.Context
import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.strings.MNString.Companion.fromStringRes
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.empty
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.midetec.api.SolmeBexCollection
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.models.utils.UrlUtil
import java.net.URISyntaxException
import javax.annotation.CheckReturnValue
import timber.log.Timber

/**
 * Mutable holder: every target method overwrites title and uri, while the remaining fields keep
 * whatever an earlier call or the constructor left.
 */
class WebUiNavigator
{
    // Space whose titles and links the targets read; null makes most targets use
    // Network.current(), and editArticle, editEvent, editEventInstance and the create/manage
    // network targets set it to null.
    var space: OwnableSpace?
    var title: MNString
    // Can end up empty when no link can be built, as in invite without a space or createArticle
    // with an unparsable link.
    var uri: String
    var external: Boolean
    // Defaults to false in the public constructor; the private constructor and external() set it
    // to true.
    var refreshDataOnExit: Boolean
    var contrastStyle: ContrastStyle

    /// Skip Back functionality is generally true.
    var skipBack: Boolean
    // Set to true only by editEvent, editEventInstance and filteredCalendar(Event), and never
    // reset to false afterwards.
    var forResult: Boolean = false
    // Card whose edit page is targeted; editArticle(postId) clears it, and targets that don't
    // touch it keep the earlier value.
    var postCard: PostCard? = null

    // skipBack always starts as true here; only the settings and calendar targets turn it off.
    constructor(
        space: OwnableSpace?,
        title: MNString,
        uri: String,
        external: Boolean,
        contrastStyle: ContrastStyle = ContrastStyle.THEME,
        refreshDataOnExit: Boolean = false
    )
    {
        this.skipBack = true
        this.refreshDataOnExit = refreshDataOnExit

        this.space = space
        this.title = title
        this.uri = uri
        this.external = external
        this.contrastStyle = contrastStyle
    }

    // Used by inSpace; title and uri start empty and are meant to be filled by a target method,
    // and refreshDataOnExit starts as true.
    private constructor(space: OwnableSpace?)
    {
        this.space = space
        this.title = MNString.EMPTY
        this.uri = String.empty()
        this.external = false
        this.skipBack = true
        this.refreshDataOnExit = true
        this.contrastStyle = ContrastStyle.THEME
    }

    @CheckReturnValue
    fun custom(title: MNString, uri: String): WebUiLauncher
    {
        Timber.d("Targeting Custom Page (Title: %s): %s", title, uri)

        this.title = title
        this.uri = uri

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    @JvmOverloads
    fun invite(
        tab: WebUrls.InviteTab,
        scrollTo: WebUrls.InviteScrollOption? = null,
        overrideTitle: MNString? = null
    ): WebUiLauncher
    {
        Timber.d(
            "Targeting Invite Page (Tab: %s, Scroll to: %s, Override Title: %s)",
            tab.name,
            scrollTo?.name,
            overrideTitle
        )

        // Falls back to the network so a title and link can still be computed, but the check below
        // empties uri when space was null. So a navigator whose space was cleared gets the
        // network's invite title with an empty uri.
        val invitingOwner: OwnableSpace = space ?: Network.current()

        title = overrideTitle ?: invitingOwner.inviteTitleString
        uri = WebUrls.inviteLink(invitingOwner, tab, scrollTo)
        if (space == null)
        {
            Timber.e("Unable to target Invite Page for a non-ownable spaces")
            uri = String.empty()
        }

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun ambassador(space: OwnableSpace, tab: String?, context: Context): WebUiLauncher
    {
        Timber.d("Targeting Ambassador Page (Tab: %s)", tab)

        title = space.ambassadorReferralsTitle
        uri = UrlUtil.appendPathBeforeQuerySafe(space.ambassadorLink.get(context), tab)
        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun editArticle(postId: Long): WebUiLauncher
    {
        Timber.d("Targeting Edit Article Page from Post Id")

        // Clears space and postCard so that nothing from an earlier target remains, since only a
        // post id is known here.
        space = null
        postCard = null
        title = fromStringRes(R.string.target_edit_article_title)
        uri = Network.current().getArticleEditLink(postId)

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun editArticle(card: ArticleCard): WebUiLauncher
    {
        Timber.d("Targeting Edit Article Page from ArticleCard")

        space = null
        postCard = card

        // Course items get a title built with the owning space's singular lesson label; other
        // articles get the plain edit-article title.
        title = if (card.isCourseItem()) {
            fromStringRes(
                R.string.target_edit_course_item_title,
                SolmeBex.get(card.owningSpaceId).courseFeature.getLessonSiloPart(SiloData.SiloPart.SINGULAR)
            )
        } else {
            fromStringRes(R.string.target_edit_article_title)
        }
        uri = Network.current().getArticleEditLink(card.postId)

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun createArticle(tagData: Tag? = null): WebUiLauncher
    {
        Timber.d("Targeting Create Article Page")

        title = fromStringRes(R.string.target_create_article_title)

        // A tag, when given, chooses the link from its id and space type; otherwise the current
        // network's creation link is used.
        val articleCreationLink = tagData?.let {
            Space.getArticleCreationLink(it.id, it.toSpaceType())
        } ?: Network.current().articleCreationLink

        uri = articleCreationLink

        // A null space also passes this check. For example, with space null and network id N, tag
        // id N is appended; with a non-network space S, tag id S.id is appended.
        if (space !is Network)
        {
            try
            {
                uri = UrlUtil.appendTagIdsToUrl(articleCreationLink, space?.id ?: Network.current().id)
            }
            catch (e: URISyntaxException)
            {
                // At this point uri still holds the unmodified creation link, so the log shows the
                // link that failed to parse.
                Timber.w("Server provided illegal URL: %s", uri)
                uri = String.empty()
            }
        }

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun createEvent(tagData: Tag? = null): WebUiLauncher
    {
        Timber.d("Targeting Create Event Page")

        // Local broadcast sent before the link is built, as editEvent and editEventInstance also
        // do.
        BroadcastUtil.sendLocalBroadcast("event:data:entered_edit_mode_for_an_event")
        title = fromStringRes(R.string.target_create_event_title)

        // The tag takes priority over the navigator's space; with neither, the network's link is
        // used.
        val eventCreationLink = when {
            tagData != null -> {
                Space.getEventCreationLink(tagData.id, tagData.toSpaceType())
            }
            else -> {
                (space ?: Network.current()).eventCreationLink
            }
        }

        uri = eventCreationLink

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun editCourseWork(card: CourseItemCard): WebUiLauncher
    {
        Timber.d("Targeting Edit Course Work Page")

        // Unlike editArticle, this keeps the current space and only replaces postCard.
        postCard = card
        title = fromStringRes(
            R.string.target_edit_course_work_title,
            SolmeBex.get(card.owningSpaceId).courseFeature.getPostSiloPart(card.post.promptType, SiloData.SiloPart.SINGULAR)
        )
        uri = Network.current().getCourseWorkEditLink(card.postId)

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun editEvent(card: EventCard): WebUiLauncher
    {
        Timber.d("Targeting Edit Event Page")

        BroadcastUtil.sendLocalBroadcast("event:data:entered_edit_mode_for_an_event")

        space = null
        postCard = card

        title = fromStringRes(R.string.target_edit_event_title)
        uri = Network.current().getEventEditLink(card.postId)

        // Marks the page as opened for a result; editEventInstance does the same.
        forResult = true

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun editEventInstance(card: EventCard): WebUiLauncher
    {
        Timber.d("Targeting Edit Event Page for specific Instance Index")

        BroadcastUtil.sendLocalBroadcast("event:data:entered_edit_mode_for_an_event")

        space = null
        postCard = card

        title = fromStringRes(R.string.target_edit_event_title)
        // Same edit link as editEvent, with the card's current instance index added to target a
        // single occurrence.
        uri = Network.current().getEventEditLink(card.postId, card.event.currentInstance.index)

        forResult = true

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun eventInstanceSettings(eventData: Event): WebUiLauncher
    {
        Timber.d("Targeting Event Settings Page")

        // The settings and calendar targets turn skipBack off, and nothing in this class turns it
        // back on.
        skipBack = false
        title = fromStringRes(R.string.manage_events_settings)
        uri = Network.current().getEventInstanceSettingsLink(eventData.id, eventData.instanceIndex)

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun eventSettings(eventData: Event): WebUiLauncher
    {
        Timber.d("Targeting Event Settings Page")

        skipBack = false
        title = fromStringRes(R.string.manage_events_settings)
        uri = Network.current().getEventSettingsLink(eventData.id)

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun filteredCalendar(eventData: Event): WebUiLauncher
    {
        Timber.d("Targeting Filtered Calendar Page")

        skipBack = false
        forResult = true

        title = fromStringRes(R.string.view_group_calendar_title)
        // The link comes from the event itself, not from space or the network.
        uri = eventData.buildCalendarLink()

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun filteredCalendar(): WebUiLauncher
    {
        // Without a space, this logs the network's name and opens the network calendar.
        Timber.d("Targeting Filtered Calendar Page for Space: %s", (space ?: Network.current()).name)

        skipBack = false

        title = fromStringRes(R.string.view_group_calendar_title)
        uri = (space ?: Network.current()).calendarLink

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun manageCollection(collection: SolmeBexCollection): WebUiLauncher
    {
        Timber.d("Targeting Edit Collection Page")

        title = fromStringRes(R.string.edit_collection_title)
        uri = WebUrls.manageCollection(Network.current(), collection.id)

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun manageZoom(): WebUiLauncher
    {
        Timber.d("Targeting Zoom Management Page")

        title = fromStringRes(R.string.manage_zoom_title_with_icon)
        uri = Network.current().manageZoomUrl

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun memberSettings(): WebUiLauncher
    {
        Timber.d("Targeting Member Settings Page")

        // Title and link come from the same resolved space, as in settings().
        title = (space ?: Network.current()).groupManagementTitle
        uri = (space ?: Network.current()).settingsMembersLink

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun settings(): WebUiLauncher
    {
        Timber.d("Targeting Space Settings Page")

        title = (space ?: Network.current()).groupManagementTitle
        uri = (space ?: Network.current()).settingsLink

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun createSolmeBex(solmeBexCollection: SolmeBexCollection?): WebUiLauncher
    {
        Timber.d("Targeting Add Space Page")

        // Clears space because the new item is created at network level with network title and
        // links.
        space = null

        title = Network.current().groupManagementTitle
        uri = WebUrls.createSolmeBex(Network.current(), solmeBexCollection?.id)

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun createSolmeBexCollection(): WebUiLauncher
    {
        Timber.d("Targeting Add Collection Page")

        space = null

        title = Network.current().groupManagementTitle
        uri = WebUrls.createCollection(Network.current())

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun manageCustomLinks(): WebUiLauncher
    {
        Timber.d("Targeting Manage Custom Links Page")

        space = null

        title = Network.current().groupManagementTitle
        uri = WebUrls.manageCustomLinks(Network.current())

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    fun settingsPath(path: String?): WebUiLauncher
    {
        Timber.d("Targeting Settings Page: %s", path)

        title = (space ?: Network.current()).groupManagementTitle

        try
        {
            // If parsing fails, uri keeps its previous value, which is the empty string for a
            // fresh inSpace navigator.
            uri = UrlUtil.appendPathBeforeQuery((space ?: Network.current()).settingsLink, path)
        }
        catch (e: URISyntaxException)
        {
            Timber.e("Error parsing link: %s", e.message)
        }

        return WebUiLauncher.create(this)
    }

    @CheckReturnValue
    @Throws(URISyntaxException::class)
    fun talriNor(): WebUiLauncher
    {
        // Gets its path from WebUrls for the current network, then relies on settingsPath for the
        // title and the base settings link.
        return settingsPath(WebUrls.talriNor(Network.current()))
    }

    @CheckReturnValue
    fun settingsBillingUpgrade(): WebUiLauncher
    {
        // The title follows the navigator's space, but the upgrade link always comes from the
        // current network.
        title = (space ?: Network.current()).groupManagementTitle
        uri = Network.current().billingUpgradeLink
        return WebUiLauncher.create(this)
    }

    companion object
    {
        // Substitutes the current network, so navigators made here start with a non-null space.
        @JvmStatic
        fun inSpace(space: OwnableSpace?): WebUiNavigator
        {
            return WebUiNavigator(space ?: Network.current())
        }

        // No space, light contrast and refreshDataOnExit true; external is true.
        fun external(title: MNString = MNString.EMPTY, url: String): WebUiLauncher
        {
            return WebUiLauncher.create(
                WebUiNavigator(null, title, url, true, ContrastStyle.LIGHT, true)
            )
        }

        fun externalWithNetworkTheme(title: MNString, url: String): WebUiLauncher
        {
            // Uses the current network as space so the page follows its theme, with THEME contrast
            // and refreshDataOnExit false.
            return WebUiLauncher.create(WebUiNavigator(Network.current(), title, url, true))
        }

        // Not an external page, no space and an empty title; the link comes from app
        // configuration.
        fun createNetwork(): WebUiLauncher
        {
            return WebUiLauncher.create(
                WebUiNavigator(
                    null,
                    MNString.EMPTY,
                    AppConfig.createNetworkLink,
                    false
                )
            )
        }

        fun inNetwork(): WebUiNavigator
        {
            return inSpace(Network.current())
        }
    }
}
