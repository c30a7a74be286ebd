package com.syrino.android.features.feed.components

import com.syrino.android.features.feed.cards.BaseCardModel
import com.syrino.android.features.feed.models.PostCard

/**
 * PostCardCompositeModel
 *
 * M - PostCardCompositeModel
 * PC - PostCard
 *
 * Model for composite [PostCard] classes.
 */
open class PostCardCompositeModel<M, PC> : BaseCardModel<M, PC>()
        where M : PostCardCompositeModel<M, PC>,
              PC: PostCard
{

    // Exposed as a plain Java field; cardModel reads and writes this same field.
    @JvmField
    var card: PC =
        PostCard.empty() as PC

    override var cardModel: PC
        get() = card
        set(value) { card = value }

    /**
     * Sets the card model from a plain [PostCard], casting it to [PC].
     */
    fun setCardModelAsPostCard(model: PostCard) {
        // Unchecked cast; a wrong subtype is not caught here but where the value is first used as
        // PC.
        cardModel = model as PC
    }
}
