/*
 * Generic base for feed card components whose model holds a PromptSetCard, passing the model
 * straight to the feed card base.
 */
package com.syrino.android.features.feed.cards.prompt

import com.syrino.android.features.feed.cards.BaseFeedCardComponent

abstract class BasePromptCardComponent<C : BasePromptCardComponent<C, M, FC>,
        M : BasePromptCardModel<M, FC>,
        FC : PromptSetCard>
    constructor(model: M) : BaseFeedCardComponent<C, M, FC>(model)
