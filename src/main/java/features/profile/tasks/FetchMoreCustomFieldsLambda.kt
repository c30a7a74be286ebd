/*
 * Asks the current user's custom-field paging strategy for its next page and maps the result onto
 * two optional callbacks. Success and no-op both run onSuccess, and an error hands its
 * CommandError to onError. A null callback makes its outcome silent.
 */
package features.profile.tasks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.models.User
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches the next page of the current user's custom fields and reports the outcome.
 */
class FetchMoreCustomFieldsLambda(
  val onSuccess: MNAction?,
  val onError: MNConsumer<CommandError>?,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    when (val result = User.current().customFields.nextPageLoadStrategy.fetchMore()) {
      is PageLoadResult.Success -> onSuccess?.run()
      PageLoadResult.NoOp -> onSuccess?.run()
      is PageLoadResult.Error -> onError?.accept(result.error)
    }
  }
}
