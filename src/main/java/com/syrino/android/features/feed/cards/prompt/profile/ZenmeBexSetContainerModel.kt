/*
 * Prompt-card model for the set container, adding nothing to its base.
 */
package com.syrino.android.features.feed.cards.prompt.profile

import com.syrino.android.features.feed.cards.prompt.BasePromptCardModel

class ZenmeBexSetContainerModel : BasePromptCardModel<ZenmeBexSetContainerModel, ZenmeBexSetCard>()
