package app.live.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.feed.screens.SavedPostsFragment
import java.io.Serializable

/**
 * Plain click callbacks selected by [actionId]: 11 opens the app's system settings, 13 opens the
 * saved posts, 19 goes on with a back press, and any other id (the default toast click, dialog
 * dismiss buttons) does nothing.
 */
class DefaultClickAction(
    val actionId: Int
) : MNAction,
    Serializable {
    override fun runThrows() {
        when (actionId) {
            11 -> {
                AppUtil.launchAppSettings()
            }

            13 -> {
                FragmentNavigator.showFragment(SavedPostsFragment.create())
            }

            // The current fragment's back handler let the press through: pop to its parent, or
            // take the platform back when it names none (as FragmentNavigator does without a
            // handler).
            19 -> {
                // The main activity is assumed to exist whenever this runs.
                val activity = MBApplication.getMainActivity()
                val parentTag = FragmentNavigator.getCurrentFragment()?.parentTag
                // When the parent tag matches no fragment, nothing happens, not even the platform
                // back.
                if (parentTag != null) {
                    activity.supportFragmentManager
                        .findFragmentByTag(parentTag)
                        ?.let { activity.supportFragmentManager.popBackStack(FragmentNavigator.getFragmentTag(it), 0) }
                } else {
                    activity.superOnBackPressed()
                }
            }

            else -> {
            }
        }
    }
}
