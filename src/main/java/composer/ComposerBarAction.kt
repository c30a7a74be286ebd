/*
 * Runs one of nine composer bar actions chosen by actionId, so one serializable class can be
 * handed out wherever a no-argument action is expected. Most branches act on the component
 * directly. The attachment branches first clear any existing attachment and then ask the model to
 * start a picker, passing a ComposerBarConsumer whose kind decides how the picked result is
 * handled.
 */
package composer

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * Actions run by the composer bar; [actionId] selects the action.
 */
class ComposerBarAction(
    private val component: ComposerBarComponent,
    private val actionId: Int,
) : MNAction, Serializable {

    override fun runThrows() {
        when (actionId) {
            0 -> {
                Timber.d("Media Delete Clicked")
                component.removeAttachment()
            }
            1 -> {
                // The kind 1 consumer unwraps an optional local file and attaches it only when a
                // value is present.
                DialogUtil.showImageChooserDialog(ComposerBarConsumer(component, kind = 1))
            }
            2 -> {
                // The input gets right padding equal to the commit button's width plus its right
                // padding, e.g. a 96 px button with 12 px padding gives 108 px. Nothing changes
                // while the button is not shown.
                if (component.binding.commitTextButton.isShown) {
                    val totalWidth = component.binding.commitTextButton.width +
                        component.binding.commitTextButton.paddingRight
                    component.binding.inputEdit.setPadding(0, 0, totalWidth, 0)
                }
            }
            3 -> {
                component.binding.commitContainer.visible(false)
                // The commit state is refreshed only when a pending commit is being cleared here.
                if (component.commitPending) {
                    component.commitPending = false
                    component.refreshCommitState()
                }
            }
            4 -> {
                // Any current attachment is removed before the picker is requested.
                component.removeAttachment()
                component.model.signalOnAttachImageClick(
                    ComposerBarConsumer(component, kind = 3),
                )
            }
            5 -> {
                component.removeAttachment()
                component.model.signalOnAttachFileClick(
                    ComposerBarConsumer(component, kind = 7),
                )
            }
            6 -> {
                component.removeAttachment()
                component.model.signalOnAttachMediaClick(
                    ComposerBarConsumer(component, kind = 5),
                )
            }
            7 -> {
                component.removeAttachment()
                component.model.signalOnAttachGifClick(
                    ComposerBarConsumer(component, kind = 4),
                )
            }
            else -> {
                component.setInputLoading(false)
                component.refreshCommitState()
            }
        }
    }
}
