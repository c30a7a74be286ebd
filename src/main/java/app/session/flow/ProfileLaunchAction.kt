/*
 * Runs one profile-related action chosen by caseId, using an id and a target whose expected type
 * depends on the case. Case 0 starts a delayed task, and case 1 launches a coroutine in the scope
 * given as target. Cases 2 and 3 launch fetches in a profile fragment's lifecycleScope, so those
 * fetches are tied to that fragment's lifecycle. Any other case shows the profile for the id, then
 * dismisses the preview dialog given as target.
 */
package app.session.flow

import androidx.lifecycle.lifecycleScope

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.RunAfterDelayTask
import com.syrino.android.features.profile.screens.FetchPersonAction
import com.syrino.android.features.profile.screens.FetchYourProfileAction
import com.syrino.android.features.profile.screens.OpenSolmeBexCollectionAction
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.profile.screens.YourProfileFragment
import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ProfileLaunchAction(private val id: Long, private val target: Any?, private val caseId: Int) :
    Function0<Unit> {

    /**
     * Takes the same values with target and id in swapped order; it only reorders them for the
     * primary constructor.
     */
    constructor(target: Any?, id: Long, caseId: Int) : this(id, target, caseId)

    override fun invoke() {
        when (caseId) {
            0 -> {
                RunAfterDelayTask(id, target as MNAction?).start()
            }
            1 -> (target as CoroutineScope).launch(
                block = OpenSolmeBexCollectionAction(id)
            )
            // target is a private val, so after this cast it is smart-cast to ProfileFragment and
            // can be passed to FetchPersonAction inside the lambda.
            2 -> (target as ProfileFragment).lifecycleScope
                .launch(
                    block = { FetchPersonAction(target, id)() }
                )
            3 -> (target as YourProfileFragment).lifecycleScope
                .launch(
                    block = FetchYourProfileAction(target, id)
                )
            else -> {
                // The profile screen is shown first; the target is cast to ProfilePreviewDialog
                // and dismissed only after that.
                ProfileFragment.createForUser(id).show()
                (target as ProfilePreviewDialog).dismiss()
            }
        }
    }
}
