/*
 * Handles the quiz's back and next buttons, chosen by selectId. With 0 it moves the pager back one
 * page. Any other value moves forward one page, but on the last question it shows a leave dialog
 * instead. That dialog's positive choice carries DialogAction(10), and its negative choice carries
 * an ObjectAction that wraps another ObjectAction on the fragment. After a page change the
 * fragment refreshes its buttons.
 */
package app.quiz.handlers

import app.events.callbacks.ObjectAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import composer.DialogAction
import java.io.Serializable

class QuizNavigationClickHandler(
    private val fragment: QuizFragment,
    private val selectId: Int
) : MNConsumer<ButtonModel>, Serializable {
    override fun acceptThrows(any: ButtonModel) {
        when(selectId) {
            0 -> {
                // currentPage changes only when the pager layout exists, so a null layout leaves
                // the index as it is, yet updateButtons still runs.
                fragment.viewPagerComponent.viewPagerLayout?.apply {
                    fragment.currentPage--
                    setCurrentItem(fragment.currentPage, true)
                }

                fragment.updateButtons()
            }
            else -> {
                // The last question has no further page, so the leave dialog takes the place of
                // the forward move.
                if (fragment.isLastQuestion()) {
                    // The dialog title is formatted with the quiz's silo name.
                    SmallDialogBuilder()
                        .withTitle(MNString.fromStringRes(R.string.quiz_leave_message, fragment.viewModel.siloName))
                        .withGutters(
                            ActionWithTitle(
                                R.string.quiz_leave_positive_response,
                                DialogAction(10)
                            ),
                            ActionWithTitle(
                                R.string.quiz_leave_negative_response,
                                ObjectAction(ObjectAction(fragment, 4), 3)
                            )
                        )
                        .show()
                } else {
                    fragment.viewPagerComponent.viewPagerLayout?.apply {
                        fragment.currentPage++;
                        setCurrentItem(fragment.currentPage, true)
                    }

                    fragment.updateButtons()
                }

            }
        }
    }
}
