/*
 * Supplies fallback values and one-off actions through a single Function0, where id picks the
 * branch that runs. Theme ids return default shapes, spaces and typography. Other ids build
 * factories or run UI side effects. The return type is Any?, so each caller must pass the id that
 * matches the type it casts to.
 */
package app.theme.preview

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.Config
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.theme.MNShapes
import com.syrino.android.app.theme.MNSpaces
import com.syrino.android.app.theme.MNTypography
import com.syrino.android.app.theme.NewMNTypography
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.ThemeData
import com.syrino.android.features.content.posts.services.PostServiceImpl
import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.hashtags.service.HashtagsServiceImpl
import com.syrino.android.features.hashtags.usecases.GetHashtagsUseCaseImpl
import com.syrino.android.features.peopleexplorer.services.MembersServiceImpl
import com.syrino.android.features.profile.models.preview.ProfilePreviewDialogModel
import com.syrino.android.features.quiz.services.AnswerServiceImpl
import com.syrino.android.features.quiz.services.AttemptServiceImpl
import com.syrino.android.features.quiz.usecases.GetQuestionDataUseCaseImpl
import com.syrino.android.features.quiz.viewmodel.QuizViewModel
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.Log
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import io.intercom.android.sdk.Intercom
import kotlin.jvm.functions.Function0

// Shared set of default values and callbacks; [id] selects which one runs.
class ThemeLocalDefaults(@JvmField val id: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (id) {
        0 -> {
            // In debug builds check throws IllegalStateException with this message, so a missing
            // MNTheme wrapper fails at once; otherwise the default MNShapes is returned. Ids 1, 3
            // and 4 follow the same pattern.
            check(!Config.isDebug) { "No MNShapes provided! Make sure to wrap your content in a MNTheme." }
            MNShapes()
        }
        1 -> {
            check(!Config.isDebug) { "No MNSpaces provided! Make sure to wrap your content in a MNTheme." }
            MNSpaces()
        }
        2 -> ThemeTracker(false, ThemeData())
        3 -> {
            check(!Config.isDebug) { "No MNTypography provided! Make sure to wrap your content in a MNTheme." }
            MNTypography()
        }
        4 -> {
            check(!Config.isDebug) { "No NewMNTypography provided! Make sure to wrap your content in a MNTheme." }
            NewMNTypography()
        }
        7 -> ProfilePreviewDialogModel.Factory(MembersServiceImpl())
        12 -> {
            // Intercom is initialized before Intercom.client() is read, so the client comes from
            // an initialized SDK.
            MBApplication.initializeIntercom()
            Intercom.client()
        }
        13 -> {
            // Logs the registration failure, opens the report-problem link, then closes the
            // loading dialog.
            Log.toServer(
                Log.Label.UNEXPECTED_FAULT,
                "Failed to register user with Intercom"
            )
            UrlUtil.handleUrl(AppConfig.reportProblemLink)
            LoadingDialog.close()
            Unit
        }
        15 -> HashtagAdapter(GetHashtagsUseCaseImpl(HashtagsServiceImpl()))
        // Ids 17 and 18 share one branch, and each call builds a new factory with new service
        // instances.
        17, 18 -> QuizViewModel.Factory(
            GetQuestionDataUseCaseImpl(PostServiceImpl()),
            AnswerServiceImpl(),
            AttemptServiceImpl()
        )
        19 -> {
            FragmentNavigator.handleBackPressed()
            Unit
        }
        // These ids do nothing and return Unit. Any id not listed, such as 22 or a negative
        // number, falls to else and dismisses the full-screen dialog.
        5, 6, 8, 9, 10, 11, 14, 16, 20, 21 -> Unit
        else -> {
            FullScreenContainerDialog.dismissIfShowing()
            Unit
        }
    }
}
