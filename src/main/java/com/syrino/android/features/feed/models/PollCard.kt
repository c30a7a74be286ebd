/*
 * Models a poll post in the feed, holding a ChoicesEntity built from the post's choices and
 * rebuilt whenever the feed data is refreshed. Subclasses supply only the background and
 * foreground colors, and the companion's create picks the subclass from the post's poll type
 * string. It falls back to an anonymous empty card when the type is unrecognised. answerPoll
 * records an analytics event, sends the answer, and on success merges the returned choice into the
 * local tallies before dispatching. setupPollInfoText styles a TextComponent with the response
 * count followed by the location and date text.
 */
package com.syrino.android.features.feed.models

import app.dispatch2.DispatchAction
import android.view.Gravity
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.AnswerData
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.ChoicesEntity
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextComponent
import timber.log.Timber

abstract class PollCard(feedData: FeedData) : PostCard(feedData)
{
    /**
     * Initialized once from post.choices at construction; onFeedDataUpdated and
     * updateChoicesAndRun reinitialize it from newer data, while updateChoice changes one choice
     * in place.
     */
    val choices = ChoicesEntity().apply { initialize(post.choices) }
    val areAnswersPublic: Boolean get() = post.areAnswersPublic
    override val contrastStyle: ContrastStyle get() = ContrastStyle.THEME
    override val contextTheme: ThemeData get() = owningSpaceTag.overrideTheme
    override val canCurrentUserEdit: Boolean get() = this.isHostOrModeratorOrCreator
    abstract val backgroundColor: MNColor
    abstract val foregroundColor: MNColor
    val pollSelectorBackgroundColor: MNColor
        get()
        {
            // Both branches use the same second argument, semantic_placeholder, so only the first
            // color depends on the theme's button lightness: black_alpha20 for light buttons and
            // black_alpha50 otherwise.
            return if (contextTheme.isButtonColorLight)
            {
                ifDarkLight(
                    MNColor.black_alpha20,
                    MNColor.semantic_placeholder
                )
            }
            else
            {
                ifDarkLight(
                    MNColor.black_alpha50,
                    MNColor.semantic_placeholder
                )
            }
        }

    val pollType: String get() = post.pollType
    /**
     * Read live from totalTally, so the count follows every updateChoice or reinitialization
     * without any extra bookkeeping.
     */
    val responseCount: Int get() = choices.totalTally

    fun updateChoice(choice: ChoiceData)
    {
        choices.updateChoice(choice)
    }

    fun answerPoll(
            handler: SubscriptionHandler,
            choice: ChoiceBodyData,
            onSuccess: MNAction,
            onError: MNConsumer<CommandError>
                  )
    {
        // The event is sent before the request, so it is recorded even when the call ends in
        // onError.
        LegacyAnalytics.sendGAEvent("user_content_interaction", "create_answer", postId.toString())
        // Refresh the local choices from the server's response before reporting success
        NetworkPresenter.answerPoll(handler, postId, choice, { answer: AnswerData ->
            updateChoice(answer.choice)
            // The answer goes on the member and the card is drawn again with it, then onSuccess.
            DispatchAction(this, answer, 2, onSuccess).run()
        }, onError)
    }


    fun setupPollInfoText(
            component: TextComponent,
            isDetailMode: Boolean
                         )
    {
        // This class always reports THEME, so its cards get POST_INFO_THEME unless a subclass
        // overrides contrastStyle; any style other than DARK or THEME falls back to
        // POST_INFO_LIGHT.
        val infoTextStyle = when (contrastStyle)
        {
            ContrastStyle.DARK ->  TextStyle.POST_INFO_DARK
            ContrastStyle.THEME -> TextStyle.POST_INFO_THEME
            else ->                TextStyle.POST_INFO_LIGHT
        }

        // responseCount is passed twice, once to choose the plural form and once as the format
        // argument; a single space then separates it from the location and date text.
        component.setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
                    .withDefaultHorizontalMargins()
                    .withTopMarginRes(R.dimen.spacing_xsmall)
                    .model.setStyle(infoTextStyle)
                    .setThemeContext(contextTheme)
                    .setText(
                            MNString.fromPluralStringRes(
                                    R.plurals.response_count_with_total,
                                    responseCount,
                                    responseCount
                                                        )
                                    .append(" ")
                                    .append(buildLocationAndDateText(isDetailMode, component.viewContext)))

    }

    override fun onFeedDataUpdated()
    {
        super.onFeedDataUpdated()
        // Runs after super so that the choices are rebuilt from the updated post rather than the
        // old one.
        choices.initialize(post.choices)
    }

    companion object
    {
        // answerPoll's success step: refresh the local choices from the server's post, then run.
        @JvmStatic
        fun updateChoicesAndRun(card: PollCard, onComplete: MNAction, data: PostData)
        {
            card.choices.initialize(data.choices)
            onComplete.run()
        }

        fun create(feedData: FeedData): PollCard
        {
            // Only the exact strings "list", "continuous" and "percentage" map to concrete cards;
            // any other value, including an empty one, reaches the else branch.
            return when (feedData.post.pollType)
            {
                "list" -> PollMultipleChoiceCard(feedData)

                "continuous" -> PollHotColdCard(feedData)

                "percentage" -> PollPercentageCard(feedData)

                else ->
                {
                    Timber.d("Invalid Poll passed in create(): ID: '" + feedData.id + "', poll type: '" + feedData.post.pollType + "'")
                    // An unknown type is logged at debug level and yields an empty card instead of
                    // throwing, so feed building carries on.
                    empty(feedData)
                }
            }
        }

        // JvmOverloads lets Java callers use empty() with no argument, which builds the card from
        // a fresh FeedData.
        @JvmStatic @JvmOverloads
        fun empty(feedData: FeedData = FeedData()): PollCard
        {
            // The anonymous subclass fills in only the two abstract colors, and everything else is
            // inherited from PollCard.
            return object : PollCard(feedData)
            {
                override val backgroundColor: MNColor get() = MNColor.placeholder
                override val foregroundColor: MNColor get()
                {
                    return ifDarkLight(
                            MNColor.white,
                            MNColor.semantic_placeholder
                                      )
                }
            }
        }
    }
}
