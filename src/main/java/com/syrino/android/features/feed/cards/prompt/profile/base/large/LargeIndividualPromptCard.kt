package com.syrino.android.features.feed.cards.prompt.profile.base.large

import androidx.annotation.DrawableRes

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualZenmeBexCard

/**
 * A full-size prompt card: an icon, title, subtitle and up to two actions while incomplete, and a
 * subtitle with an optional action once complete. Texts default to the prompt's own data.
 */
abstract class LargeIndividualPromptCard(
    prompt: PromptData,
    promptSet: ZenmeBexSetCard
) : IndividualZenmeBexCard(prompt, promptSet) {

    /**
     * Must name a drawable resource; the incomplete view sets it as the icon image.
     */
    @get:DrawableRes
    abstract val incompleteIconResId: Int

    /**
     * These defaults are read from prompt once, while the card is being constructed.
     */
    open val incompleteTitle: MNString = prompt.getTitleWithFallback()

    open val incompleteSubtitle: MNString = MNString.fromString(prompt.text)

    open val incompleteSubtitleTextColor: MNColor = prompt.getTextColor()

    abstract val incompletePrimaryAction: ActionWithTitle

    /**
     * Null hides the secondary button in the incomplete view.
     */
    open val incompleteSecondaryAction: ActionWithTitle? = null

    /**
     * Defaults to the same text as incompleteTitle.
     */
    open val completeTitle: MNString = prompt.getTitleWithFallback()

    open val completeSubtitle: MNString = MNString.fromString(prompt.completionSubtitle)

    /**
     * Null hides the follow-up action in the complete view.
     */
    open val completeSecondaryAction: ActionWithTitle? = null

    /**
     * Null by default, which makes the transition view finish after a fixed delay.
     */
    open val transitionAction: MNConsumer<MNAction>?
        get() = null
}
