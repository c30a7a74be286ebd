/*
 * Hosts a live broadcast screen: a LiveBroadcast built from intent extras (live space id, parent
 * space id, role) is handed to a LiveBroadcastFragment in the layout container. Picture-in-picture
 * changes go through onPipModeChanged into the live space's isInPipMode flag and the fragment.
 * onNewIntent only marks a space change, and onPipModeChanged applies it when PiP is left by
 * rebuilding the broadcast and replacing the fragment. The companion's starters build launch
 * intents and send them through launchIfChimeAvailable, which defers the launch while a video
 * dialog is showing.
 */
package com.syrino.android.features.live.context

import app.dispatch5.CallbackDispatcher
import app.dispatch7.FinishActivityAction
import app.dispatch7.IntentLaunchAction
import app.dispatch7.LiveBroadcastStarter
import app.dispatch7.SpaceConsumer
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.os.Bundle
import android.view.KeyEvent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.BasePipActivity
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.live.api.PipWindowForceCloseEvent
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.media.video.screens.VideoDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.fragments.constants.ScreenContext
import java.lang.ref.WeakReference

class LiveBroadcastActivity : BasePipActivity() {

    /**
     * Built in onCreateImplementation and replaced only when a pending space change is applied on
     * leaving PiP; the other overrides assume it is already set.
     */
    private lateinit var liveBroadcast: LiveBroadcast
    /**
     * Weak, so the activity does not hold the fragment the fragment manager owns; get() can return
     * null, hence the ?. on each use.
     */
    private var fragmentRef: WeakReference<LiveBroadcastFragment>? = null
    /**
     * Raised by onNewIntent, then consumed and cleared by the first onPipModeChanged call that
     * reports PiP as off.
     */
    private var spaceChanged = false

    override val screenContext: ScreenContext
        get() = ScreenContext.LIVE

    override val hasRealtime: Boolean
        get() = false

    override fun onCreateImplementation(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_live_broadcast)
        MBApplication.setMainActivity(this)
        window.decorView.setBackgroundColor(
            MNColor.grey_1.ifDarkLight(MNColor.semantic_placeholder).get(viewContext)
        )
        initializeGoogleApiClient()

        // A missing live space id becomes -1 and a missing role becomes VIEWER; parent_space uses
        // getLong's default of 0 when its key is absent, so its -1 applies only when there are no
        // extras at all.
        liveBroadcast = LiveBroadcast.create(
            intent.extras?.getLong(ARGUMENT_LIVE_SPACE, -1L) ?: -1L,
            intent.extras?.getLong("parent_space") ?: -1L,
            intent.extras?.getSerializable(ARGUMENT_ROLE) as LiveBroadcastRole? ?: LiveBroadcastRole.VIEWER
        )

        // Only a viewer of a transmitting space may rotate freely; a SPEAKER on a transmitting
        // space, or any role on a space that is not transmitting, is held in portrait.
        requestedOrientation = when {
            liveBroadcast.liveSpace.isTransmitting && !liveBroadcast.isViewer -> {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }

            liveBroadcast.liveSpace.isTransmitting && liveBroadcast.isViewer -> {
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }

            else -> {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }

        val fragment = LiveBroadcastFragment.create(
            liveBroadcast,
            FinishActivityAction(this, 1),
        )

        supportFragmentManager.beginTransaction()
            .add(R.id.activity_live_broadcast_container, fragment)
            .commit()

        fragmentRef = WeakReference(fragment)
    }

    override fun onDestroy() {
        // Clears the flag so the live space stops reporting PiP once this activity is gone.
        liveBroadcast.liveSpace.isInPipMode = false
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Volume keys change STREAM_MUSIC directly with flag 0, so no system volume panel appears;
        // the event still reaches super, and without an AudioManager only super handles it.
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        if (audioManager != null) {
            when (keyCode) {
                KeyEvent.KEYCODE_VOLUME_UP -> {
                    audioManager.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE,
                        0
                    )
                }

                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    audioManager.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER,
                        0
                    )
                }
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        MBApplication.setMainActivity(this)

