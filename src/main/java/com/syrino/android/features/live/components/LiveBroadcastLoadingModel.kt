/*
 * Holds the settings and callbacks for the loading component: display mode, countdown length,
 * message list, per-message and end-message durations, and callbacks for finishing and for each
 * full pass through the messages.
 */
package com.syrino.android.features.live.components

import androidx.annotation.IntDef
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.time.Duration
import com.syrino.android.extensions.empty
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class LiveBroadcastLoadingModel : BaseComponentModel<LiveBroadcastLoadingModel>() {

    var onLoadingFinishes: MNAction? = null
    var onMessagesRoundComplete: MNAction? = null
    var loadingMode = LoadingMode.INFINITE
    var endMessage = String.empty()

    var countDownSeconds = 3L
    var messageFrequencyMillis =
        Duration.secondsToMilliseconds(AppConfig.countdownInternalSeconds)
    /**
     * Takes the frequency value once, at construction; assigning messageFrequencyMillis later does
     * not change it.
     */
    var endMessageMillis = messageFrequencyMillis
    var messagesList: List<String> = mutableListOf()

    /**
     * With SOURCE retention this only lets lint check which Int values are passed; at runtime
     * loadingMode is an ordinary Int.
     */
    @IntDef(LoadingMode.INFINITE, LoadingMode.COUNTDOWN)
    @Retention(AnnotationRetention.SOURCE)
    annotation class LoadingMode {

        companion object {
            const val INFINITE = 0
            const val COUNTDOWN = 1
        }
    }
}
