/*
 * Lists a space's highlighted hashtags as body components. Each onSetupComponents rebuilds the
 * rows from whatever the paginated list holds so far. Its first call also starts a coroutine that
 * fetches every page and then rebuilds once more. The view model comes from a factory, and
 * primarySpaceContext reads the space from it.
 */
package com.syrino.android.features.hashtags.fragments

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.callbacks2.DispatchingConsumer
import app.dispatch4.CallbackDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.extensions.withArgs
import com.syrino.android.features.hashtags.components.HashtagListItemComponent
import com.syrino.android.features.hashtags.components.HashtagListItemModel
import com.syrino.android.features.hashtags.models.HashtabModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import kotlinx.coroutines.launch

/**
 * The hashtag tab of a space (argument "space"): the space's highlighted hashtags, one row each;
 * tapping one searches the space for it.
 */
class HashtabFragment : FullComponentFragment() {

    /**
     * Lazy. The factory's value must be a ViewModelProvider.Factory, or the cast throws.
     */
    val viewModel: HashtabModel by viewModels {
        CallbackDispatcher(this, 23).invoke() as ViewModelProvider.Factory
    }

    override val primarySpaceContext: OwnableSpace
        get() = viewModel.space

    /** The tab's state, which holds the space it shows. */
    fun spaceContext(): HashtabModel = viewModel

    /**
     * Lives in this fragment instance, so the rebuild that follows loading does not start a second
     * load.
     */
    private var loadStarted = false

    override fun onSetupComponents() {
        // Clearing first keeps repeated calls from duplicating rows.
        clearBodyComponents()
        @Suppress("UNCHECKED_CAST")
        val onHashtagClicked = DispatchingConsumer<String>(this, 15) as MNConsumer<String>
        for (hashtag in viewModel.hashtags) {
            addBodyComponent(
                HashtagListItemComponent(
                    HashtagListItemModel().apply {
                        hashtagText = hashtag.text
                        onHashtagListItemClickedHandler = onHashtagClicked
                    }
                )
            )
        }

        if (!loadStarted) {
            loadStarted = true
            loadHashtags()
        }
    }

    // Loads every page of the space's highlighted hashtags, then shows them.
    private fun loadHashtags() {
        lifecycleScope.launch {
            // Stops at the first result that is not a Success, or at a Success whose hasMore is
            // false. For example, pages 1 and 2 with hasMore true and page 3 with false make three
            // fetches. A failure simply ends the loop, keeping what has loaded.
            while (true) {
                val result = viewModel.hashtags.fetchNext()
                if (result !is PageLoadResult.Success || !result.hasMore) break
            }
            // lifecycleScope follows the fragment, not its view, so the loop can finish after the
            // view is gone. The rebuild is skipped in that case.
            if (view != null) {
                onSetupComponents()
            }
        }
    }

    companion object {
        /**
         * The space is stored in the arguments under "space".
         */
        @JvmStatic
        fun forSpace(space: OwnableSpace): HashtabFragment =
            HashtabFragment().withArgs { put("space", space) }
    }
}
