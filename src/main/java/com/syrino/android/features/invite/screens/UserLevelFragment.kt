/*
 * Shows the ambassador levels of the current network as a scrolling list, with a header card
 * summarising the user's own progress. onCreate turns each network level into an AmbassadorLevel,
 * marks whether the current user has achieved it, and registers a single binder that draws every
 * row. onSetupContainer creates the layout manager, and onSetupComponents builds the header and
 * hands the adapter and layout manager to the recycler. Both lateinit fields must be set before
 * onSetupComponents reads them. Tapping a row opens that level's URL.
 */
package com.syrino.android.features.invite.screens

import android.os.Bundle
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.RoutingUtil
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.AmbassadorCollectRewardData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.invite.adapters.models.Levels
import com.syrino.android.features.invite.components.AmbassadorSummaryComponent
import com.syrino.android.features.invite.components.AmbassadorSummaryModel
import com.syrino.android.features.invite.components.RewardStatusComponent
import com.syrino.android.features.invite.components.RewardStatusModel
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.decorations.SpaceDecoration
import com.syrino.android.ui.fragments.component.FullComponentFragment
import kotlin.jvm.JvmStatic

class UserLevelFragment : FullComponentFragment(), DisableSpaceContext
{

    //region FIELDS
    private val title = TitleComponent(TitleModel.createFor(this))
    // Assigned only in the final-level branch of onSetupComponents, so reading it when the user
    // still has a next level throws UninitializedPropertyAccessException.
    private lateinit var lineStatusDivider : DividerComponent

    private val recyclerComponent = RecyclerComponent(RecyclerModel())
    private val ambassadorSummary = AmbassadorSummaryComponent(AmbassadorSummaryModel())
    private val rewardStatus = RewardStatusComponent(RewardStatusModel())
    private val referralCountText = TextComponent(TextModel())
    private val container = ContainerComponent.createWhiteCard()

    private lateinit var ambassadorLevelAdapter : LegacyComponentAdapter<AmbassadorLevel>
    private lateinit var recyclerLayoutManager : LinearLayoutManager

    // Read lazily from the "space" argument that create stores. requireArguments throws if the
    // fragment has no arguments.
    internal val spaceId by lazy { requireArguments().getLong("space") }
    //endregion

    //region LIFECYCLE
    override fun canBodyScroll() = false
    override fun isPopupNavigation() = true

    // canScrollVertically(-1) checks whether the list can still move toward its top, and (1)
    // checks whether it can move toward its bottom.
    override fun canScrollUp() = recyclerComponent.recycler.canScrollVertically(-1)
    override fun canScrollDown() = recyclerComponent.recycler.canScrollVertically(1)
    //endregion

    //region INITIALIZATION
    override fun onCreate(savedInstanceState : Bundle?)
    {
        super.onCreate(savedInstanceState)

        recyclerComponent.withBottomMarginRes(R.dimen.margin_huge)

        // A level counts as achieved if its id is at or below the user's current level id, or if
        // it has matching reward data. For example, with a current level id of 3, levels 1 to 3
        // are achieved. Level 5 is achieved only if ambassadorAchievedLevels holds an entry with
        // id 5 whose data is non-empty.
        val levels = Network
            .current()
            .ambassadorLevels
            .map {
                val level = AmbassadorLevel(it)
                // Re-read for each level inside the map.
                val user = User.current()
                level.customRewardData = user
                    .ambassadorAchievedLevels
                    .firstOrNull { achievedLevel -> achievedLevel.id == it.id }
                    ?: AmbassadorCollectRewardData()
                level.isAchieved = user.currentAmbassadorLevel.id >= it.id ||
                    level.customRewardData.isNotEmpty()
                return@map level
            }
            .let { Levels.create(ArrayList(it)) }

        ambassadorLevelAdapter = LegacyComponentAdapter.create(this, levels, requireContext())
        ambassadorLevelAdapter.registerComponentBinder(object : ComponentBinder<AmbassadorLevel>
        {
            // Accepting every item makes this the only binder that draws rows.
            override fun canBind(data : AmbassadorLevel) = true

            override fun createComponent() : BaseComponent<*, *>
            {
                // Every row is a white card whose first child is the navigation button.
                // populateComponent's casts depend on exactly this shape.
                val container = ContainerComponent.createWhiteCard()
                val buttonComponent = NavigationButtonComponent.forAmbassadorLevels()
                container.addChild(buttonComponent)
                return container
            }

            override fun populateComponent(
                component : BaseComponent<*, *>,
                data : AmbassadorLevel)
            {
                val levelComponent = (component as ContainerComponent)
                    .getChildAt(0) as NavigationButtonComponent
                // A blank reward text falls back to a string built from the level name.
                val rewardString = if (data.reward.isBlank())
                {
                    MNString.fromStringRes(R.string.ambassador_level_gives, data.name)
                }
                else
                {
                    MNString.fromString(data.reward)
                }
                levelComponent
                    .apply {
                        model.apply {
                            setOnClickHandler { onLevelClicked(data) }
                            badge = BadgeModel.createAvatarBadge(data.imageUrl, false)
                            title = MNString.fromString(data.name)
                            // minimumReferral picks the plural form and is also the first format
                            // argument, with rewardString as the second. A level needing 1
                            // referral therefore uses the singular form where the language has
                            // one.
                            subtitle = MNString.fromPluralStringRes(
                                R.plurals.ambassador_level,
                                data.minimumReferral,
                                data.minimumReferral,
                                rewardString)
                            subtitleMaxLines = 3
                            // The badge and showChevron are both set on every bind, so a recycled
                            // component does not keep state from an achieved level.
                            if (data.isAchieved)
                            {
                                titleBadge = BadgeModel.createAchievedBadge()
                            }
                            else
                            {
                                titleBadge = null
                            }
                            showChevron = data.isAchieved
                            markDirty()
                        }
                    }
            }
        })
    }

