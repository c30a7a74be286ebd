package com.syrino.android.ui.fragments

import com.syrino.android.app.navigation.commands.NavigateToMembersDirectory
import com.syrino.android.extensions.navigationBus
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Sends a command on the navigation bus to open the members directory for this fragment's space.
 */
internal suspend fun BaseAboutFragment<*>.navigateToMembers() {
    this@navigateToMembers.navigationBus.send(NavigateToMembersDirectory(
        space.id
    ))
}

/**
 * Coroutine block that opens the members directory of [fragment]'s space; launched from the
 * fragment's lifecycle scope. [continuation] is not used.
 */
class NavigateToMembersCoroutine(
    private val fragment: BaseAboutFragment<*>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        fragment.navigateToMembers()
    }
}
