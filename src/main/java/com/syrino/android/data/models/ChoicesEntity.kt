package com.syrino.android.data.models

import com.syrino.android.data.json.ChoiceData
import java.io.Serializable

/**
 * A poll's choices in their server order, with the tally over all of them.
 */
class ChoicesEntity : Serializable
{
    private val choices: MutableList<ChoiceData> = mutableListOf()

    // This is the live list under a read-only type, so it reflects later initialize and
    // updateChoice calls.
    val rawDataList: List<ChoiceData> get() = choices

    // Recomputed on each read. For example, tallies 3, 5 and 0 give 8.
    val totalTally: Int get() = choices.sumOf { it.tally }

    /**
     * Replaces every choice with the given list.
     */
    fun initialize(choiceList: List<ChoiceData>)
    {
        choices.clear()
        choices.addAll(choiceList)
    }

    /**
     * Puts the choice in place of the one with the same id; a choice with an unknown id is
     * ignored.
     */
    fun updateChoice(choice: ChoiceData)
    {
        val index = choices.indexOfFirst { it.id == choice.id }
        if (index > -1)
        {
            choices[index] = choice
        }
    }

    /**
     * The choice's text cut to SHORT_DISPLAY_LENGTH characters with an ellipsis, for tab labels;
     * an unknown id gives "".
     */
    fun getShortDisplayString(choiceId: String): String
    {
        val text = choices.firstOrNull { it.id == choiceId }?.text ?: return ""
        // Example: a 25-character text keeps 19 characters, trailing spaces trimmed, plus the
        // ellipsis, giving at most 20 in all.
        return if (text.length > SHORT_DISPLAY_LENGTH) text.take(SHORT_DISPLAY_LENGTH - 1).trimEnd() + "…" else text
    }

    companion object
    {
        private const val SHORT_DISPLAY_LENGTH = 20
    }
}
