/*
 * Either writes a post card's subtitle into the MNStringBuilder passed to invoke, or fills the
 * image of a search result post; the constructor used fixes which. Kind 1 ignores the invoke
 * argument and works on the component stored at construction. The flag means long-date formatting
 * for kind 0 and whether the post has an image for kind 1.
 */
package app.callbacks

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNStringBuilder
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.app.time.format.TimeFormat
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.PostThinAssetData
import com.syrino.android.extensions.load
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.search.components.SearchResultSimplePostComponent
import com.syrino.android.models.utils.StringUtil
import java.io.Serializable

/**
 * Binds post details: either builds a post's location and timestamp subtitle,
 * or fills the post image of a search result.
 */
class PostCardBindFunction private constructor(
    val kind: Int,
    val source: Serializable,
    val flag: Boolean,
    val target: Any?
) : (Any?) -> Unit {

    /**
     * Kind 0; the context is kept as target and used only to format the timestamp.
     */
    constructor(context: Context, postCard: PostCard, longDate: Boolean) :
        this(0, postCard, longDate, context)

    /**
     * Kind 1; the post is source and the component is target.
     */
    constructor(hasImage: Boolean, post: PostData, component: SearchResultSimplePostComponent) :
        this(1, post, hasImage, component)

    override fun invoke(dataHolder : Any?) {
        when (kind) {
            0 -> {
                val builder = dataHolder as MNStringBuilder
                val card = source as PostCard

                // The location is cut to 25 characters with an ellipsis and followed by a
                // separator, so a card without location starts directly with the timestamp.
                if (card.locationEnabled) {
                    builder.append(StringUtil.truncateTextWithEllipsis(card.location, 25))
                    builder.append(" • ")
                }

                val context = target as Context
                // The same resource choice feeds both date styles; only the formatted time passed
                // as its argument differs.
                val timestampRes = if (card.wasEditedShortlyAfterCreation) R.string.post_timestamp_edited else R.string.post_timestamp_default
                // True gives a smart long-date text of createdOrEditedAt, false a time relative to
                // now.
                if (flag) {
                    builder.append(
                        timestampRes,
                        TimeWizard.formatSmart(card.createdOrEditedAt, TimeFormat.Smart.LongDate, context)
                    )
                } else {
                    builder.append(
                        timestampRes,
                        TimeWizard.formatRelative(card.createdOrEditedAt, context = context)
                    )
                }
            }
            else -> {
                val component = target as SearchResultSimplePostComponent

                if (flag) {
                    // Typed as PostThinAssetData so only the image fields are read from the post.
                    val data: PostThinAssetData = source as PostData
                    val mainImageUrl = data.mainImageUrl
                    // Fall back to the embedded link's image when the post has no main image
                    val imageUrl = if (mainImageUrl.isBlank()) data.embeddedLink.imageUrl else mainImageUrl
                    val postImage = component.binding.postImage
                    postImage.load(imageUrl)
                } else {
                    // Without an image, the view shows the rounded-rectangle drawable over the
                    // theme's button color, so the slot keeps its look.
                    val postImage: AppCompatImageView = component.binding.postImage
                    postImage.setImageResource(R.drawable.bg_rounded_rect)
                    postImage.setBackgroundColor(component.themeContext.buttonColor)
                }
            }
        }
    }
}
