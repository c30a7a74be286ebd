package badges

import com.syrino.android.features.badges.components.models.BadgeListItemModel
import com.syrino.android.features.media.data.LinkInfo

/**
 * Click adapter: in mode 0 it passes the clicked badge item's id to [callback], in any other
 * mode it passes the url of the clicked link to [callback], if one is set.
 */
class ItemClickAdapter(
  private val callback: ((Any?) -> Unit)?,
  private val mode: Int
) : (Any?) -> Unit {
  override fun invoke(value: Any?) {
    // The mode decides whether the value is cast to a badge item or a link info.
    when (mode) {
      0 -> {
        val model = value as BadgeListItemModel
        val badgeId = model.badgeId
        // Mode 0 assumes a callback is set; a null callback throws here.
        callback!!.invoke(badgeId)
      }
      else -> {
        val info = value as LinkInfo
        val callback = this.callback
        // In link mode a missing callback is tolerated and the click is ignored.
        if (callback != null) {
          callback.invoke(info.url)
        }
      }
    }
  }
}
