/*
 * Base fragment that builds an info page as a vertical stack of body components. A persistent hero
 * container is cleared and re-added at the top on each setup, and cards and wide boxes are then
 * appended in the order the adders are called. Cards whose data loads later (the bundle carousel
 * and the members bar) are added at once with a placeholder, or hidden. A consumer is then handed
 * to a caller-supplied fetch callback that fills them. Two boolean arguments, the lite flag and
 * the scroll-to-bottom flag, are read lazily. `onResume` and `onSetupComponents` schedule delayed
 * scroll adjustments.
 */
package com.syrino.android.ui.fragments

import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.content.shared.LegacyAvatarBarModel
import com.syrino.android.features.content.shared.LegacyPresenceBarComponent
import com.syrino.android.features.course.components.TableOfContentsComposite
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.course.components.TableOfContentsModel
import com.syrino.android.features.course.services.CourseProgressServiceImpl
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TruncatableHtmlComposite
import com.syrino.android.ui.components.TruncatableHtmlModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.DynamicComponentFragment

/**
 * The type parameter is a self type, so `T` names the concrete subclass.
 */
abstract class BaseInfoFragment<T : BaseInfoFragment<T>> : DynamicComponentFragment(), DisableSpaceContext
{
    companion object
    {
        // Argument keys read by the lazy flags below; a missing arguments bundle makes both flags
        // false.
        const val ARGUMENT_LITE = "lite"
        const val ARGUMENT_SCROLLED_TO_BOTTOM = "scrolled_to_bottom"

        const val FIRST_PAGE = 1
        const val MAX_PAGE_COUNT = 10

        // Resource id used as the carousel card's top padding.
        const val CAROUSEL_TOP_PADDING = R.dimen.default_list_spacing_double
    }

    //region FIELDS
    private var delayedScrollDone: Boolean = false
    // Each flag is read once on first access, and later changes to the arguments are not seen.
    private val liteVersionLazy = lazy { arguments?.getBoolean(ARGUMENT_LITE) ?: false }
    private val scrolledToBottomLazy = lazy { arguments?.getBoolean(ARGUMENT_SCROLLED_TO_BOTTOM) ?: false }
    // Created once per fragment instance and reused across setups, so its children must be cleared
    // before it is re-added.
    private val heroContainer: ContainerComponent = ContainerComponent(ContainerModel().setWhiteColor())
        .setStyle(ContainerComponent.Style.BOX)
        .withDefaultHorizontalPadding()
        .withBottomPaddingRes(R.dimen.default_list_spacing_title)
    // Shared table of contents, built with the fragment's `lifecycleScope` and with
    // swipe-to-refresh turned off; `addTableOfContentsCard` places it and sets its padding.
    internal val tableOfContents = TableOfContentsComposite(
        TableOfContentsModel(CourseProgressServiceImpl(), lifecycleScope)
            .setSwipeToRefreshEnabled(false)
    )
    //endregion

    //region ADDERS
    fun addBottomBundleCarouselCard(
        @StringRes titleResourceId: Int,
        onFetchBundles: MNConsumer<MNConsumer<List<BundleThinData>>>?,
        onCarouselEmpty: MNAction?
    ): ContainerComponent
    {
        // The card is added to the body before any bundles arrive, so its position follows call
        // order and not load order.
        val outerContainer = ContainerComponent(ContainerModel().setWhiteColor())
            .setStyle(ContainerComponent.Style.BOX)
            .withTopPaddingRes(CAROUSEL_TOP_PADDING)
            .withBottomPaddingRes(R.dimen.default_card_padding_separation)
            .withTopMarginRes(R.dimen.default_list_spacing_both_sides)

        val carousel = RecyclerComponent(RecyclerModel())
        val placeholder = PlaceholderComponent.darkSpinner250DpPlaceholder()

        outerContainer.addChild(
            TextComponent.create(titleResourceId, TextStyle.TEXT_STYLE_2_GREY_1_BOLD)
                .withLeftMarginRes(R.dimen.default_page_card_padding)
        )
        // The title goes first and then the spinner placeholder; the carousel itself is not added
        // here.
        outerContainer.addChild(placeholder)
        addBodyComponent(outerContainer)

        // The container, placeholder and carousel go to `MultiActionConsumer` (mode 0) together
        // with the empty-carousel action; that consumer is what the fetch callback receives.
        MNCallback.safeInvoke(onFetchBundles, MultiActionConsumer(
            outerContainer,
            placeholder,
            carousel,
            this,
            onCarouselEmpty,
            0
        ) as MNConsumer<List<BundleThinData>>)

        // Returned while still showing only the title and spinner.
        return outerContainer
    }

    fun addBottomSpacer()
    {
        addBodyComponent(DividerComponent.spaceDivider(R.dimen.default_card_padding_separation))
    }

    @SafeVarargs
    fun addCardedComponent(vararg components: BaseComponent<*, *>): ContainerComponent
    {
        // Carded component with no title header.
        return addCardedComponent(null, *components)
    }

