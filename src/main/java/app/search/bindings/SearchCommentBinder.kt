/*
 * Binds one comment to a view chosen by kind: kind 0 loads its image, and any other kind sets the
 * author's avatar.
 */
package app.search.bindings

import com.google.android.material.imageview.ShapeableImageView
import com.syrino.android.data.json.CommentData
import com.syrino.android.extensions.load
import com.syrino.android.ui.views.AvatarView

class SearchCommentBinder(val comment: CommentData, val kind: Int): (Any) -> Unit {
  override fun invoke(p1: Any) {
    when (kind) {
      // A blank comment image falls back to the embedded link's image.
      0 -> (p1 as ShapeableImageView).load(comment.imageUrl.ifBlank { comment.embeddedLink.imageUrl })
      else -> (p1 as AvatarView).setAvatarUrl(comment.user.avatarUrl)
    }
  }
}
