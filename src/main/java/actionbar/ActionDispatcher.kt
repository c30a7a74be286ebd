/*
 * Routes two-argument callbacks from UI components to one of seven handlers, picked by the integer
 * case. The handlers cover tag taps on post cards, binding of table-of-contents rows, event RSVP
 * clicks, quiz answer toggles, and votes on hot-cold, multiple-choice and percentage polls. Each
 * branch casts target and both arguments to the types it expects, so a mismatched case, target or
 * argument throws a ClassCastException. Any case outside 0 to 5 falls through to the
 * percentage-poll branch. The class is Serializable but holds target as Any, so serializing an
 * instance also needs a serializable target.
 */
package actionbar

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.builders.TagNavigationBuilder
import com.syrino.android.data.constants.TableOfContentsViewingMode
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersFragment
import com.syrino.android.features.course.components.TableOfContentItemComponent
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.course.constants.TableOfContentItemType
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.components.TagModel
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.components.events.EventRSVPComponent
import com.syrino.android.features.feed.components.polls.PollHotColdComponent
import com.syrino.android.features.feed.components.polls.PollHotColdComposite
import com.syrino.android.features.feed.components.polls.PollMultipleChoiceComponent
import com.syrino.android.features.feed.components.polls.PollMultipleChoiceComposite
import com.syrino.android.features.feed.components.polls.PollPercentageComponent
import com.syrino.android.features.feed.components.polls.PollPercentageComposite
import com.syrino.android.features.feed.models.PollMultipleChoiceCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.quiz.screens.QuizQuestionFragment
import com.syrino.android.ui.components.CheckBoxComponent

import java.io.Serializable

import timber.log.Timber

/**
 * Two-argument callback whose behaviour is selected by [case]; [target] is the object the
 * selected handler acts on.
 */
class ActionDispatcher(
    private val target: Any,
    private val case: Int,
) : MNBiConsumer<Any?, Any?>, Serializable {
    override fun accept(arg0: Any?, arg1: Any?) {
        when (case) {
            0 -> {
                // The first argument is only cast and never used, but the cast still rejects a
                // callback from another component type.
                arg0 as TagModel
                val tag = arg1 as Tag
                // Builds navigation for the tapped tag in the context of its post card and starts
                // it straight away.
                TagNavigationBuilder.createForCard(target as PostCard, tag).go()
            }
            1 -> {
                val item = arg0 as TableOfContentItemComponent
                val position = arg1 as Int?
                val driver = target as TableOfContentsDriver
                // When a course has no content posts and is no longer loading, the list is forced
                // to one row. That row is restyled as a lesson entry titled with the comments
                // string and shown without the bottom fade-out.
                if (driver.course.courseContentPosts.isEmpty() && !driver.isLoading) {
                    driver.listComponent.model.itemCount = 1
                    item.model.type = TableOfContentItemType.LESSON
                    item.withBottomMarginRes(R.dimen.space_xs)
                    item.model.showBottomFadeOut = false
                    item.model?.title = MNString.fromStringRes(R.string.collection_title_comments)
                    // This must run after the xs margin is set, so that compact mode ends with a
                    // zero bottom margin.
                    if (driver.isCompact) {
                        item.withBottomMargin(0)
                    }
                } else if (TableOfContentsViewingMode.isFull(driver.viewingMode)) {
                    // Only visible entries count towards the position in full mode
                    val visibleItems = driver.tableOfContents.flatItemsList.filter { it.isVisible }
                    // Example: with five entries where the second and fourth are hidden, position
                    // 2 maps to the fifth entry and position 3 yields null. The position must be
                    // non-null.
                    val data: CourseContentTinyData? = visibleItems.getOrNull(position!!)
                    if (data == null) {
                        // A position past the visible entries hides the row instead of throwing.
                        item.model.gone()
                    } else {
                        driver.bindItem(data, item)
                    }
                } else {
                    // Hidden entries keep their index here, and the position must be non-null and
                    // inside flatItemsList.
                    val data: CourseContentTinyData = driver.tableOfContents.flatItemsList[position!!]
                    driver.bindItem(data, item)
                }
            }
            2 -> {
                arg0 as EventRSVPComponent
                val response = arg1 as RsvpResponse
                val composite = target as EventInfoComposite
                // The first lambda marks the composite's model dirty so it renders again; the
                // second does nothing.
                composite.event.handleRsvpClick(
                    composite,
                    response,
                    { composite.model.markDirty() },
                    {},
                )
            }
            3 -> {
                arg0 as CheckBoxComponent
                val answer = arg1 as String?
                val fragment = target as QuizQuestionFragment
                Timber.d("Toggled ${fragment.questionPosition}")
                // Without a course item card, nothing is stored and the selection handler is not
                // run.
                if (fragment.courseItemCard.isNotNull()) {
                    val localAnswers = fragment.quizViewModel.localAnswers
                    val card = fragment.courseItemCard
                    // A card whose postId is null stores its answer under -1, so all such cards
                    // share one slot. A null answer leaves the question unanswered, as in
                    // QuizViewModel.updateAnswer.
                    if (answer == null) localAnswers.remove(card?.postId ?: -1L) else localAnswers[card?.postId ?: -1L] = answer
                    // Runs after the map update, so the handler sees the new answer; nothing runs
                    // if no handler is set.
                    fragment.quizViewModel.onAnswerSelectedHandler?.run()
                }
            }
            4 -> {
                // The vote body is forwarded unchanged to the composite.
                arg0 as PollHotColdComponent
                (target as PollHotColdComposite).onVoteSubmitted(arg1 as ChoiceBodyData)
            }
            5 -> {
                arg0 as PollMultipleChoiceComponent
                val choice = arg1 as ChoiceData?
                val composite = target as PollMultipleChoiceComposite
                val cardModel: PollMultipleChoiceCard = composite.model.cardModel
                // Once the current user has answered, a tap no longer votes and at most opens the
                // public answerers list.
                if (User.current().hasAnsweredPoll(cardModel.postId)) {
                    if (cardModel.areAnswersPublic) {
                        // The choice is located by its position in the card's raw choice list; a
                        // choice missing from that list gives index -1.
                        PublicAnswerersFragment.create(
                            cardModel,
                            cardModel.choices.rawDataList.indexOf(choice),
                        ).show()
                    }
                } else if (!composite.model.isBusy()) {
                    // Voting needs a non-null choice, whose id and value are copied into a new
                    // request body.
                    val body = ChoiceBodyData()
                    body.id = choice!!.id
                    body.value = choice.value
                    composite.onVoteSubmitted(body)
                }
            }
            else -> {
                // Reached for every case other than 0 to 5, including negative ones.
                arg0 as PollPercentageComponent
                (target as PollPercentageComposite).onVoteSubmitted(arg1 as ChoiceBodyData)
            }
        }
    }
}
