/*
 * Binds a SolmeBex by kind: kind 0 renders its subtitle as HTML in a text view, and any other kind
 * sets its light avatar.
 */
package app.search.bindings

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.ui.views.AvatarView
import com.syrino.android.ui.views.CustomTextView

class SearchSolmeBexBinder(val space: SolmeBex, val kind: Int): (Any) -> Unit {
  override fun invoke(p1: Any) {
    when (kind) {
      0 -> (p1 as CustomTextView).setTextAsHtml(space.subtitle)
      else -> (p1 as AvatarView).setAvatarUrl(space.lightAvatarUrl)
    }
  }
}
