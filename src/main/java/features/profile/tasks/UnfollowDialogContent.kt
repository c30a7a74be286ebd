/*
 * A confirmation body for a small dialog, written as an extension on SmallDialogScope so both
 * buttons can call the dialog's own dismiss. The message names the person, and the right button is
 * styled as destructive.
 */
package features.profile.tasks

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Person
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * Asks before un-following [person]: Cancel closes the dialog, Unfollow closes it and un-follows
 * through [FollowStateAction] type 8 (no second confirmation).
 */
@Composable
fun SmallDialogScope.UnfollowDialogContent(model: ProfileFragmentModel, person: Person) {
    // The message resource is formatted with the person's full name and turned into text through
    // the composition's current Context.
    Text(MNString.fromStringRes(R.string.member_menu_unfollow, person.fullName).get(LocalContext.current))
    // Unfollow dismisses first, so the dialog is already closed before the follow action runs,
    // even if that action throws.
    GutterActions(
        leftActionText = MNString.fromStringRes(R.string.cancel),
        leftAction = { dismiss() },
        rightActionText = MNString.fromStringRes(R.string.unfollow),
        rightAction = {
            dismiss()
            FollowStateAction(8, person, model).invoke()
        },
        secondActionStyle = SecondGutterStyle.Destructive
    )
}
