/*
 * Applies one string to a target chosen by kind: image loading, Compose semantics, dialog titles,
 * fragment switching, image preloading and id matching. Kinds 3, 8 and any unlisted kind return a
 * Boolean; the rest return Unit.
 */
package app.search.bindings

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import coil.request.ImageRequest
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.utils.RemoteAssetPreloadImageListener
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.ui.components.semantics.semanticUrl
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.views.AsyncRoundedImageView
import java.util.HashMap

class SearchStringBinder(val value: String, val kind: Int): (Any) -> Any {
  override fun invoke(p1: Any): Any {
    when (kind) {
      0 -> (p1 as AsyncRoundedImageView).load(value)
      1 -> (p1 as SemanticsPropertyReceiver).testTag = value
      2 -> (p1 as SemanticsPropertyReceiver).semanticUrl = value
      3 -> return (p1 as PromptData).id == value
      4 -> {
        val builder = p1 as SmallDialogBuilder
        // The string is the format argument of the removed-member message, and the dialog gets a
        // single got-it action.
        builder.withTitle(MNString.fromStringRes(R.string.manage_members_removed_member_message, value))
        builder.withGutter(ActionWithTitle(R.string.got_it))
      }
      5 -> {
        val builder = p1 as SmallDialogBuilder
        builder.withTitle(MNString.fromStringRes(R.string.manage_members_removed_admin_message, value))
        builder.withGutter(ActionWithTitle(R.string.got_it))
      }
      6 -> (p1 as EventsFragment).switchToChild(value ?: "upcoming")
      7 -> {
        // Here the argument is the URL to fetch, while the bound string fills all four listener
        // parameters; the request is only enqueued.
        val url = p1 as String
        MBApplication.imageLoader.enqueue(
          ImageRequest.Builder(MBApplication.getContext())
            .data(url)
            .listener(RemoteAssetPreloadImageListener(value, value, value, value))
            .build()
        )
      }
      // A map with no "id" key yields null, so the comparison is false.
      8 -> return (p1 as HashMap<*, *>)["id"] == value
      else -> return (p1 as HashMap<*, *>)["id"] == value
    }
    return Unit
  }
}
