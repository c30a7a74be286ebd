/*
 * Serializable action that runs one small UI step on a target object, chosen by kind. Kinds 0
 * through 28 each cast target to one fixed type and call into it, and any other kind treats target
 * as an MNResult<Boolean>. Most branches make a single call on a model, component or fragment.
 * Kind 4 samples microphone amplitude and reschedules itself every 200 ms, kind 8 wires a tab
 * pager and filter badge, and kind 12 builds the feed filter and sort checkbox groups. Because
 * target is typed Any, pairing a kind with the wrong type fails with ClassCastException at run
 * time.
 */
package app.ui.dispatch

import com.syrino.android.R
import app.callbacks2.IndexedAction
import app.detail.AddIntroClickListener
import app.listing.callbacks.TabPagerAdapter
import app.permission.CameraPermissionResultConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ViewImageDialogBinding
import com.syrino.android.extensions.gone
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.chat.fragments.ConversationOptionsAction
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.feed.cards.prompt.advertisement.AdvertisementPromptComponent
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetContainerComponent
import com.syrino.android.features.feed.cards.prompt.profile.avatar.LargeAvatarPromptCard
import com.syrino.android.features.feed.screens.CommentAdapter
import com.syrino.android.features.feed.screens.FeedQueryFragment
import com.syrino.android.features.feed.screens.FeedQueryFilterConsumer
import com.syrino.android.features.feed.screens.PostFragmentCallback
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.models.MicrophoneMeter
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalAlertPendingApprovalOnlyFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPrivateScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragment
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.internal.screens.InternalPlanSelectionFragment
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalAlertPendingApprovalOnlyFragmentModel
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.features.talrinor.components.WelcomeDetailComponent
import com.syrino.android.features.talrinor.components.WelcomeDetailModel
import com.syrino.android.features.talrinor.components.checklistitem.ChecklistItemComponent
import com.syrino.android.features.talrinor.components.checklistitem.ChecklistItemModel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.BackStackAction
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import java.io.Serializable
import kotlin.math.log10
import timber.log.Timber

