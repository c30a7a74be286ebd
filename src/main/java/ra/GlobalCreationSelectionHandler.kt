/*
 * Handles picks from the global creation flow through one callback that takes an untyped value,
 * with behaviour chosen by its action number. With action 0 it stores the picked space in the
 * shared model and ends space selection. Any other action takes a feature and opens the matching
 * post editor, web screen or space navigation for the space stored earlier, so a space must be
 * picked before a feature.
 */
package ra

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.posts.global.data.SelectableFeature
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragmentModel
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.utils.sendNavigationCommand

import actions2.TagAction
import timber.log.Timber

/**
 * Action 0 handles a selected space; any other action handles a selected feature.
 */
class GlobalCreationSelectionHandler(
    val model: GlobalCreationFragmentModel,
    val action: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // The value is cast without a check. Action 0 needs a Tag and any other action needs a
        // SelectableFeature, or a ClassCastException is thrown.
        when (action) {
            0 -> {
                val tag = value as Tag
                model.selectedSpace.value = tag
                model.setSelectingSpace(false)
            }
            else -> onFeatureSelected(value as SelectableFeature)
        }
    }

    private fun onFeatureSelected(selectedFeature: SelectableFeature) {
        // A fresh Tag is built from the stored space's tagData instead of reusing the stored
        // object. If no space has been picked yet, the feature is dropped after an error is
        // logged.
        val tag = model.selectedSpace.value?.let { Tag.create(it.tagData) }
        if (tag == null) {
            Timber.e("Selected space is null!")
            return
        }
        when (selectedFeature) {
            SelectableFeature.QUICK_POST ->
                FragmentNavigator.showFragment(PostFragment.create(DraftQuickPost.createForSpace(tag), true), true)
            SelectableFeature.ARTICLE ->
                WebUiNavigator.inNetwork().createArticle(tag).show()
            SelectableFeature.QUESTION -> {
                val post = DraftQuickPost.createForSpace(tag)
                // A question is a quick post draft with setupQuestion applied before the post
                // screen opens.
                post.setupQuestion()
                FragmentNavigator.showFragment(PostFragment.create(post, true), true)
            }
            SelectableFeature.MULTIPLE_CHOICE_POLL ->
                FragmentNavigator.showFragment(PostFragment.create(DraftPoll.createForSpace(tag, "list"), true), true)
            SelectableFeature.HOT_COLD_POLL ->
                FragmentNavigator.showFragment(PostFragment.create(DraftPoll.createForSpace(tag, "continuous"), true), true)
            SelectableFeature.PERCENTAGE_POLL ->
                FragmentNavigator.showFragment(PostFragment.create(DraftPoll.createForSpace(tag, "percentage"), true), true)
            SelectableFeature.EVENT ->
                WebUiNavigator.inNetwork().createEvent(tag).show()
            SelectableFeature.CHAT ->
                sendNavigationCommand(NavigateToSpace(tag.id, showOnTop = "chat"))
            SelectableFeature.LIVE ->
                sendNavigationCommand(NavigateToSpace(tag.id, successHandler = TagAction(tag, 8)))
        }
    }
}

private typealias WebUiNavigator = com.syrino.android.features.webui.WebUiNavigator
