/*
 * Produces a value on demand for one of many components, picked by the integer case, with target
 * cast to the type that case needs. Most cases bind a generated view binding to the target's
 * rootView. Others build a results adapter, wrap an icon view, seed a state flow or read fragment
 * arguments. A few run a side effect and return Unit. Nothing is cached, so each call binds again,
 * creates new objects or repeats the side effect, and a target of the wrong type throws a
 * ClassCastException.
 */
package actionbar

import androidx.lifecycle.lifecycleScope
import app.dispatch8.MultiplexedAction
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.generic.SimpleIndexablePageableModel
import com.syrino.android.databinding.ComponentAttributionBinding
import com.syrino.android.databinding.ComponentEventRsvpBinding
import com.syrino.android.databinding.ComponentItemPreviewCardBinding
import com.syrino.android.databinding.ComponentMemberListItemBinding
import com.syrino.android.databinding.ComponentMiniEventCardBinding
import com.syrino.android.databinding.ComponentPollPercentageLayoutBinding
import com.syrino.android.databinding.ComponentProductListItemBinding
import com.syrino.android.databinding.ComponentProductListItemPriceBinding
import com.syrino.android.databinding.ComponentPromoCardBinding
import com.syrino.android.databinding.ComponentQuizAnswerBinding
import com.syrino.android.databinding.ComponentStackedAvatarBinding
import com.syrino.android.databinding.ComponentTableOfContentItemBinding
import com.syrino.android.databinding.ComponentTagBinding
import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.features.content.shared.ItemPreviewCardComponent
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.features.content.shared.MiniEventCardComponent
import com.syrino.android.features.content.shared.ProductListItemComponent
import com.syrino.android.features.content.shared.ProductListItemPriceComponent
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.course.components.TableOfContentItemComponent
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.components.TagComponent
import com.syrino.android.features.feed.components.events.EventRSVPComponent
import com.syrino.android.features.feed.components.polls.PollPercentageComponent
import com.syrino.android.features.location.screens.LocationDrilldownFragment
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import com.syrino.android.features.quiz.components.QuizAnswerComponent
import com.syrino.android.features.quiz.components.QuizResultsComponentBinder
import com.syrino.android.features.quiz.components.QuizResultsComposite
import com.syrino.android.features.quiz.components.QuizResultsItemComponent
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.quiz.screens.QuizQuestionFragment
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.views.IconView

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * No-argument provider whose result is selected by [case]; [target] is the object it reads from.
 */
class LazyBindingProvider(
    private val target: Any,
    private val case: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (case) {
            // Binds the tag layout binding to a view that already exists instead of inflating a
            // new one; cases 2 to 10, 15, 16 and the final branch follow the same pattern.
            0 -> ComponentTagBinding.bind((target as TagComponent).rootView)
            1 -> {
                // Each call opens the location picker again and replaces the previously stored
                // request id.
                val model = target as ProfileEditFragmentModel
                // The request id of the location picker is stored on the model, and the function
                // itself returns Unit.
                model.locationRequestId = FragmentNavigator.showFragmentForResult(LocationDrilldownFragment())
                Unit
            }
            2 -> ComponentAttributionBinding.bind((target as AttributionComponent).rootView)
            3 -> ComponentItemPreviewCardBinding.bind((target as ItemPreviewCardComponent).rootView)
            4 -> ComponentMemberListItemBinding.bind((target as MemberListComponent).rootView)
            5 -> ComponentMiniEventCardBinding.bind((target as MiniEventCardComponent).rootView)
            6 -> ComponentProductListItemBinding.bind((target as ProductListItemComponent).rootView)
            7 -> ComponentProductListItemPriceBinding.bind((target as ProductListItemPriceComponent).rootView)
            8 -> ComponentPromoCardBinding.bind((target as PromoCardComponent).rootView)
            9 -> ComponentStackedAvatarBinding.bind((target as StackedAvatarComponent).rootView)
            10 -> ComponentQuizAnswerBinding.bind((target as QuizAnswerComponent).rootView)
            11 -> {
                val composite = target as QuizResultsComposite
                // The adapter pages over the composite's own data and is tied to the composite's
                // lifecycle scope and view context.
                val adapter = ComponentAdapter.create(
                    composite.lifecycleScope,
                    SimpleIndexablePageableModel(composite.model.data),
                    composite.viewContext,
                )
                // The results binder is registered before the adapter is returned, so the adapter
                // can render result rows as soon as it is used.
                adapter.registerComponentBinder(QuizResultsComponentBinder(composite))
                adapter
            }
            // Wraps a new icon view, created from the result item's view context, in a generic
            // view component.
            12 -> ViewComponent(IconView((target as QuizResultsItemComponent).viewContext))
            13 -> {
                (target as MultiplexedAction).run()
                // Case 13 runs the multiplexed action and returns Unit, like cases 1 and 17.
                Unit
            }
            // A new flow is created on each call, starting from the draft's isDirty value at that
            // moment.
            14 -> MutableStateFlow((target as BaseDraft).isDirty)
            15 -> ComponentTableOfContentItemBinding.bind((target as TableOfContentItemComponent).rootView)
            16 -> ComponentEventRsvpBinding.bind((target as EventRSVPComponent).rootView)
            17 -> {
                // Logs a member-profile click with the user object type, using the member's id as
                // a string.
                ClickAnalyticsEventModel(
                    ClickEvent.MEMBER_PROFILE_FROM_CUSTOM_FIELD_SEGMENT_MEMBER_LIST,
                    objectType = ObjectType.USER,
                    objectId = (target as MemberData).id.toString(),
                ).logEvent()
                // The analytics call is the only effect, so Unit is returned.
                Unit
            }
            // Passes CourseItemCard.empty() with the "quiz_questions" key and casts the result, so
            // any other result type throws.
            18 -> (target as QuizFragment).getArgumentSafe("quiz_questions", CourseItemCard.empty()) as CourseItemCard
            // Yields 0 when the fragment has no arguments, and Bundle.getInt also returns 0 when
            // the "position" key is absent.
            19 -> (target as QuizQuestionFragment).arguments?.getInt("position") ?: 0
            else -> ComponentPollPercentageLayoutBinding.bind((target as PollPercentageComponent).rootView)
        }
    }
}