        // A different live space was requested; the broadcast is rebuilt once PiP mode is left
        if (intent.extras?.getLong(ARGUMENT_LIVE_SPACE, -1L) ?: -1L != liveBroadcast.liveSpace.id) {
            // Here intent is the new one: if it lacks the id, -1 is compared, so a current space
            // with id 42 counts as changed.
            spaceChanged = true
        }
    }

    /**
     * Clears the flag as onDestroy does, then ends the activity and removes its task.
     */
    override fun onPipClosed() {
        liveBroadcast.liveSpace.isInPipMode = false
        finishAndRemoveTask()
    }

    override fun onPipModeChanged(isInPictureInPictureMode: Boolean) {
        // The rebuild runs only when PiP turns off with a change pending; entering PiP, or any
        // call with nothing pending, just mirrors the state to the live space and the fragment.
        if (spaceChanged && !isInPictureInPictureMode) {
            // Kept so its PiP flag is cleared only once the replacement fragment resumes, not
            // straight away.
            val previousLiveBroadcast = liveBroadcast

            liveBroadcast = LiveBroadcast.create(
                intent.extras?.getLong(ARGUMENT_LIVE_SPACE, -1L) ?: -1L,
                intent.extras?.getLong("parent_space") ?: -1L,
                intent.extras?.getSerializable(ARGUMENT_ROLE) as LiveBroadcastRole? ?: LiveBroadcastRole.VIEWER
            )

            val fragment = LiveBroadcastFragment.create(
                liveBroadcast,
                FinishActivityAction(this, 0),
            )

            supportFragmentManager.beginTransaction()
                .replace(R.id.activity_live_broadcast_container, fragment)
                .commit()

            fragmentRef = WeakReference(fragment)

            // The observer removes itself after the first onResume, so the old space's flag is
            // cleared once.
            fragmentRef?.get()?.lifecycle?.addObserver(
                object : DefaultLifecycleObserver {
                    override fun onResume(owner: LifecycleOwner) {
                        super.onResume(owner)

                        previousLiveBroadcast.liveSpace.isInPipMode = false
                        fragmentRef?.get()?.lifecycle?.removeObserver(this)
                    }
                }
            )

            // Cleared so later PiP changes take the mirroring branch until onNewIntent raises it
            // again.
            spaceChanged = false
        } else {
            liveBroadcast.liveSpace.isInPipMode = isInPictureInPictureMode
            fragmentRef?.get()?.onPipModeChanged(isInPictureInPictureMode)
        }
    }

    override fun enterPipMode(onNext: MNConsumer<Boolean>) {
        // Only viewers may go into PiP; a speaker's request is answered with false through onNext
        // and never reaches the base class.
        if (liveBroadcast.isViewer) {
            super.enterPipMode(onNext)
        } else {
            onNext.accept(false)
        }
    }

    override val isViewAvailable: Boolean
        get() = true

    companion object {
        const val ARGUMENT_LIVE_SPACE = "live_space"

        @JvmStatic
        fun start(liveSpace: LiveSpace) {
            val dispatcher = CallbackDispatcher(liveSpace, 5)

            // Use the cached parent space when valid, otherwise refresh it first
            val space: Space = OwnableSpace.get(liveSpace.parentTag.id)
            if (space.isValid) {
                dispatcher.accept(space)
            } else {
                LoadingDialog.showDark()
                OwnableSpace.refresh(
                    FragmentNavigator.getCurrentFragment(),
                    liveSpace.parentTag.id,
                    SpaceConsumer(dispatcher, 0),
                    SpaceConsumer(dispatcher, 1)
                )
            }
        }

        @JvmStatic
        fun start(liveSpace: LiveSpace, parentSpace: OwnableSpace) {
            val intent = Intent(MBApplication.context, LiveBroadcastActivity::class.java)
                .putExtra("parent_space", parentSpace.id)
                .putExtra(ARGUMENT_LIVE_SPACE, liveSpace.id)
            launchIfChimeAvailable(intent)
        }

        @JvmStatic
        fun startForViewer(liveSpace: LiveSpace, parentSpace: OwnableSpace) {
            val intent = Intent(MBApplication.context, LiveBroadcastActivity::class.java)
                .putExtra("parent_space", parentSpace.id)
                .putExtra(ARGUMENT_LIVE_SPACE, liveSpace.id)
                .putExtra(ARGUMENT_ROLE, LiveBroadcastRole.VIEWER)
            launchIfChimeAvailable(intent)
        }

        @JvmStatic
        fun startForCaster(liveSpace: LiveSpace, parentSpace: OwnableSpace) {
            val intent = Intent(MBApplication.context, LiveBroadcastActivity::class.java)
                .putExtra("parent_space", parentSpace.id)
                .putExtra(ARGUMENT_LIVE_SPACE, liveSpace.id)
                .putExtra(ARGUMENT_ROLE, LiveBroadcastRole.SPEAKER)
            launchIfChimeAvailable(intent)
        }

        /**
         * The creator of [liveSpace] coming back to it is asked to rejoin it as its speaker or to
         * leave the stage and watch it as a viewer.
         */
        @JvmStatic
        fun startAsCreator(liveSpace: LiveSpace, parentSpace: OwnableSpace) = showTakeoverRejoinLivestreamDialog(liveSpace, parentSpace)

        @JvmStatic
        fun startForCaster(parentSpace: OwnableSpace) {
            val intent = Intent(MBApplication.context, LiveBroadcastActivity::class.java)
                .putExtra("parent_space", parentSpace.id)
                .putExtra(ARGUMENT_ROLE, LiveBroadcastRole.SPEAKER)
            launchIfChimeAvailable(intent)
        }

        /**
         * When AppUtil.hasChimeAvailable(false) is false, only a title dialog appears and the
         * intent is never started; otherwise an open VideoDialog gets a PipWindowForceCloseEvent
         * carrying the intent in an IntentLaunchAction instead of a direct start.
         */
        private fun launchIfChimeAvailable(intent: Intent) {
            if (AppUtil.hasChimeAvailable(false)) {
                if (VideoDialog.isShowing()) {
                    MBApplication.eventBus.send(
                        PipWindowForceCloseEvent(IntentLaunchAction(0, intent)),
                        MBApplication.scope
                    )
                } else {
                    AppUtil.startActivity(intent)
                }
            } else {
                SmallDialogBuilder().apply {
                    withTitle(R.string.android_11_state_chime_media_incompatible_title)
                }.show()
            }
        }

        /**
         * Both buttons give the same live space and parent to a LiveBroadcastStarter, differing
         * only in index, 0 for join and 1 for leave, and in primary or secondary style.
         */
        private fun showTakeoverRejoinLivestreamDialog(
            streamDestination: LiveSpace,
            parentSpace: OwnableSpace
        ) {
            SmallDialogBuilder().apply {
                withCancelIfGutterEmpty(false)
                withTitle(R.string.share_screen_dialog_takeover_rejoin_title)
                withSubtitle(R.string.share_screen_dialog_takeover_rejoin_message)
                addAction(
                    ActionWithTitle(
                        MNString.fromStringRes(R.string.join_stream_button_label).withUpperCase(),
                        LiveBroadcastStarter(streamDestination, parentSpace, 0),
                        style = ButtonStyle.ACTION_SINGLE_PRIMARY
                    )
                )
                addAction(
                    ActionWithTitle(
                        MNString.fromStringRes(R.string.leave_button_label).withUpperCase(),
                        LiveBroadcastStarter(streamDestination, parentSpace, 1),
                        style = ButtonStyle.ACTION_SINGLE_SECONDARY
                    )
                )
            }.show()
        }

        /**
         * Private, so other classes set a role only through these starters; the role travels as a
         * Serializable enum and is cast back when read.
         */
        private const val ARGUMENT_ROLE = "role"
    }
}