    fun addDescriptionCard(@StringRes breakoutTitleResourceId: Int, bundle: BundleData): ContainerComponent?
    {
        // Bundles have no space of their own, so `Network.intermediate(true)` is passed as the
        // theme space for the link.
        return addHtmlDescriptionCard(
            resolveString(breakoutTitleResourceId),
            bundle.description,
            Network.intermediate(true)
        )
    }

    // Components are appended after any existing hero children, in argument order.
    fun addHeroComponent(vararg components: BaseComponent<*, *>)
    {
        for (component in components)
        {
            heroContainer.addChild(component)
        }
    }

    // Returns the hero container, not the new split, with the column width set to 0.
    fun addHeroSplit(leftComponent: BaseComponent<*, *>, rightComponent: BaseComponent<*, *>): ContainerComponent
    {
        heroContainer.addChild(
            HorizontalSplitContainerComponent(HorizontalSplitContainerModel().setColumnWidth(0))
                .setLeftComponent(leftComponent)
                .setRightComponent(rightComponent)
        )
        return heroContainer
    }

    fun addPresenceMembersCard(@StringRes titleId: Int,
                               totalMembers: Int,
                               disableMore: Boolean,
                               onFetchMembers: MNConsumer<MNConsumer<List<MemberData>>>?,
                               onMoreButtonClicked: MNAction): ContainerComponent
    {
        // Resolves the title resource and delegates to the `String` overload.
        return addPresenceMembersCard(
            resolveString(titleId),
            totalMembers,
            disableMore,
            onFetchMembers,
            onMoreButtonClicked
        )
    }

    fun addTableOfContentsCard(space: SolmeBex): ContainerComponent?
    {
        // Returns null for a space without a course, and also below when content preview is off,
        // so callers must handle a missing card.
        if (!space.hasCourse)
        {
            return null
        }

        val isContentPreviewEnabled = space.courseFeature.isContentPreviewEnabled
        if (isContentPreviewEnabled)
        {
            val courseFeature = space.courseFeature
            // Members view the contents in mode 1 and non-members in mode 10.
            val viewingMode = if (space.isMember) 1 else 10

            // The extra top padding is applied only when there are content posts.
            if (!courseFeature.courseContentPosts.isEmpty()) {
                tableOfContents.withTopPaddingRes(R.dimen.default_card_title_top_header_padding)
            }

            val tableOfContentsDriver = TableOfContentsDriver(space.id, tableOfContents)
                .setShowCurrentProgress(false)
                .setViewingMode(viewingMode)
                .setBackgroundStyle(1)
                .setLastItemRemoveBottomMargin(true)

            // The card is titled with the singular silo part of the course content, and its
            // padding is added after creation.
            val tablesOfContent = addCardedComponent(
                courseFeature.getCourseContentSiloPart(SiloData.SiloPart.SINGULAR),
                tableOfContents
            ).apply {
                withLeftPaddingRes(R.dimen.default_card_padding)
                withRightPaddingRes(R.dimen.default_card_padding)
                withBottomPaddingRes(R.dimen.elevation_small_raise)
            }

            // Filling the contents is passed to `post` instead of running inline, after the card
            // has already been added to the body.
            post { tableOfContentsDriver.populateData() }
            return tablesOfContent
        }

        return null
    }

    @SafeVarargs
    fun addWideComponent(vararg components: BaseComponent<*, *>): ContainerComponent
    {
        return addWideComponent(null, *components)
    }
    //endregion ADDERS

    //region HELPERS
    /** Optional [space] to create a themed link **/
    fun addHtmlDescriptionCard(
        breakoutTitle: String?,
        html: String?,
        space: Space?
    ): ContainerComponent?
    {
        // Null or empty HTML, for example a space with an empty description, adds no card and
        // returns null.
        if (html.isNullOrEmpty())
        {
            return null
        }

        // The text is truncated to the header-size dimension; the "more" click passes the breakout
        // title, the space and the full HTML to `DescriptionBreakoutAction`.
        val description = TruncatableHtmlComposite(TruncatableHtmlModel().apply {
            this.html = html
            truncationHeightRes = R.dimen.default_about_card_header_size
            setThemeContext(space)
            onMoreClickListener = DescriptionBreakoutAction(breakoutTitle, space, this@BaseInfoFragment, html)
        }).withDefaultHorizontalMargins()

        // The card header is always `plan_about_title`; `breakoutTitle` is used only by the "more"
        // action.
        return addCardedComponent(R.string.plan_about_title, description)
    }

    fun isLiteVersion(): Boolean = liteVersionLazy.value

    override fun onResume()
    {
        super.onResume()
        // The 100 ms delay gives the body time to lay out before its scroll position is read.
        // A body still at the top snaps back to the top; otherwise only the layout is
        // recalculated, so the current scroll position is kept.
        runWithDelay({
            if (!canScrollUp())
            {
                scrollToTop()
            }
            else
            {
                view?.requestLayout()
            }
        }, 100L)
    }

