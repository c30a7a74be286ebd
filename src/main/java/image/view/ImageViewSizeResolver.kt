package image.view

import android.widget.ImageView
import coil.size.Dimension
import coil.size.Size
import coil.size.ViewSizeResolver
import com.syrino.android.app.managers.Config

/**
 * Resolves the size of an [ImageView], falling back to the screen width when neither
 * the width nor the height of the view is defined.
 */
class ImageViewSizeResolver(override val view: ImageView) : ViewSizeResolver<ImageView> {
    /**
     * Only the case where both dimensions are Undefined falls back; a size with one known
     * dimension is returned unchanged, so its other side stays Undefined.
     */
    override suspend fun size(): Size {
        val size = super.size()
        return if (size.height == Dimension.Undefined && size.width == Dimension.Undefined) {
            //Use the screen width when neither dimension is defined
            size.copy(width = Dimension.Pixels(Config.getScreenWidthDeprecated()))
        } else {
            size
        }
    }
}
