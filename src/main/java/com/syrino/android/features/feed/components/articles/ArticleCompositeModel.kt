/*
 * Holds the settings for ArticleComposite: the callback for when the article's web page loads, and
 * a minimum height worked out from the card and its host.
 */
package com.syrino.android.features.feed.components.articles

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.ui.utils.HtmlDrivenContent

class ArticleCompositeModel
    : PostCardCompositeModel<ArticleCompositeModel, ArticleCard>(),
    HtmlDrivenContent
{
    override var onWebViewWindowLoaded: MNAction? = null

    // Derived from the card; assigned values are not used
    override var minimumHeight: MNDimen = MNDimen.ZERO
        get() = when {
            // A detail host showing a card with a main image gets feed_item_image_height; in the
            // feed, or when there is no image, the height is ZERO.
            cardModel.hasMainImage() && feedHost.isHostDetailMode -> MNDimen.fromDimensionRes(R.dimen.feed_item_image_height)
            else -> MNDimen.ZERO
        }
}
