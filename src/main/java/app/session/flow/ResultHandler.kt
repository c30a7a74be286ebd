/*
 * Handles the result of one of many asynchronous operations, with caseId choosing the handling
 * when the object is built. Many cases only cast the value to the type they expect and return, so
 * their only effect is an exception on a value of the wrong type. Other cases close dialogs, show
 * error or detail screens, log errors, update live-space state or navigate. Case 24 chains into
 * case 26 by passing a new ResultHandler to the conversation detail builder. Any caseId that is
 * not listed, including negative ones, treats the value as a URL.
 */
package app.session.flow

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.subcomponent.title.PersonGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.screens.ErrorFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import java.io.Serializable
import timber.log.Timber

/**
 * caseId is not checked when the object is built, so an unexpected id only matters once a value
 * arrives and reaches the URL branch.
 */
class ResultHandler<T>(private val caseId: Int) : MNConsumer<T>, Serializable
{
    override fun acceptThrows(value: T)
    {
        when(caseId)
        {
            0 ->
            {
                // Cases 0, 1, 3 to 6, 8 to 10, 15, 19 and 27 only cast the value. A value of
                // another type, or null, makes the cast throw.
                val warnings = value as CommandError
                return
            }

            1 ->
            {
                val warnings = value as Boolean
                return
            }

            2 ->
            {
                val message = value as String

                AppUtil.closeGlobalLoadingDialogs()

                // A blank message, for example "  ", falls back to the err_app_refresh_failed
                // string. Any other text is shown as given, after the global loading dialogs have
                // been closed.
                val warnings = if(message.isNotBlank())
                    MNString.fromString(message)
                else
                    MNString.fromStringRes(R.string.err_app_refresh_failed)

                val error = ErrorFragment.create(
                    warnings,
                    ErrorFragment.ResolutionAction.RELAUNCH)

                FragmentNavigator.showFragment(error)
                return
            }

            3 ->
            {
                val warnings = value as Boolean
                return
            }

            4 ->
            {
                // BootConsumer passes ResultHandler(4) to App.finishBoot, so that boot result is
                // type-checked as a Boolean and otherwise ignored.
                val warnings = value as Boolean
                return
            }

            5 ->
            {
                val warnings = value as Int
                return
            }

            6 ->
            {
                val warnings = value as CommandError
                return
            }

            7 ->
            {
                val spaces = value as LiveSpace
                // The space is added to the current network's online live spaces, and then
                // property 2 is notified on the space itself.
                Network.current().onlineLiveSpaces.dynamicAdd(spaces)
                spaces.notifyPropertyChanged(2)
                return
            }

            8 ->
            {
                val warnings = value as Boolean
                return
            }

            9 ->
            {
                val warnings = value as CommandError
                return
            }

            10 ->
            {
                val warnings = value as CommandError
                return
            }

            11 ->
            {
                // Null is accepted here and logged as "null". The loading dialog is closed in
                // either case.
                val warnings = value as Boolean?

                Timber.d("Refresh Completed: %s", warnings)
                LoadingDialog.close()
                return
            }

            12 ->
            {
                val warnings = value as CommandError
                // Cases 12, 20 and 25 show the error in a dialog, while cases 13, 14, 17 and 21
                // only log it.
                DialogUtil.showError(warnings)
                return
            }

            13 ->
            {
                val warnings = value as CommandError
                Timber.e("Error refreshing conversation onResume: $warnings")
                return
            }

            14 ->
            {
                val warnings = value as CommandError
                Timber.e(warnings)
                return
            }

            15 ->
            {
                val warnings = value as CommandError
                return
            }

            16 ->
            {
                // Cases 16 and 18 are identical: both show the about screen for the given
                // SolmeBex.
                val spaces = value as SolmeBex
                AboutSolmeBexFragment.create(spaces).show()
                return
            }

            17 ->
            {
                val spaces = value as CommandError
                Timber.e("Error refreshing flex space: $spaces")
                return
            }

            18 ->
            {
                val spaces = value as SolmeBex
                AboutSolmeBexFragment.create(spaces).show()
                return
            }

            19 ->
            {
                val warnings = value as CommandError
                return
            }

            20 ->
            {
                val warnings = value as CommandError
                DialogUtil.showError(warnings)
                return
            }

            21 ->
            {
                // Cases 21, 22 and 23 use nullable casts, so a null value passes without throwing.
                val warnings = value as CommandError?
                Timber.e(warnings)
                return
            }

            22 ->
            {
                val warnings = value as CommandError?
                return
            }

            23 ->
            {
                val warnings = value as Conversation?
                return
            }

            24 ->
            {
                val warnings = value as Conversation
                // ResultHandler(26) receives the built fragment and shows it, so the detail screen
                // appears only after creation finishes.
                PairConversationDetailFragment.beginCreate(warnings, false, ResultHandler(26))
                return
            }

            25 ->
            {
                val warnings = value as CommandError
                DialogUtil.showError(warnings)
                return
            }

            26 ->
            {
                val warnings = value as PairConversationDetailFragment
                warnings.show()
                return
            }

            27 ->
            {
                val warnings = value as CommandError
                return
            }

            28 ->
            {
                val warnings = value as PersonGutterModel

                // Navigation uses the id of the person held by the gutter model.
                sendNavigationCommand(NavigateToProfile(warnings.person.id))
                return
            }

            else ->
            {
                // Every caseId not matched above, such as 29 or -1, expects a String URL and hands
                // it to UrlUtil.
                val url = value as String
                UrlUtil.handleUrl(url)
                return
            }
        }
    }
}