    // Black in dark theme, grey in light theme.
    override fun onSetupComponents()
    {
        setBackgroundColorRes(ifDarkLight(R.color.black, R.color.grey_6))

        // Because the hero container outlives each setup pass, clearing it keeps hero children
        // from an earlier pass from being shown twice.
        heroContainer.clearChildren()
        addBodyComponent(heroContainer)

        // The 500 ms scroll to the bottom happens at most once per fragment instance, even if
        // setup runs again.
        if (scrolledToBottomLazy.value && !delayedScrollDone)
        {
            runWithDelay({ scrollToBottom() }, 500L)
            // The flag is set when the scroll is scheduled, not when it runs, so a second setup
            // inside the 500 ms window does not schedule another scroll.
            delayedScrollDone = true
        }
    }

    fun removeHeroComponent(component: BaseComponent<*, *>)
    {
        heroContainer.removeChild(component)
    }

    fun replaceHeroComponent(
        oldComponent: BaseComponent<*, *>, vararg newComponents: BaseComponent<*, *>
    )
    {
        // The new components take the old component's place, in the order given.
        heroContainer.replaceChild(oldComponent, newComponents.toList())
    }

    // Hides the whole hero area with `toggleGone(!show)`; its children stay in place.
    fun toggleHeroContainer(show: Boolean)
    {
        (heroContainer.model as ContainerModel).toggleGone(!show)
    }
    //endregion

    @SafeVarargs
    fun addCardedComponent(
        @StringRes titleId: Int, vararg components: BaseComponent<*, *>
    ): ContainerComponent = addCardedComponent(resolveString(titleId), *components)

    @SafeVarargs
    fun addWideComponent(
        @StringRes titleId: Int, vararg components: BaseComponent<*, *>
    ): ContainerComponent = addWideComponent(resolveString(titleId), *components)

    // A card has margins on all sides and double vertical padding; it is added to the body at call
    // time and returned so callers can adjust it.
    @SafeVarargs
    fun addCardedComponent(
        title: String?, vararg components: BaseComponent<*, *>
    ): ContainerComponent
    {
        val card = ContainerComponent(ContainerModel().setWhiteColor(true))
            .setStyle(ContainerComponent.Style.CARD)
            .withTopMarginRes(R.dimen.default_list_spacing_both_sides)
            .withTopPaddingRes(R.dimen.default_list_spacing_double)
            .withBottomPaddingRes(R.dimen.default_list_spacing_double)
            .withLeftMarginRes(R.dimen.default_list_spacing_both_sides)
            .withRightMarginRes(R.dimen.default_list_spacing_both_sides)

        // A null or empty title leaves out the header, so the card holds only the given
        // components.
        if (!title.isNullOrEmpty())
        {
            card.addChild(
                TextComponent.create(title, TextStyle.TEXT_STYLE_2_GREY_1_BOLD)
                    .withBottomMarginRes(R.dimen.default_list_spacing_double)
                    .withDefaultHorizontalMargins()
            )
        }
        for (component in components)
        {
            card.addChild(component)
        }

        addBodyComponent(card)
        return card
    }

    fun addPresenceMembersCard(
        title: String?,
        totalMembers: Int,
        disableMore: Boolean,
        onFetchMembers: MNConsumer<MNConsumer<List<MemberData>>>?,
        onMoreButtonClicked: MNAction
    ): ContainerComponent
    {
        // The avatar bar is the card's only child apart from the header.
        val members = LegacyPresenceBarComponent(LegacyAvatarBarModel().setFirstItemMarginDefault())

        // The card starts hidden; `MembersListConsumer` receives it together with the member
        // total, the disable-more flag and the more-button action.
        val card = addCardedComponent(title, members)
        (card.model as ContainerModel).gone()

        MNCallback.safeInvoke(onFetchMembers, MembersListConsumer(this,
            members,
            disableMore,
            totalMembers,
            card,
            onMoreButtonClicked) as MNConsumer<List<MemberData>>)

        return card
    }

    @SafeVarargs
    fun addWideComponent(
        title: String?, vararg components: BaseComponent<*, *>
    ): ContainerComponent
    {
        // Unlike a carded component, a wide box has no margins or padding, and its title has no
        // margins either.
        val card = ContainerComponent(ContainerModel().setWhiteColor())
            .setStyle(ContainerComponent.Style.BOX)

        if (!title.isNullOrEmpty())
        {
            card.addChild(TextComponent.create(title, TextStyle.TEXT_STYLE_2_GREY_1_BOLD))
        }
        for (component in components)
        {
            card.addChild(component)
        }

        addBodyComponent(card)
        return card
    }

    fun addDescriptionCard(breakoutTitle: String, bundle: BundleData): ContainerComponent?
    {
        // Bundle descriptions are themed with `Network.intermediate(true)`.
        return addHtmlDescriptionCard(breakoutTitle, bundle.description, Network.intermediate(true))
    }

    fun addDescriptionCard(@StringRes breakoutTitleResourceId: Int, space: OwnableSpace): ContainerComponent?
    {
        // Space descriptions use the space itself as the theme for the link.
        return addHtmlDescriptionCard(resolveString(breakoutTitleResourceId), space.description, space)
    }

    fun addDescriptionCard(breakoutTitle: String, space: Space): ContainerComponent?
    {
        return addHtmlDescriptionCard(breakoutTitle, space.description, space)
    }
}