class UiActionRunner(
    val target: Any,
    val kind: Int,
) : MNAction, Serializable  {
    override fun runThrows() {
        when (kind) {
        0 -> {
            // Passes the model to its class's checkApprovalStatus rather than calling a member on
            // it.
            ExternalAlertPendingApprovalOnlyFragmentModel.checkApprovalStatus(target as ExternalAlertPendingApprovalOnlyFragmentModel)
        }
        1 -> {
            run {
                val model = (target as ExternalPrivateScreeningQuestionsFragmentModel)
                // refresh runs before updateSubmitEnabled, so the submit state is computed after
                // the refresh call.
                model.refresh()
                model.updateSubmitEnabled()
            }
        }
        2 -> {
            // The finishing flag is set before the back press is dispatched, so the fragment
            // already carries it when navigation handles the back press.
            run {
                (target as WebFragment).finishing = true
                FragmentNavigator.handleBackPressed()
            }
        }
        3 -> {
            // Hides the detail view, then clears the current user's flag for it.
            run {
                (target as WelcomeDetailComponent).run {
                    (model as WelcomeDetailModel).toggleGone(true)
                    User.current().shouldShowTalriNorDetail = false
                }
            }
        }
        4 -> {
            run {
                (target as MicrophoneMeter).run {
                    // Polling continues only while the microphone is live; once it is not, no new
                    // run is scheduled and the loop stops.
                    if (isMicrophoneLive()) {
                        // Report the level in decibels, then poll again
                        val maxAmplitude = recorder?.maxAmplitude?.toDouble() ?: 0.0
                        // A missing recorder gives 0.0, and zero is skipped because log10(0) is
                        // negative infinity. For example, an amplitude of 1000 reports 20 × 3 = 60
                        // dB.
                        if (maxAmplitude > 0) {
                            decibelConsumer.accept(20.0 * log10(maxAmplitude))
                        }
                        // A new kind-4 runner on the same meter is queued after 200 ms, which
                        // gives about five samples per second.
                        AppUtil.runAfterDelay(200L, UiActionRunner(this, 4))
                    }
                }
            }
        }
        5 -> {
            run {
                (target as ChecklistItemComponent<*, *>).run component@{
                    (model as ChecklistItemModel<*>).run {
                        // The component label is needed because inside the inner run, this refers
                        // to the model, while updateProgress takes the component.
                        item.updateProgress(this@component, true)
                    }
                }
            }
        }
        // Turns host scroll interception on through the prompt's feed host; kind 25 does the same
        // for the set container component.
        6 -> {
            (target as AdvertisementPromptComponent).model.feedHost.toggleHostScrollIntercept(true)
        }
        // Starts the membership-status strategy on an internal onboarding model; kind 20 does the
        // same for the nonpaid-plan model.
        7 -> {
            (target as BaseInternalOnboardingFragmentModel).beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
        }
        8 -> {
            run {
                // Sets up the tabbed parent: a new pager adapter, the page limit, and a filter
                // badge titled after the first child tab.
                val fragment = target as LegacyBaseTabbedParentFragment
                // The adapter is created before it is attached to the pager below, which reads it
                // from pendingTabState.
                fragment.pendingTabState = TabPagerAdapter(fragment)
                fragment.run {
                    binding.run {
                        noSwipeTabPager.run {
                            adapter = pendingTabState
                            offscreenPageLimit = 0
                        }
                        basicFilterBadge.run {
                            // childTabs.first() throws NoSuchElementException when there are no
                            // child tabs, so this branch expects at least one.
                            setBadgeModel(BadgeModel.createBasicUnifiedFilter(MNString.fromString(childTabs.first().title)))
                            // The badge's click listener is an AddIntroClickListener of kind 4
                            // holding both the fragment and the badge.
                            setOnClickListener(AddIntroClickListener(fragment, this, 4))
                        }
                    }
                    // onPopulateParent runs only after the pager and badge are set, and
                    // updateChildWhenReady is raised after that.
                    onPopulateParent()
                    updateChildWhenReady = true
                }
            }
        }
        // Passing false to toggleGone makes the avatar bar visible.
        9 -> {
            (target as ConversationMemberFragment).run {
                (avatarBar.model as AvatarBarModel).toggleGone(false)
            }
        }
        10 -> {
            // Kinds 10 and 11 hand an existing action to MNCallback.safeInvoke instead of running
            // it directly.
            MNCallback.safeInvoke((target as IndexedAction))
        }
        11 -> {
            MNCallback.safeInvoke((target as ConversationOptionsAction))
        }
        12 -> {
            run {
                val fragment = target as FeedQueryFragment
                fragment.run {
                    // Both filters and sorts must exist; if either is missing, the loading dialog
                    // is closed and a no-results error is shown instead.
                    if (space.feedFeature.hasFeedFilters() && space.feedFeature.hasFeedSorts()) {
                        feedFilter.synchronize(space)
                        // Only a Network gets the extra hint text and the 20dp divider above the
                        // filter section.
                        if (space is Network) {
                            filterContainer.addChild(TextComponent.create(R.string.filter_section_hint, TextStyle.TEXT_STYLE_3_GREY_4_REGULAR, null, 1))
                            filterContainer.addChild(DividerComponent.spaceDivider20dp())
                        }
                        val children = ArrayList<BaseComponent<CheckBoxComponent, CheckBoxModel>>()
                        filterContainer.addChild(TextComponent.create(R.string.filter_section_title, TextStyle.SUBTEXT_GREY_1))
                        filterContainer.addChild(DividerComponent.spaceDivider10dp())
                        // Each filter becomes a checkbox, pre-checked when feedFilter already
                        // holds its id, tagged with the filter object, and themed for a network or
                        // a space.
                        for (filter in space.feedFeature.feedFilters) {
                            val check: BaseComponent<CheckBoxComponent, CheckBoxModel> = CheckBoxComponent(CheckBoxModel())
                            check.model.setText(filter.name).toggleChecked(feedFilter.hasFilter(filter.id)).setDataTag(filter)
                                .setStyle(0)
                            if (space is Network) {
                                check.model.setColorStyle(CheckBoxModel.ColorStyle.NETWORK)
                            } else {
                                check.model.setThemeContext(space).setColorStyle(CheckBoxModel.ColorStyle.SPACE)
                            }
                            children.add(check)
                            filterContainer.addChild(check)
                        }
                        // Filters use selection mode 1 and sorts mode 0; the filter group gets a
                        // FeedQueryFilterConsumer of kind 1, and the sort group one of kind 2.
                        filterGroup = CheckboxGroup(children).setSelectionMode(1)
                            .setToggleHandler(FeedQueryFilterConsumer(fragment, 1) as MNConsumer<CheckboxGroup>)
                        sortContainer.addChild(TextComponent.create(R.string.sort_section_title, TextStyle.SUBTEXT_GREY_1))
                        sortContainer.addChild(DividerComponent.spaceDivider10dp())
                        val sortChildren = ArrayList<BaseComponent<CheckBoxComponent, CheckBoxModel>>()
                        // activeIndex starts at 0, so if no sort matches isSort the first sort is
                        // selected, and with several matches the last one wins. For example, sorts
                        // A, B and C with only C active give index 2.
                        var activeIndex = 0
                        for ((index, sort) in space.feedFeature.feedSorts.withIndex()) {
                            val radio: BaseComponent<CheckBoxComponent, CheckBoxModel> = CheckBoxComponent(CheckBoxModel())
                            radio.model.setText(sort.name).setDataTag(sort).setStyle(1)
                            if (space is Network) {
                                radio.model.setColorStyle(CheckBoxModel.ColorStyle.NETWORK)
                            } else {
                                radio.model.setThemeContext(space).setColorStyle(CheckBoxModel.ColorStyle.SPACE)
                            }
                            sortContainer.addChild(radio)
                            sortChildren.add(radio)
                            if (feedFilter.isSort(sort.id)) {
                                activeIndex = index
                            }
                        }
                        sortGroup = CheckboxGroup(sortChildren).setSelectionMode(0).toggleIndex(activeIndex)
                            .setToggleHandler(FeedQueryFilterConsumer(fragment, 2) as MNConsumer<CheckboxGroup>)
                        // The badge update and the dialog close happen only after both groups are
                        // built.
                        updateFloatingBadge()
                        LoadingDialog.close()
                    } else {
                        Timber.d("Filter and/or sort came back empty from the server")
                        LoadingDialog.close()
                        DialogUtil.showError(R.string.error_no_results)
                    }
                }
            }
        }
        13 -> {
            run {
                // Runs the wrapped UiActionRunner through run(), so one runner can chain to
                // another.
                Timber.d("Space Refreshed")
                (target as UiActionRunner).run()
            }
        }
        14 -> {
            (target as ComposerBarModel).markIdle()
        }
        15 -> {
            // Redraws the whole comment list with notifyDataSetChanged after a deletion.
            Timber.d("Comment Deleted")
            (target as CommentAdapter).notifyDataSetChanged()
        }
        // Kinds 16 and 17 simply run the target, which is itself a callback or a back-stack
        // action.
        16 -> {
            (target as PostFragmentCallback).run()
        }
        17 -> {
            (target as BackStackAction).run()
        }
        18 -> {
            (target as ViewImageDialogBinding).run {
                spinner.gone()
            }
        }
        // Calls transition() on the plan screen's fancy spinner model.
        19 -> {
            (target as InternalNonpaidPlanBuyFragment).run {
                (spinnerComponent.model as FancySpinnerModel).transition()
            }
        }
        20 -> {
            (target as InternalNonpaidPlanBuyFragmentModel).beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
        }
        // Turns body touch interception on for the plan selection screen.
        21 -> {
            (target as InternalPlanSelectionFragment).toggleBodyTouchIntercept(true)
        }
        // Kinds 22 and 24 make the same change on two fragments: they toggle the title's secondary
        // right item and hide the search bar.
        22 -> {
            run {
                val fragment = target as InviteSpeakerFragment
                fragment.run {
                    titleComponent.model.toggleSecondaryRightVisible()
                    (searchBarComponent.model as SearchBarModel).gone()
                }
            }
        }
        23 -> {
            // Sends a navigation command to the profile of the attendee's person, identified by
            // id.
            sendNavigationCommand(NavigateToProfile((target as LiveAttendeeAvatar).person.id))
        }
        24 -> {
            run {
                val fragment = target as LiveSpaceParticipantsFragment
                fragment.run {
                    titleComponent.model.toggleSecondaryRightVisible()
                    (searchBarComponent.model as SearchBarModel).gone()
                }
            }
        }
        25 -> {
            (target as ZenmeBexSetContainerComponent).run {
                model.feedHost.toggleHostScrollIntercept(true)
            }
        }
        26 -> {
            (target as LargeAvatarPromptCard).run {
                // Requests the camera permission with a CameraPermissionResultConsumer of kind 4;
                // the card itself is not passed along.
                DevicePermissionHandler.handlePermission(CameraPermissionResultConsumer(4), DevicePermissionHandler.Permission.CAMERA)
            }
        }
        27 -> {
            // Runs the same approval check as kind 0, for the internal onboarding model.
            InternalAlertPendingApprovalOnlyFragmentModel.checkApprovalStatus(target as InternalAlertPendingApprovalOnlyFragmentModel)
        }
        28 -> {
            (target as InternalOnboardingFooterModel).markNextButtonIdle()
        }
        else -> {
            run {
                // For any other kind, safeInvoke runs on the result with true as its second
                // argument, and the billing upgrade settings page opens only when that call
                // returns true.
                if (MNCallback.safeInvoke((target as MNResult<Boolean>), true)) {
                    WebUiNavigator.inNetwork().settingsBillingUpgrade().show()
                }
            }
        }
        }
    }
}