    override fun onSetupComponents()
    {
        withBodyBackgroundColor(ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder).get(this))

        title.apply {
            model.apply {
                colorStyle = TitleColorStyle.DEFAULT_LIGHT
                setTitle(R.string.ambassador_ambassador_level)
            }
            attachToFragment(this@UserLevelFragment)
        }

        // The user is at the final level when there is no next level. In that case the header
        // shows the reward status, a divider and the referral count instead of the summary
        // component.
        val isFinalLevel = User
            .current()
            .nextAmbassadorLevel
            .isEmpty
        if (isFinalLevel)
        {
            val completeImageSize = MNDimen.fromDimensionRes(R.dimen.ambassador_complete_image_size)
            // The image size is also used as the divider width at the next step, so the divider
            // matches the image's width.
            rewardStatus.model.size = completeImageSize
            rewardStatus.model.isClickable = false
            val dividerColor = ifDarkLight(MNColor.grey_7, MNColor.semantic_placeholder)
            lineStatusDivider = DividerComponent.separator(dividerColor, false)
            lineStatusDivider.model.width = completeImageSize
            referralCountText.apply {
                model.text = MNString.fromPluralStringRes(
                    R.plurals.referral_count,
                    User.current().referralCount,
                    User.current().referralCount)
                model.setStyle(TextStyle.TEXT_STYLE_5_GREY_3_REGULAR)
                horizontalAlignment = Gravity.CENTER_HORIZONTAL
                withTopMarginRes(R.dimen.space_l)
                withBottomMarginRes(R.dimen.margin_small)
                withHorizontalMarginsRes(R.dimen.button_top_gap)
            }
            container.addChild(rewardStatus)
            container.addChild(lineStatusDivider)
            container.addChild(referralCountText)
        }
        else
        {
            container.addChild(ambassadorSummary)
        }

        container
            .apply {
                withBottomMarginRes(R.dimen.margin_huge)
                withTopMarginRes(R.dimen.margin_default)
            }

        // The card goes into the adapter's header, so it scrolls together with the level rows.
        ambassadorLevelAdapter
            .header
            .addChild(container)

        recyclerComponent.apply {
            model.apply {
                itemDecorator = SpaceDecoration(R.dimen.margin_default, false)
                adapter = ambassadorLevelAdapter
                // Created in onSetupContainer, which must have run before this point.
                layoutManager = recyclerLayoutManager
                isSwipeToRefreshEnabled = false
            }
        }
        addBodyComponent(recyclerComponent)
    }

    override fun onSetupContainer()
    {
        super.onSetupContainer()
        // Built from viewContext, which is available by the time the container is set up.
        recyclerLayoutManager = LinearLayoutManager(viewContext)
    }
    //endregion

    //region INTERACTION
    private fun onLevelClicked(level : AmbassadorLevel)
    {
        // Each row's click handler passes its own level here, so the URL opened is the one for the
        // tapped level.
        RoutingUtil.openUrl(level.url, false)
    }
    //endregion

    companion object
    {
        @JvmStatic
        fun create(spaceId : Long) : UserLevelFragment
        {
            // Any arguments the fragment already has are kept, and the "space" key matches the
            // lazy read of spaceId.
            val fragment = UserLevelFragment()
            val arguments = fragment.arguments ?: Bundle()
            arguments.putSerializable("space", spaceId)
            fragment.arguments = arguments
            return fragment
        }
    }
}
