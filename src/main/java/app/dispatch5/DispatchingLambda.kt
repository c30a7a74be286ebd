/*
 * Runs one of many small actions chosen by an integer, against a single stored target, and returns
 * that action's result. invoke reads caseIndex and casts target to the type that branch expects,
 * so every index must be paired with a target of that exact type or the cast throws
 * ClassCastException. Most branches bind a generated view binding to a component's existing root
 * view; the others dismiss dialogs, read fragment arguments, build header or navigation
 * components, report the activity as drawn, or pick an analytics event. The object can be called
 * as a plain function that returns a value or run as an MNAction, and both paths go through
 * invoke.
 */
package app.dispatch5

import android.widget.ImageView
import androidx.activity.ComponentActivity
import compose.GutterDialog
import com.syrino.android.R
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.component.spinner.SpinnerComponent
import com.syrino.android.app.component.viewpager.TabLayoutComponent
import com.syrino.android.app.component.viewpager.ViewPagerComponent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.databinding.ComponentCancelProgressBinding
import com.syrino.android.databinding.ComponentGlobalLiveGalleryBinding
import com.syrino.android.databinding.ComponentGlobalLiveItemBinding
import com.syrino.android.databinding.ComponentInternalOnboardingFooterBinding
import com.syrino.android.databinding.ComponentInternalOnboardingHeaderBinding
import com.syrino.android.databinding.ComponentLiveBroadcastLoadingBinding
import com.syrino.android.databinding.ComponentMembershipStatusAtAGlanceBinding
import com.syrino.android.databinding.ComponentPostChecklistBinding
import com.syrino.android.databinding.ComponentSpinnerBinding
import com.syrino.android.databinding.ComponentStoryBinding
import com.syrino.android.databinding.ComponentSuggestionChecklistBinding
import com.syrino.android.databinding.ComponentTabLayoutBinding
import com.syrino.android.databinding.ComponentViewPagerBinding
import com.syrino.android.databinding.ComponentWelcomeDetailBinding
import com.syrino.android.databinding.ComponentWelcomeProgressBinding
import com.syrino.android.databinding.CompositeContainerBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.feed.cards.post.StoryComponent
import com.syrino.android.features.feed.screens.ContextualFeedFragment
import com.syrino.android.features.feed.screens.MemberFeedFragment
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.live.components.GlobalLiveItemComponent
import com.syrino.android.features.live.components.LiveBroadcastLoadingComponent
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.components.PermissionsRequestComposite
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.internal.component.CancelProgressComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderComponent
import com.syrino.android.features.onboarding.internal.component.MembershipStatusAtAGlanceComponent
import com.syrino.android.features.talrinor.components.WelcomeDetailComponent
import com.syrino.android.features.talrinor.components.WelcomeProgressComponent
import com.syrino.android.features.talrinor.components.checklistitem.PostChecklistComponent
import com.syrino.android.features.talrinor.components.checklistitem.SuggestionChecklistComponent
import com.syrino.android.features.talrinor.views.dialogs.TalriNorCompleteDialog
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.adapters.GenericListAdapter
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.components.headers.DynamicTitleHeaderModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.compose.components.textfield.TextFieldModel
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.fragments.BaseAboutFragment
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedChildListFragment
import com.syrino.android.ui.views.IconView
import timber.log.Timber

/**
 * Shared no-argument callback: [caseIndex] selects which action runs against [target].
 */
