/*
 * Shows a dialog of search sort choices when a badge is clicked, with the choice for the active
 * sort in bold. Each accept restyles the held choices against the view model's current sort and
 * adds them to a newly built dialog.
 */
package app.search

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import java.io.Serializable

class SearchSortClickConsumer(
    private val choices: java.util.ArrayList<ActionWithTitle>,
    private val self: SearchFragment,
    private val viewModel: SearchFragmentModel,
    private val dateSort: SearchFragmentModel.SearchSort,
    private val nameSort: SearchFragmentModel.SearchSort,
    private val relevanceSort: SearchFragmentModel.SearchSort): MNConsumer<BadgeModel>, Serializable
{
    override fun acceptThrows(badgeModel: BadgeModel)
    {
        SmallDialogBuilder().apply {
            withTitle(R.string.show_result_from_dialog_title)
            for (notUsed in choices)
            {
                // A choice is matched by comparing its resolved title text with the three sort
                // string resources, so a title with any other text falls to the else branch. A
                // match gets NAVIGATION_BOLD only when its sort equals currentSearchSortType, and
                // every null result becomes NAVIGATION. For example, with nameSort current, the
                // name choice is bold and the date choice is plain.
                notUsed.style = when (notUsed.title.get(self))
                {
                    MNString.fromStringRes(R.string.search_sort_by_date_removed).get(self) -> if (viewModel.currentSearchSortType == dateSort) ButtonStyle.NAVIGATION_BOLD else null
                    MNString.fromStringRes(R.string.sort_on_name).get(self) -> if (viewModel.currentSearchSortType == nameSort) ButtonStyle.NAVIGATION_BOLD else null
                    MNString.fromStringRes(R.string.sort_on_relevance).get(self) -> if (viewModel.currentSearchSortType == relevanceSort) ButtonStyle.NAVIGATION_BOLD else null
                    else -> null
                } ?: ButtonStyle.NAVIGATION
                addAction(notUsed)
            }
        }.show()
    }
}
