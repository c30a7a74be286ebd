/*
 * Binds parts of a post to a view chosen by kind. Title and text have HTML stripped before
 * display, and images use the embedded link's image when the main image URL is blank.
 */
package app.search.bindings

import com.google.android.material.imageview.ShapeableImageView
import com.syrino.android.data.json.PostData
import com.syrino.android.extensions.load
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.views.CustomTextView

class SearchPostBinder(val post: PostData, val kind: Int): (Any) -> Unit {
  override fun invoke(p1: Any) {
    when (kind) {
      0 -> (p1 as CustomTextView).text = HtmlUtil.stripHtml(post.simpleText)
      1 -> (p1 as ShapeableImageView).load(post.mainImageUrl.ifBlank { post.embeddedLink.imageUrl })
      // Kind 2 loads no image; it tints the view's background with the button color of the post's
      // space theme.
      2 -> (p1 as ShapeableImageView).setBackgroundColor(post.spaceTag.theme.buttonColor)
      3 -> (p1 as CustomTextView).text = HtmlUtil.stripHtml(post.title)
      4 -> (p1 as CustomTextView).text = HtmlUtil.stripHtml(post.simpleText)
      else -> (p1 as ShapeableImageView).load(post.mainImageUrl.ifBlank { post.embeddedLink.imageUrl })
    }
  }
}
