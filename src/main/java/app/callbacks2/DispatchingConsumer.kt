/*
 * Routes many callback sites through one MNConsumer whose behaviour is chosen by an integer kind
 * fixed at construction, together with a target object that the chosen branch casts to the type it
 * needs. acceptThrows casts the accepted value, acts on the target, and returns. Many branches
 * hand follow-up work to other kind-coded handlers (SettingsClickHandler, SettingsAction,
 * ActionBiConsumer, NavigationButtonIdleAction, SpaceLeaveAction, ErrorCallbackConsumer). The
 * purchases branch also creates new DispatchingConsumer instances of kind 6, so the class feeds
 * its own later clicks. The caller must pair each kind with the target and value types that branch
 * casts to, or the cast throws ClassCastException when the callback fires.
 */
package app.callbacks2

import callbacks.ConversationListCallback
import app.actions.SettingsAction
import android.webkit.PermissionRequest
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.data.json.finance.InvoiceData
import com.syrino.android.data.json.finance.PaymentsSummaryData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.removeAllSpaces
import com.syrino.android.features.carousel.components.DiscoveryCardCarouselComposite
import com.syrino.android.features.chat.component.ConversationsListEmptyModel
import com.syrino.android.features.chat.component.detail.message.ChatThumbnailComponent
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.hashtags.fragments.HashtabFragment
import com.syrino.android.features.invite.screens.InviteFragmentContactComparator
import com.syrino.android.features.invite.screens.WelcomeFragment
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.onboarding.external.models.ExternalMembershipStatusStep
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.authentication.social.facebook.ExternalFacebookAuthFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.google.ExternalGoogleAuthFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.ExternalLinkedInAuthFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.ExternalLinkedInDialog
import com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.LinkedInAuthHandler
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordSendingFragment
import com.syrino.android.features.onboarding.external.screens.searchnetwork.ExternalSearchNetworkResultComponent
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components.ExternalMembershipStatusStepModel
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.features.settings.viewmodels.SettingsPrivateResponsesFragmentModel
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.ExternalSelectWalletFragment
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationFragment
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationModel
import com.syrino.android.features.webui.MNWebChromeClient
import com.syrino.android.features.webui.WebJSFunctions
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.dialogs.ViewImageDialog
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import app.delay.ActionBiConsumer
import app.solmebex.ErrorCallbackConsumer
import invite.InviteFragmentHandler
import java.io.Serializable
import app.compose.lambdas.ScreenCallback
import password.PasswordSendCallback
import timber.log.Timber

