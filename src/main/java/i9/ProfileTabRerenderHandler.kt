package i9

import com.syrino.android.app.navigation.bottom.MainFragment

/**
 * Rerenders the profile tab of [MainFragment]
 * whenever a new value is received
 */
class ProfileTabRerenderHandler(private val fragment: MainFragment) : suspend (Int) -> Unit {
    override suspend fun invoke(value: Int) {
        // The received number itself is ignored; any emission rerenders the tab.
        fragment.profileTab.rerenderView()
    }
}
