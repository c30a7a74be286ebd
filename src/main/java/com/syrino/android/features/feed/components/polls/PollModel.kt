/*
 * Holds the data a poll component renders, copied from a card by populateFromCardModel along with
 * the current user's saved answer for that post. The generic M lets subclasses return their own
 * type from it. Views that show results depend on that answer being present.
 */
package com.syrino.android.features.feed.components.polls

import androidx.annotation.IntRange
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.data.json.UserPollData
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import java.util.ArrayList
import java.util.Collections

open class PollModel<M : PollModel<M>> : BaseComponentModel<M>()
{
    var totalVoteCount = 0

    var choices: List<ChoiceData> = ArrayList()

    private var userPollAnswer = UserPollData()

    val backgroundColor: MNColor
        get() = Network.current().theme.textOnButtonColor
    var foregroundColor: MNColor = Network.current().theme.textOnButtonColor
        private set

    lateinit var cardModel: PollCard
        private set

    open fun populateFromCardModel(cardModel: PollCard): M
    {
        this.cardModel = cardModel
        userPollAnswer = User.current().getPollAnswer(cardModel.postId)

        this.foregroundColor = cardModel.foregroundColor
        // The card's choices are copied into a new list, and choicesList hands out a read-only
        // view of that copy.
        this.choices = cardModel.choices.rawDataList.toMutableList()
        this.totalVoteCount = cardModel.choices.totalTally

        @Suppress("UNCHECKED_CAST")
        return this as M
    }

    val choicesList: List<ChoiceData>
        get() = Collections.unmodifiableList(choices)

    val userChoiceId: String
        get() = userPollAnswer.choiceId

    val userChoiceValue: Int
        get() = userPollAnswer.value.toInt()

    /**
     * True once the current user has a stored answer for this post; it switches components from
     * voting to results.
     */
    fun shouldShowDetail() = !userPollAnswer.isEmpty

    /**
     * Returns true if the user's avatar should be added on the left of the given choice
     *
     * @param choiceId - choice ID to be compared to user's pick
     */
    fun shouldShowLeftAvatar(choiceId: String?) =
        shouldShowDetail() && choiceId == userPollAnswer.choiceId && !cardModel.areAnswersPublic

    /**
     * Uses integer division, so a tally of 1 out of 3 votes gives 33; with no votes counted the
     * result is 0.
     */
    @IntRange(from = 0, to = 100)
    fun getVotePercentage(choiceData: ChoiceData): Int = totalVoteCount
        .takeIf { it > 0 }
        ?.let { choiceData.tally * 100 / it }
        ?: 0
}
