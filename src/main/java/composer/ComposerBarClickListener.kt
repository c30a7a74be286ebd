/*
 * Handles clicks on the composer bar's buttons, with one behaviour per kind. The four attachment
 * buttons go through the draft's checkAttachmentAssociatedToDraft, passing a numeric type, an
 * AppActionRunner(29) and a ComposerBarAction whose actionId names the picker to open. Opening the
 * picker is left to that check. The close button clears and resets the bar only when the model's
 * cancel signal returns true, and any other kind signals a commit.
 */
package composer

import app.callbacks4.AppActionRunner
import android.view.View
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.shared.ComposerBarComponent
import timber.log.Timber

/**
 * Click listener for the composer bar's buttons; [kind] selects the button.
 */
class ComposerBarClickListener(
    private val component: ComposerBarComponent,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                Timber.d("Attachments Tray Toggled")
                // Toggles the tray by passing the negation of the current flag.
                component.setAttachmentsExpanded(!component.attachmentsExpanded)
            }
            1 -> {
                Timber.d("Media Attachment Button Clicked")
                component.model.draft.checkAttachmentAssociatedToDraft(
                    4,
                    AppActionRunner(29),
                    ComposerBarAction(component, actionId = 6),
                )
            }
            2 -> {
                Timber.d("Photo Attachment Button Clicked")
                // The photo and GIF buttons pass the same type 2 to the check but different
                // actions, 4 and 7.
                component.model.draft.checkAttachmentAssociatedToDraft(
                    2,
                    AppActionRunner(29),
                    ComposerBarAction(component, actionId = 4),
                )
            }
            3 -> {
                Timber.d("File Attachment Button Clicked")
                component.model.draft.checkAttachmentAssociatedToDraft(
                    3,
                    AppActionRunner(29),
                    ComposerBarAction(component, actionId = 5),
                )
            }
            4 -> {
                Timber.d("GIF Attachment Button Clicked")
                // Unlike the other attachment buttons, this one collapses the tray by assigning
                // the property before the check runs. It also sends a legacy analytics event
                // tagged with the model's screen name.
                component.attachmentsExpanded = false
                component.model.draft.checkAttachmentAssociatedToDraft(
                    2,
                    AppActionRunner(29),
                    ComposerBarAction(component, actionId = 7),
                )
                LegacyAnalytics.sendEvent(
                    "open gif_picker",
                    "click",
                    "gif_picker",
                    component.model.analyticsContext.screenName,
                )
            }
            5 -> {
                Timber.d("Context Close Clicked")
                // When the model returns false, the bar is left untouched.
                if (component.model.signalOnCancelClick()) {
                    component.binding.contextLayout.visible(false)
                    component.binding.inputEdit.text.clear()
                    // Passes the current flag back to the setter, which re-applies the tray state
                    // rather than changing it. The draft is saved after the input is cleared, so
                    // the saved content reflects the empty input.
                    component.setAttachmentsExpanded(component.attachmentsExpanded)
                    component.saveDraftContent()
                    component.updateContextLayout()
                    component.refreshCommitState()
                    component.clearFocus()
                }
            }
            else -> {
                Timber.d("Post/Save Button Clicked")
                component.model.signalOnCommitClick()
            }
        }
    }
}
