/*
 * Groups many small callbacks into one function object whose branch is picked by kind, each branch
 * casting its argument to one type. Some branches only cast and return Unit, some return a field
 * of the argument, and the rest act: adding notification rows, launching video, showing a badge
 * popup, toasting a command error, choosing a slide transition, starting a pulse, opening a
 * creation sheet or setting a test tag. Branches 5 and 18 build further ComposeLambda instances of
 * kinds 6, 19 and 20 as key and offset functions, so those kind numbers must keep their meaning. A
 * wrong argument type fails with a ClassCastException when called.
 */
package app.compose.lambdas

import chat.compose.ui.ConversationContentLambda
import android.view.View
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import com.google.devtools.ksp.symbol.KSAnnotated
import com.google.devtools.ksp.symbol.KSValueArgument
import com.google.devtools.ksp.validate
import com.syrino.android.R
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.NotificationData
import com.syrino.android.data.models.LogcatEntry
import com.syrino.android.data.models.VideoSource
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.badges.dialogs.BadgeDetailPopup
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.gamification.data.GiftTransactionData
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.notifications.screens.EmptyState
import com.syrino.android.features.notifications.screens.NotificationListNoContentType
import com.syrino.android.features.notifications.screens.NotificationListItemKey
import com.syrino.android.features.notifications.screens.NotificationListItemContentType
import com.syrino.android.features.notifications.screens.NotificationListItemContent
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel
import com.syrino.android.ui.views.BadgeView
import pl.bclogic.pulsator4droid.library.PulsatorLayout
import timber.log.Timber

/**
 * kind is the only state; it is set once and chooses one branch for every call.
 */
class ComposeLambda(
    val kind: Int
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?): Any? = when (kind) {
        0 -> {
            // Kinds 0, 1, 4, 7, 10, 11, 13, 15, 21, 22 and every unmatched kind only check the
            // argument's type and return Unit, so they act as empty callbacks that still fail on a
            // wrong type.
            it as BadgeBarItemModel
            Unit
        }
        1 -> {
            it as View
            Unit
        }
        // Kinds 2, 3, 6, 9, 16 and 24 return a value read from the argument, for callers that need
        // a selector function.
        2 -> (it as Segment).title
        3 -> (it as CheerData).isCurrentUserCheer
        4 -> {
            it as PageLoadResult
            Unit
        }
        5 -> {
            val scope = it as LazyListScope
            val model = NotificationManager
            // With no notifications an EmptyState item is added, and the items call after it then
            // adds zero rows, so the empty state is the only entry.
            if (model.items.isEmpty()) {
                scope.item { EmptyState() }
            }
            val notifications = model.items
            val contentType = NotificationListNoContentType
            // NotificationListItemKey gets the kind 6 lambda, which maps a NotificationData to its
            // id, together with the same list used for the count and content types.
            scope.items(
                notifications.size,
                NotificationListItemKey(ComposeLambda(6) as (Any?) -> Any, notifications),
                NotificationListItemContentType(contentType, notifications),
                plainCast<@Composable LazyItemScope.(Int) -> Unit>(composableLambdaInstance(
                    -632812321,
                    true,
                    NotificationListItemContent(notifications)
                ))
            )
            Unit
        }
        6 -> (it as NotificationData).id
        7 -> {
            it as BadgeView
            Unit
        }
        8 -> {
            (it as BadgeView).setBadgeModel(BadgeModel.createLiveBadge(1, true, true))
            Unit
        }
        9 -> (it as LogcatEntry).message
        10 -> {
            it as DeepLinkResult
            Unit
        }
        11 -> {
            it as DeepLinkResult
            Unit
        }
        12 -> {
            // The video is launched on whatever MBApplication.mainActivity holds at the time of
            // the call, not on a context from the caller.
            VideoManager.launch(MBApplication.mainActivity, it as VideoSource)
            Unit
        }
        13 -> {
            it as PageLoadResult
            Unit
        }
        14 -> {
            // The Long argument goes to BadgeDetailPopup.create and the popup is shown at once.
            BadgeDetailPopup.create(it as Long).show()
            Unit
        }
        15 -> {
            it as Long
            Unit
        }
        16 -> (it as GiftTransactionData).id
        17 -> {
            val error = it as CommandError
            val message = error.message
            // The no-results string resource is used when the chain on the error message yields
            // null; the error is logged through Timber after the toast.
            val string = message?.toMNString() ?: MNString.fromStringRes(R.string.error_no_results)
            ToastUtil.showError(string)
            Timber.e(error)
            Unit
        }
        18 -> {
            val scope = it as AnimatedContentTransitionScope<*>
            // Slide direction follows whether the new value sorts after the old one
            if ((scope.targetState as String).compareTo(scope.initialState as String) > 0) {
                slideInVertically(initialOffsetY = ComposeLambda(19) as (Int) -> Int) togetherWith
                    slideOutVertically(targetOffsetY = ConversationContentLambda(1) as (Int) -> Int)
            } else {
                slideInVertically(initialOffsetY = ConversationContentLambda(1) as (Int) -> Int) togetherWith
                    slideOutVertically(targetOffsetY = ComposeLambda(20) as (Int) -> Int)
            }
        }
        // Kinds 19 and 20 both negate the full height they get, so 120 becomes -120, one full
        // height above the resting place.
        19 -> -(it as Int)
        20 -> -(it as Int)
        21 -> {
            it as CustomField
            Unit
        }
        22 -> {
            it as LazyListScope
            // Compiler-generated lambda of PrivateResponsesScreen.kt, whose body is not in the first commit.
            // it.item(content = `ComposableSingletons$PrivateResponsesScreenKt`.lambda_1)
            Unit
        }
        // Returns the Boolean from KSP's validate for the symbol.
        23 -> (it as KSAnnotated).validate()
        24 -> (it as KSValueArgument).toString()
        25 -> {
            (it as PulsatorLayout).start()
            Unit
        }
        26 -> {
            it as FloatingActionButtonModel
            // The button model is only cast; each call creates and shows a new
            // GlobalCreationFragment.
            GlobalCreationFragment().show()
            Unit
        }
        // Kinds 27 and 28 set fixed semantics test tags, by which UI tests can find the image and
        // divider nodes.
        27 -> {
            (it as SemanticsPropertyReceiver).testTag = "Image Component"
            Unit
        }
        28 -> {
            (it as SemanticsPropertyReceiver).testTag = "Divider"
            Unit
        }
        else -> {
            // Any kind not matched above lands here and only casts the scope, adding nothing to
            // the list.
            it as LazyListScope
            // Compiler-generated lambda of InfiniteLoadingComponent.kt, whose body is not in the first commit.
            // it.item(content = `ComposableSingletons$InfiniteLoadingComponentKt`.lambda_3)
            Unit
        }
    }
}

/** A plain cast: Kotlin's checked cast to a function type takes a ComposableLambda for a Function2. */
@Suppress("UNCHECKED_CAST")
private fun <T> plainCast(value: Any): T = value as T
