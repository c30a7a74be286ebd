/*
 * Shows the people explorer as a scrolling list of generated segments, one composite component per
 * segment, inside the fragment's body. Setup registers a binder that maps each segment to a
 * PeopleExplorerComposite and builds the recycler model around the shared adapter. It also
 * requests the network's referral link asynchronously to fill a copy-to-clipboard field. When the
 * current network allows invites and the list is empty, a card with a title, description, image
 * and that clipboard field is shown; otherwise the empty state is blank. On every resume, the
 * fragment reports the feature to the navigation drawer and stores it as the sticky navigation
 * destination.
 */
package com.syrino.android.features.peopleexplorer.views.fragments

import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.navigation.main.TaggedConsumer
import app.spaces.creation.DispatchLambda
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.navigation.data.StickyNavigationDestination
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.components.ClipboardFieldModel
import com.syrino.android.features.invite.components.InviteLinkClipboardFieldDarkStyle
import com.syrino.android.features.peopleexplorer.components.PeopleExplorerComposite
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.EmptyComponent
import com.syrino.android.ui.components.EmptyModel
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * Displays the "People Explorer" list.
 */
class PeopleExplorerListFragment
    : FullComponentFragment(),
    CurrentNetworkContext {

    // Built lazily on first access. The generic type argument is not checked at runtime, so a
    // mismatch only shows when items are bound.
    @Suppress("UNCHECKED_CAST")
    internal val componentAdapter by lazy { DispatchLambda(this, 3)() as ComponentAdapter<GeneratedSegmentData> }

    // Built once when the fragment is constructed, so it carries the id of the network that was
    // current at that moment.
    private val analyticsEventModel = ViewScreenAnalyticsEventModel(ViewScreenEvent.MEMBERS_PAGE_EXPLORE,
        ObjectType.SPACE,
        Network.current().id.toString()
    )

    override fun onSetupComponents() {
        componentAdapter.registerComponentBinder(object : ComponentBinder<GeneratedSegmentData> {
            override fun createComponent(): BaseComponent<*, *> {
                return PeopleExplorerComposite.create()
            }

            // Segments with an empty member list are not accepted by this binder.
            override fun canBind(data: GeneratedSegmentData): Boolean {
                return data.members.size >= 1
            }

            override fun populateComponent(
                component: BaseComponent<*, *>,
                data: GeneratedSegmentData,
            ) {
                // Safe only because createComponent always returns a PeopleExplorerComposite;
                // markDirty then flags the new segment for re-rendering.
                val composite = component as PeopleExplorerComposite
                composite.model.segmentData = data
                composite.model.markDirty()
            }

            override fun toString(): String {
                return "Members People Explorer"
            }
        })

        val recyclerModel = RecyclerModel().apply {
            adapter = componentAdapter
            setMatchParentHeight()
            enableNestedScrolling = true
            layoutManager = LinearLayoutManager(context)
            // The empty-state view can scroll, like a filled list.
            isEmptyStateScrollable = true
        }

        // Render the copy invite-link section
        val clipboardFieldComponent = ClipboardFieldComponent(
            ClipboardFieldModel().apply {
                setThemeContext(Network.current())
                componentStyle = InviteLinkClipboardFieldDarkStyle()
                fieldBackgroundColor = ifDarkLight(MNColor.grey_2, MNColor.fillSecondaryColor)
                onAfterCopied = MNAction { }
            }
        )
        // The link arrives asynchronously; on success the field gets its text and re-renders. The
        // error callback does nothing, so on failure the field stays empty.
        NetworkPresenter.getReferralLink(this@PeopleExplorerListFragment,
            Network.current().id,
            { referralLink: ReferralLinkData ->
                clipboardFieldComponent.model.textToCopy = referralLink.referralLink
                clipboardFieldComponent.renderAndPopulate()
            },
            {}
        )

        // The invite card appears only when the current network allows invites; otherwise the
        // empty list shows a blank component.
        recyclerModel.emptyStateComponent = if (Network.current().canInvite()) {
            ContainerComponent.create().apply {
                style = ContainerComponent.Style.CUSTOM
                model.backgroundColor = ifDarkLight(MNColor.grey_1, MNColor.fillColor)
                model.setCornerRadius(R.dimen.content_spacing_default)
                addChild(
                    TextComponent.create(R.string.empty_people_explorer_title,
                        TextStyle.TEXT_STYLE_1_BOLD,
                        ifDarkLight(MNColor.grey_8, MNColor.textPrimaryColor)
                    )
                )
                addChild(
                    TextComponent.create(R.string.empty_people_explorer_description,
                        TextStyle.TEXT_STYLE_3_MEDIUM,
                        ifDarkLight(MNColor.grey_6, MNColor.textSecondaryColor)
                    ).apply {
                        withTopMarginRes(R.dimen.content_spacing_default)
                        withBottomMarginRes(R.dimen.space_8)
                    }
                )
                addChild(
                    ImageComponent(ImageModel()).apply {
                        model.imageWidth = LinearLayout.LayoutParams.MATCH_PARENT
                        model.imageHeight = LinearLayout.LayoutParams.WRAP_CONTENT
                        model.imageResId = R.drawable.empty_people_explorer
                        model.roundedCornersRadius = CornerRadius.singleRes(R.dimen.content_spacing_default)
                        setScaleTypeCropTop(false)
                    }
                )
                // The clipboard field goes last in the card, below the image, separated by a top
                // margin.
                clipboardFieldComponent.withTopMarginRes(R.dimen.space_16)
                addChild(clipboardFieldComponent)
                withVerticalMarginRes(R.dimen.space_16)
                withHorizontalMarginsRes(R.dimen.space_8)
                withVerticalPaddingRes(R.dimen.space_16)
                withHorizontalPaddingRes(R.dimen.space_8)
            }
        } else {
            // Blank placeholder for networks that do not allow invites.
            EmptyComponent(EmptyModel())
        }

        addBodyComponent(
            RecyclerComponent(recyclerModel).apply {
                // Pull-to-refresh shows the spinner and reloads the list from its first page.
                model.setOnRefreshListener(TaggedConsumer(this, this@PeopleExplorerListFragment, 19))
            }
        )
    }

    override fun onResume() {
        super.onResume()

        // The safe call skips reporting when there is no drawer view model.
        navigationDrawerViewModel?.onGlobalFeatureResumed("member_list")

        setStickyNavigationDestination()
    }

    // Serializes the current network's member-list feature to JSON and writes it under the
    // sticky-destination key, replacing any earlier value on each resume.
    private fun setStickyNavigationDestination() {
        // Save Sticky Navigation Destination
        SharedPrefUtil.putString(
            SharedPrefsConfig.getStickyNavigationDestinationKey(),
            JsonConverter.serializeStickyNavigationDestination(
                StickyNavigationDestination.createForGlobalFeature(Network.current().memberListFeature)
            )
        )
    }

    // Returns the same model instance every time.
    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel
        get() = analyticsEventModel
}
