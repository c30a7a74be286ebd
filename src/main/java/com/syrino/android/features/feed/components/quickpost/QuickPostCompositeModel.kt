/*
 * Works out the quick-post card's height and minimum height from its main image and the host's
 * detail mode; the composite reads both on each populate.
 */
package com.syrino.android.features.feed.components.quickpost

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.models.QuickPostCard

@StabilityInferred(parameters = 0)
class QuickPostCompositeModel : PostCardCompositeModel<QuickPostCompositeModel, QuickPostCard>()
{
  /**
   * A fixed height applies only in the feed to an uncropped main image; every other case wraps its
   * content.
   */
  override var height : MNDimen = MNDimen.WRAP_CONTENT
    get()
    {
      if (!cardModel.hasMainImage() || cardModel.hasCroppedImage
        || feedHost.isHostDetailMode
      ) return MNDimen.WRAP_CONTENT
      return MNDimen.fromDimensionRes(R.dimen.quick_post_min_height)
    }

  /**
   * A minimum height applies only in detail mode to an uncropped main image; otherwise it is zero.
   */
  override var minimumHeight : MNDimen = MNDimen.ZERO
    get()
    {
      if (!cardModel.hasMainImage() || cardModel.hasCroppedImage
          || !feedHost.isHostDetailMode
      ) return MNDimen.ZERO
      return MNDimen.fromDimensionRes(R.dimen.quick_post_detail_height)
    }
}
