/*
 * Base for small prompt cards: it adds the title colour and text shown while a prompt is
 * incomplete, the click action for that title, and an optional transition action the complete view
 * runs before finishing.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.small

import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualZenmeBexCard

@StabilityInferred(parameters = 0b0)
abstract class SmallIndividualPromptCard(
    prompt: PromptData,
    promptSet: ZenmeBexSetCard
) : IndividualZenmeBexCard(prompt, promptSet) {

    /**
     * Both defaults are read from the prompt once, when the card is constructed.
     */
    open val incompleteTitleColor: MNColor = prompt.getTitleColor()
    open val incompleteTitleText: MNString = prompt.getTitleWithFallback()

    /**
     * Null by default, so the complete view falls back to its one second delayed post.
     */
    open val transitionAction: MNConsumer<MNAction>?
        get() = null

    abstract val incompleteTitleClickListener: MNAction
}