class DispatchingConsumer<T : Any>(@JvmField val target: Any, @JvmField val kind: Int) : MNConsumer<T>, Serializable {
    /**
     * Most branches cast the accepted value before touching the target, so a wrongly typed value
     * fails before that branch has any side effect. Every branch ends with return, and nothing
     * runs after the when block.
     */
    override fun acceptThrows(obj: T) {
        when (kind) {
            // Kind 0 runs the screen callback first and then only logs the save failure with the
            // error message. No error dialog is shown on this path.
            0 -> {
                val obj = obj as CommandError
                (target as ScreenCallback).invoke()
                Timber.e("Failed to save user Gif Autoplay changes: " + obj.message)
                return
            }
            // Kind 1 ignores the clicked navigation button and opens the products screen built for
            // the purchased bundle held as target.
            1 -> {
                val obj = obj as NavigationButtonModel
                FragmentNavigator.showFragment(
                    SettingsProductsFragment.forBundle(target as PurchasedBundleData)
                )
                return
            }
            // Kind 2 applies the switch's toggled state to the current user locally, then commits
            // it through the main activity. SettingsAction of kind 13 and SettingsClickHandler of
            // kind 1 are handed to commitChanges as its two callbacks.
            2 -> {
                val obj = obj as SettingsSwitchModel
                User.current().togglePrivateChat(obj.toggled, true)
                User.current().commitChanges(MBApplication.mainActivity, SettingsAction(13), SettingsClickHandler(1))
                return
            }
            // Kind 3 fills the notifications screen from one page of settings. Each entry gets a
            // labeled switch with an empty second text, showing the setting's current value. Its
            // change handler is an ActionBiConsumer of kind 5 that holds both the fragment and
            // that exact setting, so a later toggle can tell which setting it belongs to.
            3 -> {
                val obj = obj as ListData<*>
                for (item in obj.items) {
                    // Every list item is cast to NotificationSettingsData. An item of another type
                    // throws midway, leaving the switches added so far on the fragment but never
                    // rendered.
                    val setting = item as NotificationSettingsData
                    (target as SettingsNotificationsFragment).addLabeledSwitch(
                        setting.label,
                        "",
                        setting.value,
                        ActionBiConsumer(
                            target as SettingsNotificationsFragment,
                            setting,
                            5
                        ) as MNBiConsumer<SettingsSwitchModel, Boolean>
                    )
                }
                // A trailing button wired to SettingsClickHandler of kind 8 appears only when the
                // list reports more items beyond this page. The spacer and renderAndPopulate come
                // after all rows, so the screen is populated once with the full set.
                if (obj.hasMoreItems()) {
                    (target as SettingsNotificationsFragment).addButton(
                        MNString.fromStringRes(
                            2131953588
                        ), click = SettingsClickHandler(8)
                    )
                }
                (target as SettingsNotificationsFragment).addSpacer()
                (target as SettingsNotificationsFragment).renderAndPopulate()
                return
            }
            // Kind 4 ignores the clicked model and opens the invoice's link in the external
            // browser.
            4 -> {
                val obj = obj as NavigationButtonModel
                Timber.d("Opening Invoice...")
                AppUtil.launchBrowser((target as InvoiceData).link)
                return
            }
            // Kind 5 rebuilds the purchases screen from a payments summary. reset runs first so
            // repeated deliveries do not stack rows. Then come the optional price summary and
            // warning boxes, then one section per non-empty category in a fixed order, and finally
            // a spacer and renderAndPopulate.
            5 -> {
                val obj = obj as PaymentsSummaryData
                (target as SettingsPurchasesFragment).reset()
                // This test uses the summary's totalCount rather than the number of loaded items.
                // The same flag controls the price summary, the warning box margin and the
                // upcoming charges section.
                val hasUpcomingCharges = obj.upcomingCharges.totalCount > 0
                // Imported bundles appear only when the payment migrations acknowledgment flag is
                // on and the imported count is positive. For example, with the flag on but
                // imported.totalCount 0, showImported is false, so neither the imported warning
                // box nor the imported section is added.
                val showImported =
                    Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.PAYMENT_MIGRATIONS_ACKNOWLEDGMENT) && obj.imported.totalCount > 0
                // The price summary is built from the first upcoming charge only.
                if (hasUpcomingCharges) {
                    (target as SettingsPurchasesFragment).setPriceSummary(
                        obj
                            .upcomingCharges.items
                            .first()
                    )
                }
                // The fragment decides whether a past-due warning box is needed. It returns the
                // box's model when one was added, or null when none was.
                val addPastDueSubscriptionWarningBoxIfNecessary =
                    (target as SettingsPurchasesFragment).addPastDueSubscriptionWarningBoxIfNecessary(
                        target as SettingsPurchasesFragment
                    )
                if (addPastDueSubscriptionWarningBoxIfNecessary != null) {
                    // The warning box gets no top margin when a price summary sits above it.
                    // Otherwise its top margin is a dimension resource resolved by the fragment.
                    addPastDueSubscriptionWarningBoxIfNecessary.withTopMargin(
                        if (hasUpcomingCharges) 0 else (target as SettingsPurchasesFragment).resolveDimen(2131166246)
                    )
                }
                // The imported bundles warning box is added after any past-due box and before
                // every section.
                if (showImported) {
                    (target as SettingsPurchasesFragment).addImportedBundlesWarningBox()
                }
                // In the upcoming charges section, each subscription becomes a button whose click
                // handler is a new DispatchingConsumer of kind 6 with the subscription as target.
                // This is why kind 6 casts its target to SubscriptionData.
                if (hasUpcomingCharges) {
                    (target as SettingsPurchasesFragment).addSection(2131953893)
                    for (subscription in obj.upcomingCharges.items) {
                        // Each button gets its own analytics model, which is assigned after the
                        // button is created.
                        val clickAnalyticsEventModel = ClickAnalyticsEventModel(
                            ClickEvent.UPCOMING_CHARGES_YOUR_PURCHASE_ITEM,
                            objectType = ObjectType.BUTTON
                        )
                        // Past-due subscriptions get a past-due badge and the others get none. The
                        // returned button's model is then cast to NavigationButtonModel to attach
                        // analytics and allow titles of up to two lines.
                        val addButton =
                            (target as SettingsPurchasesFragment).addButton(
                                PaymentUtils.getSubscriptionSettingsTitle(
                                    subscription
                                ),
                                badge = if (subscription.isPastDue) BadgeModel.createSettingsPastDueBadge() else null,
                                click = DispatchingConsumer(subscription, 6)
                            )
                        (addButton.model as NavigationButtonModel).clickAnalyticsEventModel =
                            clickAnalyticsEventModel
                        (addButton.model as NavigationButtonModel).titleMaxLines = 2
                        // The model's fields were changed after addButton created it, so it is
                        // marked dirty once all changes are made.
                        addButton.model.markDirty()
                    }
                    // A view-more button appears when the server count exceeds the loaded items,
                    // e.g. totalCount 7 with 5 items shown. Each category's view-more button uses
                    // its own SettingsClickHandler kind: 16 here, then 17 imported, 18
                    // subscriptions, 19 purchases, 20 free, 21 other, 22 token gated, 23 pending
                    // and 14 past subscriptions.
                    if (obj.upcomingCharges.totalCount > obj.upcomingCharges.items.size) {
                        (target as SettingsPurchasesFragment).addButton(
                            MNString.fromStringRes(
                                2131953938
                            ),
                            click = SettingsClickHandler(16)
                        ).model.clickAnalyticsEventModel =
                            ClickAnalyticsEventModel(
                                ClickEvent.UPCOMING_CHARGES_VIEW_MORE_BUTTON,
                                objectType = ObjectType.BUTTON
                            )
                    }
                }
                // The imported section follows the same pattern, but its purchase buttons are
                // given a null analytics model. Its view-more button, kind 17, gets no analytics
                // model either, unlike the other categories.
                if (showImported) {
                    (target as SettingsPurchasesFragment).addSection(2131953484)
                    for (bundle in obj.imported.items) {
                        (target as SettingsPurchasesFragment).addPurchaseButton(
                            bundle,
                            null
                        )
                    }
                    // As in every category, the button appears only when more imported bundles
                    // exist than were loaded.
                    if (obj.imported.totalCount > obj.imported.items.size) {
                        (target as SettingsPurchasesFragment).addButton(
                            MNString.fromStringRes(
                                2131953938
                            ),
                            click = SettingsClickHandler(17)
                        )
                    }
                }
                // Active subscriptions get a section only when their total count is positive. Each
                // row and the view-more button carry the active-subscription analytics events.
                if (obj.subscriptions.totalCount > 0) {
                    (target as SettingsPurchasesFragment).addSection(2131951660)
                    for (bundle in obj.subscriptions.items) {
                        (target as SettingsPurchasesFragment).addPurchaseButton(
                            bundle,
                            ClickAnalyticsEventModel(
                                ClickEvent.ACTIVE_SUBSCRIPTIONS_YOUR_PURCHASE_ITEM,
                                objectType = ObjectType.BUTTON
                            )
                        )
                    }
                    if (obj.subscriptions.totalCount > obj.subscriptions.items.size) {
                        (target as SettingsPurchasesFragment).addButton(
                            MNString.fromStringRes(
                                2131953938
                            ),
                            click = SettingsClickHandler(18)
                        ).model.clickAnalyticsEventModel =
                            ClickAnalyticsEventModel(
                                ClickEvent.ACTIVE_SUBSCRIPTIONS_VIEW_MORE_BUTTON,
                                objectType = ObjectType.BUTTON
                            )
                    }
                }
                // One-time purchases follow the same section, row and view-more pattern, with
                // their own analytics events and handler kind 19.
                if (obj.purchases.totalCount > 0) {
                    (target as SettingsPurchasesFragment).addSection(2131953328)
                    for (bundle in obj.purchases.items) {
                        (target as SettingsPurchasesFragment).addPurchaseButton(
                            bundle,
                            ClickAnalyticsEventModel(
                                ClickEvent.ONE_TIME_YOUR_PURCHASE_ITEM,
                                objectType = ObjectType.BUTTON
                            )
                        )
                    }
                    if (obj.purchases.totalCount > obj.purchases.items.size) {
                        (target as SettingsPurchasesFragment).addButton(
                            MNString.fromStringRes(
                                2131953938
                            ),
                            click = SettingsClickHandler(19)
                        ).model.clickAnalyticsEventModel =
                            ClickAnalyticsEventModel(
                                ClickEvent.ONE_TIME_VIEW_MORE_BUTTON,
                                objectType = ObjectType.BUTTON
                            )
                    }
                }
                // Free bundles follow the same pattern, with handler kind 20 for view-more.
                if (obj.free.totalCount > 0) {
                    (target as SettingsPurchasesFragment).addSection(2131952311)
                    for (bundle in obj.free.items) {
                        (target as SettingsPurchasesFragment).addPurchaseButton(
                            bundle,
                            ClickAnalyticsEventModel(
                                ClickEvent.FREE_YOUR_PURCHASE_ITEM,
                                objectType = ObjectType.BUTTON
                            )
                        )
                    }
                    if (obj.free.totalCount > obj.free.items.size) {
                        (target as SettingsPurchasesFragment).addButton(
                            MNString.fromStringRes(
                                2131953938
                            ),
                            click = SettingsClickHandler(20)
                        ).model.clickAnalyticsEventModel =
                            ClickAnalyticsEventModel(
                                ClickEvent.FREE_VIEW_MORE_BUTTON,
                                objectType = ObjectType.BUTTON
                            )
                    }
                }
                // Bundles in the other category follow the same pattern, with handler kind 21 for
                // view-more.
                if (obj.other.totalCount > 0) {
                    (target as SettingsPurchasesFragment).addSection(2131953338)
                    for (bundle in obj.other.items) {
                        (target as SettingsPurchasesFragment).addPurchaseButton(
                            bundle,
                            ClickAnalyticsEventModel(
                                ClickEvent.OTHER_YOUR_PURCHASE_ITEM,
                                objectType = ObjectType.BUTTON
                            )
                        )
                    }
                    if (obj.other.totalCount > obj.other.items.size) {
                        (target as SettingsPurchasesFragment).addButton(
                            MNString.fromStringRes(
                                2131953938
                            ),
                            click = SettingsClickHandler(21)
                        ).model.clickAnalyticsEventModel =
                            ClickAnalyticsEventModel(
                                ClickEvent.OTHER_VIEW_MORE_BUTTON,
                                objectType = ObjectType.BUTTON
                            )
                    }
                }
                // Token-gated bundles follow the same pattern, with handler kind 22 for view-more.
                if (obj.tokenGated.totalCount > 0) {
                    (target as SettingsPurchasesFragment).addSection(2131953845)
                    for (bundle in obj.tokenGated.items) {
                        (target as SettingsPurchasesFragment).addPurchaseButton(
                            bundle,
                            ClickAnalyticsEventModel(
                                ClickEvent.TOKEN_GATED_YOUR_PURCHASE_ITEM,
                                objectType = ObjectType.BUTTON
                            )
                        )
                    }
                    if (obj.tokenGated.totalCount > obj.tokenGated.items.size) {
                        (target as SettingsPurchasesFragment).addButton(
                            MNString.fromStringRes(
                                2131953938
                            ),
                            click = SettingsClickHandler(22)
                        ).model.clickAnalyticsEventModel =
                            ClickAnalyticsEventModel(
                                ClickEvent.TOKEN_GATED_VIEW_MORE_BUTTON,
                                objectType = ObjectType.BUTTON
                            )
                    }
                }
                // Pending bundles follow the same pattern, with handler kind 23 for view-more.
                if (obj.pending.totalCount > 0) {
                    (target as SettingsPurchasesFragment).addSection(2131953364)
                    for (bundle in obj.pending.items) {
                        (target as SettingsPurchasesFragment).addPurchaseButton(
                            bundle,
                            ClickAnalyticsEventModel(
                                ClickEvent.PENDING_YOUR_PURCHASE_ITEM,
                                objectType = ObjectType.BUTTON
                            )
                        )
                    }
                    if (obj.pending.totalCount > obj.pending.items.size) {
                        (target as SettingsPurchasesFragment).addButton(
                            MNString.fromStringRes(
                                2131953938
                            ),
                            click = SettingsClickHandler(23)
                        ).model.clickAnalyticsEventModel =
                            ClickAnalyticsEventModel(
                                ClickEvent.PENDING_VIEW_MORE_BUTTON,
                                objectType = ObjectType.BUTTON
                            )
                    }
                }
                // Past subscriptions form the last section. Their view-more button uses handler
                // kind 14, which breaks the ascending run used by the earlier categories.
                if (obj.pastSubscriptions.totalCount > 0) {
                    (target as SettingsPurchasesFragment).addSection(2131953350)
                    for (bundle in obj.pastSubscriptions.items) {
                        (target as SettingsPurchasesFragment).addPurchaseButton(
                            bundle,
                            ClickAnalyticsEventModel(
                                ClickEvent.PAST_SUBSCRIPTIONS_YOUR_PURCHASE_ITEM,
                                objectType = ObjectType.BUTTON
                            )
                        )
                    }
                    if (obj.pastSubscriptions.totalCount > obj.pastSubscriptions.items.size) {
                        (target as SettingsPurchasesFragment).addButton(
                            MNString.fromStringRes(
                                2131953938
                            ),
                            click = SettingsClickHandler(14)
                        ).model.clickAnalyticsEventModel =
                            ClickAnalyticsEventModel(
                                ClickEvent.PAST_SUBSCRIPTIONS_VIEW_MORE_BUTTON,
                                objectType = ObjectType.BUTTON
                            )
                    }
                }
                (target as SettingsPurchasesFragment).addSpacer()
                (target as SettingsPurchasesFragment).renderAndPopulate()
                return
            }
            // Kind 6 is the click handler created for upcoming-charge rows above. It marks the
            // tapped button busy, then launches plan info for the subscription's bundle id,
            // passing a NavigationButtonIdleAction of kind 3 that holds the same button model.
            6 -> {
                val obj = obj as NavigationButtonModel
                obj.markBusy()
                PaymentController.launchPlanInfo(
                    (target as SubscriptionData).bundleId,
                    NavigationButtonIdleAction(obj, 3)
                )
                return
            }
            // Kind 7 mirrors kind 6 for a purchased bundle. It uses the bundle's id and a
            // NavigationButtonIdleAction of kind 4.
            7 -> {
                val obj = obj as NavigationButtonModel
                obj.markBusy()
                PaymentController.launchPlanInfo(
                    (target as PurchasedBundleTinyData).id,
                    NavigationButtonIdleAction(obj, 4)
                )
                return
            }
            // Kind 8 shows the dark loading dialog before sign-out starts. The root settings
            // fragment and SettingsClickHandler of kind 25 are passed to App.signOut.
            8 -> {
                val obj = obj as ButtonModel
                Timber.d("Sign Out Clicked")
                LoadingDialog.showDark()
                App.signOut(target as SettingsRootFragment, SettingsClickHandler(25))
                return
            }
            // Kind 9 asks for confirmation before leaving a space. The title formats the space's
            // name into a string resource. The dialog has two actions: one runs SettingsAction of
            // kind 20, and the other is the SpaceLeaveAction built from the clicked button and the
            // fragment. That leave action is only created here and runs only if the dialog invokes
            // it.
            9 -> {
                val obj = obj as LegacyButtonModel
                val fragment = target as SpaceManagementFragment
                val space = fragment.space
                val leaveAction = SpaceLeaveAction(obj, fragment, 0)
                val builder = SmallDialogBuilder()
                // The space is read from the fragment at click time, so the title names whatever
                // space the fragment holds at that moment.
                builder.withTitle(MNString.fromStringRes(2131951995, space.name))
                builder.withSubtitle(MNString.fromStringRes(2131952905))
                builder.withGutters(
                    ActionWithTitle(2131951873, SettingsAction(20)),
                    ActionWithTitle(
                        2131952899,
                        leaveAction
                    )
                )
                builder.show()
                return
            }
            // Kind 10 uses the popup's enabled flag as a once-only guard. The first click while it
            // is false marks the button busy, sets the flag, and starts sign-out. Later clicks
            // return at once because the flag is already true.
            10 -> {
                val obj = obj as LegacyButtonModel
                val strictPrivacyPopup = target as StrictPrivacyPopup
                if (!strictPrivacyPopup.enabled) {
                    obj.markBusy()
                    // The flag is set before signOut is called, so a click delivered while
                    // sign-out is still running does not start a second one.
                    strictPrivacyPopup.enabled = true
                    // Sign-out reports back through a ConversationListCallback of kind 6 that
                    // holds the busy button and the popup.
                    App.signOut(strictPrivacyPopup, ConversationListCallback(obj, strictPrivacyPopup, 6) as MNConsumer<Boolean>)
                }
                return
            }
            // Kind 11 logs the hashtag query failure and passes the same error to the adapter's
            // onFetchFail.
            11 -> {
                val obj = obj as CommandError
                Timber.d("Failed to query for hashtags: " + obj.message)
                (target as HashtagAdapter).onFetchFail(obj)
                return
            }
            // Kind 12 handles a Facebook authorization failure. It clears the pending flag, shows
            // an error dialog unless the error code is CANCELED_OPERATION, and goes back in both
            // cases. Kinds 14 and 16 do the same for the Google and LinkedIn models.
            12 -> {
                val obj = obj as CommandError
                (target as ExternalFacebookAuthFragmentModel).authorizationPending = false
                if (!obj.isCode(ErrorCode.CANCELED_OPERATION)) {
                    DialogUtil.showError(obj)
                }
                (target as ExternalFacebookAuthFragmentModel).goBack()
                return
            }
            // Kind 13 resets savingState to false before showing the error, and uses the compose
            // SmallDialog rather than DialogUtil.
            13 -> {
                val obj = obj as CommandError
                (target as SettingsPrivateResponsesFragmentModel).savingState.value = false
                SmallDialog.showError(obj)
                return
            }
            14 -> {
                val obj = obj as CommandError
                (target as ExternalGoogleAuthFragmentModel).authorizationPending = false
                if (!obj.isCode(ErrorCode.CANCELED_OPERATION)) {
                    DialogUtil.showError(obj)
                }
                (target as ExternalGoogleAuthFragmentModel).goBack()
                return
            }
            // Kind 15 receives a String and passes it, together with the id of the space from the
            // fragment's space context, to SearchFragment.create. The resulting fragment is then
            // shown.
            15 -> {
                val obj = obj as String
                SearchFragment.create((target as HashtabFragment).spaceContext().space.id, obj).show()
                return
            }
            16 -> {
                val obj = obj as CommandError
                (target as ExternalLinkedInAuthFragmentModel).authorizationPending = false
                if (!obj.isCode(ErrorCode.CANCELED_OPERATION)) {
                    DialogUtil.showError(obj)
                }
                (target as ExternalLinkedInAuthFragmentModel).goBack()
                return
            }
            // Kind 17 closes the loading dialog first, logs the error as a warning, and reports
            // the failure against the dialog held by the LinkedIn handler.
            17 -> {
                val obj = obj as CommandError
                val linkedInAuthHandler = target as LinkedInAuthHandler
                LoadingDialog.close()
                Timber.w(obj)
                ExternalLinkedInDialog.onAuthFailed(linkedInAuthHandler.dialog, obj)
                return
            }
            // The accepted boolean is inverted before being signalled: true produces
            // signalOnInterceptTouch(false), and false produces true.
            18 -> {
                val obj = obj as Boolean
                (target as DiscoveryCardCarouselComposite).model.signalOnInterceptTouch(!obj)
                return
            }
            // Kind 19 shows the error with a PasswordSendCallback of kind 1 bound to the
            // forgot-password sending fragment.
            19 -> {
                val obj = obj as CommandError
                DialogUtil.showError(obj, PasswordSendCallback(target as ExternalForgotPasswordSendingFragment, 1))
                return
            }
            20 -> {
                val component = target as ExternalSearchNetworkResultComponent
                // The accepted value is ignored; the component's recycle handler runs.
                component.recycleHandler()
                return
            }
            // Kind 21 ignores the accepted value and forwards a click to the empty
            // conversations-list model.
            21 -> {
                (target as ConversationsListEmptyModel).signalClick()
                return
            }
            // Kind 22 stores the chosen wallet in the shared onboarding credentials, where other
            // onboarding screens reading userCredentials will see it. It then enables the next
            // button.
            22 -> {
                val obj = obj as Wallet
                ExternalOnboarding.userCredentials.selectedWallet =
                    obj
                val footerModel = (target as ExternalSelectWalletFragment).viewModel.footerModel
                // With no footer model the wallet is still stored, but no button state changes.
                if (footerModel != null) {
                    footerModel.setNextButtonEnabled(true)
                    footerModel.markDirty()
                }
                return
            }
            // Kind 23 sends the funnel submission analytics event before access begins. The same
            // MNAction is passed to beginAccess directly and again inside an ErrorCallbackConsumer
            // of kind 10.
            23 -> {
                val obj = obj as MNAction
                LegacyAnalytics.sendEvent(
                    "submitted member_funnel",
                    "submit",
                    "member_funnel",
                    "bundle_buy_crypto_wallet_form"
                )
                val fragment = target as ExternalWalletConfirmationFragment
                (fragment.viewModel as ExternalWalletConfirmationModel)
                    .beginAccess(fragment, obj, ErrorCallbackConsumer(10, obj))
                return
            }
            // Kind 24 takes the image URL from the thumbnail component's message, not from the
            // accepted attachment model, and shows it in a full image dialog.
            24 -> {
                val obj = obj as MediaAttachmentModel
                ViewImageDialog.createUsingUrl(
                    (target as ChatThumbnailComponent).model.message.thumbnailUrl
                ).show()
                return
            }
            25 -> {
                val obj = obj as List<*>
                // Keeps the first contact for each phone number, ignoring spaces
                val seenPhones = HashSet<String?>()
                val uniqueContacts = ArrayList<ContactBody>()
                for (item in obj) {
                    val contact = item as ContactBody
                    // The phone number with spaces removed is the key, and HashSet.add returns
                    // false for a key already seen. For example, "555 1234" followed by "5551234"
                    // keeps only the first contact.
                    if (seenPhones.add(contact.phone.removeAllSpaces())) {
                        uniqueContacts.add(contact)
                    }
                }
                // The kept contacts are sorted by the invite comparator and copied into a fresh
                // ArrayList before being handed to the handler.
                val newArrayList = ArrayList(uniqueContacts.sortedWith(InviteFragmentContactComparator()))
                (target as InviteFragmentHandler).accept(
                    newArrayList
                )
                return
            }
            // Kind 26 branches on whether private chat is enabled with the static referrer stored
            // on WelcomeFragment. If it is, it sends the say-hello event and opens a pair
            // conversation. If not, it sends the view-profile event and navigates to the
            // referrer's profile by id. Both events include the current network id.
            26 -> {
                val obj = obj as LegacyButtonModel
                val fragment = target as WelcomeFragment
                if (User.current().isPrivateChatEnabled(WelcomeFragment.referrer)) {
                    LegacyAnalytics.sendEvent(
                        "clicked invitee welcome modal say hello button",
                        "click",
                        "button",
                        "clicked_invitee_welcome_say_hello",
                        Network.current().id
                    )
                    PairConversationDetailFragment.launchForMember(
                        WelcomeFragment.referrer
                    )
                } else {
                    LegacyAnalytics.sendEvent(
                        "clicked invitee welcome modal view profile button",
                        "click",
                        "button",
                        "clicked_invitee_welcome_view_profile",
                        Network.current().id
                    )
                    sendNavigationCommand(
                        NavigateToProfile(
                            WelcomeFragment.referrer.id
                        )
                    )
                }
                return
            }
            // Kind 27 ignores the membership status step model and executes the step held as
            // target.
            27 -> {
                val obj = obj as ExternalMembershipStatusStepModel
                (target as ExternalMembershipStatusStep).execute()
                return
            }
            // Kind 28 passes the WebView permission request and the accepted boolean, cast without
            // checking, to the chrome client's permission result handler.
            28 -> {
                MNWebChromeClient.onPermissionResult(target as PermissionRequest, obj as Boolean)
                return
            }
            else -> {
                // Every unlisted kind lands here. String.toBoolean is true only for "true" in any
                // letter case, which clears headerButtonHandled. Any other string, such as "yes"
                // or "1", leaves the flag unchanged.
                if ((obj as String).toBoolean()) {
                    (target as WebJSFunctions).headerButtonHandled = false
                }
                return
            }
        }
    }
}
