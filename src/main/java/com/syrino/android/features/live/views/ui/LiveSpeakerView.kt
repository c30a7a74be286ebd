/*
 * Draws one speaker in a live session as a card holding a video render view, an avatar, a loading
 * spinner and a name tag. In local preview mode it adds a grey mask plus camera and microphone
 * toggle badges. The constructor only builds the children and initialize attaches them, so
 * isLocalPreviewMode must be set before initialize, and the render view passed to initialize
 * replaces the one built here. Callers such as LiveSpeakerViewHolder.bindTo then drive the name,
 * mute icon, corner radius, gravity and highlight through the setters. A highlight flag and an
 * endless alpha animator pulse the background; the pulse is paused on detach and resumed on
 * attach.
 */
package com.syrino.android.features.live.views.ui

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.DefaultVideoRenderView
import com.google.android.material.card.MaterialCardView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.utils.LazyVar
import com.syrino.android.data.constants.IconSize
import com.syrino.android.data.models.User
import com.syrino.android.extensions.alterAllPaddingRes
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.invisible
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.setLayoutParamsGravity
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.views.AvatarView
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.IconWithTextView
import com.syrino.android.ui.views.SpinnerView
import kotlin.jvm.JvmOverloads

class LiveSpeakerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val MICROPHONE_ENABLED_DEFAULT_VALUE: Boolean = true
        const val BACK_CAMERA_MIRRORING_DEFAULT_VALUE: Boolean = false
        const val FRONT_CAMERA_MIRRORING_DEFAULT_VALUE: Boolean = true

        const val CAMERA_DIRECTION_DEFAULT_VALUE = 0
        const val CAMERA_PREVIEW_DEFAULT_VALUE = true
    }

    /**
     * The initial value is read through SharedPrefUtil with MICROPHONE_ENABLED_DEFAULT_VALUE as
     * the fallback. A badge tap flips only this field and reports the new value through
     * onMicrophoneEnabledOrDisabled.
     */
    var microphoneEnabled: Boolean = SharedPrefUtil.getBoolean(SharedPrefsConfig.liveMicrophonePreviewEnabledKey, MICROPHONE_ENABLED_DEFAULT_VALUE)
    var isLocalPreviewMode: Boolean = false

    private val contentFrame: FrameLayout
    val videoMask: FrameLayout
    /**
     * This is a var so initialize can swap in the caller's render view. The instance created in
     * init is never added to the layout.
     */
    var video: DefaultVideoRenderView
    val avatar: AvatarView
    private val spinner: SpinnerView
    private val nameTag: IconWithTextView
    val card: MaterialCardView
    private val cameraBadge: BadgeView
    private val microphoneBadge: BadgeView

    private val highlightAnimator: ValueAnimator
    /**
     * Remembers that the highlight should run, so onAttachedToWindow can restart the animator
     * after onDetachedFromWindow cancelled it.
     */
    private var isHighlightActive = false

    private val cameraEnabledState = LazyVar<Boolean> { CAMERA_PREVIEW_DEFAULT_VALUE }
    /**
     * Reads and writes go through cameraEnabledState, whose initializer supplies
     * CAMERA_PREVIEW_DEFAULT_VALUE.
     */
    var isCameraEnabled: Boolean by cameraEnabledState

    /**
     * Called with the new microphone state after each tap on the microphone badge. The default
     * does nothing.
     */
    var onMicrophoneEnabledOrDisabled = MNConsumer<Boolean>({})
    private val badgeContainer: LinearLayout

    init {
        card = MaterialCardView(context).apply {
            setCardBackgroundColor(MNColor.grey_2.get(context))
            radius = resolveDimen(R.dimen.mn_dimen_0).toFloat()
            setPreventCornerOverlap(true)
        }

        contentFrame = FrameLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(MNColor.grey_1.ifDarkLight(MNColor.semantic_placeholder))
        }

        avatar = AvatarView(context).apply {
            setSize(56)
            toggleActivityIndicator(false)
            gone()
        }

        videoMask = FrameLayout(context)
        video = DefaultVideoRenderView(context)

        nameTag = IconWithTextView(context).apply {
            setBackground(R.drawable.rounded_square_4_filled, MNColor.black_alpha50)
            setOverrideTextColor(MNColor.white)
            setIconSize(12)
            setTextPosition(3)
            setTextIconMarginRes(R.dimen.mn_dimen_8)
            invisible()
        }

        // microphoneEnabled already holds its stored value here, because property initializers
        // declared above this init block run before it.
        microphoneBadge = BadgeView(context).apply {
            setBadgeModel(BadgeModel.createMicrophoneBadge())
            if (microphoneEnabled) {
                setRightIcon(R.drawable.ic_mic_active_create_live_event)
            } else {
                setRightIcon(R.drawable.ic_mic_off)
            }
            setOnClickListener {
                microphoneEnabled = !microphoneEnabled
                if (microphoneEnabled) {
                    setRightIcon(R.drawable.ic_mic_active_create_live_event)
                } else {
                    setRightIcon(R.drawable.ic_mic_off)
                }
                onMicrophoneEnabledOrDisabled.accept(microphoneEnabled)
            }
        }

        // avatar and videoMask must be created above this point, since this block changes their
        // visibility. Camera on hides both so the video shows; camera off shows the grey mask and
        // the avatar over it.
        cameraBadge = BadgeView(context).apply {
            setBadgeModel(BadgeModel.createCameraBadge())
            if (isCameraEnabled) {
                setRightIcon(R.drawable.ic_cam_active_create_live_event)
                videoMask.gone()
                avatar.gone()
            } else {
                setRightIcon(R.drawable.ic_cam_mute_create_live_event)
                videoMask.visible()
                avatar.visible()
            }
            // Each tap flips isCameraEnabled and repeats the same icon and cover switch; no
            // listener is notified.
            setOnClickListener {
                isCameraEnabled = !isCameraEnabled
                if (isCameraEnabled) {
                    setRightIcon(R.drawable.ic_cam_active_create_live_event)
                    videoMask.gone()
                    avatar.gone()
                } else {
                    setRightIcon(R.drawable.ic_cam_mute_create_live_event)
                    videoMask.visible()
                    avatar.visible()
                }
            }
        }

        badgeContainer = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            // BOTTOM or CENTER ends up bottom-aligned and horizontally centred. BOTTOM's vertical
            // bits (0x50) already contain CENTER_VERTICAL's (0x10), so only CENTER's horizontal
            // part adds anything.
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM or Gravity.CENTER
            )
        }

        spinner = SpinnerView(context).apply {
            setColor(SpinnerView.Color.LIGHT)
            setSize(56)
            invisible()
        }

        // Pulses the background alpha between 1 × 255 = 255 and 0.4 × 255 = 102, taking one second
        // each way and reversing forever, so a full cycle lasts two seconds.
        highlightAnimator = ValueAnimator.ofFloat(1f, 0.4f).apply {
            duration = 1_000
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                // Writes to whatever drawable is the current background; toggleHighlightBorder
                // sets it to circular_border before starting the animator.
                background.alpha = ((it.animatedValue as Float) * 255).toInt()
            }
        }
    }

    /**
     * Width and height size the card, the content frame and the full-size children, while the
     * spinner, name tag and badges wrap their content. Children added later draw on top, so the
     * order of addView calls sets the layering.
     */
    fun initialize(video: DefaultVideoRenderView, width: Int = FrameLayout.LayoutParams.WRAP_CONTENT, height: Int = FrameLayout.LayoutParams.WRAP_CONTENT) {
        this.video = video
        addView(card, FrameLayout.LayoutParams(width, height, Gravity.CENTER))
        card.addView(contentFrame, FrameLayout.LayoutParams(width, height, Gravity.CENTER))

        if (isLocalPreviewMode) {
            contentFrame.addView(video, FrameLayout.LayoutParams(width, height, Gravity.CENTER))
            contentFrame.addView(spinner, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            contentFrame.addView(nameTag, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
            nameTag.setMarginsRes(R.dimen.mn_dimen_14, bottom = R.dimen.mn_dimen_14)
            // In local preview mode the avatar shows the current user

            avatar.setAvatarUrl(User.current().avatarUrl)
            // Half of the icon dimension for 40 plus mn_dimen_8, in integer pixels, becomes the
            // avatar's bottom padding and lifts it above the badge row. For example, 100 px and 16
            // px give 58 px.
            val calculatedBottomPadding = (
                (IconSize.getDimenFromIconSize(this, 40) + resolveDimen(R.dimen.mn_dimen_8)) / 2
            )
            avatar.setPadding(0, 0, 0, calculatedBottomPadding)

            // The mask is a plain grey child filling width by height. It and the avatar are added
            // after the video, spinner and name tag, so when visible they cover all three.
            videoMask.addView(
                View(context).apply {
                    setBackgroundColor(MNColor.grey_1)
                },
                FrameLayout.LayoutParams(width, height, Gravity.CENTER),
            )

            contentFrame.addView(videoMask, FrameLayout.LayoutParams(width, height, Gravity.CENTER))
            contentFrame.addView(avatar, FrameLayout.LayoutParams(width, height, Gravity.CENTER))

            badgeContainer.setMargins(bottom = resolveDimen(R.dimen.mn_dimen_8))
            badgeContainer.addView(cameraBadge, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER))
            badgeContainer.addView(
                microphoneBadge,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER).apply {
                    // The mn_dimen_12 left margin spaces the microphone badge from the camera
                    // badge added before it.
                    setMargins(
                        badgeContainer.resolveDimen(R.dimen.mn_dimen_12),
                        badgeContainer.resolveDimen(R.dimen.mn_dimen_0),
                        badgeContainer.resolveDimen(R.dimen.mn_dimen_0),
                        badgeContainer.resolveDimen(R.dimen.mn_dimen_0),
                    )
                }
            )
            contentFrame.addView(badgeContainer)
        } else {
            contentFrame.addView(video, FrameLayout.LayoutParams(width, height, Gravity.CENTER))
            contentFrame.addView(avatar, FrameLayout.LayoutParams(width, height, Gravity.CENTER))
            contentFrame.addView(spinner, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            contentFrame.addView(nameTag, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
            nameTag.setMarginsRes(R.dimen.mn_dimen_14, bottom = R.dimen.mn_dimen_14)
        }
    }

    /**
     * Like [initialize], with the card's corners rounded to [currentRadiusPx] pixels.
     */
    fun initialize(videoRenderView: DefaultVideoRenderView, currentRadiusPx: Int) {
        // Uses the default WRAP_CONTENT sizes, then replaces the radius set in init with the given
        // pixel value.
        initialize(videoRenderView)
        card.radius = currentRadiusPx.toFloat()
    }

    fun markBusy() { spinner.visible() }

    fun markIdle() { spinner.invisible() }

    fun setCornerRadiusRes(@DimenRes value: Int) {
        card.radius = resolveDimen(value).toFloat()
    }

    fun setGravity(gravity: Int) {
        // Gravity positions the card inside this FrameLayout, so it shows only when the card is
        // smaller than the view; for example, TOP pins a short card to the top edge.
        card.setLayoutParamsGravity(gravity)
    }

    fun setSpeakerName(name: String) {
        nameTag.setText(name)
    }

    fun setTagVisibility(visibility: Int) {
        nameTag.setVisibility(visibility)
    }

    fun toggleHighlightBorder(enabled: Boolean) {
        // The flag is set before starting so that a detach and reattach resumes the pulse. The
        // card also gets a grey_1 stroke of mn_dimen_4.
        if (enabled) {
            setBackgroundResource(R.drawable.circular_border)
            isHighlightActive = true
            highlightAnimator.start()

            card.strokeColor = MNColor.grey_1.get(card.context)
            card.strokeWidth = card.resolveDimen(R.dimen.mn_dimen_4)
        } else {
            isHighlightActive = false
            // Cancel has to come before clearing the background, because the update listener reads
            // background and would otherwise meet null.
            highlightAnimator.cancel()
            background = null

            card.strokeColor = MNColor.black_alpha0.get(card.context)
            card.strokeWidth = card.resolveDimen(R.dimen.mn_dimen_0)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // isStarted stops a second start while the animator is already running.
        if (isHighlightActive && !highlightAnimator.isStarted) {
            highlightAnimator.start()
        }
    }

    override fun onDetachedFromWindow() {
        // Cancelling leaves isHighlightActive unchanged, which is what lets onAttachedToWindow
        // resume the pulse.
        highlightAnimator.cancel()
        super.onDetachedFromWindow()
    }

    fun toggleMute(isMuted: Boolean) {
        if (isMuted) {
            nameTag.setIcon(R.drawable.ic_mic_off)
        } else {
            nameTag.clearIcon()
        }

        // Padding is reapplied on every call, whether or not the icon changed.
        nameTag.alterAllPaddingRes(R.dimen.mn_dimen_6)
    }
}
