/*
 * Bundles a payload with an integer `kind` into a serializable `MNAction`; `runThrows` switches on
 * `kind`, casts the payload to the one type that branch expects, and runs a single UI, navigation
 * or payment step on it. The pair must agree, or the cast throws `ClassCastException` at run time.
 * Several branches handle link or file attachment components the same way: a click handler on the
 * model takes priority, and otherwise the branch records a read event and opens the link's URL or
 * navigates. Any `kind` outside 0 to 28 treats the payload as a `SmallBioPromptCard`.
 */
package actions

import androidx.fragment.app.DialogFragment
import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.builders.NavigationBuilder
import com.syrino.android.app.navigation.commands.NavigateToSolmeBexCollection
import com.syrino.android.app.network.body.ProgressRequestBody
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.extensions.alterPaddingRes
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.bio.SmallBioPromptCard
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.file.FileAttachmentComponent
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentComponent
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentSmallComponent
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.features.profile.screens.AddMiniBioFragment
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.CollapsibleContainerComponent
import com.syrino.android.ui.components.ImageBoxComponent
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.TruncatableHtmlComposite
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import options.DefaultOptionClick
import app.dispatch8.CallbackDispatcher
import payments.plan.callbacks.ButtonRunnable
import ui.helpers.ComponentBindingSupplier
import timber.log.Timber
import java.io.Serializable

/**
 * No state is kept between runs: `runThrows` reads only `payload` and `kind`, so running the same
 * action twice repeats its effect.
 */
