/*
 * Routes profile preview dialog callbacks by idx: 0 refetches the person in the dialog's lifecycle
 * scope, while the others dismiss the dialog and then navigate.
 */
package app.profile.preview

import androidx.lifecycle.lifecycleScope
import com.syrino.android.data.models.Person
import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog
import kotlinx.coroutines.launch

class ProfilePreviewActions(private val dialog: ProfilePreviewDialog, private val idx: Int) : (Any?) -> Unit {

  override fun invoke(p1: Any?) {
    // Casts are unchecked: idx 1 and 2 expect a Person and any other nonzero idx a Long, while idx
    // 0 ignores its argument.
    when (idx) {
      0 -> {
        dialog.lifecycleScope.launch { dialog.viewModel.fetchPerson(dialog.personId) }
      }
      1 -> {
        val person = p1 as Person
        dialog.dismissHandler.dismiss {
          dialog.navigator.showMessages(person)
        }
      }
      2 -> {
        val person = p1 as Person
        dialog.dismissHandler.dismiss {
          dialog.navigator.showMeProfile(person)
        }
      }
      else -> {
        val id = p1 as Long
        dialog.dismissHandler.dismiss {
          dialog.navigator.showBadgeList(id, 0)
        }
      }
    }
  }

}
