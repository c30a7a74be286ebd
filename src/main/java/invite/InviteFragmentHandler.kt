/*
 * Routes every invite-screen callback through one serializable consumer; its mode picks the branch
 * and the type the incoming value is cast to. Mode 0 stores the fetched referral link on the
 * fragment and derives the clipboard text and share message from it. Modes 3 to 7 each log a click
 * event before acting, and the other modes open follow-up screens. Later branches read what mode 0
 * stored: mode 1 passes on referralLink, and modes 6 and 7 send shareMessage.
 */
package invite

import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.features.invite.components.RewardStatusModel
import com.syrino.android.features.invite.screens.InviteContactsFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.invite.screens.UserLevelFragment
import com.syrino.android.features.webui.WebUiLauncher
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.features.webui.WebUrls
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class InviteFragmentHandler(val fragment: InviteFragment, val mode: Int): MNConsumer<Any?>, Serializable {
    override fun acceptThrows(thing: Any?) {
        when (mode) {
            0 -> {
                // A value of any other type makes this cast throw ClassCastException out of
                // acceptThrows, so each mode must only be wired to a source of its matching type.
                val data = thing as ReferralLinkData
                fragment.referralLink = data.referralLink
                fragment.clipboardComponent.model.apply {
                    textToCopy = fragment.referralLink
                    markDirty()
                }
                // The message is rebuilt once the link is known. This stored form, built with
                // withPlainText = false, is what modes 6 and 7 send, while mode 4 builds a
                // plain-text message fresh.
                fragment.shareMessage = fragment.buildShareMessage(withPlainText = false)
            }
            1 -> {
                // Only the list itself is checked by this cast, not its element type. An empty
                // list shows the no-contacts info dialog instead of opening the contacts screen.
                val contacts = thing as ArrayList<ContactBody>
                if (contacts.isEmpty()) {
                    DialogUtil.showInfo(MNString.fromStringRes(R.string.no_contacts_found))
                } else {
                    // The link passed here is whatever referralLink holds at this moment, so it is
                    // only the fetched link once mode 0 has run.
                    InviteContactsFragment.show(fragment.spaceId, fragment.referralLink, contacts)
                }
            }
            2 -> {
                thing as RewardStatusModel
                UserLevelFragment.create(spaceId = fragment.spaceId).show()
            }
            3 -> {
                thing as NavigationButtonModel
                LegacyAnalytics.sendEvent(
                    "clicked invite from contacts",
                    action = "click",
                    objectType = "button",
                    objectId = "invite_from_contacts",
                    owningSpaceId = fragment.spaceId
                )
                // Mode 0 of InviteFragmentAction imports the contacts and sends them back to mode
                // 1 of this class.
                DialogUtil.showImportContactsAcknowledgeDialog(InviteFragmentAction(fragment, 0))
            }
            4 -> {
                thing as NavigationButtonModel
                LegacyAnalytics.sendEvent(
                    "clicked email from invite screen",
                    action = "click",
                    objectType = "button",
                    objectId = "invite_email",
                    owningSpaceId = fragment.spaceId
                )
                // The body is the plain-text share message, and the subject is
                // invite_email_subject formatted with the space name; both are resolved to text
                // against the fragment.
                ExternalServiceHelper.openEmailApp(
                    fragment.buildShareMessage(withPlainText = true).get(fragment),
                    MNString.fromStringRes(
                        R.string.invite_email_subject,
                        fragment.space.name
                    ).get(fragment)
                )
            }
            5 -> {
                thing as NavigationButtonModel
                LegacyAnalytics.sendEvent(
                    "clicked invite via at mention from invite screen",
                    action = "click",
                    objectType = "button",
                    objectId = "invite_via_at_mention",
                    owningSpaceId = fragment.spaceId
                )
                WebUiNavigator.inSpace(space = fragment.space)
                    .invite(
                        tab = WebUrls.InviteTab.INVITE_TAB,
                        scrollTo = WebUrls.InviteScrollOption.INVITE_PROMPT_HEADER_TITLE,
                        overrideTitle = MNString.fromStringRes(R.string.share_promo_message, fragment.space.siloName),
                    )
                    .show()
            }
            6 -> {
                thing as NavigationButtonModel
                LegacyAnalytics.sendEvent(
                    "clicked sms from invite screen",
                    action = "click",
                    objectType = "button",
                    objectId = "invite_sms",
                    owningSpaceId = fragment.spaceId
                )
                // The stored message is resolved to text here, whereas mode 7 passes the
                // unresolved MNString to the share helper.
                ExternalServiceHelper.openSmsApp(fragment.shareMessage.get(fragment))
            }
            7 -> {
                thing as NavigationButtonModel
                LegacyAnalytics.sendEvent(
                    "clicked invite via from invite screen",
                    action = "click",
                    objectType = "button",
                    objectId = "invite_via",
                    owningSpaceId = fragment.spaceId
                )
                ExternalServiceHelper.share(fragment, fragment.shareMessage)
            }
            else -> {
                // Any mode above 7 lands here and expects a TextModel. It opens the
                // request-to-join tab without logging an event.
                thing as TextModel
                WebUiNavigator.inSpace(space = fragment.space)
                    .invite(WebUrls.InviteTab.REQUEST_TO_JOIN_TAB)
                    .show()
            }
        }
    }
}
