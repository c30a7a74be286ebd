/*
 * While the fragment is at least STARTED, passes each action from viewModel.onViewAction to its
 * handler: the commented-page actions send visibility events through the sender extensions,
 * OpenMagicBoxForm opens its form and OpenOgWidgetsMigrator opens the migrator web UI.
 */
package com.syrino.android.features.feed.screens

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun PostDetailFragment.collectPostDetailStarted() {
    // The block is cancelled when the lifecycle drops below STARTED and restarted on return, so no
    // action is handled while the fragment is stopped.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.onViewAction {
            when (it) {
                PostDetailViewAction.HideCommentedPage -> {
                    sendHideCommentedPageEvent()
                }

                PostDetailViewAction.ShowCommentedPage -> {
                    sendShowCommentedPageEvent()
                }

                is PostDetailViewAction.OpenMagicBoxForm -> openMagicBoxForm(it.magicBoxFormAction)
                PostDetailViewAction.OpenOgWidgetsMigrator -> {
                    OgJamStoreMigrator.openWebUi()
                }
            }
        }
    }
}
