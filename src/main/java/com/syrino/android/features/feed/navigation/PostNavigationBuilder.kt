/*
 * Collects options for opening a post through chained setters, and on launch refreshes the post
 * card before choosing a screen. loadDependenciesAndLaunch refreshes by postId and instanceIndex
 * and stores the fresh card. It then sends course item cards to openCard and every other card to
 * navigateToPost, and openCard can itself fall through to navigateToPost. Each branch reports back
 * through onSuccess or onFailure.
 */
package com.syrino.android.features.feed.navigation

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.builders.NavigationBuilder
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.utils.sendNavigationCommand

class PostNavigationBuilder : NavigationBuilder<PostNavigationBuilder>()
{
    /**
     * Stays -1 until withPostId or withPostCard sets it; the refresh looks up the post by this id.
     */
    private var postId: Long = -1
    /**
     * Any card given here is replaced by the refreshed card before anything is shown, so only its
     * id and instance index matter for launching.
     */
    @JvmField internal var postCard: PostCard = PostCard.empty()
    /**
     * Empty unless set directly or taken from an EventCard in withPostCard; it is passed to the
     * refresh.
     */
    private var instanceIndex = String.empty()
    /**
     * -1 means no target comment; it is passed to the detail screen, or used as the space comment
     * or thread id for space and event pages.
     */
    private var scrollToCommentId: Long = -1
    private var scrollToCourseMaterial = false
    private var startNewComment = false
    @JvmField internal var forceRefreshCourse = false

    override fun loadDependenciesAndLaunch()
    {
        // The lambda reads postCard when it runs, so it sees the refreshed card assigned in the
        // success callback rather than the card that was passed in.
        val openPost = {
            if (postCard is CourseItemCard) openCard() else navigateToPost()
        }

        //The post card is always refreshed before it is opened
        Feed.refreshPostCard(
            postId,
            instanceIndex,
            { card ->
                postCard = card
                // Routing happens only after a successful refresh; a failed refresh goes to
                // onFailure and nothing is opened.
                openPost()
            },
            { onFailure(it) },
            MBApplication.mainActivity
        )
    }

    fun navigateToPost()
    {
        // The post type string picks the route: space and event pages open their owning space, and
        // any other type opens the post detail screen.
        when (postCard.postType)
        {
            "space_page" ->
            {
                // For space pages the scroll-to-comment ID is passed as the comment ID of the space
                // navigation.
                sendNavigationCommand(
                    NavigateToSpace(
                        spaceId = postCard.owningSpaceId,
                        commentId = scrollToCommentId,
                        showOnTop = "space_page",
                        successHandler = { onSuccess() },
                        errorHandler = { onFailure(it) })
                )
            }
            "event_page" ->
            {
                // For event pages the scroll-to-comment ID is passed as the thread ID; the
                // builder's own instanceIndex string is used only for the refresh.
                sendNavigationCommand(
                    NavigateToSpace(
                        spaceId = postCard.owningSpaceId,
                        threadId = scrollToCommentId,
                        showOnTop = "event_page",
                        successHandler = { onSuccess() },
                        errorHandler = { onFailure(it) })
                )
            }
            else ->
            {
                // When a new comment is requested, the Boolean overload of create is used and
                // scrollToCommentId is not passed; the return stops a second screen from being
                // shown.
                if (startNewComment)
                {
                    PostDetailFragment.create(postCard, startNewComment).show()
                    onSuccess()
                    return
                }

                PostDetailFragment.create(postCard, scrollToCommentId).show()
                onSuccess()
            }
        }
    }

    fun openCard()
    {
        // Course access rules come from the space that owns the post, not from the current
        // context.
        val openingSpace = SolmeBex.get(postCard.owningSpaceId)
        val courseFeature = openingSpace.courseFeature

        //Handle a course item card
        val courseCard = postCard as? CourseItemCard
        if (courseCard != null)
        {
            // Preview can only apply to non-members; for a member, isPreview is always false.
            val isPreview = !openingSpace.isMember && courseFeature.isPreviewEnabled(courseCard.postId)
            // Example: a private space, a non-member, and an item without preview leads to the
            // space's about popup instead of the content.
            if (!openingSpace.isPublic() && !openingSpace.isMember && !isPreview)
            {
                //If is a private space then show popup revealing space preview.
                ContentController.selectSpaceForAboutPopup(openingSpace).go()
                // Showing the popup still counts as a successful navigation.
                onSuccess()
            }
            else if (!isPreview &&
                (!courseCard.isCourseOverview && courseFeature.isLocked(courseCard.postId) ||
                        courseCard.isCourseOverview && !courseFeature.shouldShowOverview))
            {
                //Locked course item, or an overview that should not be shown
                DialogHelper.showItemLockedDialog(
                    openingSpace.id,
                    courseCard.postId,
                    courseCard.post.promptType
                )
                // The locked dialog also ends in onSuccess rather than onFailure.
                onSuccess()
            }
            else if (courseCard.isCourseOverview || courseCard.isCourseSection)
            {
                // Overviews and sections open the course content screen; scrollToCourseMaterial is
                // only used here.
                CourseContentFragment.create(courseCard, scrollToCourseMaterial).show()
                onSuccess()
            }
            else
            {
                // Plain course items that pass the checks above open like ordinary posts, routed
                // by their post type.
                navigateToPost()
            }
        }
        else
        {
            // Reached only when openCard is called directly with a card that is not a course item.
            onFailure(CommandError.genericError())
        }
    }

    //region Builder Steps
    fun withPostId(id: Long): PostNavigationBuilder
    {
        this.postId = id
        return this
    }

    fun withPostCard(card: PostCard): PostNavigationBuilder
    {
        // If withInstanceIndex is called after this, its value replaces any index taken from an
        // EventCard.
        this.postId = card.postId
        this.postCard = card

        //Event cards carry their own instance index unless one was already set
        if (card is EventCard && instanceIndex.isBlank())
        {
            withInstanceIndex(card.getInstanceIndex())
        }

        return this
    }

    fun withInstanceIndex(index: String): PostNavigationBuilder
    {
        this.instanceIndex = index
        return this
    }

    fun withScrollToCommentId(commentId: Long): PostNavigationBuilder
    {
        this.scrollToCommentId = commentId
        return this
    }

    @JvmOverloads
    fun withStartNewComment(startNew: Boolean = true): PostNavigationBuilder
    {
        this.startNewComment = startNew
        return this
    }

    @JvmOverloads
    fun withScrollToCourseMaterial(scroll: Boolean = true): PostNavigationBuilder
    {
        this.scrollToCourseMaterial = scroll
        return this
    }

    @JvmOverloads
    fun withForceRefreshCourse(refresh: Boolean = true): PostNavigationBuilder
    {
        this.forceRefreshCourse = refresh
        return this
    }
    //endregion
}