class DeferredAction(val payload: Any, val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            // Builds a small dialog offering block and report actions for the comment's creator.
            // The report is tagged with the comment id and the "Comment" type label.
            0 -> {
                Timber.d("More Menu on the Comment Selected...")
                val comment = payload as Comment
                val dialog = SmallDialogBuilder()
                val creator = Person.create(comment.creator)
                DialogUtil.addBlockMemberAction(creator, dialog, DefaultOptionClick(14))
                DialogUtil.addReportMemberAction(dialog, creator, comment.id, "Comment")
                dialog.show()
            }

            // Adds the event to the calendar, passing the navigator's shared
            // `subscriptionHandler`.
            1 -> {
                val e = payload as Event
                e.addToCalendar(FragmentNavigator.subscriptionHandler)
            }

            2 -> {
                val d = payload as DialogFragment
                FragmentNavigator.showDialog(d)
            }

            3 -> {
                val mainFragment = payload as MainFragment
                mainFragment.refreshTabs(false)
            }

            4 -> {
                val m = payload as ComposerComponentModel
                m.markDirty()
            }

            // A model click handler takes priority; without one, the file is downloaded in the
            // background from asset data built from the attachment.
            5 -> {
                val c = payload as FileAttachmentComponent
                if (c.model.hasClickHandler()) {
                    c.model.signalClick()
                } else {
                    AssetHandler.downloadFileInBackground(FileAttachment.asAssetData(c.model.fileAttachment))
                }
            }

            6 -> {
                val handler = payload as MultiStepAction
                PaymentController.onBundleBuyOrCancel(handler)
            }

            // Opens the user's `greetingPopupUrl` through `UrlUtil`, passing two false flags and a
            // `CallbackDispatcher` built with 1.
            7 -> {
                val user = payload as User
                UrlUtil.handleUrl(user.greetingPopupUrl, false, false, CallbackDispatcher(1))
            }

            // The builder's optional action runs before the loading dialog is closed. A null
            // action still lets the close happen when `closeLoading` is set.
            8 -> {
                val m = payload as NavigationBuilder<*>
                m.action?.run()
                if (m.closeLoading) {
                    LoadingDialog.close()
                }
            }

            // Without a click handler, a read event is sent first and then a navigation command
            // carrying the collection id.
            9 -> {
                val c = payload as CollectionLinkAttachmentComponent
                if (c.model.hasClickHandler()) {
                    c.model.signalClick()
                } else {
                    c.model.collectionAttachment.sendReadEventForEmbeddedLink()
                    sendNavigationCommand(NavigateToSolmeBexCollection(c.model.collectionAttachment.collectionId))
                }
            }

            // The payload is cast only while external onboarding is active; when it is inactive,
            // this kind does nothing at all.
            10 -> {
                if (ExternalOnboarding.isActive()) {
                    Timber.d("Plan Name Clicked")
                    val driver = payload as PriceBreakdownDriver
                    val fragment = ExternalPlanAboutFragment.createLite(driver.payload.bundleData)
                    FragmentNavigator.showFragment(fragment)
                }
            }

            // Kinds 11 and 12 handle the default and small event link components identically; only
            // the component type differs.
            11 -> {
                val c = payload as EventLinkAttachmentDefaultComponent
                if (c.model.hasClickHandler()) {
                    c.model.signalClick()
                } else {
                    c.model.eventLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(c.model.eventLinkAttachment.url)
                }
            }

            12 -> {
                val c = payload as EventLinkAttachmentSmallComponent
                if (c.model.hasClickHandler()) {
                    c.model.signalClick()
                } else {
                    c.model.eventLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(c.model.eventLinkAttachment.url)
                }
            }

            // Opens a member list filtered by the "hosts_moderators" query for the fragment's
            // space, titled with the hosts-and-mods string resource.
            13 -> {
                val fr = payload as ExternalPlanAboutFragment
                val title = fr.resolveString(R.string.org_hosts_and_mods)
                val f = MemberQueryOptions.create("hosts_moderators")
                val fragment = GeneralMembersListFragment.forBundleMembersFiltered(title, fr.space.id, f)
                FragmentNavigator.showFragment(fragment)
            }

            14 -> {
                val fr = payload as InternalPlanAboutFragment
                fr.addBottomSpacer()
            }

            // Checks run in order: payment authorization first, then a past-due Apple
            // subscription, then billing info. Only the Apple case runs `r` directly, after
            // launching the manage link in the browser; the other cases hand `r` to
            // `PaymentController`.
            15 -> {
                val r = payload as ButtonRunnable
                if (User.current().needsPaymentAuthorization()) {
                    PaymentController.launchPurchases(r)
                } else if (User.current().isPastDueSubscriptionApple) {
                    AppUtil.launchBrowser(AppConfig.subscriptionAppleManageLink)
                    r.run()
                } else {
                    PaymentController.launchBillingInfo(r)
                }
            }

            // The header is re-rendered and any pending expansion event is fired before the
            // transition. `beginDelayedTransition` must come before the visibility change so the
            // Fade animates it.
            16 -> {
                val component = payload as CollapsibleContainerComponent<*, *>
                component.reRenderHeader()

                if (component.model.pendingExpandCollapseAnimation) {
                    component.model.signalExpansionEvent()
                }

                TransitionManager.beginDelayedTransition(component.b.expandedContainer, Fade())
                // Example: an expanded container gets `spacing_l` top and bottom padding, and a
                // collapsed one gets `spacing_m`.
                val pad = if (component.model.isExpanded) R.dimen.spacing_l else R.dimen.spacing_m
                component.rootView.alterPaddingRes(top = pad, bottom = pad)
                component.b.expandedContainer.visible(component.model.isExpanded)
            }

            17 -> {
                val c = payload as ImageBoxComponent
                c.binding.root.gone()
            }

            // Notifies the load listener, if one is set, passing the component itself.
            18 -> {
                val c = payload as ImageComponent
                c.onImageLoadedListener?.accept(c)
            }

            // Focus and the click callback happen only when the model is enabled and its events
            // are not suspended; the click is invoked with false.
            19 -> {
                val c = payload as LegacyEditComponent
                if (!c.model.areEventsSuspended() && c.model.isEnabled()) {
                    c.requestFocus()
                    c.invokeClickListener(false)
                }
            }

            // Runs the binding supplier built with 13 on the UI thread.
            20 -> {
                val t = payload as TruncatableHtmlComposite
                AppUtil.runOnUiThread { ComponentBindingSupplier(t, 13)() }
            }

            21 -> {
                val pc = payload as SmallCompletePromptView
                pc.showCompletedCircle()
            }

            // Removes this card from the prompt set it belongs to.
            22 -> {
                val card = payload as SmallIndividualPromptCard
                card.promptSet.dynamicRemovePrompt(card)
            }

            // Kinds 23 to 26 apply the same click-handler-or-URL pattern to the external and
            // internal link components, default and small.
            23 -> {
                val c = payload as ExternalLinkAttachmentDefaultComponent
                if (c.model.hasClickHandler()) {
                    c.model.signalClick()
                } else {
                    c.model.externalLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(c.model.externalLinkAttachment.url)
                }
            }

            24 -> {
                val c = payload as ExternalLinkAttachmentSmallComponent
                if (c.model.hasClickHandler()) {
                    c.model.signalClick()
                } else {
                    c.model.externalLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(c.model.externalLinkAttachment.url)
                }
            }

            25 -> {
                val c = payload as InternalLinkAttachmentDefaultComponent
                if (c.model.hasClickHandler()) {
                    c.model.signalClick()
                } else {
                    c.model.internalLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(c.model.internalLinkAttachment.url)
                }
            }

            26 -> {
                val c = payload as InternalLinkAttachmentSmallComponent
                if (c.model.hasClickHandler()) {
                    c.model.signalClick()
                } else {
                    c.model.internalLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(c.model.internalLinkAttachment.url)
                }
            }

            // Clears the `reported` flag on the `CountingSink` payload.
            27 -> {
                val fragment = payload as ProgressRequestBody.CountingSink
                fragment.reported = false
            }

            // The mini-bio fragment is set to save on the server and given the prompt before it is
            // shown.
            28 -> {
                val prompt = payload as PromptData
                val fragment = AddMiniBioFragment()
                fragment.saveOnServer = true
                fragment.setPrompt(prompt)
                fragment.show()
            }

            else -> {
                // Every kind not matched above lands here, so the payload must be a
                // `SmallBioPromptCard`. Unlike kind 28, the card launches the fresh fragment
                // itself.
                val c = payload as SmallBioPromptCard
                val addBioFragment = AddMiniBioFragment()
                c.launchPromptFragment(addBioFragment)
            }
        }
    }
}
