/*
 * A single Serializable callback class whose constructor-fixed kind decides what it does with the
 * value it receives on the creator's ready-to-go screen. It can fill in the engagement-boost text,
 * hide the spinner, show a warning dialog, open the billing upgrade, or apply camera, mirroring,
 * blur, voice-focus and mic-meter choices. Each branch casts the value to the type it expects, so
 * a value of the wrong type throws ClassCastException from acceptThrows. Any kind outside 0 to 7
 * falls through to the mic-meter branch.
 */
package app.live.callbacks

import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.live.data.LiveSpaceUsageData
import com.syrino.android.features.live.views.fragments.ReadyToGoCreatorFragment
import com.syrino.android.features.live.views.ui.LiveSpeakerView
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.DividerModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponentModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import java.time.temporal.ChronoUnit

class ReadyToGoCreatorConsumer<T : Any>(
    private val fragment: ReadyToGoCreatorFragment,
    private val kind: Int
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(o: T) {
        when (kind) {
            0 -> {
                // Kind 0 expects usage data. The text is filled and the container shown only when
                // the usage is non-empty, but the spinner is hidden in both cases.
                val usage = o as LiveSpaceUsageData
                if(usage.isNotEmpty()) {
                    (fragment.engagementBoostText.model as TextModel).run {
                        val remainingHours = usage.remainingHours
                        val maxAttendees = usage.maxAttendees
                        // toInt truncates toward zero. For example, remainingHours 2.5 gives
                        // hoursPart 2, and the fraction 0.5 times 60 seconds per minute gives
                        // minutesPart 30. For -0.5, both parts come out 0 because of the coercion.
                        val hoursPart = remainingHours.toInt().coerceAtLeast(0)
                        val minutesPart = ((remainingHours - hoursPart) * ChronoUnit.MINUTES.duration.seconds)
                            .toInt()
                            .coerceAtLeast(0)
                        text = MNString.fromString(
                            fragment.resolveString(R.string.live_ready_to_go_engagement_boost_text, hoursPart, minutesPart, maxAttendees)
                        )
                        // Flags the text model so the changed text is shown.
                        markDirty()
                    }
                    (fragment.engagementBoostContainer.model as HorizontalSplitContainerModel).show()
                }
                (fragment.engagementBoostSpinner.model as ViewComponentModel).gone()
            }
            // Kind 1 hides the spinner and shows the footer spacer without touching the boost
            // container, so the boost section stays hidden.
            1 -> {
                (fragment.engagementBoostSpinner.model as ViewComponentModel).gone()
                (fragment.footerSpacer.model as DividerModel).show()

            }
            2 -> {
                // The message is built from the broadcast's parent space silo name.
                val readyToGoWarningDialogMessage = MNString.fromStringRes(
                    R.string.live_ready_to_go_warning_dialog_message,
                    fragment.broadcast.parentSpace.siloName
                )
                DialogUtil.showInfo(readyToGoWarningDialogMessage)
            }
            3 -> {
                // Runs the fragment's plan-access action before opening the in-network billing
                // upgrade page.
                fragment.planAccess.run()
                WebUiNavigator.inNetwork().settingsBillingUpgrade().show()
            }
            4 -> {
                // Kind 4 swaps the capture source's device for the one received.
                fragment.cameraCaptureSource.device = o as MediaDevice
            }
            5 -> {
                (fragment.cameraPreviewComponent.wrappedView as LiveSpeakerView).video.mirror = o as Boolean
            }
            6 -> {
                fragment.applyBlurBackground(o as Boolean)
            }
            7 -> {
                fragment.broadcast.isVoiceFocusEnabled = o as Boolean
            }
            else -> {
                // A value from any kind above 7 is read as a Boolean and passed to the mic meter.
                fragment.mediaSetupComponent.enableMicMeter(o as Boolean)
            }
        }
    }
}
