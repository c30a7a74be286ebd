package links

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.TextComponent

/**
 * A link tapped in a text ([kind] 1): its URL goes to the app's URL handling, as a link span's
 * own tap does.
 */
class LinkClickHandler(val kind: Int) : MNBiConsumer<TextComponent, LinkInfo>
{
    override fun accept(component: TextComponent, link: LinkInfo)
    {
        // Only kind 1 exists; any other kind means the handler was wired wrongly, and it throws
        // rather than ignoring the tap.
        when (kind)
        {
            1 -> UrlUtil.handleUrl(link.url)
            else -> throw IllegalArgumentException("Unknown link handler kind: $kind")
        }
    }
}