class DispatchingLambda(
    val target: Any,
    val caseIndex: Int
) : () -> Any?, MNAction {

    /**
     * Run as an action (e.g. posted to the UI thread), the result is dropped.
     */
    override fun runThrows() {
        // When run as an MNAction the value from invoke is thrown away, so this path is only
        // useful for branches that act, such as 15, 16, 17, 24 and 25.
        invoke()
    }

    /**
     * Each branch's last expression is its return value. Branches that only act return Unit, or
     * null in case 17. Any index outside 0 to 28, negative ones included, falls to the else branch
     * and is cast to BaseAboutFragment.
     */
    override fun invoke(): Any? {
        val t = target
        return when (caseIndex) {
            0 -> {
                // Like the other binding branches, this wraps the component's already inflated
                // root view and inflates nothing new, so the ids the binding expects must be
                // present in that view.
                val c = t as GlobalLiveGalleryComponent
                ComponentGlobalLiveGalleryBinding.bind(c.rootView)
            }
            1 -> {
                val c = t as GlobalLiveItemComponent
                ComponentGlobalLiveItemBinding.bind(c.rootView)
            }
            2 -> {
                val c = t as LiveBroadcastLoadingComponent
                ComponentLiveBroadcastLoadingBinding.bind(c.rootView)
            }
            3 -> {
                val c = t as LiveBroadcastMediaSetupComposite
                // Makes a new IconView in the composite's context and wraps it. The same wrapped
                // view is cast to ImageView for painting and to IconView for the drawable and
                // size, so it must be both. The color is one of two values chosen by ifDarkLight
                // according to the theme.
                ViewComponent(IconView(c.rootView.context)).apply {
                    ColorPainter.paintColor(
                        wrappedView as ImageView,
                        ifDarkLight(MNColor.color_5, MNColor.iconSuccessColor)
                    )
                    (wrappedView as IconView).setImageResource(R.drawable.ic_check_success)
                    (wrappedView as IconView).setIconSize(24)
                }
            }
            4 -> {
                val c = t as PermissionsRequestComposite
                // Returns a LayoutInflater reached from the root view through an extension, and
                // creates no view.
                c.rootView.layoutInflater
            }
            5 -> {
                val c = t as SpinnerComponent
                ComponentSpinnerBinding.bind(c.rootView)
            }
            6 -> {
                val m = t as ExternalScreeningQuestionsFragmentModel
                // Maps the onboarding strategy to the screen event to log. For example
                // QUESTIONS_GATE gives PAID_SCREENING_QUESTIONS, and
                // PRIVATE_QUESTIONS_AND_APPROVAL gives PRIVATE_SCREENING_QUESTIONS. Every other
                // strategy gives null.
                val screenEvent = when (m.strategyType) {
                    ExternalOnboardingStrategy.PAID_QUESTIONS_AND_APPROVAL -> ViewScreenEvent.PAID_SCREENING_QUESTIONS_WITH_APPROVAL
                    ExternalOnboardingStrategy.PRIVATE_QUESTIONS_AND_APPROVAL -> ViewScreenEvent.PRIVATE_SCREENING_QUESTIONS
                    ExternalOnboardingStrategy.QUESTIONS_GATE -> ViewScreenEvent.PAID_SCREENING_QUESTIONS
                    else -> null
                }
                // A matched event is wrapped together with the MEMBER_FUNNEL object type.
                if (screenEvent != null) ViewScreenAnalyticsEventModel(screenEvent, ObjectType.MEMBER_FUNNEL)
                else {
                    // An unmatched strategy is logged as an error and the branch returns null, so
                    // the caller gets no event instead of an exception.
                    Timber.e("Unexpected strategy when determining ViewScreenEvent for analytics.")
                    null
                }
            }
            7 -> {
                val m = t as TextFieldModel
                // Reads the text of the current value held in the model's input state at the
                // moment of the call.
                m.inputText.value.text
            }
            8 -> {
                val c = t as WelcomeDetailComponent
                ComponentWelcomeDetailBinding.bind(c.rootView)
            }
            9 -> {
                val c = t as WelcomeProgressComponent
                ComponentWelcomeProgressBinding.bind(c.rootView)
            }
            10 -> {
                val c = t as TabLayoutComponent
                ComponentTabLayoutBinding.bind(c.rootView)
            }
            11 -> {
                val c = t as ViewPagerComponent
                ComponentViewPagerBinding.bind(c.rootView)
            }
            12 -> {
                val c = t as StoryComponent
                ComponentStoryBinding.bind(c.rootView)
            }
            13 -> {
                val c = t as PostChecklistComponent
                ComponentPostChecklistBinding.bind(c.rootView)
            }
            14 -> {
                val c = t as SuggestionChecklistComponent
                ComponentSuggestionChecklistBinding.bind(c.rootView)
            }
            15 -> {
                val c = t as SmallDialog
                // The right button action runs before dismiss, so it executes while the dialog is
                // still shown.
                c.onRightButtonClickAction()
                c.dismiss()
                Unit
            }
            16 -> {
                val d = t as GutterDialog
                // Dismisses the dialog that the GutterDialog holds, not the GutterDialog object
                // itself.
                d.dialog.dismiss()
                Unit
            }
            17 -> {
                val activity = t as ComponentActivity
                // Tells the framework the activity has finished drawing its content, which feeds
                // the platform's startup timing.
                activity.reportFullyDrawn()
                null
            }
            18 -> {
                val c = t as CancelProgressComponent
                ComponentCancelProgressBinding.bind(c.rootView)
            }
            19 -> {
                val c = t as InternalOnboardingFooterComponent
                ComponentInternalOnboardingFooterBinding.bind(c.rootView)
            }
            20 -> {
                val c = t as InternalOnboardingHeaderComponent
                ComponentInternalOnboardingHeaderBinding.bind(c.rootView)
            }
            21 -> {
                val c = t as MembershipStatusAtAGlanceComponent
                ComponentMembershipStatusAtAGlanceBinding.bind(c.rootView)
            }
            22 -> {
                val f = t as TalriNorCompleteDialog
                // Reads the "dismiss" argument as an MNAction and passes RxUtil.emptyAction as the
                // fallback value.
                f.getArgumentSafe<MNAction>("dismiss", RxUtil.emptyAction)
            }
            23 -> {
                // The type argument is not checked at runtime, and the same fragment is passed as
                // both constructor arguments of the adapter.
                val f = t as LegacyBaseTabbedChildListFragment<Any?>
                GenericListAdapter(f, f)
            }
            24 -> {
                val f = t as ConversationListFragment
                // The search bar's model must be a SearchBarModel; its current search term is
                // handed to showMemberList.
                f.showMemberList((f.searchBarComponent.model as SearchBarModel).searchTerm)
                Unit
            }
            25 -> {
                val f = t as LegacyBaseConversationDetailFragment
                // Hands control to the fragment's performAction and returns Unit.
                f.performAction()
                Unit
            }
            26 -> {
                val f = t as ContextualFeedFragment
                // Reads the "secondary_space" argument and passes NonOwnableSpace.EMPTY as the
                // fallback value.
                f.getArgumentSafe<NonOwnableSpace>("secondary_space", NonOwnableSpace.EMPTY)
            }
            27 -> {
                val f = t as MemberFeedFragment
                // The support action and its title both come from the fragment. The title is
                // resolved once, when the button is built, and a click runs the stored action.
                val action = IntercomUtil.getSupportActionAndTitle(f)
                // The indicator is set from the unread conversation count read at build time;
                // nothing in this branch updates it later.
                NavigationButtonComponent.forProfile(
                    action.title.get(f),
                    onClick = { _ ->
                        action.action.run()
                    }
                ).apply {
                    (model as NavigationButtonModel).setIndicatorCount(IntercomUtil.client.unreadConversationCount)
                }
            }
            28 -> {
                val c = t as BaseCompositeComponent<*, *>
                // Works for any composite component, whatever its type arguments, by binding the
                // shared container layout to its root view.
                CompositeContainerBinding.bind(c.rootView)
            }
            else -> {
                // Fallback branch: builds a header from the fragment's model, sets corner style 1
                // and the WHITE background style, and returns the configured component.
                val f = t as BaseAboutFragment<*>
                DynamicTitleHeaderComponent(DynamicTitleHeaderModel.newInstance(f))
                    .setCornerStyle(1)
                    .setBackgroundStyle(DynamicTitleHeaderComponent.BackgroundStyle.WHITE)
            }
        }
    }
}
