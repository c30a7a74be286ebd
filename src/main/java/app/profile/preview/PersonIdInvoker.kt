package app.profile.preview

import com.syrino.android.features.profile.models.ProfilePreviewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Builds a coroutine block that passes the model's person id to [function].
 */
fun PersonIdInvoker(function: (Long) -> Unit, model: ProfilePreviewModel): suspend CoroutineScope.() -> Unit = {
  function(model.personId!!)
}
