/*
 * Card model with no fields beyond those of its base.
 */
package com.syrino.android.features.feed.components

import com.syrino.android.features.feed.models.PostCard

class UnimplementedCardModel : PostCardCompositeModel<UnimplementedCardModel, PostCard>()
